/*
 * Looks up the age button by id inside the holder's item view and stores it in the holder's field.
 * unbind clears that field and throws if it is called a second time.
 */
package com.quasabex.audiochat.search.renderer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasabex.audiochat.R;

public class AgeRendererView$AgeRendererHolder_ViewBinding implements Unbinder {
  private AgeRendererView.AgeRendererHolder target;

  public AgeRendererView$AgeRendererHolder_ViewBinding(AgeRendererView.AgeRendererHolder target,
      View source) {
    this.target = target;

    target.mAgeButton = Utils.findRequiredViewAsType(source, R.id.age_button, "field 'mAgeButton'", TextView.class);
  }

  @Override
  public void unbind() {
    AgeRendererView.AgeRendererHolder target = this.target;
    // The target is nulled before the field is cleared, so any later unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAgeButton = null;
  }
}
