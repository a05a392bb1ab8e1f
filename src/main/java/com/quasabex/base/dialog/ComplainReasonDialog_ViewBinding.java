/*
 * Connects the dialog's views to its field and click handlers. It looks up each required id in the
 * source view, stores mComplain1 on the target and installs debounced listeners that forward to
 * onReasonClick or onViewClicked. It keeps each view reference so that unbind can detach the
 * listeners and null the references. ButterKnife.bind in the dialog's factories constructs it with
 * the inflated layout as the source.
 */
package com.quasabex.base.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasabex.base.R;

public class ComplainReasonDialog_ViewBinding implements Unbinder {
  private ComplainReasonDialog target;

  private View complain1View;
  private View complainCancelView;
  private View complain2View;
  private View complain3View;
  private View complain4View;
  private View complain5View;

  /**
   * With no explicit source, the search runs over the dialog window's decor view, so the content
   * must already be set.
   */
  public ComplainReasonDialog_ViewBinding(ComplainReasonDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ComplainReasonDialog_ViewBinding(final ComplainReasonDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description names the field and method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.complain_1, "field 'mComplain1' and method 'onReasonClick'");
    target.mComplain1 = view;
    complain1View = view;
    // The debouncing listener ignores clicks that come right after one is handled, so a quick
    // double tap gives one callback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReasonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complain_cancel, "method 'onViewClicked'");
    complainCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.complain_2, "method 'onReasonClick'");
    complain2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReasonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complain_3, "method 'onReasonClick'");
    complain3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReasonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complain_4, "method 'onReasonClick'");
    complain4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReasonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complain_5, "method 'onReasonClick'");
    complain5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReasonClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ComplainReasonDialog target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mComplain1 = null;

    // Removing the listeners means the views no longer hold the dialog through the listeners'
    // captured target.
    complain1View.setOnClickListener(null);
    complain1View = null;
    complainCancelView.setOnClickListener(null);
    complainCancelView = null;
    complain2View.setOnClickListener(null);
    complain2View = null;
    complain3View.setOnClickListener(null);
    complain3View = null;
    complain4View.setOnClickListener(null);
    complain4View = null;
    complain5View.setOnClickListener(null);
    complain5View = null;
  }
}
