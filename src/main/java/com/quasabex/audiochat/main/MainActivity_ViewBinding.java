/*
 * Fills four view fields of a MainActivity from a source view, after the parent binding has bound
 * its own fields, and nulls them again on unbind. The one-argument constructor uses the activity
 * window's decor view as the source. Every lookup is required, so a layout missing any of the four
 * ids fails during construction. unbind works once; a second call throws.
 */
package com.quasabex.audiochat.main;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.quasabex.audiochat.R;
import com.quasabex.audiochat.navigation.AudioMenuActivity_ViewBinding;

public class MainActivity_ViewBinding extends AudioMenuActivity_ViewBinding {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mMainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mMainContainer'", ViewGroup.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_main_container, "field 'mAdContainer'", ViewGroup.class);
    target.mMainRoot = Utils.findRequiredViewAsType(source, R.id.main_root, "field 'mMainRoot'", ConstraintLayout.class);
    target.mBottomSnackbar = Utils.findRequiredViewAsType(source, R.id.bottom_snackbar, "field 'mBottomSnackbar'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainContainer = null;
    target.mAdContainer = null;
    target.mMainRoot = null;
    target.mBottomSnackbar = null;

    // Runs only after this class has cleared its own fields, so the parent's bindings are released
    // last.
    super.unbind();
  }
}
