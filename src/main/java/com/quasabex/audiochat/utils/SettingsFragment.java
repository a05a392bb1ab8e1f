/*
 * Settings screen that copies stored preferences into check boxes and theme radio buttons when its
 * view is created, and writes the check box states back only in onPause. Row clicks are routed to
 * the matching control. A theme change is saved at once through ThemeHelper, but only when a radio
 * button becomes checked while pressed. A Bluetooth permission row and its header are shown only
 * while PermissionsUtils reports the permission as locked; the row is checked again after a grant
 * and after the user returns from the app settings screen.
 */
package com.quasabex.audiochat.utils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.quasabex.audiochat.R;
import com.quasabex.audiochat.navigation.AudioBaseFragment;
import com.rey.material.widget.CheckBox;

public class SettingsFragment extends AudioBaseFragment {

    @BindView(R.id.llThemeLight)
    LinearLayout llThemeLight;
    @BindView(R.id.llThemeDark)
    LinearLayout llThemeDark;
    @BindView(R.id.llChatEndVibro)
    LinearLayout llChatEndVibro;
    @BindView(R.id.llChatStartVibro)
    LinearLayout llChatStartVibro;
    @BindView(R.id.llChatEndSound)
    LinearLayout llChatEndSound;
    @BindView(R.id.llChatStartSound)
    LinearLayout llChatStartSound;
    @BindView(R.id.llThemeSelectHide)
    LinearLayout llThemeSelectHide;
    @BindView(R.id.cbChatEndVibro)
    CheckBox cbChatEndVibro;
    @BindView(R.id.cbChatStartVibro)
    CheckBox cbChatStartVibro;
    @BindView(R.id.cbChatEndSound)
    CheckBox cbChatEndSound;
    @BindView(R.id.cbChatStartSound)
    CheckBox cbChatStartSound;
    @BindView(R.id.cbThemeSelectHide)
    CheckBox cbThemeSelectHide;
    @BindView(R.id.cbLight)
    RadioButton cbLight;
    @BindView(R.id.cbDark)
    RadioButton cbDark;
    @BindView(R.id.permissions_header)
    TextView permissionsHeader;
    @BindView(R.id.permission_bluetooth)
    TextView permissionBluetooth;
    private static final int RESULT_IMG = 5;
    /**
     * The launcher is registered in a field initializer because AndroidX requires registration
     * before the fragment is started. Its callback only refreshes the permission row's visibility.
     */
    private final ActivityResultLauncher<Intent> permissionAppResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            this::onActivityResultPermission);

    @Override
    protected int getFragmentLayout() {
        return R.layout.settings_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setNavigationIcon(com.quasabex.base.R.drawable.ic_back_white);
        YandexMetricaUtils.event(R.string.metrica_section_app, "Открыты настройки");
        // The check box shows the inverse of the stored hide flag: checked means theme selection
        // is not hidden. onPause writes the inverse back.
        cbThemeSelectHide.setChecked(!ThemeHelper.getThemeSelectHide());
        // Each missing key defaults to true, so a fresh install starts with all four sound and
        // vibration options on.
        cbChatStartVibro.setChecked(Preference.getInstance().getBoolean("vibro_chat_start", true));
        cbChatEndVibro.setChecked(Preference.getInstance().getBoolean("vibro_chat_end", true));
        cbChatStartSound.setChecked(Preference.getInstance().getBoolean("sound_chat_start", true));
        cbChatEndSound.setChecked(Preference.getInstance().getBoolean("sound_chat_end", true));
        setupPermission();
        // The listeners are already attached at this point, but setChecked here does not save a
        // theme, because the buttons are not pressed and onRadioButtonCheckChanged ignores
        // unpressed changes.
        setRadioButton();
    }

    /**
     * Only LIGHT and DARK are handled. Any other value leaves both radio buttons as the layout
     * set them.
     */
    private void setRadioButton() {
        switch (ThemeHelper.getInstance().currentTheme) {
            case ThemeType.LIGHT:
                cbLight.setChecked(true);
                cbDark.setChecked(false);
                break;
            case ThemeType.DARK:
                cbLight.setChecked(false);
                cbDark.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The values are stored only here, so the stored preferences lag behind the check boxes
        // until the fragment pauses.
        Preference.getInstance().put("vibro_chat_start", cbChatStartVibro.isChecked());
        Preference.getInstance().put("vibro_chat_end", cbChatEndVibro.isChecked());
        Preference.getInstance().put("sound_chat_start", cbChatStartSound.isChecked());
        Preference.getInstance().put("sound_chat_end", cbChatEndSound.isChecked());
        // Stores the negation of the check box, matching the inversion in onViewCreated.
        ThemeHelper.setThemeSelectHide(!cbThemeSelectHide.isChecked());
    }

    @OnCheckedChanged({R.id.cbDark, R.id.cbLight})
    public void onRadioButtonCheckChanged(CompoundButton button, boolean checked) {
        // Requiring isPressed filters out programmatic setChecked calls, such as those from
        // setRadioButton. Requiring checked skips the button being cleared. Together they make
        // saveTheme run once per user choice.
        if (checked && button.isPressed()) {
            switch (button.getId()) {
                case R.id.cbLight:
                    ThemeHelper.getInstance().saveTheme(getMainActivity(), ThemeType.LIGHT, button);
                    break;
                case R.id.cbDark:
                    ThemeHelper.getInstance().saveTheme(getMainActivity(), ThemeType.DARK, button);
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.llThemeLight, R.id.llThemeDark, R.id.llChatEndVibro, R.id.llChatStartVibro, R.id.llChatEndSound, R.id.llChatStartSound, R.id.llThemeSelectHide, R.id.permission_bluetooth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llThemeLight:
                // Pressing the button first lets the resulting check change pass the isPressed
                // test. Tapping the row of an already checked button changes nothing, so no theme
                // is saved.
                cbLight.setPressed(true);
                cbLight.setChecked(true);
                break;
            case R.id.llThemeDark:
                cbDark.setPressed(true);
                cbDark.setChecked(true);
                break;
            case R.id.llChatEndVibro:
                // toggle only flips the box; the new value is stored later in onPause.
                cbChatEndVibro.toggle();
                break;
            case R.id.llChatStartVibro:
                cbChatStartVibro.toggle();
                break;
            case R.id.llChatEndSound:
                cbChatEndSound.toggle();
                break;
            case R.id.llChatStartSound:
                cbChatStartSound.toggle();
                break;
            case R.id.llThemeSelectHide:
                cbThemeSelectHide.toggle();
                break;
            case R.id.permission_bluetooth:
                PermissionsUtils.showBluetoothDialog(getMainActivity(), new BasePermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        // Reads the lock state again so the row and its header hide once access is
                        // granted.
                        setupPermission();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        super.onPermissionDenied(response);
                        // Only a permanent denial opens the app settings, and on return the
                        // launcher callback refreshes the row. After an ordinary denial the row
                        // stays visible.
                        if (response.isPermanentlyDenied()) {
                            PermissionsUtils.launchSettings(permissionAppResult, getMainActivity());
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    private void setupPermission() {
        // The header and the row share one condition, so they always appear or disappear together.
        permissionsHeader.setVisibility(PermissionsUtils.isBluetoothLock(getActivity()) ? View.VISIBLE : View.GONE);
        permissionBluetooth.setVisibility(PermissionsUtils.isBluetoothLock(getActivity()) ? View.VISIBLE : View.GONE);
    }

    private void onActivityResultPermission(ActivityResult result) {
        setupPermission();
    }
}
