/*
 * Shows the premium purchase screen: week, month and year offers with their prices, a paid or
 * not-paid status, and a support entry. The billing presenter delivers products through
 * onShowWeek, onShowMonth and onShowYear and signals purchase changes through onPurchaseChanged.
 * Each of these stores its state and calls initViews, which redraws the whole screen, and onResume
 * redraws as well. Clicking an offer logs an analytics event and asks the billing presenter to buy
 * the stored product. A support click asks the support presenter for email data, which comes back
 * through onSupportEmail and becomes an intent.
 */
package com.quasabex.audiochat.billing;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.ViewCollections;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.quasabex.audiochat.R;
import com.quasabex.audiochat.api.database.entities.RemoteProductEntity;
import com.quasabex.audiochat.api.entities.pojo.rest.SupportModel;
import com.quasabex.audiochat.navigation.AudioBaseFragment;
import com.quasabex.audiochat.ui.SupportMvpView;
import com.quasabex.audiochat.ui.SupportPresenter;
import com.quasabex.audiochat.utils.SupportUtils;
import com.quasabex.audiochat.utils.YandexMetricaUtils;

import java.util.List;

public class BillingFragment extends AudioBaseFragment implements BillingMvpView, SupportMvpView {

    @BindView(R.id.billing_pay_month_amount)
    TextView mBillingPayMonthAmount;
    @BindView(R.id.billing_pay_week_amount)
    TextView mBillingPayWeekAmount;
    @BindView(R.id.billing_title_1)
    TextView mBillingAdsOff;
    @BindView(R.id.billing_pay)
    TextView mBillingPay;
    @BindView(R.id.billing_pay_month)
    LinearLayout mBillingPayMonth;
    @BindView(R.id.billing_pay_year_amount)
    TextView mBillingPayYearAmount;
    @BindView(R.id.billing_pay_week)
    LinearLayout mBillingPayWeek;
    @BindView(R.id.billing_pay_year)
    LinearLayout mBillingPayYear;
    @BindView(R.id.billing_support)
    LinearLayout mBillingSupport;
    /**
     * These views are visible only for premium users; billing_support is also bound on its own as
     * mBillingSupport, so both refer to the same view.
     */
    @BindViews({R.id.billing_support, R.id.billing_removed_container, R.id.billing_icon_removed})
    List<View> mSupportViews;
    /**
     * These views are visible only while the user is not premium.
     */
    @BindViews({R.id.billing_icon_1, R.id.billing_icon_2, R.id.billing_container_1, R.id.billing_container_2, R.id.billing_pay_description})
    List<View> mPurchaseViews;

    /**
     * Built on the first setLoadingIndicator call and reused after that.
     */
    private ProgressDialog mProgressDialog;
    @InjectPresenter
    BillingPresenter mPresenter;

    @InjectPresenter
    SupportPresenter mSupportPresenter;

    /**
     * The MVP library calls this to create the presenter, passing in the fragment's repositories
     * facade.
     */
    @ProvidePresenter
    BillingPresenter provideBillingPresenter() {
        return new BillingPresenter(getRepositoriesFacade());
    }

    @ProvidePresenter
    SupportPresenter provideSupportPresenter() {
        return new SupportPresenter(getRepositoriesFacade());
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.billing_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationIcon(com.quasabex.base.R.drawable.ic_back_white);
        // Premium state is read here only to tag the screen-open analytics event; initViews draws
        // the layout itself.
        boolean isPurchased = mPresenter.isPremium();

        YandexMetricaUtils.event(R.string.metrica_section_ads, getString(R.string.metrica_billing_fragment_disable),
                getString(isPurchased ? R.string.metrica_billing_buy : R.string.metrica_billing_not_buy));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every resume from the stored products and the presenter's current premium
        // state.
        initViews();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        super.setLoadingIndicator(active);
        // The dialog is built once with a spinner, a fixed message, and both back-press and
        // outside-touch cancelling turned off.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity(), com.quasabex.chatruletka.voice.R.style.AlertDialogQuasaBex);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMessage(getString(R.string.progress_loading));
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (active) {
            mProgressDialog.show();
        } else {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Each product stays null until its onShow callback arrives, and while it is null its offer
     * row stays hidden.
     */
    private RemoteProductEntity mWeekProduct;
    private RemoteProductEntity mMonthProduct;
    private RemoteProductEntity mYearProduct;

    @OnClick({R.id.billing_pay_month, R.id.billing_pay_week, R.id.billing_pay_year, R.id.billing_support})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.billing_pay_month:
                // Rows with no product are hidden by initViews, so a click normally reaches here
                // with the product already set.
                BillingUtils.eventPayMonth(0, mMonthProduct);
                mPresenter.buyProduct(getActivity(), mMonthProduct);
                break;
            case R.id.billing_pay_week:
                BillingUtils.eventPayWeek(0, mWeekProduct);
                mPresenter.buyProduct(getActivity(), mWeekProduct);
                break;
            case R.id.billing_pay_year:
                BillingUtils.eventPayYear(0, mYearProduct);
                mPresenter.buyProduct(getActivity(), mYearProduct);
                break;
            case R.id.billing_support:
                // The email data arrives later through onSupportEmail.
                mSupportPresenter.obtainEmailData(true);
                break;
        }
    }

    /**
     * Sets every view from the current state and can be called repeatedly, which is why every
     * callback uses it. Example: premium → status billing_paid, purchase views and all three rows
     * GONE, support views VISIBLE. Not premium with only the month product loaded → month row
     * VISIBLE with its price, week and year rows GONE.
     */
    private void initViews() {
        // A price is written only for a loaded product; a missing one keeps its old text, but its
        // row is hidden below.
        if (mWeekProduct != null) {
            mBillingPayWeekAmount.setText(mWeekProduct.getPrice());
        }
        if (mMonthProduct != null) {
            mBillingPayMonthAmount.setText(mMonthProduct.getPrice());
        }
        if (mYearProduct != null) {
            mBillingPayYearAmount.setText(mYearProduct.getPrice());
        }
        boolean isPremium = mPresenter.isPremium();
        mBillingPay.setText(getString(isPremium ? R.string.billing_paid : R.string.billing_not_paid));
        ViewCollections.run(mPurchaseViews, (view, i) -> view.setVisibility(isPremium ? View.GONE : View.VISIBLE));
        ViewCollections.run(mSupportViews, (view, i) -> view.setVisibility(isPremium ? View.VISIBLE : View.GONE));
        // A row shows only when its product is loaded and the user is not premium.
        mBillingPayWeek.setVisibility(mWeekProduct == null || isPremium ? View.GONE : View.VISIBLE);
        mBillingPayMonth.setVisibility(mMonthProduct == null || isPremium ? View.GONE : View.VISIBLE);
        mBillingPayYear.setVisibility(mYearProduct == null || isPremium ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPurchaseChanged(boolean isPremium) {
        // The flag is ignored here; initViews reads premium state from the presenter instead.
        initViews();
    }

    @Override
    public void onShowWeek(RemoteProductEntity product) {
        mWeekProduct = product;
        initViews();
    }

    @Override
    public void onShowMonth(RemoteProductEntity product) {
        mMonthProduct = product;
        initViews();
    }

    @Override
    public void onShowYear(RemoteProductEntity product) {
        mYearProduct = product;
        initViews();
    }

    @Override
    public void onSupportEmail(SupportModel supportModel) {
        // The intent is built from the main activity and the support data.
        SupportUtils.createIntent(getMainActivity(), supportModel);
    }
}
