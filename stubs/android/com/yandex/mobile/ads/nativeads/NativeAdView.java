// Stand-in for the Yandex mobile ads SDK's NativeAdView (the SDK is not served here): a plain
// FrameLayout, the container of a native ad's asset views. Layouts inflate it.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
