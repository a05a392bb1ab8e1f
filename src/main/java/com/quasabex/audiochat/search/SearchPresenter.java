/*
 * Drives the search screen: it keeps the user's own and wished age selections as sorted sets,
 * loads them from stored preferences, reconciles them with the first chat group of the
 * registration config, renders them and writes changes back. The constructor seeds the sets from
 * the stored entity, and the preferences stream replaces them on each later emission. View
 * callbacks then edit them and save. Alongside, a once-a-second countdown runs while a chat block
 * is active. It starts at construction or after error event 606 and stops when the block expires
 * or the presenter is destroyed.
 */
package com.quasabex.audiochat.search;

import com.arellomobile.mvp.MvpPresenter;
import com.quasabex.audiochat.api.RepositoriesFacade;
import com.quasabex.audiochat.api.database.entities.PreferencesEntity;
import com.quasabex.audiochat.api.entities.pojo.ErrorEvent;
import com.quasabex.audiochat.api.entities.pojo.RegisteredEvent;
import com.quasabex.audiochat.api.entities.pojo.UsersCountEvent;
import com.quasabex.audiochat.api.entities.pojo.config.ChatGroup;
import com.quasabex.audiochat.api.entities.pojo.search.Age;
import com.quasabex.audiochat.api.repository.PreferencesRepository;
import com.quasabex.audiochat.chat.TroubleDetectorUtils;
import com.quasabex.audiochat.search.renderer.AgeRendererView;
import com.quasabex.audiochat.ui.IAudioRegistered;
import com.quasabex.audiochat.ui.ICountEvent;
import com.quasabex.audiochat.ui.IErrorEvent;
import com.quasabex.audiochat.ui.PresenterHelper;
import com.quasabex.audiochat.utils.AgeUtils;
import com.quasabex.audiochat.utils.AlertInfoUtils;
import com.quasabex.audiochat.utils.YandexMetricaUtils;
import com.quasabex.base.api.exception.RestException;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

public class SearchPresenter extends MvpPresenter<SearchMvpView> implements ICountEvent, IAudioRegistered, IErrorEvent {
	private final CompositeDisposable mCompositeDisposable;
	private final PresenterHelper mHelper;

	private final PreferencesRepository mPreferencesRepository;
	/**
	 * Sorted wished ages. The constructor and subscribe always assign it together with
	 * mSelectedMyAge, so both are null until the first preferences load.
	 */
	private TreeSet<Age> mSelectedWishAges;
	private TreeSet<Age> mSelectedMyAge;
	/**
	 * Chat groups from the registration config. They stay null until onRegistered, and while null
	 * setAges skips reconciling with them.
	 */
	private List<ChatGroup> mChatGroups;
	/**
	 * Holds only the countdown subscription, so clearing it never touches the preferences
	 * subscription.
	 */
	private CompositeDisposable mChatBlockTimerDisposable;

	public SearchPresenter(RepositoriesFacade repositoriesFacade) {
		mHelper = new PresenterHelper(repositoriesFacade, this);

		mCompositeDisposable = new CompositeDisposable();

		mPreferencesRepository = repositoriesFacade.getPreferencesRepository();
		PreferencesEntity entity = mPreferencesRepository.getPreferencesEntity();

		// A stored entity seeds the sets only if it has own ages. Otherwise they stay null, and
		// setAges returns early until the preferences stream emits.
		if (entity != null) {
			if (!entity.getMyAges().isEmpty()) {
				mSelectedMyAge = new TreeSet<>(entity.getMyAges());
				mSelectedWishAges = new TreeSet<>(entity.getWishAges());
				setAges();
			}
		}

		setupChatBlockTimer();
		subscribe();

		getViewState().showAlertInfo(AlertInfoUtils.getAlertInfoConfig());
	}

	private void subscribe() {
		// Each emission replaces both sets with new TreeSets and re-renders. An error is only
		// reported, and it ends the stream, so no further updates arrive.
		mCompositeDisposable.add(mPreferencesRepository
				.preferences()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(entity -> {
					mSelectedMyAge = new TreeSet<>(entity.getMyAges());
					mSelectedWishAges = new TreeSet<>(entity.getWishAges());

					setAges();
				}, throwable -> YandexMetricaUtils.error("SearchPresenter subscribe", throwable)));
	}

	public boolean isPremium() {
		return mHelper.isPremium();
	}

	public boolean isSubsEnabled() {
		// Enabled unless subscriptions are disabled. Boolean.TRUE.equals treats a null unavailable
		// flag as available.
		return !mHelper.isSubDisabled() && !Boolean.TRUE.equals(mHelper.isSubUnavailable());
	}

	/**
	 * Once chat groups are known, an empty group list or a first group without ages clears both
	 * sets. A first group whose ages differ from the own ages (per AgeUtils.equals) replaces both
	 * sets with copies of its ages and saves them. The view then gets onAgesEmpty, or both lists
	 * wrapped as renderer models.
	 */
	private void setAges() {
		if (mSelectedMyAge == null) {
			return;
		}

		if (mChatGroups != null) {
			if (mChatGroups.isEmpty()) {
				clearAges();
			} else {
				// Only the first group is consulted; later groups never affect the ages.
				ChatGroup chatGroup = mChatGroups.get(0);

				if (chatGroup.getAges() == null) {
					clearAges();
				} else if (!AgeUtils.equals(mSelectedMyAge, chatGroup)) {
					mSelectedMyAge.clear();
					mSelectedWishAges.clear();

					for (Age age : chatGroup.getAges()) {
						// Each set receives its own clone() of the group's age rather than the
						// config's instance.
						mSelectedMyAge.add(age.clone());
						mSelectedWishAges.add(age.clone());
					}

					saveAges();
				}
			}
		}

		// Only the own-age set decides emptiness; an empty one hides both lists even if wish ages
		// remain.
		if (mSelectedMyAge.isEmpty()) {
			getViewState().onAgesEmpty();
		} else {
			List<AgeRendererView.AgeRendererModel> myAges = new ArrayList<>();

			for (Age age : mSelectedMyAge) {
				myAges.add(new AgeRendererView.AgeRendererModel(age));
			}

			List<AgeRendererView.AgeRendererModel> wishAges = new ArrayList<>();

			for (Age age : mSelectedWishAges) {
				wishAges.add(new AgeRendererView.AgeRendererModel(age));
			}
			getViewState().onAgesChanged(myAges, wishAges);
		}
	}

	@Override
	public void onRegistered(RegisteredEvent event) {
		// The groups are stored before setAges so that call reconciles the selection against them.
		mChatGroups = event.getConfig().getChatGroups();

		setAges();
		getViewState().showAlertInfo(AlertInfoUtils.getAlertInfoConfig());
	}

	@Override
	public void onUsersCount(UsersCountEvent event) {
		getViewState().onUsersCount(event.getTalkingUsersCount());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		mHelper.destroy();
		// clear() disposes the preferences subscription; the sets and groups are left as they are.
		mCompositeDisposable.clear();
		stopChatBlockTimer();
	}

	/**
	 * Single choice: an already selected age is ignored. Otherwise every age in the set is
	 * unselected, the given one is marked and added, and then the view refreshes and preferences
	 * are saved. TreeSet.add keeps the existing element if an equal one is already present.
	 */
	public void setMyAge(Age age) {

		if (age.isSelected()) return;

		for (Age a : mSelectedMyAge) {
			a.setSelected(false);
		}

		age.setSelected(true);

		mSelectedMyAge.add(age);

		setAges();
		saveAges();
	}

	public void setWishAge(Age age) {
		// This toggles instead of setting, so several wish ages can be chosen. A deselected age
		// stays in the set with its flag off.
		age.setSelected(!age.isSelected());

		mSelectedWishAges.add(age);

		setAges();
		saveAges();
	}

	/**
	 * Writes copies of both sets through the repository's updater. No scheduler is applied here,
	 * and failures are only reported.
	 */
	private void saveAges() {
		mPreferencesRepository
				.savePreferences(entity -> {
					entity.setMyAges(new ArrayList<>(mSelectedMyAge));
					entity.setWishAges(new ArrayList<>(mSelectedWishAges));

					return entity;
				})
				.subscribe(entity -> {
				}, throwable -> RestException.report("SearchPresenter.saveAges(%s)", throwable));

	}

	private void clearAges() {
		// Saves only if the own-age set had entries, so clearing an already empty selection writes
		// nothing.
		boolean saveIt = !mSelectedMyAge.isEmpty();
		mSelectedMyAge.clear();
		mSelectedWishAges.clear();

		if (saveIt) {
			saveAges();
		}
	}

	/**
	 * Replaces any running countdown. It then ticks at once and every second after, on the io
	 * scheduler, and maps each tick to milliseconds left, or 0 once expired. The main thread
	 * handles each value: 0 stops the timer, resets the block and hides it, and any other value
	 * updates the display. For example, an end 90500 ms away shows 90500, then about 89500 a
	 * second later.
	 */
	private void startChatBlockTimer() {
		if (mChatBlockTimerDisposable != null) {
			mChatBlockTimerDisposable.clear();
			mChatBlockTimerDisposable = null;
		}

		mChatBlockTimerDisposable = new CompositeDisposable();

		mChatBlockTimerDisposable.add(
				Flowable
						.interval(0, 1, TimeUnit.SECONDS)
						.subscribeOn(Schedulers.io())
						.map(tick -> {
							if (TroubleDetectorUtils.isChatBlockIsExpired()) {
								return 0L;
							}
							return TroubleDetectorUtils.getChatBlockDateEnd() - System.currentTimeMillis();
						})
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Consumer<Long>() {
							@Override
							public void accept(Long millisLeft) throws Exception {
								if (millisLeft == 0) {
									stopChatBlockTimer();
									TroubleDetectorUtils.reset();
									getViewState().hideChatBlockTimer();
									return;
								}
								getViewState().showChatBlockTimer(millisLeft);
							}
						}, new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {
								throwable.printStackTrace();
							}
						}));
	}

	/**
	 * Leaves the container non-null and hides the timer even when none was running.
	 */
	public void stopChatBlockTimer() {
		if (mChatBlockTimerDisposable != null) {
			mChatBlockTimerDisposable.clear();
		}
		getViewState().hideChatBlockTimer();
	}

	/**
	 * Does nothing unless a block is active; an expired block is reset without starting a
	 * countdown.
	 */
	public void setupChatBlockTimer() {
		if (TroubleDetectorUtils.isChatBlock()) {
			if (TroubleDetectorUtils.isChatBlockIsExpired()) {
				TroubleDetectorUtils.reset();
			} else {
				startChatBlockTimer();
			}
		}
	}

	@Override
	public void onErrorEvent(ErrorEvent event) {
		// Only error id 606 sets a block from the server, and the countdown is then started from
		// it.
		if (event.getId() == 606) {
			new TroubleDetectorUtils().setChatBlockFromServer();
			setupChatBlockTimer();
		}
	}
}
