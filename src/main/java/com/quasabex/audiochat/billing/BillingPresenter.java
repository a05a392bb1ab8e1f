/*
 * Drives the billing screen by turning two reactive streams into view-state calls: locally stored
 * active products become week, month or year offers, and purchase-change events become premium
 * updates. Both subscriptions start in the constructor and live in one CompositeDisposable until
 * onDestroy clears it. Purchases and the premium and internal-id queries are handed straight to
 * the repository or the helper.
 */
package com.quasabex.audiochat.billing;

import android.app.Activity;

import com.arellomobile.mvp.MvpPresenter;
import com.quasabex.audiochat.api.RepositoriesFacade;
import com.quasabex.audiochat.api.database.entities.RemoteProductEntity;
import com.quasabex.audiochat.api.entities.enumeration.ProductType;
import com.quasabex.audiochat.api.repository.BillingRepository;
import com.quasabex.audiochat.api.repository.CommunicationRepository;
import com.quasabex.audiochat.api.repository.DatabaseRepository;
import com.quasabex.audiochat.ui.PresenterHelper;
import com.quasabex.audiochat.utils.Utils;
import com.quasabex.audiochat.utils.YandexMetricaUtils;
import com.quasabex.base.api.exception.RestException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class BillingPresenter extends MvpPresenter<BillingMvpView> {

    private final BillingRepository mBillingRepository;
    private final DatabaseRepository mDatabaseRepository;
    private final CommunicationRepository mCommunicationRepository;
    private final CompositeDisposable mCompositeDisposable;
    private final PresenterHelper mHelper;

    public BillingPresenter(RepositoriesFacade repositories) {
        mHelper = new PresenterHelper(repositories, this);
        mCompositeDisposable = new CompositeDisposable();
        mBillingRepository = repositories.getBillingRepository();
        mDatabaseRepository = repositories.getDatabaseRepository();
        mCommunicationRepository = repositories.getCommunicationRepository();

        // Subscribing in the constructor means results may arrive before any view attaches; the
        // view state queues them until one does.
        subscribe();
    }

    private void subscribe() {
        mCompositeDisposable.add(mDatabaseRepository.getActiveProducts()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(products -> {
                    // An empty list only requests remote products; nothing reaches the view in
                    // this emission, and the loop below does nothing.
                    if (products.isEmpty()) mBillingRepository.getRemoteProducts(true);

                    for (RemoteProductEntity product : products) {
                        Timber.tag("OkHttp").d("product: " + product.toString());
                        // Products whose type matches none of the three cases are logged but not
                        // shown; for example a list with one weekly and one yearly product calls
                        // onShowWeek and onShowYear, and onShowMonth is not called.
                        switch (product.getType()) {
                            case ProductType.AD_WEEK:
                                getViewState().onShowWeek(product);
                                Timber.tag("OkHttp").d("product: " + product.toString());
                                break;
                            case ProductType.AD_MONTH:
                                getViewState().onShowMonth(product);
                                Timber.tag("OkHttp").d("product: " + product.toString());
                                break;
                            case ProductType.AD_YEAR:
                                getViewState().onShowYear(product);
                                Timber.tag("OkHttp").d("product: " + product.toString());
                                break;
                        }
                    }
                }, e -> {
                    // After an error this stream terminates, so no later product updates reach the
                    // view for the rest of this presenter's life.
                    Utils.logger("billing", e);
                    YandexMetricaUtils.error("[Billing] subscribe", e);
                })
        );

        mCompositeDisposable.add(mCommunicationRepository.getPurchaseChangedEvent()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> getViewState().onPurchaseChanged(event.isPremium()),
                        e -> RestException.check(e, getViewState()))
        );
    }

    public boolean isPremium() {
        return mHelper.isPremium();
    }

    public void buyProduct(Activity activity, RemoteProductEntity model) {
        mBillingRepository.buyProduct(activity, model);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHelper.destroy();
        // clear disposes both subscriptions so no callbacks reach the view state after
        // destruction.
        mCompositeDisposable.clear();
    }

    public Integer getInternalId() {
        return mHelper.getInternalId();
    }
}
