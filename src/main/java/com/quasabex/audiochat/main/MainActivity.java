/*
 * Hosts the app's screens in one container and chooses among them in response to presenter
 * callbacks (preferences ready, peer connected or disconnected, chat not found), bottom-tab taps
 * and back presses. setFragment is the single path for changing screens: it records lastFragment,
 * which every later decision reads, and also syncs the bottom bar, the no-internet snackbar and
 * the native ad container. bottomMenuMap links tab positions to BottomMenu values and must be
 * rebuilt together with the tabs. The class also runs the in-app update check, the VPN warning and
 * the report, complain and block dialogs.
 */
package com.quasabex.audiochat.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.quasabex.audiochat.R;
import com.quasabex.audiochat.api.entities.pojo.ban.BanInfo;
import com.quasabex.audiochat.api.entities.pojo.config.ReportReason;
import com.quasabex.audiochat.api.websocket.VpnConnectionDiagnostics;
import com.quasabex.audiochat.billing.BillingFragment;
import com.quasabex.audiochat.chat.AudioChatFragment;
import com.quasabex.audiochat.disconnect.DisconnectFragment;
import com.quasabex.audiochat.navigation.AudioBaseFragment;
import com.quasabex.audiochat.navigation.AudioMenuActivity;
import com.quasabex.audiochat.search.SearchFragment;
import com.quasabex.audiochat.search.process.SearchProcessFragment;
import com.quasabex.audiochat.utils.AdUtils;
import com.quasabex.audiochat.utils.AppFamilyUtils;
import com.quasabex.audiochat.utils.CriticalUpdateUtils;
import com.quasabex.audiochat.utils.DateUtils;
import com.quasabex.audiochat.utils.DialogUtils;
import com.quasabex.audiochat.utils.MenuFragment;
import com.quasabex.audiochat.utils.NotificationUtils;
import com.quasabex.audiochat.utils.Preference;
import com.quasabex.audiochat.utils.PushService;
import com.quasabex.audiochat.utils.SettingsFragment;
import com.quasabex.audiochat.utils.StoreUtils;
import com.quasabex.audiochat.utils.ban.BanDialog;
import com.quasabex.audiochat.utils.report.ReportRendererView;
import com.quasabex.audiochat.utils.report.ReportUtils;
import com.quasabex.audiochat.utils.update.UpdateMvpView;
import com.quasabex.audiochat.utils.update.UpdatePresenter;
import com.quasabex.base.api.utils.PojoUtils;
import com.quasabex.base.dialog.ReportAlertDialog;
import com.quasabex.base.dialog.ReportDialog;
import com.quasabex.base.ui.renderer.RendererRecyclerAdapter;
import com.quasabex.base.utils.SnackbarUtils;
import com.quasabex.base.utils.SoundUtils;
import com.quasabex.base.utils.ToastUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class MainActivity extends AudioMenuActivity implements MainMvpView, UpdateMvpView {
    public enum BottomMenu {
        AUDIO_CHAT,
        TEXT_CHAT,
        MENU
    }

    private static final int UPDATE_REQUEST_CODE = 665;

    /**
     * Fragments matched here by simple class name may show the native ad, so a subclass with a
     * different simple name is not matched.
     */
    private static final List<String> adsFragments = new ArrayList<String>() {{
        add(AudioChatFragment.class.getSimpleName());
        add(DisconnectFragment.class.getSimpleName());
    }};

    /**
     * Only these screens keep the bottom bar visible; setFragment hides it for all others.
     */
    private static final List<String> bottomMenuFragments = new ArrayList<String>() {{
        add(SearchFragment.class.getSimpleName());
        add(MenuFragment.class.getSimpleName());
        add(BillingFragment.class.getSimpleName());
        add(SettingsFragment.class.getSimpleName());
    }};

    private static boolean isAdsFragment(AudioBaseFragment fragment) {
        return adsFragments.contains(fragment.getClass().getSimpleName());
    }

    private static boolean isBottomMenuFragment(AudioBaseFragment fragment) {
        return bottomMenuFragments.contains(fragment.getClass().getSimpleName());
    }

    @InjectPresenter
    MainPresenter mMainPresenter;

    @BindView(R.id.ad_main_container)
    ViewGroup mAdContainer;
    @BindView(R.id.main_container)
    ViewGroup mMainContainer;
    @BindView(R.id.main_root)
    ConstraintLayout mMainRoot;
    @BindView(R.id.bottom_snackbar)
    ViewGroup mBottomSnackbar;

    /**
     * Index i holds the BottomMenu shown at tab position i, because the text-chat tab is present
     * only on some devices and shifts the other positions.
     */
    private final List<BottomMenu> bottomMenuMap = new ArrayList<>();
    private AudioBaseFragment lastFragment;
    private ReportRendererView mReportReasonsView;
    private RendererRecyclerAdapter mReportReasonsAdapter;

    private boolean mPeerConnect;
    private boolean mOnline, mCriticalUpdate;
    private AlertDialog mVpnConnectionDialog;
    private AppCompatDialog mReportDialog;
    @InjectPresenter
    UpdatePresenter mUpdatePresenter;

    private AHBottomNavigation mBottomNavigation;

    /**
     * Enabled from creation and registered in onCreate with this activity as lifecycle owner, so
     * every back press goes to handleBackPressed.
     */
    private final OnBackPressedCallback mBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            handleBackPressed();
        }
    };

    @ProvidePresenter
    MainPresenter providePresenter() {
        return new MainPresenter(getRepositoriesFacade());
    }

    public MainPresenter getMainPresenter() {
        return mMainPresenter;
    }

    @Override
    protected void setupBottomNavigation(boolean firstInitBottomMenu) {
        super.setupBottomNavigation(firstInitBottomMenu);
        mBottomNavigation = getBottomNavigation();
        // On a rebuild, the current tab position is mapped back to its BottomMenu before the tabs
        // are cleared. For example, with the companion package installed the tabs are TEXT_CHAT,
        // AUDIO_CHAT, MENU, so position 2 restores MENU even if the rebuilt bar has only two tabs.
        // A position outside the old map falls back to AUDIO_CHAT.
        BottomMenu lastMenuItem = BottomMenu.AUDIO_CHAT;
        if (mBottomNavigation.getItemsCount() > 0) {
            // Сохраняем предыдущий выбранный пункт
            if (mBottomNavigation.getCurrentItem() < bottomMenuMap.size()) {
                lastMenuItem = bottomMenuMap.get(mBottomNavigation.getCurrentItem());
            }
            mBottomNavigation.removeAllItems();
            bottomMenuMap.clear();
        }
        AHBottomNavigationItem audioChatItem = new AHBottomNavigationItem("Голосовой чат",
                R.drawable.ic_microphone_1);
        AHBottomNavigationItem chatItem = new AHBottomNavigationItem("Текстовый чат",
                R.drawable.nekto2);
        AHBottomNavigationItem menuItem = new AHBottomNavigationItem("Меню",
                R.drawable.ic_menu);
        // The text-chat tab is added first, and only when the companion package is installed.
        if (AppFamilyUtils.isAppInstalled(getApplicationContext(), "com.quasabex.talk")) {
            mBottomNavigation.addItem(chatItem);
            bottomMenuMap.add(BottomMenu.TEXT_CHAT);
        }
        mBottomNavigation.addItem(audioChatItem);
        bottomMenuMap.add(BottomMenu.AUDIO_CHAT);
        mBottomNavigation.addItem(menuItem);
        bottomMenuMap.add(BottomMenu.MENU);

        if (firstInitBottomMenu) {
            setItemBottomNavigation(BottomMenu.AUDIO_CHAT, false);
        } else {
            setItemBottomNavigation(lastMenuItem, false);
        }
    }

    /**
     * Selects the tab holding the given value. If that value has no tab (TEXT_CHAT when the
     * companion package is missing), nothing changes. useCallback decides whether the tab listener
     * in onCreate runs and switches the screen.
     */
    public void setItemBottomNavigation(BottomMenu bottomMenu, boolean useCallback) {
        for (BottomMenu itemBottomMenu : bottomMenuMap) {
            if (itemBottomMenu.equals(bottomMenu)) {
                mBottomNavigation.setCurrentItem(bottomMenuMap.indexOf(itemBottomMenu), useCallback);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getOnBackPressedDispatcher().addCallback(this, mBackPressedCallback);
        PushService.subscribeAllTopic();
        StoreUtils.setPackageVending();
        AdUtils.init(this);
        setTitle(R.string.toolbar_title);
        SoundUtils.initSoundAttention();
        AdUtils.nativeSize(mMainRoot, true);
        setBottomMenuListener((position, wasSelected) -> {
            // Tapping the tab that is already selected does nothing.
            if (wasSelected) return true;
            switch (bottomMenuMap.get(position)) {
                case AUDIO_CHAT:
                    setFragment(SearchFragment.newInstance());
                    break;
                case TEXT_CHAT:
                    // Text chat opens the companion package instead of a screen. Returning false
                    // keeps this tab from becoming the selection, and the setCurrentItem call
                    // reapplies the tab that was current before the tap.
                    if (AppFamilyUtils.isAppInstalled(getApplicationContext(), "com.quasabex.talk")) {
                        AppFamilyUtils.startApp(getApplicationContext(), "com.quasabex.talk");
                        mBottomNavigation.setCurrentItem(mBottomNavigation.getCurrentItem(), false);
                    }
                    return false;
                case MENU:
                    setFragment(MenuFragment.newInstance());
                    break;
            }
            return true;
        });

        // On a fresh start no screen is set here; the search screen appears once
        // onPreferencesInitialized fires.
        if (savedInstanceState == null) {
            hideNavigationIcon();
        } else {
            if (lastFragment == null) {
                // lastFragment восстанавливается из уже добавленных фрагментов после пересоздания активности
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof AudioBaseFragment) {
                        AudioBaseFragment baseFragment = (AudioBaseFragment) fragment;
                        if (baseFragment instanceof SearchFragment) {
                            setFragment(SearchFragment.newInstance());
                        } else if (baseFragment instanceof SettingsFragment) {
                            setFragment(new SettingsFragment());
                        } else if (baseFragment instanceof MenuFragment) {
                            setFragment(MenuFragment.newInstance());
                        } else if (baseFragment instanceof BillingFragment) {
                            setFragment(new BillingFragment());
                        } else if (baseFragment instanceof SearchProcessFragment) {
                            setFragment(SearchProcessFragment.newInstance());
                        } else if (baseFragment instanceof AudioChatFragment) {
                            setFragment(baseFragment);
                        } else if (baseFragment instanceof DisconnectFragment) {
                            setFragment(DisconnectFragment.newInstance());
                        }
                    }
                }
            }
        }
    }

    /**
     * force skips the screen rules but not the premium check. Without force, the search-process
     * screen leaves the ad as it is, the search screen destroys it, other non-ad screens only hide
     * the container, and ad screens attach the prepared native view if AdUtils has one. Premium
     * users always get the container hidden.
     */
    public void showNative(AudioBaseFragment audioBaseFragment, boolean force) {
        if (audioBaseFragment instanceof SearchProcessFragment && !force) {
            return;
        }
        if (!isAdsFragment(audioBaseFragment) && !force) {
            if (audioBaseFragment instanceof SearchFragment) {
                AdUtils.destroyNative();
            } else {
                hideNative();
            }
            return;
        }
        if (mMainPresenter.isPremium()) {
            hideNative();
            return;
        }
        View adNativeBanner = AdUtils.getNative();
        if (adNativeBanner != null) {
            AdUtils.unbind();
            mAdContainer.addView(adNativeBanner);
            showAdContainer();
        }
    }

    public void showAdContainer() {
        mAdContainer.setVisibility(View.VISIBLE);
    }

    public void hideNative() {
        AdUtils.unbind();
        mAdContainer.setVisibility(View.GONE);
    }

    public void setFragment(AudioBaseFragment fragment) {
        // A disconnect screen never replaces another disconnect screen, so repeated disconnect
        // events do not restart it.
        if (fragment instanceof DisconnectFragment && getFragment() instanceof DisconnectFragment) {
            return;
        }
        AdUtils.setLastFragment(fragment.getClass().getSimpleName());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // commitAllowingStateLoss lets the switch go through even after the activity state was
        // saved, for example when a peer event arrives in the background. lastFragment is updated
        // at once, before the transaction actually runs.
        transaction.replace(R.id.main_container, fragment).commitAllowingStateLoss();
        lastFragment = fragment;
        showInternetSnackbar();
        // The billing screen can be opened from the toolbar, so the MENU tab is selected without a
        // callback to match it.
        if (fragment instanceof BillingFragment) {
            setItemBottomNavigation(BottomMenu.MENU, false);
        }
        if (isBottomMenuFragment(fragment)) {
            showBottomNavigation();
        } else {
            hideBottomNavigation();
        }
        showNative(fragment, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_no_ads) {
            setFragment(new BillingFragment());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mCriticalUpdate stays set once onUpdateNeeded has fired, so the critical-update prompt
        // comes back on every resume.
        if (mCriticalUpdate) {
            CriticalUpdateUtils.showCriticalUpdate(this);
        }
        AdUtils.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdUtils.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the foreground while the search-process screen is current stops its background
        // search.
        if (lastFragment instanceof SearchProcessFragment) {
            ((SearchProcessFragment) lastFragment).stopBackgroundSearch();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SoundUtils.destroy();
        AdUtils.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Timber.tag("sys_lifecycle").d("MainActivity.onActivityResult() requestCode: %s, resultCode: %s, data: %s", requestCode, resultCode, data);

        // UPDATE_REQUEST_CODE matches the update flow started in onUpdateAvailable. On cancel the
        // current date is stored under show_update_last, which onChatNotFound reads to decide when
        // to check again.
        if (requestCode == UPDATE_REQUEST_CODE) {
            if (resultCode == RESULT_CANCELED) {
                // Игнорирование обновление последний день
                Preference.getInstance().put("show_update_last", DateUtils.getCurrentDate());
            }
        }
    }

    AudioBaseFragment getFragment() {
        return lastFragment;
    }

    @Override
    public void onPreferencesInitialized() {
        Timber.tag("sys_lifecycle").d("MainActivity.onPreferencesInitialized()");
        // Переход в режим поиска после завершения инициализации хранилища настроек PreferencesRepository
        setFragment(SearchFragment.newInstance());
    }

    /**
     * Sets the ongoing notification and opens a new chat screen unless one is already current.
     */
    @Override
    public void onPeerConnect() {
        mPeerConnect = true;
        NotificationUtils.saveUpdateOngoingNotification(this,
                com.quasabex.audiochat.api.R.string.notification_title_in_chat,
                com.quasabex.chatruletka.voice.R.string.notification_message);
        if (!isChatFragment()) {
            setFragment(new AudioChatFragment());
        }
    }

    @Override
    public void onPeerDisconnect() {
        mPeerConnect = false;
        // Closes the chat screen's close-chat dialog before it is replaced, so the dialog does not
        // outlive its screen.
        if (isChatFragment()) {
            ((AudioChatFragment) lastFragment).dismissDialogCloseChat();
        }
        // Если текущий фрагмент не поиск, показываем экран разъединения
        if (!(lastFragment instanceof SearchFragment)) {
            setFragment(DisconnectFragment.newInstance());
        }
    }

    /**
     * Inside a chat this is handled as a disconnect. On the search screen, when
     * CriticalUpdateUtils.check returns false, an update check runs if no cancel date is stored,
     * or if DateUtils.dateDifferenceMoreDay accepts the stored date. If the stored date cannot be
     * parsed, no check runs.
     */
    @Override
    public void onChatNotFound() {
        mPeerConnect = false;
        if (isChatFragment()) {
            onPeerDisconnect();
        } else if (lastFragment instanceof SearchFragment &&
                !CriticalUpdateUtils.check(this)) {
            String lastTimeUpdate = Preference.getInstance().getString("show_update_last");
            if (PojoUtils.isNull(lastTimeUpdate)) {
                mUpdatePresenter.checkUpdateAvailable(this);
            } else
                try {
                    if (DateUtils.dateDifferenceMoreDay(lastTimeUpdate)) {
                        mUpdatePresenter.checkUpdateAvailable(this);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
        }
    }

    @Override
    public void onUpdateNeeded() {
        CriticalUpdateUtils.showCriticalUpdate(this);
        mCriticalUpdate = true;
    }

    @Override
    public void onUpdateAvailable(AppUpdateManager appUpdateManager, AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    this,
                    UPDATE_REQUEST_CODE);
        } catch (IntentSender.SendIntentException ignored) {
        }
    }

    @Override
    public void onNetworkStatusChanged(boolean isOnline) {
        super.onNetworkStatusChanged(isOnline);
        // The state is cached because showInternetSnackbar is also called from setFragment, where
        // no status is passed in.
        mOnline = isOnline;
        showInternetSnackbar();
    }

    @Override
    public void onShowBanDialog(BanInfo banInfo) {
        BanDialog.createDialog(this, banInfo, dialog -> dialog.dismiss()).show();
    }

    @Override
    public void onVpnConnectionProblem(VpnConnectionDiagnostics.Problem problem) {
        // Only one VPN warning is shown at a time. The dismiss listener clears the field so that a
        // later problem can build a new dialog.
        if (mVpnConnectionDialog != null && mVpnConnectionDialog.isShowing()) {
            return;
        }
        mVpnConnectionDialog = new AlertDialog.Builder(this, com.quasabex.chatruletka.voice.R.style.AlertDialogQuasaBex)
                .setTitle(R.string.vpn_connection_problem_title)
                .setMessage(R.string.vpn_connection_problem_text)
                .setPositiveButton(R.string.vpn_understood, null)
                .setOnDismissListener(dialog -> mVpnConnectionDialog = null)
                .create();
        mVpnConnectionDialog.show();
    }

    /**
     * The lifecycle stays INITIALIZED until onCreate has returned, so screen changes made during
     * creation leave the snackbar alone. mOnline starts false, so the offline snackbar shows until
     * a network status arrives.
     */
    private void showInternetSnackbar() {
        if (getLifecycle().getCurrentState() == Lifecycle.State.INITIALIZED) {
            return;
        }
        if (mOnline) {
            SnackbarUtils.hide();
        } else {
            SnackbarUtils.show(mBottomSnackbar, com.quasabex.base.R.string.message_no_internet);
        }
    }

    private boolean isChatFragment() {
        return lastFragment instanceof AudioChatFragment;
    }

    /**
     * Only the positive button sends the block to the presenter and confirms it with a toast.
     */
    private void showBlockDialog(boolean onChat) {
        mReportDialog = ReportAlertDialog.createDialog(
                MainActivity.this,
                onChat,
                (dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        mMainPresenter.sendBlock();
                        ToastUtils.show(R.string.block_success);
                    }
                });
        mReportDialog.show();
    }

    private void showComplainDialog(boolean onChat) {
        String titleComplain =
                getString(onChat ? com.quasabex.base.R.string.complain_reason_chat : com.quasabex.base.R.string.complain_reason);
        // createDialog may return null, and the show call is guarded for that case.
        mReportDialog = ReportDialog.createDialog(
                MainActivity.this,
                setupComplainRecycler(),
                titleComplain);
        if (mReportDialog != null) {
            mReportDialog.show();
        }
    }

    private RendererRecyclerAdapter setupComplainRecycler() {
        // Each reason row sends its code and dismisses whatever mReportDialog holds at tap time.
        // That field is only assigned after this adapter has been passed to createDialog, so the
        // row closes the complain dialog that owns it.
        mReportReasonsView = new ReportRendererView(this, com.quasabex.base.R.layout.reason_holder, (reason, position) -> {
            mMainPresenter.sendComplain(reason.getCode());
            ToastUtils.show(R.string.complain_success);
            if (mReportDialog != null) {
                mReportDialog.dismiss();
            }
        });
        mReportReasonsAdapter = new RendererRecyclerAdapter();
        mReportReasonsAdapter.registerRenderer(mReportReasonsView);

        List viewModels = new ArrayList<>();
        // One row per reason in ReportUtils.getReportConfig; an empty config gives an empty list.
        for (ReportReason reason : ReportUtils.getReportConfig()) {
            viewModels.add(new ReportRendererView.ReportRendererModel(reason));
        }
        mReportReasonsAdapter.setItems(viewModels);
        mReportReasonsAdapter.notifyDataSetChanged();
        return mReportReasonsAdapter;
    }

    private RendererRecyclerAdapter setupReportRecycler(boolean onChat) {
        // The chooser dialog is dismissed before the follow-up dialog opens, because the follow-up
        // replaces mReportDialog. The choice is dispatched on the row name, so it must equal one
        // of the two names created below; any other name only dismisses.
        mReportReasonsView = new ReportRendererView(this, com.quasabex.base.R.layout.reason_holder, (reason, position) -> {
            if (mReportDialog != null) {
                mReportDialog.dismiss();
            }
            switch (reason.getName()) {
                case "Пожаловаться":
                    showComplainDialog(onChat);
                    break;
                case "Заблокировать":
                    showBlockDialog(onChat);
                    break;
            }
        });
        mReportReasonsAdapter = new RendererRecyclerAdapter();
        mReportReasonsAdapter.registerRenderer(mReportReasonsView);
        ArrayList items = new ArrayList<ReportRendererView.ReportRendererModel>() {{
            add(new ReportRendererView.ReportRendererModel(new ReportReason("Пожаловаться")));
            add(new ReportRendererView.ReportRendererModel(new ReportReason("Заблокировать")));
        }};
        mReportReasonsAdapter.setItems(items);
        mReportReasonsAdapter.notifyDataSetChanged();
        return mReportReasonsAdapter;
    }

    @Override
    public void onShowReportDialog(boolean onChat) {
        // The dialog shown depends on the stored report state of the last connection. NONE offers
        // the two-option chooser (with an extra title line inside a chat), COMPLAIN goes straight
        // to the block dialog, and BLOCK goes straight to the complain dialog.
        switch (ReportUtils.getReportState(mMainPresenter.getConnectionIdLast())) {
            case NONE:
                String titleReport = onChat ? getString(com.quasabex.base.R.string.report_dialog)
                        + getString(com.quasabex.chatruletka.voice.R.string.report_dialog_chat)
                        : getString(com.quasabex.base.R.string.report_dialog);
                mReportDialog = ReportDialog.createDialog(
                        MainActivity.this,
                        setupReportRecycler(onChat),
                        titleReport);
                if (mReportDialog != null) {
                    mReportDialog.show();
                }
                break;
            case COMPLAIN:
                showBlockDialog(onChat);
                break;
            case BLOCK:
                showComplainDialog(onChat);
                break;
        }
    }

    private void handleBackPressed() {
        // The current screen handles back first; only when its onBackPressed(false) returns false
        // does the activity act. With no current screen, back does nothing.
        if (lastFragment != null && !lastFragment.onBackPressed(false)) {
            if (lastFragment instanceof SearchFragment) {
                // From search, a confirmed exit calls finishAffinity, which closes this activity
                // and the ones below it in the task.
                DialogUtils.showAlertDialog(this,
                        R.string.exit_message, R.string.exit,
                        (dialog, which) -> finishAffinity());
            } else if (lastFragment instanceof BillingFragment
                    || lastFragment instanceof SettingsFragment) {
                setFragment(MenuFragment.newInstance());
                // setFragment already showed the menu, so the tab is moved without a callback to
                // avoid opening the menu twice.
                setItemBottomNavigation(BottomMenu.MENU, false);
            } else if (lastFragment instanceof MenuFragment) {
                // The callback is requested here so that the tab listener replaces the menu with a
                // new search screen.
                setItemBottomNavigation(BottomMenu.AUDIO_CHAT, true);
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }
}
