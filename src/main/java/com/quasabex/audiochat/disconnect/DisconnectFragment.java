/*
 * Screen shown after an audio chat ends, offering a new search, a return to the search filters, or
 * a report on the last partner. Clicks and the back key set isSearch, then either show an
 * interstitial ad or call nextFragment, which opens SearchProcessFragment or SearchFragment. When
 * an ad is shown, the switch waits for onResume, which calls nextFragment once isSearch has been
 * set. The presenter's premium flag decides the guideline positions and the ad handling.
 */
package com.quasabex.audiochat.disconnect;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quasabex.audiochat.R;
import com.quasabex.audiochat.navigation.AudioBaseFragment;
import com.quasabex.audiochat.search.SearchFragment;
import com.quasabex.audiochat.search.process.SearchProcessFragment;
import com.quasabex.audiochat.utils.AdUtils;
import com.quasabex.audiochat.utils.InterstitialCallback;
import com.quasabex.audiochat.utils.NotificationUtils;
import com.quasabex.audiochat.utils.PreferenceUtils;
import com.quasabex.audiochat.utils.RateUtils;
import com.quasabex.audiochat.utils.YandexMetricaUtils;
import com.quasabex.audiochat.utils.report.ReportUtils;
import com.quasabex.base.utils.ToastUtils;

public class DisconnectFragment extends AudioBaseFragment implements DisconnectMvpView {

    @InjectPresenter
    DisconnectPresenter mPresenter;

    @BindView(R.id.disconnect_report)
    LinearLayout mDisconnectReport;
    @BindView(R.id.disconnect_run_search)
    Button mDisconnectRunSearch;
    @BindView(R.id.disconnect_change_filters)
    Button mDisconnectChangeFilters;
    @BindView(R.id.guidelineDown)
    Guideline mGuidelineDown;
    @BindView(R.id.guidelineUp)
    Guideline mGuidelineUp;
    @BindView(R.id.guidelineUpD)
    Guideline mGuidelineUpD;
    @BindView(R.id.disconnect_report_text)
    TextView mDisconnectReportText;

    /**
     * Null until the user picks an action. True means start a search and false means go to the
     * search screen, and nextFragment does nothing while it is null.
     */
    private Boolean isSearch;
    /**
     * Primitive default false, so until the first network update arrives, run search only shows
     * the no-internet toast.
     */
    private boolean mOnline;
    /**
     * Set by showRating when the remote method is 0. It is passed to SearchFragment and makes
     * toSearchFragment skip the ad.
     */
    private boolean isRateApp;
    /**
     * Set when the interstitial reports it was shown. Like isRateApp, it makes toSearchFragment
     * skip another ad and is passed to SearchFragment.
     */
    private boolean isAdShown;

    @ProvidePresenter
    DisconnectPresenter provideDisconnectPresenter() {
        return new DisconnectPresenter(getRepositoriesFacade());
    }

    /**
     * Registered on the shared interstitial handler only for non-premium users, and cleared in
     * onDestroy.
     */
    private final InterstitialCallback mInterstitialAdEventListener = new InterstitialCallback() {
        @Override
        public void onAdShown() {
            super.onAdShown();
            isAdShown = true;
        }

        @Override
        public void onAdDismissed() {
            super.onAdDismissed();
            PreferenceUtils.setShowAd();
        }
    };

    public static DisconnectFragment newInstance() {
        return new DisconnectFragment();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.disconnect_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        setupAds();
        // Percents are fractions of the parent's size. For example, the lower guideline sits at
        // 90% for premium users and at 96.5% otherwise.
        if (mPresenter.isPremium()) {
            mGuidelineUp.setGuidelinePercent(0.24f);
            mGuidelineUpD.setGuidelinePercent(0.42f);
            mGuidelineDown.setGuidelinePercent(0.9f);
        } else {
            mGuidelineUp.setGuidelinePercent(0.05f);
            mGuidelineUpD.setGuidelinePercent(0.32f);
            mGuidelineDown.setGuidelinePercent(0.965f);
        }
    }

    private void setupAds() {
        if (!mPresenter.isPremium()) {
            AdUtils.getInterstitialStaticHandler().setInterstitialEventListener(mInterstitialAdEventListener);
        }
    }

    private void setupViews() {
        setupReportButton();
        mDisconnectRunSearch.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.drawable.vector_search), null, null, null);
        mDisconnectChangeFilters.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.drawable.vector_change_filters), null, null, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        NotificationUtils.destroyNotify(getActivity());
        // Preloads an interstitial so that showAd can find one loaded when a button is pressed.
        // Premium users never load one.
        if (PreferenceUtils.isAdShow() && !mPresenter.isPremium()) {
            AdUtils.getInterstitialStaticHandler().loadAd();
        }
        // Coming back with a choice already made, for example after an ad, finishes the pending
        // navigation.
        if (isSearch != null) {
            nextFragment();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches from the shared handler so it stops calling this fragment's callback.
        AdUtils.getInterstitialStaticHandler().setInterstitialEventListener(null);
    }

    @Override
    public void showRating() {
        // A remote value picks the rating flow. 0 defers it to SearchFragment through isRateApp, 1
        // opens the prompt after 500 ms posted on a button view, and any other value does nothing.
        int rateMethod = (int) FirebaseRemoteConfig.getInstance().getLong("audiochat_chat_rating_method");
        if (rateMethod == 0) {
            isRateApp = true;
        } else if (rateMethod == 1) {
            mDisconnectRunSearch.postDelayed(() -> RateUtils.rateApp(getActivity()), 500);

            YandexMetricaUtils.event(R.string.metrica_section_rate, "Показана оценка приложения", "В завршенном чате");
        }
    }

    @Override
    public boolean onBackPressed(boolean forAd) {
        toSearchFragment();
        return true;
    }

    @OnClick({R.id.disconnect_report, R.id.disconnect_run_search, R.id.disconnect_change_filters})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.disconnect_change_filters:
                AdUtils.setDisconnectButton("filters");
                toSearchFragment();
                break;
            case R.id.disconnect_report:
                getMainPresenter().showReportDialog(false);
                break;
            case R.id.disconnect_run_search:
                // Offline, only a toast is shown and isSearch stays unchanged.
                if (!mOnline) {
                    ToastUtils.show(com.quasabex.base.R.string.message_no_internet);
                    return;
                }
                if (mPresenter.isTroubleDetectorBlockChat()) {
                    toSearchFragment();
                    return;
                }
                isSearch = true;
                AdUtils.setDisconnectButton("search");
                // If an ad is shown, onResume completes the navigation; otherwise
                // SearchProcessFragment opens now.
                if (!showAd()) {
                    nextFragment();
                }
                break;
        }
    }

    @Override
    public void onNetworkStatusChanged(boolean isOnline) {
        super.onNetworkStatusChanged(isOnline);
        mOnline = isOnline;
    }

    /**
     * Returns true only if it actually showed a loaded ad, which needs the ad preference set and a
     * non-premium user.
     */
    private boolean showAd() {
        if (AdUtils.getInterstitialStaticHandler().isLoaded() && PreferenceUtils.isAdShow() && !mPresenter.isPremium()) {
            AdUtils.getInterstitialStaticHandler().show();
            return true;
        } else {
            return false;
        }
    }

    public void onReportSuccess() {
        // The null check skips the refresh when the views are not bound.
        if (mDisconnectReport != null) {
            setupReportButton();
        }
    }

    private void setupReportButton() {
        // Shown only once the report data is loaded. The switch below may then hide it or change
        // its label based on the report state of the last connection.
        mDisconnectReport.setVisibility(ReportUtils.isReportLoaded() ? View.VISIBLE : View.GONE);

        switch (ReportUtils.getReportState(mPresenter.getConnectionIdLast())) {
            case NONE:
                mDisconnectReportText.setText(getString(R.string.disconnect_report));
                break;
            case COMPLAIN_BLOCK:
                mDisconnectReport.setVisibility(View.GONE);
                break;
            // Each state shows the label for the other action: BLOCK gets the complain text and
            // COMPLAIN gets the block text.
            case BLOCK:
                mDisconnectReportText.setText(getString(R.string.disconnect_report_complain));
                break;
            case COMPLAIN:
                mDisconnectReportText.setText(getString(R.string.disconnect_report_block));
                break;
        }
    }

    private void nextFragment() {
        if (isSearch == null) return;
        if (isSearch) {
            setFragment(SearchProcessFragment.newInstance());
        } else {
            setFragment(SearchFragment.newInstance(isRateApp, isAdShown));
        }
    }

    /**
     * isSearch is set first so onResume can finish the navigation after an ad. When offline, or
     * when a rating was deferred or an ad was already shown, it opens SearchFragment directly;
     * otherwise it tries an ad first.
     */
    private void toSearchFragment() {
        isSearch = false;
        if (!mOnline) {
            nextFragment();
        } else if (isRateApp || isAdShown) {
            nextFragment();
        } else {
            if (!showAd()) {
                nextFragment();
            }
        }
    }
}
