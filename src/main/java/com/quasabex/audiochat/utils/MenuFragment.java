/*
 * Shows the app's menu screen as a set of tappable rows. Whether each row shows depends on
 * installed apps, a stored preference, the store type and the presenter's subscription flag.
 * initView recomputes those rows on view creation, on every resume and after onRegistered, so they
 * follow changes made while the screen was away. onViewClicked routes taps to another fragment, an
 * external app or store page, the rules dialog, or a support-email request. The presenter answers
 * that last request through onSupportEmail, and setLoadingIndicator shows a modal spinner that is
 * built once and then reused.
 */
package com.quasabex.audiochat.utils;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.quasabex.audiochat.R;
import com.quasabex.audiochat.api.entities.pojo.rest.SupportModel;
import com.quasabex.audiochat.billing.BillingFragment;
import com.quasabex.audiochat.navigation.AudioBaseFragment;
import com.quasabex.audiochat.search.SearchUtils;
import com.quasabex.audiochat.ui.SupportMvpView;
import com.quasabex.audiochat.ui.SupportPresenter;

public class MenuFragment extends AudioBaseFragment implements SupportMvpView {

    @BindView(R.id.mf_billing)
    ConstraintLayout billing;
    @BindView(R.id.mf_rules)
    ConstraintLayout rules;
    @BindView(R.id.mf_ad_text_chat)
    ConstraintLayout ad_text_chat;
    @BindView(R.id.mf_settings)
    ConstraintLayout settings;
    @BindView(R.id.mf_billing_text)
    TextView billingText;
    @BindView(R.id.ad_desc)
    TextView adDescription;
    @BindView(R.id.native_ad_info)
    TextView adInfo;
    @BindView(R.id.mf_help)
    ConstraintLayout help;

    private ProgressDialog mProgressDialog;

    @InjectPresenter
    SupportPresenter mPresenter;

    /**
     * The presenter binder calls this to create mPresenter, passing in the repositories facade
     * obtained from the base fragment.
     */
    @ProvidePresenter
    SupportPresenter providePresenter() {
        return new SupportPresenter(getRepositoriesFacade());
    }

    public static MenuFragment newInstance() {
        return new MenuFragment();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.menu_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Logged once per view creation, whereas initView also runs on each resume.
        YandexMetricaUtils.event(R.string.metrica_section_app, "Открыто меню");
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes the rows so that changes made while paused show up on return, such as
        // installing the companion app.
        initView();
    }

    /**
     * The ad row shows "open" text and hides the info label when the companion package is
     * installed; otherwise it shows download text with the label. The rules row appears only if
     * the "rules_content" preference key exists. The billing row is hidden if either isAppGallery
     * or isSubDisabled is true, and shown only when both are false. This reads mPresenter, so the
     * presenter must already be bound when it runs.
     */
    private void initView() {
        boolean isAppInstalled = AppFamilyUtils.isAppInstalled(this.getContext(), "com.quasabex.talk");
        if (isAppInstalled) {
            adDescription.setText(R.string.ads_app_text_open);
            adInfo.setVisibility(View.GONE);
        } else {
            adDescription.setText(getString(R.string.ads_app_text));
            adInfo.setVisibility(View.VISIBLE);
        }
        rules.setVisibility(Preference.getInstance().contains("rules_content") ? View.VISIBLE : View.GONE);
        billing.setVisibility(StoreUtils.isAppGallery() || mPresenter.isSubDisabled()? View.GONE : View.VISIBLE);
    }


    @Override
    public void setLoadingIndicator(boolean active) {
        super.setLoadingIndicator(active);
        if (mProgressDialog == null) {
            // Created lazily on the first call whatever the value of active, so a hide request
            // before any show still builds the dialog and then dismisses it; every later call
            // reuses the same instance.
            mProgressDialog = new ProgressDialog(getActivity(), com.quasabex.chatruletka.voice.R.style.AlertDialogQuasaBex);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMessage(getString(R.string.progress_loading));
            // Back and outside taps cannot close the spinner; only a call with active set to false
            // dismisses it.
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (active) {
            mProgressDialog.show();
        } else {
            mProgressDialog.dismiss();
        }
    }


    @OnClick({R.id.mf_ad_text_chat, R.id.mf_billing, R.id.mf_help, R.id.mf_rules, R.id.mf_settings})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mf_ad_text_chat:
                // Checked again at click time instead of reusing the initView result, so the
                // choice between launching the app and opening the store reflects current state.
                boolean isAppInstalled = AppFamilyUtils.isAppInstalled(this.getContext(), "com.quasabex.talk");
                if (isAppInstalled) {
                    AppFamilyUtils.startApp(this.getContext(), "com.quasabex.talk");
                } else {
                    // Store-launch failures are caught and logged as error events instead of
                    // crashing. A missing activity is logged apart from any other exception, and
                    // the success event is logged only if openMarket returns normally.
                    try {
                        Utils.openMarket(this.getContext(), "com.quasabex.talk");
                        YandexMetricaUtils.event(R.string.metrica_section_ads, "Переход на скачивание текстового приложения из главного меню", "Успешно");
                    } catch (ActivityNotFoundException e) {
                        YandexMetricaUtils.event(R.string.metrica_section_error, "Неудачный переход на скачивание текстового приложения из главного меню", "ActivityNotFoundException");

                    } catch (Exception exc) {
                        YandexMetricaUtils.event(R.string.metrica_section_error, "Неудачный переход на скачивание текстового приложения из главного меню", "Ошибка");
                    }
                }
                break;
            case R.id.mf_billing:
                setFragment(new BillingFragment());
                break;
            case R.id.mf_rules:
                SearchUtils.showRegulations(getContext());
                break;
            case R.id.mf_help:
                // This only requests the data; the email intent is built later, when the presenter
                // calls onSupportEmail.
                mPresenter.obtainEmailData(false);
                break;
            case R.id.mf_settings:
                setFragment(new SettingsFragment());
                break;
        }
    }

    @Override
    public void onRegistered() {
        super.onRegistered();
        initView();
    }

    @Override
    public void onSupportEmail(SupportModel emailData) {
        // Builds the email intent from the presenter's support data, using the hosting main
        // activity as context.
        SupportUtils.createIntent(getMainActivity(), emailData);
    }
}
