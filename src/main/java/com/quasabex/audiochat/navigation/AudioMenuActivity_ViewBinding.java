/*
 * Extends the base toolbar binding with the activity's bottom navigation view. The super
 * constructor runs first, so the toolbar is bound before the bar. Unbind clears this level's field
 * and target, then lets the base clear the toolbar and its own target.
 */
package com.quasabex.audiochat.navigation;

import android.view.View;

import butterknife.internal.Utils;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.quasabex.audiochat.R;

public class AudioMenuActivity_ViewBinding extends AudioBaseActivity_ViewBinding {
  private AudioMenuActivity target;

  public AudioMenuActivity_ViewBinding(AudioMenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AudioMenuActivity_ViewBinding(AudioMenuActivity target, View source) {
    super(target, source);

    this.target = target;

    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", AHBottomNavigation.class);
  }

  @Override
  public void unbind() {
    AudioMenuActivity target = this.target;
    // Each binding level keeps its own target, so this check guards only this level's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigation = null;

    super.unbind();
  }
}
