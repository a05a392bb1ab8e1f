/*
 * Maps animation progress to eased progress by inverting the curve's x and returning its y.
 * Control points with x1 and x2 in [0, 1] keep x increasing, which the search below relies on.
 */
package com.quasabex.audiochat.utils;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * A cubic Bezier easing curve from (0,0) to (1,1) through two control points.
 */
public class CubicBezierInterpolator implements Interpolator {

    public static final CubicBezierInterpolator EASE_IN = new CubicBezierInterpolator(0.42f, 0f, 1f, 1f);

    private final PointF mStart;
    private final PointF mEnd;

    public CubicBezierInterpolator(float x1, float y1, float x2, float y2) {
        mStart = new PointF(x1, y1);
        mEnd = new PointF(x2, y2);
    }

    @Override
    public float getInterpolation(float time) {
        // Solves x(t) = time for t by bisection, then returns y(t).
        float low = 0f;
        float high = 1f;
        float t = time;
        // Twenty halvings narrow t to within about 1e-6. An input below 0 or above 1 settles near
        // t = 0 or t = 1, so the result is clamped.
        for (int i = 0; i < 20; i++) {
            t = (low + high) / 2f;
            if (bezier(t, mStart.x, mEnd.x) < time) {
                low = t;
            } else {
                high = t;
            }
        }
        return bezier(t, mStart.y, mEnd.y);
    }

    private static float bezier(float t, float p1, float p2) {
        float u = 1f - t;
        // Bernstein form with P0 = 0 and P3 = 1. For EASE_IN at t = 0.5 this gives x = 0.6575 and
        // y = 0.5.
        return 3f * u * u * t * p1 + 3f * u * t * t * p2 + t * t * t;
    }
}
