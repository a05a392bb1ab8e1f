/*
 * Connects SettingsFragment to its inflated layout. The constructor looks up each view by id,
 * assigns it to the fragment's package-visible field, and attaches listeners that forward to
 * onViewClicked or onRadioButtonCheckChanged. Views that received a listener are also kept in this
 * object's own fields so unbind can detach them. unbind is the required counterpart: it clears the
 * fragment's fields and the listeners, and it may run only once per binding.
 */
package com.quasabex.audiochat.utils;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasabex.audiochat.R;
import com.rey.material.widget.CheckBox;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the binding as already released.
   */
  private SettingsFragment target;

  /**
   * Kept only so unbind can remove the click listener; the fragment's own field is cleared
   * separately.
   */
  private View llThemeLightView;
  private View llThemeDarkView;
  private View llChatEndVibroView;
  private View llChatStartVibroView;
  private View llChatEndSoundView;
  private View llChatStartSoundView;
  private View llThemeSelectHideView;
  /**
   * These two hold check-change listeners instead of click listeners, so unbind casts them back to
   * CompoundButton to clear them.
   */
  private View cbLightView;
  private View cbDarkView;
  private View permissionBluetoothView;

  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id. The description names the
    // field and method in the error, so a layout missing any bound row fails at binding time
    // instead of later.
    view = Utils.findRequiredView(source, R.id.llThemeLight, "field 'llThemeLight' and method 'onViewClicked'");
    // castView checks the view's type and reports a mismatch using the given description, so this
    // id must point to a LinearLayout.
    target.llThemeLight = Utils.castView(view, R.id.llThemeLight, "field 'llThemeLight'", LinearLayout.class);
    llThemeLightView = view;
    // The debouncing listener drops repeated clicks until the main thread re-enables clicking, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as the light theme row. All rows share onViewClicked, which tells them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.llThemeDark, "field 'llThemeDark' and method 'onViewClicked'");
    target.llThemeDark = Utils.castView(view, R.id.llThemeDark, "field 'llThemeDark'", LinearLayout.class);
    llThemeDarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llChatEndVibro, "field 'llChatEndVibro' and method 'onViewClicked'");
    target.llChatEndVibro = Utils.castView(view, R.id.llChatEndVibro, "field 'llChatEndVibro'", LinearLayout.class);
    llChatEndVibroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llChatStartVibro, "field 'llChatStartVibro' and method 'onViewClicked'");
    target.llChatStartVibro = Utils.castView(view, R.id.llChatStartVibro, "field 'llChatStartVibro'", LinearLayout.class);
    llChatStartVibroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llChatEndSound, "field 'llChatEndSound' and method 'onViewClicked'");
    target.llChatEndSound = Utils.castView(view, R.id.llChatEndSound, "field 'llChatEndSound'", LinearLayout.class);
    llChatEndSoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llChatStartSound, "field 'llChatStartSound' and method 'onViewClicked'");
    target.llChatStartSound = Utils.castView(view, R.id.llChatStartSound, "field 'llChatStartSound'", LinearLayout.class);
    llChatStartSoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llThemeSelectHide, "field 'llThemeSelectHide' and method 'onViewClicked'");
    target.llThemeSelectHide = Utils.castView(view, R.id.llThemeSelectHide, "field 'llThemeSelectHide'", LinearLayout.class);
    llThemeSelectHideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The check boxes get no listener here, so tapping a box only changes its state; tapping its
    // row toggles it through onViewClicked.
    target.cbChatEndVibro = Utils.findRequiredViewAsType(source, R.id.cbChatEndVibro, "field 'cbChatEndVibro'", CheckBox.class);
    target.cbChatStartVibro = Utils.findRequiredViewAsType(source, R.id.cbChatStartVibro, "field 'cbChatStartVibro'", CheckBox.class);
    target.cbChatEndSound = Utils.findRequiredViewAsType(source, R.id.cbChatEndSound, "field 'cbChatEndSound'", CheckBox.class);
    target.cbChatStartSound = Utils.findRequiredViewAsType(source, R.id.cbChatStartSound, "field 'cbChatStartSound'", CheckBox.class);
    target.cbThemeSelectHide = Utils.findRequiredViewAsType(source, R.id.cbThemeSelectHide, "field 'cbThemeSelectHide'", CheckBox.class);
    // Radio buttons forward through a check-change listener, which also fires for programmatic
    // setChecked calls; the fragment filters those out with isPressed.
    view = Utils.findRequiredView(source, R.id.cbLight, "field 'cbLight' and method 'onRadioButtonCheckChanged'");
    target.cbLight = Utils.castView(view, R.id.cbLight, "field 'cbLight'", RadioButton.class);
    cbLightView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRadioButtonCheckChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbDark, "field 'cbDark' and method 'onRadioButtonCheckChanged'");
    target.cbDark = Utils.castView(view, R.id.cbDark, "field 'cbDark'", RadioButton.class);
    cbDarkView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRadioButtonCheckChanged(p0, p1);
      }
    });
    // The header is bound as a field only. It has no listener and is shown or hidden together with
    // the Bluetooth row.
    target.permissionsHeader = Utils.findRequiredViewAsType(source, R.id.permissions_header, "field 'permissionsHeader'", TextView.class);
    // The Bluetooth row goes through the same onViewClicked dispatcher as the settings rows.
    view = Utils.findRequiredView(source, R.id.permission_bluetooth, "field 'permissionBluetooth' and method 'onViewClicked'");
    target.permissionBluetooth = Utils.castView(view, R.id.permission_bluetooth, "field 'permissionBluetooth'", TextView.class);
    permissionBluetoothView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the fragment's fields can
    // still be cleared below.
    SettingsFragment target = this.target;
    // A second call throws instead of passing silently, because this.target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, any access to these fragment fields throws NullPointerException, so
    // fragment code must not touch them once the view is gone.
    target.llThemeLight = null;
    target.llThemeDark = null;
    target.llChatEndVibro = null;
    target.llChatStartVibro = null;
    target.llChatEndSound = null;
    target.llChatStartSound = null;
    target.llThemeSelectHide = null;
    target.cbChatEndVibro = null;
    target.cbChatStartVibro = null;
    target.cbChatEndSound = null;
    target.cbChatStartSound = null;
    target.cbThemeSelectHide = null;
    target.cbLight = null;
    target.cbDark = null;
    target.permissionsHeader = null;
    target.permissionBluetooth = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the fragment.
    llThemeLightView.setOnClickListener(null);
    llThemeLightView = null;
    llThemeDarkView.setOnClickListener(null);
    llThemeDarkView = null;
    llChatEndVibroView.setOnClickListener(null);
    llChatEndVibroView = null;
    llChatStartVibroView.setOnClickListener(null);
    llChatStartVibroView = null;
    llChatEndSoundView.setOnClickListener(null);
    llChatEndSoundView = null;
    llChatStartSoundView.setOnClickListener(null);
    llChatStartSoundView = null;
    llThemeSelectHideView.setOnClickListener(null);
    llThemeSelectHideView = null;
    ((CompoundButton) cbLightView).setOnCheckedChangeListener(null);
    cbLightView = null;
    ((CompoundButton) cbDarkView).setOnCheckedChangeListener(null);
    cbDarkView = null;
    permissionBluetoothView.setOnClickListener(null);
    permissionBluetoothView = null;
  }
}
