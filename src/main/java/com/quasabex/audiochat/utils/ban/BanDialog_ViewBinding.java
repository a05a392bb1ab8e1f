/*
 * ButterKnife binding for BanDialog: the constructor finds the ban text view plus the close, OK
 * and support views in the given root, wiring close and OK to onViewClicked and support to
 * onSupportClicked through debouncing listeners. unbind clears the field and detaches every
 * listener. A missing view ID makes the lookup throw with the field or method name in the message.
 */
package com.quasabex.audiochat.utils.ban;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasabex.audiochat.R;

public class BanDialog_ViewBinding implements Unbinder {
  private BanDialog target;

  /**
   * These references are kept only so unbind can detach their click listeners.
   */
  private View closeButton;
  private View okButton;
  private View supportButton;

  public BanDialog_ViewBinding(BanDialog target) {
    // Uses the dialog window's decor view as root, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public BanDialog_ViewBinding(final BanDialog target, View source) {
    this.target = target;

    target.mDialogBanText = Utils.findRequiredViewAsType(source, R.id.dialog_ban_text, "field 'mDialogBanText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dialog_ban_close, "method 'onViewClicked'");
    closeButton = view;
    // DebouncingOnClickListener drops a click that arrives while the previous one is still being
    // handled, so a double tap does not dismiss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_ban_ok, "method 'onViewClicked'");
    okButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_ban_support, "method 'onSupportClicked'");
    supportButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSupportClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BanDialog target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDialogBanText = null;

    closeButton.setOnClickListener(null);
    closeButton = null;
    okButton.setOnClickListener(null);
    okButton = null;
    supportButton.setOnClickListener(null);
    supportButton = null;
  }
}
