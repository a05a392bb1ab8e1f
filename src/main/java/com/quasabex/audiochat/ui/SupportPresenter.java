/*
 * Presents support-email data. A PresenterHelper relays the shared connection and error events,
 * while obtainEmailData fetches data for one request and wraps it in the loading indicator.
 */
package com.quasabex.audiochat.ui;

import com.arellomobile.mvp.MvpPresenter;
import com.quasabex.audiochat.api.RepositoriesFacade;
import com.quasabex.audiochat.api.repository.SupportRepository;
import com.quasabex.audiochat.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class SupportPresenter extends MvpPresenter<SupportMvpView> {
    private final CompositeDisposable mCompositeDisposable;

    private final PresenterHelper mHelper;
    private final SupportRepository mSupportRepository;

    public SupportPresenter(RepositoriesFacade repositories) {
        mCompositeDisposable = new CompositeDisposable();

        mHelper = new PresenterHelper(repositories, this);
        mSupportRepository = repositories.getSupportRepository();
    }

    /**
     * The indicator turns on at subscription and off in doFinally, which runs on success, error or
     * disposal. Errors are only logged, tagged SUPPORT or SUPPORTSUBSCRIPTION.
     */
    public void obtainEmailData(boolean isSubscription) {
        mCompositeDisposable.add(mSupportRepository.getEmailData(isSubscription)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe((disposable -> getViewState().setLoadingIndicator(true)))
                .doFinally(() -> getViewState().setLoadingIndicator(false))
                .subscribe((supportModel) -> {
                    getViewState().onSupportEmail(supportModel);
                }, e -> Utils.logger("SUPPORT" + (isSubscription ? "SUBSCRIPTION" : ""), e)));
    }

    public boolean isSubDisabled() {
        // Support counts as disabled if either flag is set. A null unavailable flag counts as
        // false, so disabled false with unavailable null gives false.
        return mHelper.isSubDisabled() || Boolean.TRUE.equals(mHelper.isSubUnavailable());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposes pending email requests so none report to the destroyed presenter.
        mCompositeDisposable.clear();
    }
}
