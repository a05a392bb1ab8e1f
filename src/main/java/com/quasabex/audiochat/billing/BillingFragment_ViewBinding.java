/*
 * Binds BillingFragment to its layout. The constructor looks up each required view by id, assigns
 * it to the fragment's fields, and fills the two view lists. It also attaches debouncing click
 * listeners that forward the week, month, year and support rows to onViewClicked. The four
 * clickable views are kept here so unbind can detach their listeners after it clears the
 * fragment's fields. unbind may run only once per binding.
 */
package com.quasabex.audiochat.billing;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasabex.audiochat.R;

public class BillingFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks this binding as already cleared.
   */
  private BillingFragment target;

  /**
   * References held separately from the fragment's fields so the listeners can still be removed
   * once those fields are nulled.
   */
  private View billingPayWeekView;
  private View billingPayMonthView;
  private View billingPayYearView;
  private View billingSupportView;

  public BillingFragment_ViewBinding(final BillingFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws, and the message names the field.
    target.mBillingPayWeekAmount = Utils.findRequiredViewAsType(source, R.id.billing_pay_week_amount, "field 'mBillingPayWeekAmount'", TextView.class);
    target.mBillingPayMonthAmount = Utils.findRequiredViewAsType(source, R.id.billing_pay_month_amount, "field 'mBillingPayMonthAmount'", TextView.class);
    target.mBillingPayYearAmount = Utils.findRequiredViewAsType(source, R.id.billing_pay_year_amount, "field 'mBillingPayYearAmount'", TextView.class);
    target.mBillingAdsOff = Utils.findRequiredViewAsType(source, R.id.billing_title_1, "field 'mBillingAdsOff'", TextView.class);
    target.mBillingPay = Utils.findRequiredViewAsType(source, R.id.billing_pay, "field 'mBillingPay'", TextView.class);
    // Looked up as a plain View first so the same object can both fill the field and receive the
    // listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.billing_pay_week, "field 'mBillingPayWeek' and method 'onViewClicked'");
    target.mBillingPayWeek = Utils.castView(view, R.id.billing_pay_week, "field 'mBillingPayWeek'", LinearLayout.class);
    billingPayWeekView = view;
    // Debouncing drops a click that follows another too quickly, so a rapid double tap on an offer
    // triggers only one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.billing_pay_month, "field 'mBillingPayMonth' and method 'onViewClicked'");
    target.mBillingPayMonth = Utils.castView(view, R.id.billing_pay_month, "field 'mBillingPayMonth'", LinearLayout.class);
    billingPayMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.billing_pay_year, "field 'mBillingPayYear' and method 'onViewClicked'");
    target.mBillingPayYear = Utils.castView(view, R.id.billing_pay_year, "field 'mBillingPayYear'", LinearLayout.class);
    billingPayYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same support view is looked up again for mSupportViews below, so both refer to one
    // object.
    view = Utils.findRequiredView(source, R.id.billing_support, "field 'mBillingSupport' and method 'onViewClicked'");
    target.mBillingSupport = Utils.castView(view, R.id.billing_support, "field 'mBillingSupport'", LinearLayout.class);
    billingSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Every lookup is required, so no null gets through; the list order matches the annotation's
    // id order.
    target.mSupportViews = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.billing_support, "field 'mSupportViews'"), 
        Utils.findRequiredView(source, R.id.billing_removed_container, "field 'mSupportViews'"), 
        Utils.findRequiredView(source, R.id.billing_icon_removed, "field 'mSupportViews'"));
    target.mPurchaseViews = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.billing_icon_1, "field 'mPurchaseViews'"), 
        Utils.findRequiredView(source, R.id.billing_icon_2, "field 'mPurchaseViews'"), 
        Utils.findRequiredView(source, R.id.billing_container_1, "field 'mPurchaseViews'"), 
        Utils.findRequiredView(source, R.id.billing_container_2, "field 'mPurchaseViews'"), 
        Utils.findRequiredView(source, R.id.billing_pay_description, "field 'mPurchaseViews'"));
  }

  @Override
  public void unbind() {
    BillingFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that any later call fails the check above.
    this.target = null;

    target.mBillingPayWeekAmount = null;
    target.mBillingPayMonthAmount = null;
    target.mBillingPayYearAmount = null;
    target.mBillingAdsOff = null;
    target.mBillingPay = null;
    target.mBillingPayWeek = null;
    target.mBillingPayMonth = null;
    target.mBillingPayYear = null;
    target.mBillingSupport = null;
    target.mSupportViews = null;
    target.mPurchaseViews = null;

    // Listeners are removed through the kept references because the fragment's fields are already
    // null at this point.
    billingPayWeekView.setOnClickListener(null);
    billingPayWeekView = null;
    billingPayMonthView.setOnClickListener(null);
    billingPayMonthView = null;
    billingPayYearView.setOnClickListener(null);
    billingPayYearView = null;
    billingSupportView.setOnClickListener(null);
    billingSupportView = null;
  }
}
