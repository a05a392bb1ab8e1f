/*
 * Drives the peer search: runSearch turns the user's sex, the wanted peer sex and the age ranges
 * selected in preferences into a scan request sent through the server repository, runFastSearch
 * sends a scan with no filters, and stopSearch sends a stop; each also updates the repository's
 * searching flag and the view. The constructor subscribes to search-success and captcha-request
 * streams, delivering them to the view on the main thread. A search success also starts a
 * one-second timer that later enables fast search. An error event flagged to exit search, or a
 * ban, stops the search, and every subscription lives in one CompositeDisposable cleared on
 * destroy.
 */
package com.quasabex.audiochat.search.process;

import com.arellomobile.mvp.MvpPresenter;
import com.quasabex.audiochat.api.RepositoriesFacade;
import com.quasabex.audiochat.api.entities.pojo.ErrorEvent;
import com.quasabex.audiochat.api.entities.pojo.ScanForPeerEvent;
import com.quasabex.audiochat.api.entities.pojo.SearchCriteria;
import com.quasabex.audiochat.api.entities.pojo.StopScanEvent;
import com.quasabex.audiochat.api.entities.pojo.ban.BanInfo;
import com.quasabex.audiochat.api.entities.pojo.search.Age;
import com.quasabex.audiochat.api.entities.pojo.search.AgeCriteria;
import com.quasabex.audiochat.api.repository.CommunicationRepository;
import com.quasabex.audiochat.api.repository.PreferencesRepository;
import com.quasabex.audiochat.api.repository.ServerRepository;
import com.quasabex.audiochat.search.SearchUtils;
import com.quasabex.audiochat.ui.IBanEvent;
import com.quasabex.audiochat.ui.IErrorEvent;
import com.quasabex.audiochat.ui.PresenterHelper;
import com.quasabex.audiochat.utils.AdUtils;
import com.quasabex.audiochat.utils.Utils;
import com.quasabex.audiochat.utils.YandexMetricaUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchProcessPresenter extends MvpPresenter<SearchProcessMvpView> implements IErrorEvent, IBanEvent {

    /**
     * Compared with the interval's tick count: ticks start at 0 one second after subscribing, so
     * tick > 8 first holds at tick 9, about ten seconds after the search success.
     */
    private static final long FAST_SEARCH_TIMEOUT = 8;

    private final PresenterHelper mHelper;
    private final CompositeDisposable mCompositeDisposable;
    private final ServerRepository mServerRepository;
    private final CommunicationRepository mCommunicationRepository;
    private final PreferencesRepository mPreferencesRepository;
    /**
     * Set only by runFastSearch and never set back to false here, so once set, every later
     * runSearch goes straight to the unfiltered fast search.
     */
    private boolean isFastSearch;

    /**
     * Stays non-null after the first start, even once disposed, so the null check in
     * startFastSearchTimer lets the timer run at most once per presenter.
     */
    private Disposable fastDisposable;

    public SearchProcessPresenter(RepositoriesFacade repositoriesFacade) {
        mHelper = new PresenterHelper(repositoriesFacade, this);
        mCompositeDisposable = new CompositeDisposable();
        mServerRepository = repositoriesFacade.getServerRepository();
        mCommunicationRepository = repositoriesFacade.getCommunicationRepository();
        mPreferencesRepository = repositoriesFacade.getPreferencesRepository();
        // Subscribing here means events arriving before any view attaches still reach the view
        // state, which queues them for replay.
        subscribe();
    }

    private void subscribe() {
        mCompositeDisposable.add(mCommunicationRepository.getSearchSuccessEvent()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(searchSuccessEvent -> {
                    getViewState().onSearchSuccess();
                    // Called on every success event, but the fastDisposable check makes only the
                    // first one start a timer.
                    startFastSearchTimer();
                }));

        mCompositeDisposable.add(mCommunicationRepository.getCaptchaRequestEvent()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(captchaRequestEvent -> {
                    getViewState().onCaptchaRequest(captchaRequestEvent);
                }));
    }

    private void startFastSearchTimer() {
        // Skipped entirely when SearchUtils.isNekto() returns true, so fast search is never
        // offered in that case.
        if (!SearchUtils.isNekto() && fastDisposable == null) {
            fastDisposable = Flowable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tick -> {
                        if (tick > FAST_SEARCH_TIMEOUT) {
                            getViewState().onFastSearchEnabled();
                            // Disposing ends the interval after one notification; without it
                            // onFastSearchEnabled would be sent again each second.
                            stopFastSearchTimer();
                        }
                    }, throwable -> {
                        Utils.logger("appcall", throwable);
                        YandexMetricaUtils.error("[FastSearch]", throwable);
                    });
            // Adding it to the composite lets onDestroy cancel a timer still running.
            mCompositeDisposable.add(fastDisposable);
        }
    }

    /**
     * Assumes fastDisposable is non-null, which holds because it is only called from the timer's
     * own callback.
     */
    private void stopFastSearchTimer() {
        fastDisposable.dispose();
    }

    public boolean isPremium() {
        return mHelper.isPremium();
    }

    /**
     * userSex must be non-null. "ANY" skips all age criteria and sends null for both the wish list
     * and own ages.
     */
    public void runSearch(String userSex, String peerSex, String token, String tokenType) {
        // The age-filtered branch below only runs while fast search has never been used by this
        // presenter.
        if (isFastSearch) {
            runFastSearch(token, tokenType);
        } else {
            List<AgeCriteria> peerAges = null;
            AgeCriteria userAge = null;

            if (!userSex.equals("ANY")) {
                peerAges = new ArrayList<>();
                List<Age> ages = mPreferencesRepository.getPreferencesEntity().getMyAges();
                List<Age> wishAges = mPreferencesRepository.getPreferencesEntity().getWishAges();

                // If several own ranges are selected, the last one wins. If none are selected,
                // userAge stays null.
                for (Age a : ages) {
                    if (a.isSelected()) {
                        userAge = new AgeCriteria(a.getFrom(), a.getTo());
                    }
                }

                for (Age a : wishAges) {
                    if (a.isSelected()) {
                        peerAges.add(new AgeCriteria(a.getFrom(), a.getTo()));
                    }
                }

                // all or none selected means no age filter
                if (wishAges.size() == peerAges.size() || peerAges.isEmpty()) {
                    // Example: with four wish ranges all selected, both sizes are 4, so the list
                    // becomes null and no peer age filter is sent.
                    peerAges = null;
                }

            }
            // Null whenever userSex is "ANY" or no own range is selected.
            AdUtils.setMyAge(userAge);
            // Argument order is peer sex, user sex, peer ages, own age; with userSex "ANY" both
            // age values are null.
            mServerRepository.send(new ScanForPeerEvent(new SearchCriteria(peerSex, userSex, peerAges, userAge), true, token, tokenType));
            mServerRepository.setSearching(true);

            getViewState().onSearching(true);
        }
    }

    public void runFastSearch(String token, String tokenType) {
        isFastSearch = true;
        // Stopping first ends any scan already running, so the server handles only the new
        // unfiltered request.
        mServerRepository.send(new StopScanEvent());
        mServerRepository.send(new ScanForPeerEvent(new SearchCriteria("ANY", "ANY", null, null), true, token, tokenType));
        mServerRepository.setSearching(true);

        getViewState().onSearching(true);
    }

    public void stopSearch() {
        mServerRepository.send(new StopScanEvent());
        mServerRepository.setSearching(false);

        getViewState().onSearching(false);
    }

    /**
     * clear disposes both event subscriptions and the fast-search timer, so no callback touches
     * the view state after destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHelper.destroy();
        mCompositeDisposable.clear();
    }

    @Override
    public void onErrorEvent(ErrorEvent event) {
        // Comparing through Boolean.TRUE handles a null exit-search flag as false, so only an
        // explicit true stops the search.
        if (Boolean.TRUE.equals(event.getExitSearch())) {
            stopSearch();
        }
    }

    @Override
    public void onBan(BanInfo banInfo) {
        stopSearch();
    }
}
