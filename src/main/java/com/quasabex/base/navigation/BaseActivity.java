/*
 * Base activity that ties three concerns to the Android lifecycle. Each lifecycle callback pushes
 * its event into a BehaviorSubject, so RxLifecycle transformers from bindToLifecycle or
 * bindUntilEvent can end subscriptions at the matching event. The same callbacks drive a lazily
 * created MvpDelegate through create, attach, detach and destroy. While resumed, it subscribes to
 * the application's network-change repository and routes each online flag to
 * onNetworkStatusChanged, which subclasses override. The repository facade is taken from the
 * Application, which must implement RepositoryProvider.
 */
package com.quasabex.base.navigation;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.arellomobile.mvp.MvpDelegate;
import com.quasabex.base.api.IRepositoriesFacade;
import com.quasabex.base.api.RepositoryProvider;
import com.quasabex.base.ui.NetworkListener;
import com.quasabex.base.utils.ToastUtils;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import timber.log.Timber;

public abstract class BaseActivity extends AppCompatActivity implements NetworkListener, RepositoryProvider, LifecycleProvider<ActivityEvent> {
    /**
     * Uses the runtime class, so log lines name the concrete subclass rather than BaseActivity.
     */
    private final String CLASS_NAME = this.getClass().getSimpleName();
    private boolean mIsLoading;
    private CompositeDisposable mOnlineDisposable;
    private MvpDelegate<? extends BaseActivity> mMvpDelegate;
    /**
     * A BehaviorSubject replays the latest event, so a transformer created mid-lifecycle still
     * knows the current state.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    private IRepositoriesFacade mRepositoriesFacade;
    @Override
    @NonNull
    @CheckResult
    public final Observable<ActivityEvent> lifecycle() {
        // hide() exposes only an Observable, so callers cannot cast it back and emit events
        // themselves.
        return lifecycleSubject.hide();
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Each subscription ends at the event paired with the last one seen, for example one made
        // after RESUME ends at PAUSE and one made after CREATE ends at DESTROY.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Timber.tag("sys_lifecycle").d("%s.onCreate()", CLASS_NAME);
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Timber.tag("sys_lifecycle").d("%s.onNewIntent()", CLASS_NAME);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
        // onAttach is called here and again in onResume.
        getMvpDelegate().onAttach();
        Timber.tag("sys_lifecycle").d("%s.onStart()", CLASS_NAME);
    }

    @Override
    protected void onResume() {
        super.onResume();

        lifecycleSubject.onNext(ActivityEvent.RESUME);
        getMvpDelegate().onAttach();

        // A fresh container is made on each resume and cleared on pause, so only one network
        // subscription is alive at a time.
        mOnlineDisposable = new CompositeDisposable();
        // The status is produced on the io scheduler and delivered on the main thread, so
        // onNetworkStatusChanged may touch views.
        mOnlineDisposable.add(getRepositoriesFacade().getNetworkChangeRepository().online()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNetworkStatusChanged));
        Timber.tag("sys_lifecycle").d("%s.onResume()", CLASS_NAME);
    }

    @Override
    protected void onPause() {
        // PAUSE is emitted before super.onPause, so subscriptions bound to PAUSE end before the
        // framework pauses.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
        if (mOnlineDisposable != null) {
            mOnlineDisposable.clear();
            // Setting null lets the next onResume build a new container instead of reusing a
            // cleared one.
            mOnlineDisposable = null;
        }

        Timber.tag("sys_lifecycle").d("%s.onPause()", CLASS_NAME);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Timber.tag("sys_lifecycle").d("%s.onSaveInstanceState()", CLASS_NAME);
        getMvpDelegate().onSaveInstanceState(outState);
        // State is saved into the bundle first, then the delegate is detached.
        getMvpDelegate().onDetach();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Timber.tag("sys_lifecycle").d("%s.onRestoreInstanceState()", CLASS_NAME);
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
        getMvpDelegate().onDetach();
        Timber.tag("sys_lifecycle").d("%s.onStop()", CLASS_NAME);
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();

        getMvpDelegate().onDestroyView();
        // Delegate-level destruction runs only when the activity is actually finishing, not when
        // it is destroyed to be recreated.
        if (isFinishing()) {
            getMvpDelegate().onDestroy();
        }
        Timber.tag("sys_lifecycle").d("%s.onDestroy()", CLASS_NAME);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Timber.tag("sys_lifecycle").d("%s.onConfigurationChanged()", CLASS_NAME);
    }

    public void setLoadingIndicator(boolean active) {
        // Only records the flag; no indicator is shown or hidden here.
        this.mIsLoading = active;
    }

    public boolean isLoading() {
        return this.mIsLoading;
    }

    @Override
    public void onNetworkStatusChanged(boolean online) {

    }

    @Override
    public IRepositoriesFacade getRepositoriesFacade() {
        // Throws ClassCastException if the Application does not implement RepositoryProvider.
        return ((RepositoryProvider) getApplication()).getRepositoriesFacade();
    }

    public void showError(String message) {
        ToastUtils.show(message);
    }

    @NonNull
    public MvpDelegate getMvpDelegate() {
        // Created on first use, which in the normal lifecycle is onCreate, and reused afterwards.
        if (mMvpDelegate == null) {
            mMvpDelegate = new MvpDelegate<>(this);
        }

        return mMvpDelegate;
    }
}
