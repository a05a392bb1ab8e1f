/*
 * Connects NativeMediaBanner's annotated fields to the child views of its inflated layout. The
 * constructor looks up each id in the source view, checks the view's class where a type is given,
 * and writes the view straight into the banner's package-private fields. unbind sets every field
 * back to null and drops its reference to the banner. The banner binds from init after inflating
 * native_banner into itself, so each id must exist in that layout or construction fails.
 */
package com.quasabex.audiochat.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasabex.audiochat.R;
import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAdView;

public class NativeMediaBanner_ViewBinding implements Unbinder {
  private NativeMediaBanner target;

  public NativeMediaBanner_ViewBinding(NativeMediaBanner target) {
    // The single-argument form searches the banner itself, which works because init inflates the
    // layout with the banner as parent.
    this(target, target);
  }

  public NativeMediaBanner_ViewBinding(NativeMediaBanner target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is not of the given class, and
    // the quoted field name is used in that error message.
    target.mNativeAdView = Utils.findRequiredViewAsType(source, R.id.native_ad_view, "field 'mNativeAdView'", NativeAdView.class);
    target.mNativeContainer = Utils.findRequiredViewAsType(source, R.id.native_container, "field 'mNativeContainer'", RelativeLayout.class);
    target.mNativeIcon = Utils.findRequiredViewAsType(source, R.id.native_icon, "field 'mNativeIcon'", ImageView.class);
    target.mNativeAdInfo = Utils.findRequiredViewAsType(source, R.id.native_ad_info, "field 'mNativeAdInfo'", TextView.class);
    target.mNativeAge = Utils.findRequiredViewAsType(source, R.id.native_ad_age, "field 'mNativeAge'", TextView.class);
    target.mNativeTitle = Utils.findRequiredViewAsType(source, R.id.native_title, "field 'mNativeTitle'", TextView.class);
    target.mNativeDescription = Utils.findRequiredViewAsType(source, R.id.native_description, "field 'mNativeDescription'", TextView.class);
    target.mNativePrice = Utils.findRequiredViewAsType(source, R.id.native_price, "field 'mNativePrice'", TextView.class);
    target.mNativeButton = Utils.findRequiredViewAsType(source, R.id.native_button, "field 'mNativeButton'", Button.class);
    target.mNativeMedia = Utils.findRequiredViewAsType(source, R.id.native_media, "field 'mNativeMedia'", MediaView.class);
    target.mNativeWarning = Utils.findRequiredViewAsType(source, R.id.native_warning, "field 'mNativeWarning'", TextView.class);
    target.mNativeDomain = Utils.findRequiredViewAsType(source, R.id.native_domain, "field 'mNativeDomain'", TextView.class);
    target.mNativeFeedback = Utils.findRequiredViewAsType(source, R.id.native_feedback, "field 'mNativeFeedback'", ImageView.class);
    // These three are stored as plain View, so only their presence is checked, not their type.
    target.mViewContent = Utils.findRequiredView(source, R.id.native_content, "field 'mViewContent'");
    target.mViewMaskButton = Utils.findRequiredView(source, R.id.native_mask_button, "field 'mViewMaskButton'");
    target.mViewMaskWarning = Utils.findRequiredViewAsType(source, R.id.native_mask_warning, "field 'mViewMaskWarning'", AppCompatTextView.class);
    target.mViewBottom = Utils.findRequiredView(source, R.id.native_bottom, "field 'mViewBottom'");
  }

  @Override
  public void unbind() {
    NativeMediaBanner target = this.target;
    // The target is nulled before the fields are cleared, so a repeat call fails here instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNativeAdView = null;
    target.mNativeContainer = null;
    target.mNativeIcon = null;
    target.mNativeAdInfo = null;
    target.mNativeAge = null;
    target.mNativeTitle = null;
    target.mNativeDescription = null;
    target.mNativePrice = null;
    target.mNativeButton = null;
    target.mNativeMedia = null;
    target.mNativeWarning = null;
    target.mNativeDomain = null;
    target.mNativeFeedback = null;
    target.mViewContent = null;
    target.mViewMaskButton = null;
    target.mViewMaskWarning = null;
    target.mViewBottom = null;
  }
}
