/*
 * Extends the base toolbar binding with the privacy web view. The super constructor binds the
 * toolbar first, from the same source view. Unbind clears the web view field and this level's
 * target, then calls the base unbind, which clears the toolbar.
 */
package com.quasabex.audiochat.privacy;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.quasabex.audiochat.R;
import com.quasabex.audiochat.navigation.AudioBaseActivity_ViewBinding;

public class PrivacyActivity_ViewBinding extends AudioBaseActivity_ViewBinding {
  private PrivacyActivity target;

  public PrivacyActivity_ViewBinding(PrivacyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mPrivacyWebView = Utils.findRequiredViewAsType(source, R.id.privacy_web_view, "field 'mPrivacyWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    PrivacyActivity target = this.target;
    // Each binding level keeps its own target, so this check guards only this level's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrivacyWebView = null;

    super.unbind();
  }
}
