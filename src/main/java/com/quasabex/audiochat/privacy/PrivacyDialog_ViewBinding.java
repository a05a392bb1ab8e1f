/*
 * Binds the dialog's condition text and image fields and wires the confirm button to its onClick
 * through a debouncing listener, which ignores rapid repeat taps. The button is kept in a field so
 * unbind can detach its listener. Unbind clears the fields and throws if called a second time.
 */
package com.quasabex.audiochat.privacy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasabex.audiochat.R;

public class PrivacyDialog_ViewBinding implements Unbinder {
  private PrivacyDialog target;

  private View privacyConfirmView;

  public PrivacyDialog_ViewBinding(PrivacyDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listener captures it.
   */
  public PrivacyDialog_ViewBinding(final PrivacyDialog target, View source) {
    this.target = target;

    target.mPrivacyTextCondition = Utils.findRequiredViewAsType(source, R.id.privacy_text_condition, "field 'mPrivacyTextCondition'", TextView.class);
    target.mPrivacyWindow = Utils.findRequiredViewAsType(source, R.id.privacy_window, "field 'mPrivacyWindow'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.privacy_confirm, "method 'onClick'");
    privacyConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrivacyTextCondition = null;
    target.mPrivacyWindow = null;

    // Removing the listener drops the anonymous class's reference to the dialog.
    privacyConfirmView.setOnClickListener(null);
    privacyConfirmView = null;
  }
}
