/*
 * Base for MVP screens: each lifecycle callback is forwarded to MvpDelegate, so presenters attach
 * while the screen is shown, detach on stop or when state is saved, and are destroyed only when
 * the fragment is really leaving. From onResume to onPause it also subscribes to the
 * network-online stream from the repository facade and delivers changes on the main thread. The
 * facade comes from the host activity, and the delegate is created on first use.
 */
package com.quasabex.base.navigation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.arellomobile.mvp.MvpDelegate;
import com.quasabex.base.api.IRepositoriesFacade;
import com.quasabex.base.api.RepositoryProvider;
import com.quasabex.base.ui.NetworkListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Feeds each lifecycle step to the MvpDelegate as BaseActivity does, and the network status to
 * onNetworkStatusChanged from onResume to onPause. The host activity must implement
 * RepositoryProvider.
 */
public abstract class BaseFragment extends Fragment implements NetworkListener, RepositoryProvider {
    private final String CLASS_NAME = this.getClass().getSimpleName();
    /**
     * True from onSaveInstanceState until the next onStart or onResume, so onDestroy can tell a
     * removal apart from a recreation.
     */
    private boolean mIsStateSaved;
    private CompositeDisposable mOnlineDisposable;
    private MvpDelegate<? extends BaseFragment> mMvpDelegate;

    protected abstract int getFragmentLayout();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Timber.tag("sys_lifecycle").d("%s.onCreate()", CLASS_NAME);
        super.onCreate(savedInstanceState);
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mIsStateSaved = false;
        getMvpDelegate().onAttach();
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsStateSaved = false;
        // Attaches again here because onSaveInstanceState detaches, and the fragment can resume
        // after that without a new onStart.
        getMvpDelegate().onAttach();

        // A new container on each resume; onPause clears it, so no network updates arrive while
        // paused.
        mOnlineDisposable = new CompositeDisposable();
        mOnlineDisposable.add(getRepositoriesFacade().getNetworkChangeRepository().online()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNetworkStatusChanged));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mOnlineDisposable != null) {
            mOnlineDisposable.clear();
            mOnlineDisposable = null;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mIsStateSaved = true;
        getMvpDelegate().onSaveInstanceState(outState);
        // Views detach once state is saved; onStart or onResume attaches them again.
        getMvpDelegate().onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
        getMvpDelegate().onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Presenters lose the view before it is torn down.
        getMvpDelegate().onDetach();
        getMvpDelegate().onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Presenters go with the fragment when it is removed or its activity finishes, not when
        // the state was saved for a recreation.
        if ((getActivity() != null && getActivity().isFinishing()) || (isRemoving() && !mIsStateSaved)) {
            getMvpDelegate().onDestroy();
        }
        // Cleared so a reused instance does not carry the flag over.
        mIsStateSaved = false;
    }

    /**
     * Screens that show loading override this.
     */
    public void setLoadingIndicator(boolean active) {
    }

    @Override
    public void onNetworkStatusChanged(boolean online) {
    }

    @Override
    public IRepositoriesFacade getRepositoriesFacade() {
        // requireActivity throws when the fragment is detached, and the cast throws
        // ClassCastException when the activity does not implement RepositoryProvider.
        return ((RepositoryProvider) requireActivity()).getRepositoriesFacade();
    }

    @NonNull
    public MvpDelegate getMvpDelegate() {
        if (mMvpDelegate == null) {
            mMvpDelegate = new MvpDelegate<>(this);
        }
        return mMvpDelegate;
    }
}
