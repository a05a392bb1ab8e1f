/*
 * Three static maps are filled once when the class loads and are never changed afterwards. They
 * map a presenter class to its view-state provider, a view class (fragment or activity) to its
 * list of presenter binders, and a strategy class to one shared strategy instance. Each getter
 * looks up a Class by exact match and returns null for any class not put in the static block.
 * Registering a new presenter, view or strategy therefore means adding its put line there.
 */
package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.quasabex.audiochat.billing.BillingFragment$$PresentersBinder;
import com.quasabex.audiochat.billing.BillingFragment;
import com.quasabex.audiochat.billing.BillingPresenter$$ViewStateProvider;
import com.quasabex.audiochat.billing.BillingPresenter;
import com.quasabex.audiochat.chat.AudioChatFragment$$PresentersBinder;
import com.quasabex.audiochat.chat.AudioChatFragment;
import com.quasabex.audiochat.chat.AudioChatPresenter$$ViewStateProvider;
import com.quasabex.audiochat.chat.AudioChatPresenter;
import com.quasabex.audiochat.disconnect.DisconnectFragment$$PresentersBinder;
import com.quasabex.audiochat.disconnect.DisconnectFragment;
import com.quasabex.audiochat.disconnect.DisconnectPresenter$$ViewStateProvider;
import com.quasabex.audiochat.disconnect.DisconnectPresenter;
import com.quasabex.audiochat.main.MainActivity$$PresentersBinder;
import com.quasabex.audiochat.main.MainActivity;
import com.quasabex.audiochat.main.MainPresenter$$ViewStateProvider;
import com.quasabex.audiochat.main.MainPresenter;
import com.quasabex.audiochat.search.SearchFragment$$PresentersBinder;
import com.quasabex.audiochat.search.SearchFragment;
import com.quasabex.audiochat.search.SearchPresenter$$ViewStateProvider;
import com.quasabex.audiochat.search.SearchPresenter;
import com.quasabex.audiochat.search.process.SearchProcessFragment$$PresentersBinder;
import com.quasabex.audiochat.search.process.SearchProcessFragment;
import com.quasabex.audiochat.search.process.SearchProcessPresenter$$ViewStateProvider;
import com.quasabex.audiochat.search.process.SearchProcessPresenter;
import com.quasabex.audiochat.ui.SupportPresenter$$ViewStateProvider;
import com.quasabex.audiochat.ui.SupportPresenter;
import com.quasabex.audiochat.utils.MenuFragment$$PresentersBinder;
import com.quasabex.audiochat.utils.MenuFragment;
import com.quasabex.audiochat.utils.update.UpdatePresenter$$ViewStateProvider;
import com.quasabex.audiochat.utils.update.UpdatePresenter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Moxy's registry of the view states, presenter binders and strategies, in the form its compiler
 * generates: MvpPresenter, MvpProcessor and ViewCommands look them up here.
 */
public final class MoxyReflector {
	/**
	 * Keyed by presenter class. Values are ViewStateProvider instances stored as Object and cast
	 * back in getViewState.
	 */
	private static Map<Class<?>, Object> sViewStateProviders;
	/**
	 * Keyed by view class. Each value here is a one-element list, but the List type lets one view
	 * carry several binders.
	 */
	private static Map<Class<?>, List<Object>> sPresenterBinders;
	/**
	 * One instance per strategy class, so every caller asking for the same strategy class gets the
	 * same object.
	 */
	private static Map<Class<?>, Object> sStrategies;

	static {
		// The static block runs once, before any static method of the class can run, so the three
		// maps are complete before any getter reads them.
		sViewStateProviders = new HashMap<>();
		sViewStateProviders.put(BillingPresenter.class, new BillingPresenter$$ViewStateProvider());
		sViewStateProviders.put(AudioChatPresenter.class, new AudioChatPresenter$$ViewStateProvider());
		sViewStateProviders.put(DisconnectPresenter.class, new DisconnectPresenter$$ViewStateProvider());
		sViewStateProviders.put(MainPresenter.class, new MainPresenter$$ViewStateProvider());
		sViewStateProviders.put(SearchPresenter.class, new SearchPresenter$$ViewStateProvider());
		sViewStateProviders.put(SearchProcessPresenter.class, new SearchProcessPresenter$$ViewStateProvider());
		sViewStateProviders.put(SupportPresenter.class, new SupportPresenter$$ViewStateProvider());
		sViewStateProviders.put(UpdatePresenter.class, new UpdatePresenter$$ViewStateProvider());

		sPresenterBinders = new HashMap<>();
		// Arrays.asList gives a fixed-size list: callers can read it, but adding or removing a
		// binder throws UnsupportedOperationException.
		sPresenterBinders.put(BillingFragment.class, Arrays.<Object>asList(new BillingFragment$$PresentersBinder()));
		sPresenterBinders.put(AudioChatFragment.class, Arrays.<Object>asList(new AudioChatFragment$$PresentersBinder()));
		sPresenterBinders.put(DisconnectFragment.class, Arrays.<Object>asList(new DisconnectFragment$$PresentersBinder()));
		sPresenterBinders.put(MainActivity.class, Arrays.<Object>asList(new MainActivity$$PresentersBinder()));
		sPresenterBinders.put(SearchFragment.class, Arrays.<Object>asList(new SearchFragment$$PresentersBinder()));
		sPresenterBinders.put(SearchProcessFragment.class, Arrays.<Object>asList(new SearchProcessFragment$$PresentersBinder()));
		sPresenterBinders.put(MenuFragment.class, Arrays.<Object>asList(new MenuFragment$$PresentersBinder()));

		sStrategies = new HashMap<>();
		sStrategies.put(AddToEndSingleStrategy.class, new AddToEndSingleStrategy());
		sStrategies.put(AddToEndStrategy.class, new AddToEndStrategy());
		sStrategies.put(OneExecutionStateStrategy.class, new OneExecutionStateStrategy());
		sStrategies.put(SingleStateStrategy.class, new SingleStateStrategy());
		sStrategies.put(SkipStrategy.class, new SkipStrategy());
	}

	/**
	 * Looks up the provider for exactly presenterClass and asks it for a view state. A subclass of
	 * a registered presenter is not matched and gets null.
	 */
	public static Object getViewState(Class<?> presenterClass) {
		ViewStateProvider viewStateProvider = (ViewStateProvider) sViewStateProviders.get(presenterClass);
		// An unregistered presenter yields null rather than an exception, leaving the caller to
		// decide what a missing view state means.
		if (viewStateProvider == null) {
			return null;
		}

		return viewStateProvider.getViewState();
	}

	/**
	 * Returns null, not an empty list, for a view class with no entry, so callers must check for
	 * null before iterating.
	 */
	public static List<Object> getPresenterBinders(Class<?> delegated) {
		return sPresenterBinders.get(delegated);
	}

	/**
	 * Returns the shared instance for strategyClass, or null for any strategy class not listed in
	 * the static block.
	 */
	public static Object getStrategy(Class<?> strategyClass) {
		return sStrategies.get(strategyClass);
	}
}
