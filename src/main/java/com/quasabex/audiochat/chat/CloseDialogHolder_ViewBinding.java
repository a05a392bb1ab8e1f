/*
 * Wires a CloseDialogHolder to its views: the constructor finds required views under source, fills
 * the holder's container, progress and text-view fields, and sends yes and no clicks to the
 * holder's onViewClicked. The two button views are kept so unbind can detach their listeners, and
 * unbind works only once.
 */
package com.quasabex.audiochat.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasabex.base.R;
import com.rey.material.widget.ProgressView;

public class CloseDialogHolder_ViewBinding implements Unbinder {
  private CloseDialogHolder target;

  private View view2131361986;

  private View view2131361885;

  public CloseDialogHolder_ViewBinding(final CloseDialogHolder target, View source) {
    this.target = target;

    View view;
    target.mButtonContainer = Utils.findRequiredViewAsType(source, R.id.ll_yes_no, "field 'mButtonContainer'", ViewGroup.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.pv_exit, "field 'mProgressView'", ProgressView.class);
    // Both buttons share onViewClicked, so the holder must tell them apart by the clicked view it
    // receives; the debouncing listener drops repeat clicks that arrive in quick succession.
    view = Utils.findRequiredView(source, R.id.btn_no, "method 'onViewClicked'");
    view2131361986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_yes, "method 'onViewClicked'");
    view2131361885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Each lookup is required and throws if its id is absent, so the list holds all three text
    // views in tv1, tv2, tv3 order.
    target.mTextViews = Utils.listFilteringNull(
        Utils.<TextView>findRequiredViewAsType(source, R.id.dialog_close_tv1, "field 'mTextViews'", TextView.class), 
        Utils.<TextView>findRequiredViewAsType(source, R.id.dialog_close_tv2, "field 'mTextViews'", TextView.class), 
        Utils.<TextView>findRequiredViewAsType(source, R.id.dialog_close_tv3, "field 'mTextViews'", TextView.class));
  }

  @Override
  public void unbind() {
    CloseDialogHolder target = this.target;
    // Nulling target first makes a second unbind fail here rather than reach the already-cleared
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButtonContainer = null;
    target.mProgressView = null;
    target.mTextViews = null;

    view2131361986.setOnClickListener(null);
    view2131361986 = null;
    view2131361885.setOnClickListener(null);
    view2131361885 = null;
  }
}
