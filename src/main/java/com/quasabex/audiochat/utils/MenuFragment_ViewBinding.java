/*
 * Binds MenuFragment's annotated fields to views in the inflated layout and sends their clicks to
 * onViewClicked. The constructor finds each view by id and casts it to the field's type. For the
 * five clickable rows it also keeps a reference to the view and attaches a debouncing listener
 * that forwards the click to target.onViewClicked. unbind undoes this by clearing the fragment's
 * fields and removing the listeners. Clearing target marks the bindings as gone, so a second
 * unbind fails.
 */
package com.quasabex.audiochat.utils;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.quasabex.audiochat.R;

public class MenuFragment_ViewBinding implements Unbinder {
  private MenuFragment target;

  private View billingClickable;
  private View rulesClickable;
  private View adTextChatClickable;
  private View settingsClickable;
  private View helpClickable;

  public MenuFragment_ViewBinding(final MenuFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout; the description string names
    // both the field and the method so the error shows which binding broke.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.mf_billing, "field 'billing' and method 'onViewClicked'");
    target.billing = butterknife.internal.Utils.castView(view, R.id.mf_billing, "field 'billing'", ConstraintLayout.class);
    // Kept so unbind can detach the listener, because the fragment's own field is nulled first.
    billingClickable = view;
    // ButterKnife's debouncing listener suppresses rapid repeated clicks, so a double tap does not
    // run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.mf_rules, "field 'rules' and method 'onViewClicked'");
    target.rules = butterknife.internal.Utils.castView(view, R.id.mf_rules, "field 'rules'", ConstraintLayout.class);
    rulesClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.mf_ad_text_chat, "field 'ad_text_chat' and method 'onViewClicked'");
    target.ad_text_chat = butterknife.internal.Utils.castView(view, R.id.mf_ad_text_chat, "field 'ad_text_chat'", ConstraintLayout.class);
    adTextChatClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.mf_settings, "field 'settings' and method 'onViewClicked'");
    target.settings = butterknife.internal.Utils.castView(view, R.id.mf_settings, "field 'settings'", ConstraintLayout.class);
    settingsClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three text views get no click handling, so they use a typed lookup and keep no separate
    // view reference.
    target.billingText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mf_billing_text, "field 'billingText'", TextView.class);
    target.adDescription = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ad_desc, "field 'adDescription'", TextView.class);
    target.adInfo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.native_ad_info, "field 'adInfo'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.mf_help, "field 'help' and method 'onViewClicked'");
    target.help = butterknife.internal.Utils.castView(view, R.id.mf_help, "field 'help'", ConstraintLayout.class);
    helpClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MenuFragment target = this.target;
    // target is read and then cleared before any other work, so a repeated unbind throws here
    // instead of touching already-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.billing = null;
    target.rules = null;
    target.ad_text_chat = null;
    target.settings = null;
    target.billingText = null;
    target.adDescription = null;
    target.adInfo = null;
    target.help = null;

    // Removing the listeners stops these views from holding the fragment through the anonymous
    // listener classes.
    billingClickable.setOnClickListener(null);
    billingClickable = null;
    rulesClickable.setOnClickListener(null);
    rulesClickable = null;
    adTextChatClickable.setOnClickListener(null);
    adTextChatClickable = null;
    settingsClickable.setOnClickListener(null);
    settingsClickable = null;
    helpClickable.setOnClickListener(null);
    helpClickable = null;
  }
}
