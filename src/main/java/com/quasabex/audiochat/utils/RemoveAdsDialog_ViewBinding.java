/*
 * Connects RemoveAdsDialog.onViewClicked to the dialog's five clickable views and disconnects them
 * again. The constructor finds each required view in a source view and gives it a
 * DebouncingOnClickListener that forwards to the target. unbind clears the listeners and
 * references, and may be called only once.
 */
package com.quasabex.audiochat.utils;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.quasabex.audiochat.R;

public class RemoveAdsDialog_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which also marks that unbinding has already happened.
   */
  private RemoveAdsDialog target;

  /**
   * Each view field is kept so that unbind can remove that view's listener.
   */
  private View view7f0a0184;

  private View view7f0a0183;

  private View view7f0a0185;

  private View view7f0a0182;

  private View view7f0a0181;

  @UiThread
  public RemoveAdsDialog_ViewBinding(RemoveAdsDialog target) {
    // This overload searches the window's decor view; createDialog binds with the inflated layout
    // as source instead.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemoveAdsDialog_ViewBinding(final RemoveAdsDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the text names the method in
    // that error.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.dialog_ads_icon_close, "method 'onViewClicked'");
    view7f0a0184 = view;
    // The debouncing listener drops clicks that arrive before the previous click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.dialog_ads_icon, "method 'onViewClicked'");
    view7f0a0183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.dialog_ads_title, "method 'onViewClicked'");
    view7f0a0185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.dialog_ads_description, "method 'onViewClicked'");
    view7f0a0182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.dialog_ads_buy, "method 'onViewClicked'");
    view7f0a0181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener also drops the anonymous listener's reference to the target.
    view7f0a0184.setOnClickListener(null);
    view7f0a0184 = null;
    view7f0a0183.setOnClickListener(null);
    view7f0a0183 = null;
    view7f0a0185.setOnClickListener(null);
    view7f0a0185 = null;
    view7f0a0182.setOnClickListener(null);
    view7f0a0182 = null;
    view7f0a0181.setOnClickListener(null);
    view7f0a0181 = null;
  }
}
