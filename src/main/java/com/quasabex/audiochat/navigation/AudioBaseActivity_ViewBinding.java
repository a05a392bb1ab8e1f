/*
 * Binds the activity's main toolbar view into its mToolbar field and clears it again on unbind.
 * The one-argument constructor searches the window's decor view, and subclasses chain through the
 * two-argument constructor so that their own views resolve from the same source.
 */
package com.quasabex.audiochat.navigation;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasabex.audiochat.R;

public class AudioBaseActivity_ViewBinding implements Unbinder {
  private AudioBaseActivity target;

  public AudioBaseActivity_ViewBinding(AudioBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AudioBaseActivity_ViewBinding(AudioBaseActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.main_toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    AudioBaseActivity target = this.target;
    // A repeated unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
