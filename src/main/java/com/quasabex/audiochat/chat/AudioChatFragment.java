/*
 * Voice-chat screen that shows call status and talk time, with controls for mute, report, output
 * device and hang-up, driven by an AudioChatPresenter that the MVP library injects through
 * provideChatPresenter. onViewCreated positions the layout guidelines, prepares the views and
 * starts one AppRTCAudioManager, whose callbacks keep the selected and available devices, the
 * device icon and a proximity wake lock in step. Presenter callbacks such as onStreamReceived,
 * onSoftDisconnected, onTimer and onPeerMute update the status text and the flags
 * isDisconnectedState and mDurationTime, which gate the waiting sound and the mute button. Leaving
 * through back or the disconnect button goes through a confirmation dialog that sends the
 * disconnect and replaces the screen with DisconnectFragment. onDestroy dismisses dialogs and
 * menus, releases the lock and stops the audio manager.
 */
package com.quasabex.audiochat.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.ViewCollections;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.quasabex.audiochat.R;
import com.quasabex.audiochat.disconnect.DisconnectFragment;
import com.quasabex.audiochat.navigation.AudioBaseFragment;
import com.quasabex.audiochat.utils.AdUtils;
import com.quasabex.audiochat.utils.PermissionsUtils;
import com.quasabex.audiochat.utils.Preference;
import com.quasabex.audiochat.utils.PreferenceUtils;
import com.quasabex.audiochat.utils.ThemeHelper;
import com.quasabex.audiochat.utils.report.ReportUtils;
import com.quasabex.audiochat.webrtc.AppRTCAudioManager;
import com.quasabex.base.utils.PixelsUtils;
import com.quasabex.base.utils.SoundUtils;
import com.quasabex.base.utils.ToastUtils;
import com.quasabex.base.utils.ViewUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Set;
import java.util.TimeZone;

import timber.log.Timber;

public class AudioChatFragment extends AudioBaseFragment implements AudioChatMvpView {

    @BindView(R.id.chat_mute)
    ImageButton mChatMute;
    @BindView(R.id.chat_alert)
    ImageView mReport;
    @BindView(R.id.chat_status)
    TextView mChatStatus;
    @BindView(R.id.chat_talk_time)
    TextView mChatTalkTime;
    @BindView(R.id.chat_device)
    ImageButton mChatDevice;
    @BindView(R.id.chat_status_mute)
    TextView mMuteMessage;

    @BindView(R.id.chat_disconnect)
    LinearLayout mChatDisconnect;

    @BindView(R.id.chat_nekto_icon)
    View mIcon;
    @BindView(R.id.chat_nekto_icon_text)
    TextView mIconText;

    @BindView(R.id.iv_call_end)
    ImageView ivCallEnd;

    @BindView(R.id.chat_root)
    View mRoot;

    @BindView(R.id.guidelineUp)
    Guideline mGuidelineUp;
    @BindView(R.id.guidelineUpD)
    Guideline mGuidelineUpD;
    @BindView(R.id.guidelineDown)
    Guideline mGuidelineDown;

    @InjectPresenter
    AudioChatPresenter mAudioChatPresenter;

    /**
     * True while the local microphone is muted; it is flipped only by the mute click, and the mute
     * button's activated state is its inverse.
     */
    private boolean mMute;
    /**
     * Last value passed to onPeerMute, kept so that onStreamReceived can restore the peer-mute
     * status text after a reconnect.
     */
    private boolean mPeerMute;
    private DialogPlus mDialogCloseChat;
    private AppCompatDialog mComplainDialog;
    private PowerMenu mPopupMenu;
    /**
     * Set by onAudioDeviceChanged and by menu choices; the device menu and the proximity handler
     * compare against it.
     */
    private AppRTCAudioManager.AudioDevice mSelectedAudioDevice;
    /**
     * Starts as an empty set, so a device menu opened before the first device callback adds no
     * device rows.
     */
    private Set<AppRTCAudioManager.AudioDevice> mAvailableAudioDevices = Collections.emptySet();
    private AppRTCAudioManager mAudioManager;
    @Nullable
    private PowerManager mPowerManager;
    @Nullable
    private PowerManager.WakeLock mProximityWakeLock;
    /**
     * Talk time in seconds as last reported by onTimer; mute is allowed only once it reaches 60.
     */
    private long mDurationTime;
    /**
     * Set by onSoftDisconnected and cleared by onStreamReceived. While it is true, onResume
     * restarts the waiting sound and the next received stream takes back audio focus.
     */
    private boolean isDisconnectedState;
    /**
     * Socket state tracked by onConnected and onConnecting; together with mOnline it decides
     * whether onSoftDisconnected may overwrite the status text.
     */
    private boolean isSocketConnected;
    private boolean mChangedDevice;
    private boolean mOnline;
    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is created. Returning from the settings screen makes the audio manager
     * re-check its devices.
     */
    private final ActivityResultLauncher<Intent> permissionAppResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onActivityResultPermission);

    /**
     * Called through the binder's providePresenter, so the presenter is built with this fragment's
     * repositories facade.
     */
    @ProvidePresenter
    AudioChatPresenter provideChatPresenter() {
        return new AudioChatPresenter(getRepositoriesFacade());
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.chat_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The wake lock is created only where the proximity level is supported. Otherwise it stays
        // null, and both the proximity handler and onDestroy skip it.
        mPowerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        if (mPowerManager != null && mPowerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
            mProximityWakeLock = mPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, this.getClass().getSimpleName());
        }

        // Guideline positions are fractions of the parent height; premium users get 0.1/0.35/0.9
        // and everyone else gets 0.05/0.32/0.965.
        boolean isPremium = mAudioChatPresenter.isPremium();
        if (isPremium) {
            mGuidelineUp.setGuidelinePercent(0.1f);
            mGuidelineUpD.setGuidelinePercent(0.35f);
            mGuidelineDown.setGuidelinePercent(0.9f);
        } else {
            mGuidelineUp.setGuidelinePercent(0.05f);
            mGuidelineUpD.setGuidelinePercent(0.32f);
            mGuidelineDown.setGuidelinePercent(0.965f);
        }

        setupViews();
        setupAudioManager();
    }

    /**
     * The null guard makes this run once per fragment instance, so a recreated view keeps the
     * manager that is already running. The device button is disabled while the manager is created
     * and started, and it is re-enabled only after start returns.
     */
    private void setupAudioManager() {
        if (mAudioManager != null) {
            return;
        }

        mChatDevice.setEnabled(false);
        // The saved device comes from the "chat_device_saved" preference that the device menu
        // writes, which can be AUTO.
        AppRTCAudioManager.AudioDevice defaultAudioDevice = AudioChatUtils.getSavedAudioDevice();
        mAudioManager = AppRTCAudioManager.create(getActivity(), defaultAudioDevice);
        mAudioManager.start(new AppRTCAudioManager.AudioManagerEvents() {
            @Override
            public void onAudioDeviceChanged(AppRTCAudioManager.AudioDevice selectedAudioDevice, Set<AppRTCAudioManager.AudioDevice> availableAudioDevices) {
                mChangedDevice = false;
                mSelectedAudioDevice = selectedAudioDevice;
                mAvailableAudioDevices = availableAudioDevices;
                if (mChatDevice != null) {
                    // The auto icon is shown only when the speakerphone was picked automatically
                    // and the saved choice is AUTO; any other case shows the selected device's own
                    // icon.
                    if (mSelectedAudioDevice.equals(AppRTCAudioManager.AudioDevice.SPEAKER_PHONE) && mAudioManager.isSpeakerPhoneAuto() && AudioChatUtils.getSavedAudioDevice().equals(AppRTCAudioManager.AudioDevice.AUTO)) {
                        mChatDevice.setImageResource(R.drawable.vector_device_auto_color_large);
                    } else {
                        mChatDevice.setImageResource(AudioChatUtils.getIcon(selectedAudioDevice));
                    }
                }
                Timber.tag("appcall").d("SELECTED: " + selectedAudioDevice.name());
            }

            @Override
            public void onProximityNearState(boolean isNearState) {
                // The screen is turned off only when audio may come from the earpiece: in auto
                // mode or with the earpiece chosen. A far event releases the lock whatever the
                // output, since it may have changed since the lock was taken. The isHeld checks
                // matter because wake locks are reference-counted by default, so a second acquire
                // would need a second release.
                if (mProximityWakeLock != null && (!isNearState
                        || mAudioManager.isSpeakerPhoneAuto() || mSelectedAudioDevice.equals(AppRTCAudioManager.AudioDevice.EARPIECE))) {
                    if (isNearState) {
                        if (!mProximityWakeLock.isHeld()) {
                            mProximityWakeLock.acquire();
                        }
                    } else {
                        if (mProximityWakeLock.isHeld()) {
                            mProximityWakeLock.release();
                        }
                    }
                }
            }

            @Override
            public void onStarted() {
                // Plays the call-start attention signal, with sound and vibration each read from
                // preferences that default to on.
                SoundUtils.runAttention(true,
                        Preference.getInstance().getBoolean("sound_chat_start", true),
                        Preference.getInstance().getBoolean("vibro_chat_start", true),
                        false);
            }
        });
        mChatDevice.setEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes the waiting sound if the peer is still away when the screen returns; onPause
        // stops it.
        if (isDisconnectedState) {
            SoundUtils.runWaitAttention();
        }

        // Preloads the interstitial only when ads are enabled and the user is not premium.
        if (PreferenceUtils.isAdShow() && !mAudioChatPresenter.isPremium()) {
            AdUtils.getInterstitialStaticHandler().loadAd();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        SoundUtils.stopWaitAttention();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dialogs, sounds, the wake lock and the popup menu are all torn down before the audio
        // manager is stopped.
        dismissDialogCloseChat();

        SoundUtils.stopWaitAttention();

        // The lock is released and cleared only while it is held; a lock that is not held is kept.
        if (mProximityWakeLock != null && mProximityWakeLock.isHeld()) {
            mProximityWakeLock.release();
            mProximityWakeLock = null;
        }

        if (mComplainDialog != null && mComplainDialog.isShowing()) {
            mComplainDialog.dismiss();
        }

        if (mPopupMenu != null && mPopupMenu.isShowing()) {
            mPopupMenu.dismiss();
            mPopupMenu = null;
        }

        if (mAudioManager != null) {
            mAudioManager.stop();
        }
    }

    public void dismissDialogCloseChat() {
        if (mDialogCloseChat != null && mDialogCloseChat.isShowing()) {
            mDialogCloseChat.dismiss();
        }
    }

    @Override
    public boolean onBackPressed(boolean forAd) {
        // Back presses made for an ad are not handled here, so the caller gets false.
        if (forAd) {
            return false;
        }
        // The first back press closes an open device menu; otherwise the close confirmation is
        // shown. Both paths return true, so the host does not handle the press itself.
        if (mPopupMenu != null && mPopupMenu.isShowing()) {
            mPopupMenu.dismiss();
            mPopupMenu = null;
            return true;
        }

        closeChat();
        return true;
    }

    @OnClick({R.id.chat_disconnect, R.id.chat_mute, R.id.chat_alert, R.id.chat_device})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chat_alert:
                getMainPresenter().showReportDialog(true);

                break;
            case R.id.chat_device:
                // The menu is rebuilt on every click, so it always reflects the current device
                // set; any older menu is dismissed first.
                if (mPopupMenu != null) {
                    mPopupMenu.dismiss();
                    mPopupMenu = null;
                }

                PowerMenu.Builder builder = new PowerMenu.Builder(getActivity())
                        .setAnimation(MenuAnimation.SHOW_UP_CENTER)
                        .setMenuRadius(10f)
                        .setMenuShadow(10f)
                        .setIsClipping(true)
                        .setTextGravity(Gravity.START)
                        .setTextColor(ThemeHelper.getColorFromTheme(getContext(), R.attr.device_menu_text))
                        .setMenuColor(ThemeHelper.getColorFromTheme(getContext(), R.attr.device_menu_bg))
                        .setSelectedTextColor(ThemeHelper.getColorFromTheme(getContext(), R.attr.device_menu_text_select))
                        .setSelectedMenuColor(ThemeHelper.getColorFromTheme(getContext(), R.attr.device_menu_bg_select))
                        .setOnMenuItemClickListener((position, item) -> {
                            // The click can arrive after the views have been unbound, and in that
                            // case it is ignored.
                            if (mChatDevice == null) return;
                            // When Bluetooth is locked by permissions, picking it opens the
                            // permission dialog and leaves the current device unchanged.
                            if (PermissionsUtils.isBluetoothLock(getActivity()) && AppRTCAudioManager.AudioDevice.BLUETOOTH.equals(item.tag)) {
                                showBluetoothDialog();
                                if (mPopupMenu != null) {
                                    mPopupMenu.dismiss();
                                }
                                return;
                            }
                            mChangedDevice = true;
                            // Only the Auto item is built without a tag. The first time it is
                            // picked, a dialog is shown and the switch happens only in the
                            // dialog's confirm listener, which also records that the dialog has
                            // been shown; later picks switch at once. In both cases AUTO is saved.
                            if (item.tag == null) {
                                boolean wasShownDialog = Preference.getInstance().contains("chat_device_auto_dialog_shown");
                                if (!wasShownDialog) {
                                    Dialog dialog = AudioChatUtils.createAudioDeviceDialog(getMainActivity(), (dialog1, which) -> {
                                        Preference.getInstance().put("chat_device_auto_dialog_shown", true);
                                        mAudioManager.setSpeakerPhoneAuto(true);
                                        if (mChatDevice != null) {
                                            mChatDevice.setImageResource(R.drawable.vector_device_auto_color_large);
                                        }
                                        Preference.getInstance().put("chat_device_saved", AppRTCAudioManager.AudioDevice.AUTO.name());
                                        dialog1.dismiss();
                                    }, getString(R.string.chat_device_auto_dialog_title), getString(R.string.chat_device_auto_dialog_text));
                                    dialog.show();
                                } else {
                                    mAudioManager.setSpeakerPhoneAuto(true);
                                    mChatDevice.setImageResource(R.drawable.vector_device_auto_color_large);
                                    Preference.getInstance().put("chat_device_saved", AppRTCAudioManager.AudioDevice.AUTO.name());
                                }
                            } else {
                                // Choosing a specific device turns off automatic speaker switching
                                // before the device is selected.
                                mAudioManager.setSpeakerPhoneAuto(false);
                                AppRTCAudioManager.AudioDevice device = (AppRTCAudioManager.AudioDevice) item.tag;
                                if (device == null) return;
                                // The first pick of the earpiece also waits for dialog
                                // confirmation, which then selects and saves the device.
                                if (device.equals(AppRTCAudioManager.AudioDevice.EARPIECE) && !Preference.getInstance().contains("chat_device_earpiece_dialog_shown")) {
                                    Dialog dialog = AudioChatUtils.createAudioDeviceDialog(getMainActivity(), (dialog1, which) -> {
                                        Preference.getInstance().put("chat_device_earpiece_dialog_shown", true);
                                        if (mChatDevice != null)
                                            mChatDevice.setImageResource(AudioChatUtils.getIcon(device));
                                        mAudioManager.selectAudioDevice(device);
                                        mSelectedAudioDevice = device;
                                        Preference.getInstance().put("chat_device_saved", device.name());
                                        dialog1.dismiss();
                                    }, getString(R.string.chat_device_earpiece_dialog_title), getString(R.string.chat_device_earpiece_dialog_text));
                                    dialog.show();
                                } else {
                                    if (mChatDevice != null)
                                        mChatDevice.setImageResource(AudioChatUtils.getIcon(device));
                                    mAudioManager.selectAudioDevice(device);
                                    mSelectedAudioDevice = device;
                                    // Only earpiece and speaker are saved as the default, so a
                                    // Bluetooth or wired choice is not restored on the next start.
                                    if (device.equals(AppRTCAudioManager.AudioDevice.EARPIECE) || device.equals(AppRTCAudioManager.AudioDevice.SPEAKER_PHONE)) {
                                        Preference.getInstance().put("chat_device_saved", device.name());
                                    }
                                }
                            }

                            // The menu closes after every pick, even when a confirmation dialog is
                            // still waiting.
                            if (mPopupMenu != null) {
                                mPopupMenu.dismiss();
                            }
                            mPopupMenu = null;
                        });

                boolean isAutoDevice = mAudioManager.isSpeakerPhoneAuto();

                Set<AppRTCAudioManager.AudioDevice> availableAudioDevices = mAvailableAudioDevices;
                // Auto is offered only when the device set is exactly earpiece plus speaker. For
                // example, {EARPIECE, SPEAKER_PHONE} has size 2 and gets Auto, while adding a
                // wired headset makes the size 3 and hides it.
                if (availableAudioDevices.size() == 2
                        && availableAudioDevices.contains(AppRTCAudioManager.AudioDevice.EARPIECE)
                        && availableAudioDevices.contains(AppRTCAudioManager.AudioDevice.SPEAKER_PHONE)) {
                    builder.addItem(new PowerMenuItem(getString(R.string.chat_device_auto), isAutoDevice, isAutoDevice ? R.drawable.vector_device_auto : R.drawable.vector_device_auto_color));
                }
                // A locked Bluetooth row is added unselected and tagged BLUETOOTH, so the click
                // listener can route it to the permission dialog.
                if (PermissionsUtils.isBluetoothLock(getActivity())) {
                    builder.addItem(new PowerMenuItem(getString(AudioChatUtils.getName(AppRTCAudioManager.AudioDevice.BLUETOOTH)), false, AudioChatUtils.getIconColor(AppRTCAudioManager.AudioDevice.BLUETOOTH), null, null, AppRTCAudioManager.AudioDevice.BLUETOOTH));
                }
                for (AppRTCAudioManager.AudioDevice audioDevice : availableAudioDevices) {
                    // In auto mode the Auto row carries the check, so a device row is selected
                    // only if it is Bluetooth. For example, with auto on and SPEAKER_PHONE
                    // selected, no device row is checked; with auto off and EARPIECE selected, the
                    // earpiece row is checked. Checked rows use the plain icon and the others use
                    // the coloured one.
                    boolean isSelected = (!isAutoDevice || mSelectedAudioDevice.equals(AppRTCAudioManager.AudioDevice.BLUETOOTH)) && mSelectedAudioDevice.name().equals(audioDevice.name());
                    builder.addItem(new PowerMenuItem(getString(AudioChatUtils.getName(audioDevice)),
                            isSelected,
                            isSelected ? AudioChatUtils.getIcon(audioDevice) : AudioChatUtils.getIconColor(audioDevice), null, null,
                            audioDevice));
                }
                mPopupMenu = builder.build();

                // Centered on the device button and raised by 56dp.
                mPopupMenu.showAsAnchorCenter(mChatDevice, 0, -PixelsUtils.dpToPx(getContext(), 56f));

                break;
            case R.id.chat_disconnect:
                closeChat();
                break;
            case R.id.chat_mute:
                // Muting is refused during the first 60 seconds, and the toast gives the seconds
                // left; for example, at 45 seconds it shows 15.
                if (mDurationTime < 60) {
                    ToastUtils.show(getString(R.string.chat_mute_message, 60 - mDurationTime), Gravity.TOP);
                    return;
                }
                mMute = !mMute;
                // The activated state means the microphone is live.
                mChatMute.setActivated(!mMute);
                mAudioChatPresenter.setAndSendMute(mMute);

                ViewCollections.set(mMuteMessage, ViewUtils.INVISIBLE, !mMute);

                break;
        }
    }

    /**
     * Unlike closeChat, this sends the disconnect and leaves for DisconnectFragment at once, with
     * no confirmation.
     */
    public void onDisconnect() {
        mAudioChatPresenter.sendDisconnect();
        setFragment(DisconnectFragment.newInstance());
    }

    @Override
    public void onConnectingPeer() {
        mChatStatus.setText(R.string.chat_connect_interlocuter);
    }

    @Override
    public void onExchangePeer() {
        mChatStatus.setText(R.string.chat_data_exchange);
    }

    @Override
    public void onStreamReceived() {
        SoundUtils.stopWaitAttention();
        // Audio focus is taken back only after a soft disconnect, which gave it up through
        // resetFocus.
        if (isDisconnectedState && mAudioManager != null) {
            mAudioManager.setFocus();
        }
        // Clears the status unless the peer is muted, in which case the peer-mute notice stays.
        mChatStatus.setText(mPeerMute ? getString(R.string.chat_peer_mute) : "");
        isDisconnectedState = false;
        // Keeps the screen awake once audio is flowing.
        ViewUtils.keepScreen(mRoot, true);
    }

    @Override
    public void onDisconnectedPeer() {
        if (mAudioManager != null) {
            mAudioManager.stop();
        }
        mChatStatus.setText(R.string.chat_end);
    }

    @Override
    public void onSoftDisconnected() {
        // The waiting sound and the focus release happen only if the audio manager exists, but the
        // disconnected flag is set either way.
        if (mAudioManager != null) {
            SoundUtils.runWaitAttention();
            mAudioManager.resetFocus();
        }
        isDisconnectedState = true;
        // When offline or with the socket down, the status text is left alone so the connection
        // message stays visible.
        if (!mOnline || !isSocketConnected) return;
        // If a stream was received earlier, the partner is shown as having problems; otherwise the
        // screen still shows waiting.
        if (mAudioChatPresenter.isStreamReceived()) {
            mChatStatus.setText(R.string.chat_partner_problem);
        } else {
            mChatStatus.setText(R.string.chat_waiting);
        }
    }

    @Override
    public void onTimer(Long time) {
        mDurationTime = time;
        SimpleDateFormat format;
        // Hours appear from 3600 seconds up. The GMT zone makes the epoch offset read as a
        // duration, so 125 gives 02:05 and 3725 gives 01:02:05.
        if (time >= 3600) {
            format = new SimpleDateFormat("HH:mm:ss");
        } else {
            format = new SimpleDateFormat("mm:ss");
        }
        format.setTimeZone(TimeZone.getTimeZone("GMT"));

        mChatTalkTime.setText(format.format(new Date(time * 1000L)));
    }

    @Override
    public void onPeerMute(boolean muted) {
        mPeerMute = muted;
        mChatStatus.setText(muted ? getString(R.string.chat_peer_mute) : "");
    }

    @Override
    public void onConnected() {
        super.onConnected();
        isSocketConnected = true;
    }

    @Override
    public void onConnecting() {
        super.onConnecting();
        mChatStatus.setText(R.string.chat_connect_server);
        // Marks the socket as down so that onSoftDisconnected keeps this server message.
        isSocketConnected = false;
    }

    private void setupViews() {
        mReport.setVisibility(ReportUtils.isReportLoaded() ? View.VISIBLE : View.GONE);
        ivCallEnd.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.vector_call_end));
        mChatMute.setActivated(!mMute);
    }

    private void closeChat() {
        // Only one confirmation dialog is shown at a time, and nothing is shown once the fragment
        // is detached from its activity.
        if ((mDialogCloseChat != null && mDialogCloseChat.isShowing()) || getActivity() == null) {
            return;
        }

        mDialogCloseChat = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(com.quasabex.base.R.layout.view_close_chat))
                .setOverlayBackgroundResource(com.quasabex.base.R.color.close_overlay_background)
                .setOutAnimation(R.anim.slide_close_out)
                .setCancelable(true)
                .create();

        // When the holder fires the callback, the disconnect is sent at once and the switch to
        // DisconnectFragment follows 500ms later. The null checks skip the switch if the views
        // were unbound in the meantime.
        new CloseDialogHolder(mDialogCloseChat.getHolderView(), mDialogCloseChat, () -> {
            if (mChatStatus == null) return;
            mChatStatus.postDelayed(() -> {
                if (mChatStatus == null) return;
                dismissDialogCloseChat();
                setFragment(DisconnectFragment.newInstance());
            }, 500);
            mAudioChatPresenter.sendDisconnect();
        });

        mDialogCloseChat.show();
    }

    @Override
    public void onNetworkStatusChanged(boolean isOnline) {
        super.onNetworkStatusChanged(isOnline);
        mOnline = isOnline;
    }

    /**
     * Called on return from the app settings screen opened for a permanently denied permission, so
     * the device list is re-checked.
     */
    private void onActivityResultPermission(ActivityResult result) {
        mAudioManager.updateAfterPermission();
    }

    private void showBluetoothDialog() {
        // A granted permission re-checks the audio devices. A permanent denial opens the app
        // settings through permissionAppResult, whose result triggers the same re-check.
        PermissionsUtils.showBluetoothDialog(getMainActivity(), new BasePermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                mAudioManager.updateAfterPermission();
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                super.onPermissionDenied(response);
                if (response.isPermanentlyDenied()) {
                    PermissionsUtils.launchSettings(permissionAppResult, getMainActivity());
                }
            }


        });
    }
}
