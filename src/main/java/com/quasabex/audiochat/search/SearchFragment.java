/*
 * Runs the audio-chat search screen: age pickers, gender radio groups, a theme switch, a
 * server-driven alert card and a start button. SearchPresenter is injected through the binder and
 * pushes connection state, user counts, age lists, alerts and block timers back through the
 * SearchMvpView callbacks. A start tap must pass the idle, open-dialog, age and chat-block checks,
 * then the rules dialog when required, and then the SearchPermissions flow. That flow's callback
 * and onResume both feed onSearchPermissionsResult, which finally swaps in SearchProcessFragment.
 * Gender choices live in SearchUtils, and updateGender mirrors them into the views.
 */
package com.quasabex.audiochat.search;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.ViewCollections;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.quasabex.audiochat.R;
import com.quasabex.audiochat.api.entities.pojo.config.AlertInfo;
import com.quasabex.audiochat.billing.BillingFragment;
import com.quasabex.audiochat.chat.TroubleDetectorUtils;
import com.quasabex.audiochat.navigation.AudioBaseFragment;
import com.quasabex.audiochat.privacy.PrivacyDialog;
import com.quasabex.audiochat.search.process.SearchProcessFragment;
import com.quasabex.audiochat.search.renderer.AgeRendererView;
import com.quasabex.audiochat.utils.AlertInfoUtils;
import com.quasabex.audiochat.utils.PermissionsUtils;
import com.quasabex.audiochat.utils.Preference;
import com.quasabex.audiochat.utils.RateUtils;
import com.quasabex.audiochat.utils.RemoveAdsDialog;
import com.quasabex.audiochat.utils.StoreUtils;
import com.quasabex.audiochat.utils.ThemeHelper;
import com.quasabex.audiochat.utils.ThemeType;
import com.quasabex.audiochat.utils.YandexMetricaUtils;
import com.quasabex.base.ui.renderer.RendererRecyclerAdapter;
import com.quasabex.base.utils.ToastUtils;
import com.quasabex.base.utils.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import timber.log.Timber;

public class SearchFragment extends AudioBaseFragment implements SearchMvpView {

    private static final String ARGS_RATE_APP = "ARGS_RATE_APP";
    private static final String ARGS_IS_AD_SHOWN = "ARGS_IS_AD_SHOWN";

    @BindView(R.id.search_ages_container) ConstraintLayout mAgesContainer;
    @BindView(R.id.search_my_age) RecyclerView mSearchMyAge;
    @BindView(R.id.search_wish_age) RecyclerView mSearchWishAge;

    @BindView(R.id.search_interlocutor_group) RadioGroup mSearchInterlocutorGroup;
    @BindView(R.id.search_interlocutor_male) RadioButton mSearchInterlocutorMale;
    @BindView(R.id.search_interlocutor_female) RadioButton mSearchInterlocutorFemale;
    @BindView(R.id.search_interlocutor_nekto) RadioButton mSearchInterlocutorNekto;

    @BindView(R.id.search_your_group) RadioGroup mSearchYourGroup;
    @BindView(R.id.search_your_male) RadioButton mSearchYourMale;
    @BindView(R.id.search_your_female) RadioButton mSearchYourFemale;
    @BindView(R.id.search_your_nekto) RadioButton mSearchYourNekto;

    @BindView(R.id.search_online) TextView mSearchOnline;
    @BindView(R.id.search_start) Button mSearchStart;
    @BindView(R.id.search_connecting) ProgressBar mProgressBar;
    @BindView(R.id.search_constraint) ConstraintLayout mConstraint;

    @BindView(R.id.alert_container) CardView alertContainer;
    @BindView(R.id.alert_ad) View alertAd;
    @BindView(R.id.alert_header) TextView alertHeader;
    @BindView(R.id.alert_text) TextView alertText;
    @BindView(R.id.alert_goto) Button alertButton;
    @BindView(R.id.alert_close) ImageView alertClose;

    @BindView(R.id.theme_select_container) LinearLayout themeSelectContainer;

    @BindView(R.id.rb_select_theme_light) RadioButton rb_select_theme_light;
    @BindView(R.id.rb_select_theme_dark) RadioButton rb_select_theme_dark;
    @BindView(R.id.theme_select_hide) ConstraintLayout themeSelectHide;

    @BindView(R.id.trouble_info)
    TextView mTroubleInfo;
    /**
     * Read from the arguments in onViewCreated. Only when it is true does setupAdsDialog consider
     * offering ad removal.
     */
    private boolean isAdShown;

    /**
     * Created in onViewCreated and nulled in onDestroyView. Its state (IDLE, STARTED, and so on)
     * is what blocks repeated start taps while a permission request is in flight.
     */
    private SearchPermissions searchPermissions;

    /**
     * Assigned by the MVP binder through providePresenter, not by this class.
     */
    @InjectPresenter
    SearchPresenter mSearchPresenter;

    private RendererRecyclerAdapter mMyAgeAdapter = new RendererRecyclerAdapter();
    private RendererRecyclerAdapter mWishAgeAdapter = new RendererRecyclerAdapter();

    /**
     * Kept as fields so updateGender can enable or disable both age lists whenever the gender
     * choice changes.
     */
    private AgeRendererView mMyAgeRendererView;
    private AgeRendererView mWishAgeRendererView;

    private View.OnClickListener mGenderInterlocutorListener;
    private View.OnClickListener mGenderUserListener;

    /**
     * Non-null while the dialog is open. Each dialog's dismiss listener resets it to null, and
     * onViewClicked ignores start taps while either one is set.
     */
    private AlertDialog rulesDialog;
    private AlertDialog permissionSettingsDialog;
    /**
     * Registered at construction, as the activity-result API requires. The result itself is
     * ignored: on returning from the settings screen the fragment resumes, and onResume re-reads
     * the permission state.
     */
    private final ActivityResultLauncher<Intent> permissionAppResult = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        result -> {
        }
    );

    /**
     * False when the presenter reports no ages (or an empty list). In that case start does not
     * demand an age choice.
     */
    private boolean mHaveAges;
    /**
     * Becomes true once any own age is selected, either from the presenter's list or by a tap.
     * Nothing shown here sets it back to false.
     */
    private boolean mAgeSelected;
    /**
     * Read from the arguments. It triggers the rate prompt and suppresses the ad-removal dialog,
     * so the two never appear together.
     */
    private boolean isRateApp;

    @ProvidePresenter
    SearchPresenter providePresenter() {
        return new SearchPresenter(getRepositoriesFacade());
    }

    /**
     * Both flags travel in the arguments bundle, so they survive fragment re-creation. The
     * no-argument overload passes false for both.
     */
    public static SearchFragment newInstance(boolean isRateApp, boolean isAdShown) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARGS_RATE_APP, isRateApp);
        args.putBoolean(ARGS_IS_AD_SHOWN, isAdShown);
        fragment.setArguments(args);
        return fragment;
    }

    public static SearchFragment newInstance() {
        return newInstance(false, false);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.search_audio_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // searchPermissions must exist before anything can call onSearchPermissionsResult. The
        // flags are read before setupRateApp and setupAdsDialog, which depend on them.
        super.onViewCreated(view, savedInstanceState);
        searchPermissions = new SearchPermissions(this::onSearchPermissionsResult);
        isRateApp = getArguments() != null && getArguments().getBoolean(ARGS_RATE_APP, false);
        isAdShown = getArguments() != null && getArguments().getBoolean(ARGS_IS_AD_SHOWN, false);
        setupViews();
        setRadioButton();
        setupPrivacy();
        setupRateApp();
        setupAdsDialog();

        setHasOptionsMenu(true);
        getMainActivity().hideNative();

    }

    @Override
    public void onResume() {
        // onSearchPermissionsResult runs here to pick up a permission outcome that arrived while
        // the fragment could not handle it, such as after returning from system settings.
        super.onResume();
        setHasOptionsMenu(true);
        onSearchPermissionsResult();
    }

    @Override
    public void onDestroyView() {
        // Nulling searchPermissions makes any late callback return early. Open dialogs are
        // dismissed so they do not outlive the view.
        searchPermissions.destroy();
        searchPermissions = null;
        if (rulesDialog != null) {
            rulesDialog.dismiss();
            rulesDialog = null;
        }
        if (permissionSettingsDialog != null) {
            permissionSettingsDialog.dismiss();
            permissionSettingsDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The ads menu is inflated only if this is not the store that StoreUtils.isAppGallery
        // detects, the flag saved by setupAdsDialog is set, and the user is not premium. findItem
        // below returns null when nothing was inflated.
        if (!StoreUtils.isAppGallery() && Preference.getInstance().getBoolean("chat_ads_options_menu", false) && !mSearchPresenter.isPremium()) {
            inflater.inflate(R.menu.menu_search_ads, menu);
        }
        MenuItem removeAdsItem = menu.findItem(R.id.menu_no_ads);
        if (removeAdsItem != null) {
            removeAdsItem.setVisible(mSearchPresenter.isSubsEnabled());
        }
    }

    private void setupAdsDialog(){
        // Requires the fragment to be attached, the ad flag set, no rate prompt, the other store
        // check passing, no premium, and subscriptions enabled. The saved preference then makes
        // onCreateOptionsMenu add the ads menu from now on.
        if (isAdded() && isAdShown) {
            if (!isRateApp && !StoreUtils.isAppGallery()) {
                    if (!mSearchPresenter.isPremium() && mSearchPresenter.isSubsEnabled()) {
                        Preference.getInstance().put("chat_ads_options_menu", true);
                        YandexMetricaUtils.event(R.string.metrica_section_rate, "Показан диалог отключения рекламы", "На изменить параметры");
                        RemoveAdsDialog removeAdsDialog = RemoveAdsDialog.createDialog(getContext());
                        removeAdsDialog.setOnClickListener(v -> {
                            AudioBaseFragment fragment = null;
                            // Closing the dialog replaces the screen with a fresh SearchFragment.
                            // Tapping the icon, the buy button, the title or the description opens
                            // BillingFragment instead. Any other id leaves fragment null, so only
                            // the options menu is rebuilt.
                            switch (v.getId()) {
                                case R.id.dialog_ads_icon_close:
                                    removeAdsDialog.dismiss();
                                    fragment = new SearchFragment();
                                    break;

                                case R.id.dialog_ads_icon:
                                case R.id.dialog_ads_buy:
                                case R.id.dialog_ads_title:
                                case R.id.dialog_ads_description:
                                    removeAdsDialog.dismiss();
                                    fragment = new BillingFragment();
                                    break;
                            }
                            if (getMainActivity() != null) {
                                if (fragment != null) {
                                    getMainActivity().setFragment(fragment);
                                }
                                getMainActivity().supportInvalidateOptionsMenu();
                            }
                        });
                        removeAdsDialog.show();
                    }
            }
        }
    }

    private void setRadioButton() {

        // Both visibility flags come from ThemeHelper. The hide control becomes INVISIBLE rather
        // than GONE, so the layout keeps its space.
        themeSelectContainer.setVisibility(ThemeHelper.getThemeSelectHide() ? View.GONE : View.VISIBLE);
        themeSelectHide.setVisibility(ThemeHelper.getThemeSelectHideFirstEvent() ? View.INVISIBLE : View.VISIBLE);

        // A theme value other than LIGHT or DARK leaves both buttons as they are.
        switch (ThemeHelper.getInstance().currentTheme) {
            case ThemeType.LIGHT:
                rb_select_theme_light.setChecked(true);
                rb_select_theme_dark.setChecked(false);
                break;
            case ThemeType.DARK:
                rb_select_theme_light.setChecked(false);
                rb_select_theme_dark.setChecked(true);
                break;
        }

    }

    @OnCheckedChanged({R.id.rb_select_theme_dark, R.id.rb_select_theme_light})
    public void onRadioButtonCheckChanged(CompoundButton button, boolean checked) {
        if (checked) {
            // isPressed filters out programmatic setChecked calls, such as those in
            // setRadioButton, so that only a real user tap saves a theme.
            if (button.isPressed()) {
                switch (button.getId()) {
                    case R.id.rb_select_theme_light:
                        ThemeHelper.getInstance().saveTheme(getActivity(), ThemeType.LIGHT, button);
                        break;
                    case R.id.rb_select_theme_dark:
                        ThemeHelper.getInstance().saveTheme(getActivity(), ThemeType.DARK, button);
                        break;
                }
            }
        }
    }

    /**
     * The hide control disappears and the first-event preference is saved as soon as the dialog
     * opens, whichever button is then pressed. Only the positive button hides the whole container
     * and persists that choice.
     */
    @OnClick(R.id.theme_select_hide)
    public void onThemeSelectHide () {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getMainActivity(), com.quasabex.chatruletka.voice.R.style.AlertDialogQuasaBex);
        dialogBuilder.setPositiveButton("Скрыть", (dialog, which) -> {
            dialog.dismiss();
            if (themeSelectContainer != null) {
                themeSelectContainer.setVisibility(View.GONE);
                ThemeHelper.setThemeSelectHide(true);
            }
        });
        dialogBuilder.setNegativeButton("Отмена", (dialog, which) -> dialog.dismiss());
        dialogBuilder.setMessage("Вы можете скрыть выбор цветовой схемы с главного экрана.\nВключить отображение на главном экране можно будет в меню, раздел “Настройки”");
        dialogBuilder.setTitle("Скрыть выбор цветовой схемы");
        dialogBuilder.show();
        themeSelectHide.setVisibility(View.INVISIBLE);
        Preference.getInstance().put("theme_select_hide_first_event", true);

    }

    @OnClick(R.id.search_start)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_start:
                // A non-IDLE state means a permission request or search start is already under
                // way, so a second tap is dropped.
                if (searchPermissions.getState() != SearchPermissions.State.IDLE) {
                    return;
                }
                if (permissionSettingsDialog != null || rulesDialog != null) {
                    return;
                }
                // An age is demanded only when SearchUtils.isNekto() is false, ages exist and none
                // is chosen. For example, with mHaveAges true and mAgeSelected false a toast is
                // shown. While TroubleDetectorUtils.isChatBlock() holds, the tap does nothing at
                // all.
                if (!SearchUtils.isNekto() && !mAgeSelected && mHaveAges) {
                    ToastUtils.show(R.string.search_age_required);
                } else {
                    if (!TroubleDetectorUtils.isChatBlock()) {
                        checkConfirmRules();
                    }
                }
                break;
        }
    }

    private void checkConfirmRules() {
        // The rules dialog appears only if the rules are not yet confirmed and rules content has
        // been stored. Only its positive button continues to the permission request.
        if (!Preference.getInstance().getBoolean("rules_confirmed", false) && Preference.getInstance().contains("rules_content")) {
            rulesDialog = SearchUtils.showRegulations(getContext(), (dialog, which) -> {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        requestSearchPermissions();
                        break;
                }
            });
            rulesDialog.setOnDismissListener(dialog -> rulesDialog = null);
        } else {
            requestSearchPermissions();
        }
    }

    private void requestSearchPermissions() {
        if (canHandlePermissionResult()) {
            searchPermissions.requestMicrophone(requireActivity());
        }
    }

    /**
     * Permission requests and fragment swaps are allowed only while this fragment is resumed, has
     * a view and is the current fragment in main_container. Committing a transaction after the
     * manager has saved its state would throw.
     */
    private boolean canHandlePermissionResult() {
        return isAdded() && isResumed()
            && getView() != null
            && !getParentFragmentManager().isStateSaved()
            && getParentFragmentManager().findFragmentById(R.id.main_container) == this;
    }

    private void onSearchPermissionsResult() {
        if (searchPermissions == null || !canHandlePermissionResult()) {
            return;
        }

        // The states form a chain: MICROPHONE_GRANTED asks for notifications, whose outcome comes
        // back as CHECKED. CHECKED re-checks the microphone itself before marking the flow STARTED
        // and opening SearchProcessFragment. ERROR and any denial reset to IDLE so start can be
        // tapped again.
        switch (searchPermissions.getState()) {
            default:
            case IDLE:
                break;

            case MICROPHONE_PERMANENTLY_DENIED:
                onMicrophoneDenied(true);
                break;

            case MICROPHONE_DENIED:
                onMicrophoneDenied(false);
                break;

            case MICROPHONE_GRANTED:
                searchPermissions.requestNotifications(requireActivity());
                break;

            case CHECKED:
                if (!SearchPermissions.hasMicrophone(requireContext())) {
                    onMicrophoneDenied(false);
                } else {
                    searchPermissions.setState(SearchPermissions.State.STARTED);
                    setFragment(SearchProcessFragment.newInstance());
                }
                break;

            case ERROR:
                searchPermissions.setState(SearchPermissions.State.IDLE);
                ToastUtils.show("Не удалось проверить разрешения. Попробуйте ещё раз.");
                break;
        }
    }

    private void onMicrophoneDenied(boolean permanentlyDenied) {
        // Resetting to IDLE first re-enables the start button's guard. Only a permanent denial
        // leads to the settings dialog, because the system will no longer show its own prompt.
        searchPermissions.setState(SearchPermissions.State.IDLE);
        if (permanentlyDenied) {
            permissionSettingsDialog = PermissionsUtils.showSettingsDialog(
                requireContext(),
                getString(R.string.audio_permission_message_dialog),
                view -> PermissionsUtils.launchSettings(permissionAppResult, getActivity())
            );
            permissionSettingsDialog.setOnDismissListener(dialog -> permissionSettingsDialog = null);
        } else {
            ToastUtils.show(R.string.audio_permission_message);
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        super.setLoadingIndicator(active);
        // Passes the inverse of active, so the start button's state is turned off while loading
        // and back on afterwards.
        ViewCollections.set(mSearchStart, ViewUtils.VISIBLE_ENABLED, !active);
    }

    @Override
    public void onConnected() {
        super.onConnected();
        Timber.tag("appcall").d("onConnected");
        // The chat-block timer runs only while connected, and onConnecting stops it and hides its
        // text.
        ViewCollections.set(mSearchStart, ViewUtils.INVISIBLE_DISABLE, false);
        ViewCollections.set(mProgressBar, ViewUtils.VISIBLE, false);
        mSearchPresenter.setupChatBlockTimer();
    }

    @Override
    public void onConnecting() {
        super.onConnecting();
        Timber.tag("appcall").d("onConnecting");
        hideChatBlockTimer();
        mSearchPresenter.stopChatBlockTimer();
        ViewCollections.set(mSearchStart, ViewUtils.INVISIBLE_DISABLE, true);
        ViewCollections.set(mProgressBar, ViewUtils.VISIBLE, true);
        mSearchOnline.setText(R.string.search_connection);
    }

    @Override
    public void onRegistered() {
        super.onRegistered();
        Timber.tag("appcall").d("onRegistered");

        // The toolbar menu is looked up again because the subscription status may have changed
        // since onCreateOptionsMenu ran.
        MenuItem removeAdsItem = getMainActivity().getToolbar().getMenu().findItem(R.id.menu_no_ads);
        if (removeAdsItem != null) {
            removeAdsItem.setVisible(mSearchPresenter.isSubsEnabled());
        }
    }

    @Override
    public void onUsersCount(int usersCount) {
        // The count is inserted into the string resource and the result is parsed as HTML, so
        // markup in the resource is rendered.
        mSearchOnline.setText(Html.fromHtml(getString(R.string.search_online, String.valueOf(usersCount))));
    }

    @Override
    public void onAgesEmpty() {
        mHaveAges = false;
        ViewCollections.set(mAgesContainer, ViewUtils.VISIBLE, false);
    }

    @Override
    public void onAgesChanged(List<AgeRendererView.AgeRendererModel> myAgesList, List<AgeRendererView.AgeRendererModel> wishAgesList) {
        // Any selected own age marks an age as chosen. For example, a list of three with the
        // second selected sets mAgeSelected. A list with nothing selected leaves the flag as it
        // was.
        for (AgeRendererView.AgeRendererModel ageRendererModel : myAgesList) {
            if (ageRendererModel.getAge().isSelected()) {
                mAgeSelected = true;
                break;
            }
        }
        mHaveAges = !myAgesList.isEmpty();
        ViewCollections.set(mAgesContainer, ViewUtils.VISIBLE, mHaveAges);
        mMyAgeAdapter.setItems(myAgesList);
        mWishAgeAdapter.setItems(wishAgesList);
        mMyAgeAdapter.notifyDataSetChanged();
        mWishAgeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showAlertInfo(AlertInfo alertInfo) {
        // A null alert hides the card. An alert that is closable and already closed returns
        // without touching the card, so whatever it showed before stays.
        if (alertInfo == null) {
            alertContainer.setVisibility(View.GONE);
            return;
        }
        if (alertInfo.isClosable() && alertInfo.isClosed()) {
            return;
        }
        // Color.parseColor throws on an unrecognised string. The catch keeps the alert showing
        // with default colours, although a text colour applied before a bad background colour
        // stays in place.
        try {
            if (alertInfo.getColorText() != null) {
                int color = Color.parseColor(alertInfo.getColorText());
                alertClose.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                alertHeader.setTextColor(color);
                alertText.setTextColor(color);
            }
            if (alertInfo.getColorBg() != null) {
                int color = Color.parseColor(alertInfo.getColorBg());
                alertContainer.setCardBackgroundColor(color);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        alertHeader.setText(alertInfo.getHeader());
        alertText.setText(alertInfo.getText());

        if (alertInfo.getBtnUrl() == null) {
            alertButton.setVisibility(View.GONE);
        } else {
            alertButton.setVisibility(View.VISIBLE);
            if (alertInfo.getBtnTitle() == null) {
                alertButton.setText("Перейти");
            } else {
                alertButton.setText(alertInfo.getBtnTitle());
            }
            // If no activity can open the URL, the button hides itself instead of failing again on
            // later taps.
            alertButton.setOnClickListener(v -> {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(alertInfo.getBtnUrl()));
                    startActivity(intent);
                } catch (Exception e) {
                    alertButton.setVisibility(View.GONE);
                }
            });
        }

        if (alertInfo.isAd()) {
            alertAd.setVisibility(View.VISIBLE);
        } else {
            alertAd.setVisibility(View.GONE);
        }

        if (alertInfo.isClosable()) {
            alertClose.setVisibility(View.VISIBLE);
            // The closed flag is saved through AlertInfoUtils, so later calls with this alert
            // return early and keep the card hidden.
            alertClose.setOnClickListener(v -> {
                alertContainer.setVisibility(View.GONE);
                alertInfo.setClosed(true);
                AlertInfoUtils.saveAlertInfoConfig(alertInfo);
            });
        } else {
            alertClose.setVisibility(View.INVISIBLE);
        }

        alertContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showChatBlockTimer(Long time) {
        mSearchStart.setAlpha(0);
        mSearchOnline.setAlpha(0);
        mProgressBar.setAlpha(0);
        mTroubleInfo.setVisibility(View.VISIBLE);
        Date date = new Date(time);
        // The value is treated as a duration in milliseconds, and the GMT zone stops the local
        // offset from shifting it. For example, 5,025,000 ms reaches one hour and formats as
        // 01:23:45, while 90,000 ms formats as 01:30.
        SimpleDateFormat format = time >= DateUtils.HOUR_IN_MILLIS ? new SimpleDateFormat("HH:mm:ss") : new SimpleDateFormat("mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String strDate = format.format(date);
        mTroubleInfo
                .setText(String.format(TroubleDetectorUtils.getBlockText(), strDate));
    }

    @Override
    public void hideChatBlockTimer() {
        // Alpha is restored rather than visibility, matching showChatBlockTimer, which only made
        // these views transparent.
        mSearchStart.setAlpha(1f);
        mSearchOnline.setAlpha(1f);
        mProgressBar.setAlpha(1f);
        mTroubleInfo.setVisibility(View.GONE);
    }

    public void updateGender() {
        // While SearchUtils.isNekto() holds, both age lists are disabled and redrawn. Both radio
        // groups are then forced to their nekto option, and otherwise are checked from the stored
        // genders.
        mMyAgeRendererView.setEnable(!SearchUtils.isNekto());
        mWishAgeRendererView.setEnable(!SearchUtils.isNekto());
        mMyAgeAdapter.notifyDataSetChanged();
        mWishAgeAdapter.notifyDataSetChanged();
        mSearchInterlocutorMale.setActivated(!SearchUtils.isNekto());
        mSearchInterlocutorFemale.setActivated(!SearchUtils.isNekto());
        if (SearchUtils.isNekto()) {
            mSearchInterlocutorGroup.clearCheck();
            mSearchInterlocutorNekto.setChecked(true);
            mSearchYourGroup.clearCheck();
            mSearchYourNekto.setChecked(true);
        } else {
            mSearchInterlocutorGroup.check(SearchUtils.getInterlocutorRes(SearchUtils.getInterlocutorGender()));
            mSearchYourGroup.check(SearchUtils.getUserRes(SearchUtils.getUserGender()));
        }
    }

    private void setupViews() {

        alertText.setMovementMethod(LinkMovementMethod.getInstance());

        // An own-age tap records the age with the presenter and sets mAgeSelected, which lets
        // start pass its age check. A wish-age tap only records the age. Both are refused while
        // isNekto holds.
        mMyAgeRendererView = new AgeRendererView(getContext(), R.layout.search_age_holder, (age, position) -> {
            if (SearchUtils.isNekto()) {
                ToastUtils.show("Выберите свой пол");
                return;
            }
            ToastUtils.cancel();
            mSearchPresenter.setMyAge(age);
            mAgeSelected = true;
        });
        mWishAgeRendererView = new AgeRendererView(getContext(), R.layout.search_age_holder, (age, position) -> {
            if (SearchUtils.isNekto()) {
                ToastUtils.show("Выберите свой пол");
                return;
            }
            mSearchPresenter.setWishAge(age);
        });
        mMyAgeAdapter.registerRenderer(mMyAgeRendererView);
        mWishAgeAdapter.registerRenderer(mWishAgeRendererView);
        mSearchMyAge.setAdapter(mMyAgeAdapter);
        mSearchMyAge.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mSearchWishAge.setAdapter(mWishAgeAdapter);
        mSearchWishAge.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mSearchStart.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(getActivity(), R.drawable.vector_call), null, null, null);

        mGenderInterlocutorListener = v -> {
            String tag = (String) v.getTag();
            // The clicked button is already checked when this runs, so the nekto button is
            // unchecked unless it was the one tapped. In that case the choice is reverted to
            // nekto.
            if (SearchUtils.isNekto() && !mSearchInterlocutorNekto.isChecked()) {
                ToastUtils.show("Выберите свой пол");
                mSearchInterlocutorNekto.setChecked(true);
                return;
            }
            // Tapping the gender that is already stored clears it back to ANY and checks the nekto
            // button, so each button works as a toggle.
            if (SearchUtils.getGender(tag).equals(SearchUtils.getInterlocutorGender())) {
                mSearchInterlocutorNekto.setChecked(true);
                SearchUtils.setInterlocutorGender("ANY");
            } else {
                SearchUtils.setInterlocutorGender(SearchUtils.getGender(tag));
            }
        };
        mGenderUserListener = v -> {
            String tag = (String) v.getTag();
            ToastUtils.cancel();
            // The same toggle applies to the user's own gender. updateGender then refreshes both
            // groups and the age lists, because this choice decides whether the interlocutor and
            // age options are available.
            if (SearchUtils.getGender(tag).equals(SearchUtils.getUserGender())) {
                SearchUtils.setUserGender("ANY");
            } else {
                SearchUtils.setUserGender(SearchUtils.getGender(tag));
            }
            updateGender();
        };
        mSearchInterlocutorNekto.setOnClickListener(mGenderInterlocutorListener);
        mSearchInterlocutorMale.setOnClickListener(mGenderInterlocutorListener);
        mSearchInterlocutorFemale.setOnClickListener(mGenderInterlocutorListener);
        mSearchYourNekto.setOnClickListener(mGenderUserListener);
        mSearchYourMale.setOnClickListener(mGenderUserListener);
        mSearchYourFemale.setOnClickListener(mGenderUserListener);
        updateGender();
    }

    private void setupPrivacy() {
        // The privacy dialog appears until the privacy_accepted10 key exists in preferences,
        // whatever value it holds.
        if (!Preference.getInstance().contains("privacy_accepted10")) {
            PrivacyDialog.createDialog(this).show();
        }
    }

    private void setupRateApp() {
        // This runs only when the fragment was created with the rate flag, and it logs an
        // analytics event before starting the rate flow.
        if (isRateApp) {
            YandexMetricaUtils.event(R.string.metrica_section_rate, "Показана оценка приложения", "На изменить параметры");
            RateUtils.rateApp(getActivity());
        }
    }

}
