/*
 * Converts between pixels and density-independent pixels using the context's display metrics; both
 * results are truncated to int.
 */
package com.quasabex.base.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class PixelsUtils {
    //Converting from pixels to dps
    public static int pxToDp(Context context, float px) {
        float densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        // Divides by the scale densityDpi / 160; e.g. 300 px at 480 dpi is 300 / 3 = 100 dp, and
        // the cast drops any fraction.
        return (int) (px / (densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    //Converting from dps to pixels
    public static int dpToPx(Context context, float dp) {
        // A null context returns 0 instead of throwing, so callers cannot tell it apart from a
        // real 0 dp.
        if (context != null) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        }
        return 0;
    }
}
