// Stand-in for the Yandex mobile ads SDK's MediaView (the SDK is not served here): a plain
// FrameLayout, where a native ad's image or video would go; the stand-in ads have no media, so it
// stays empty. Layouts inflate it.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
