/*
 * Binds DisconnectFragment's views when it is built and releases them in unbind. The constructor
 * finds each required view by id and casts it into the fragment's field. For the three clickable
 * ids, it also installs a listener that forwards to onViewClicked and keeps the view so unbind can
 * detach it. unbind can run only once, because a second call throws.
 */
package com.quasabex.audiochat.disconnect;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasabex.audiochat.R;

public class DisconnectFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind clears it, which is what lets a repeated unbind fail.
   */
  private DisconnectFragment target;

  private View disconnectReportView;

  private View disconnectRunSearchView;

  private View disconnectChangeFiltersView;

  public DisconnectFragment_ViewBinding(final DisconnectFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the layout lacks the id, instead of
    // leaving a null field behind.
    view = Utils.findRequiredView(source, R.id.disconnect_report, "field 'mDisconnectReport' and method 'onViewClicked'");
    target.mDisconnectReport = Utils.castView(view, R.id.disconnect_report, "field 'mDisconnectReport'", LinearLayout.class);
    disconnectReportView = view;
    // The debouncing listener drops taps that follow too quickly, so a quick double tap does not
    // trigger two navigations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.disconnect_run_search, "field 'mDisconnectRunSearch' and method 'onViewClicked'");
    target.mDisconnectRunSearch = Utils.castView(view, R.id.disconnect_run_search, "field 'mDisconnectRunSearch'", Button.class);
    disconnectRunSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.disconnect_change_filters, "field 'mDisconnectChangeFilters' and method 'onViewClicked'");
    target.mDisconnectChangeFilters = Utils.castView(view, R.id.disconnect_change_filters, "field 'mDisconnectChangeFilters'", Button.class);
    disconnectChangeFiltersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The guidelines and the report label take no clicks, so they are only looked up and cast.
    target.mGuidelineDown = Utils.findRequiredViewAsType(source, R.id.guidelineDown, "field 'mGuidelineDown'", Guideline.class);
    target.mGuidelineUp = Utils.findRequiredViewAsType(source, R.id.guidelineUp, "field 'mGuidelineUp'", Guideline.class);
    target.mGuidelineUpD = Utils.findRequiredViewAsType(source, R.id.guidelineUpD, "field 'mGuidelineUpD'", Guideline.class);
    target.mDisconnectReportText = Utils.findRequiredViewAsType(source, R.id.disconnect_report_text, "field 'mDisconnectReportText'", TextView.class);
  }

  @Override
  public void unbind() {
    DisconnectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDisconnectReport = null;
    target.mDisconnectRunSearch = null;
    target.mDisconnectChangeFilters = null;
    target.mGuidelineDown = null;
    target.mGuidelineUp = null;
    target.mGuidelineUpD = null;
    target.mDisconnectReportText = null;

    // Removing the listeners stops the views from calling back into the released fragment.
    disconnectReportView.setOnClickListener(null);
    disconnectReportView = null;
    disconnectRunSearchView.setOnClickListener(null);
    disconnectRunSearchView = null;
    disconnectChangeFiltersView.setOnClickListener(null);
    disconnectChangeFiltersView = null;
  }
}
