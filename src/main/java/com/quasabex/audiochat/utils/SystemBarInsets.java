/*
 * Lets activities draw behind the system bars, then pads chosen views so their content clears
 * those bars. apply() records each view's padding once and installs a window-insets listener on
 * the root. On each dispatch, the listener rebuilds padding from that record plus the
 * status-bar/cutout top inset and the navigation-bar bottom inset. The navigation inset goes
 * either to the bottom bar or, when that bar is not VISIBLE, to the fallback content view, never
 * to both. The two appearance helpers choose light or dark bar icons from a background color's
 * luminance.
 */
package com.quasabex.audiochat.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

public final class SystemBarInsets {

    private SystemBarInsets() {
    }

    public static void enableEdgeToEdge(Activity activity) {
        Window window = activity.getWindow();
        WindowCompat.enableEdgeToEdge(window);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Turning contrast enforcement off stops the system drawing a translucent scrim behind
            // the navigation bar on API 29+, where this method exists.
            window.setNavigationBarContrastEnforced(false);
        }
    }

    /**
     * Any of the three views may be null and is then skipped. Padding is recorded here, before any
     * insets arrive, so each listener pass adds insets to the original values instead of stacking
     * them onto padding from the previous pass.
     */
    public static void apply(View root, View topBar, View bottomBar, View contentWhenBottomBarHidden) {
        InitialPadding topBarPadding = InitialPadding.from(topBar);
        InitialPadding bottomBarPadding = InitialPadding.from(bottomBar);
        InitialPadding contentPadding = InitialPadding.from(contentWhenBottomBarHidden);

        ViewCompat.setOnApplyWindowInsetsListener(root, (view, windowInsets) -> {
            Insets statusInsets = windowInsets.getInsets(
                    WindowInsetsCompat.Type.statusBars() | WindowInsetsCompat.Type.displayCutout()
            );
            Insets navigationInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
            applyTopInset(topBar, topBarPadding, statusInsets.top);

            // Visibility is read on every dispatch, so after showing or hiding the bottom bar
            // callers must trigger requestApplyInsets to move the inset. With a 48 px navigation
            // inset and a visible bar, the bar gets its bottom padding plus 48 and the content
            // keeps its original bottom; a hidden bar reverses that.
            boolean bottomBarVisible = bottomBar != null && bottomBar.getVisibility() == View.VISIBLE;
            applyBottomInset(bottomBar, bottomBarPadding, bottomBarVisible ? navigationInsets.bottom : 0);
            applyBottomInset(contentWhenBottomBarHidden, contentPadding, bottomBarVisible ? 0 : navigationInsets.bottom);

            // Insets are returned unconsumed, so child views still receive them.
            return windowInsets;
        });

        ViewCompat.requestApplyInsets(root);
    }

    /**
     * Public hook for re-running the listener installed by apply(), for example after the bottom
     * bar's visibility changes.
     */
    public static void requestApplyInsets(View root) {
        ViewCompat.requestApplyInsets(root);
    }

    public static void setStatusBarIconAppearance(Activity activity, int backgroundColor) {
        // Luminance above 0.5 counts as a light background and requests dark icons: white (1.0)
        // gives dark icons, black (0.0) gives light ones.
        WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView())
                .setAppearanceLightStatusBars(ColorUtils.calculateLuminance(backgroundColor) > 0.5);
    }

    public static void setNavigationBarIconAppearance(Activity activity, int backgroundColor) {
        WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView())
                .setAppearanceLightNavigationBars(ColorUtils.calculateLuminance(backgroundColor) > 0.5);
    }

    private static void applyTopInset(View view, InitialPadding initialPadding, int inset) {
        if (view == null || initialPadding == null) {
            return;
        }
        view.setPadding(initialPadding.left, initialPadding.top + inset, initialPadding.right, initialPadding.bottom);
    }

    private static void applyBottomInset(View view, InitialPadding initialPadding, int inset) {
        if (view == null || initialPadding == null) {
            return;
        }
        view.setPadding(initialPadding.left, initialPadding.top, initialPadding.right, initialPadding.bottom + inset);
    }

    /**
     * Immutable record of a view's four padding values, taken before any inset is added.
     */
    private static final class InitialPadding {

        final int left;
        final int top;
        final int right;
        final int bottom;

        private InitialPadding(View view) {
            left = view.getPaddingLeft();
            top = view.getPaddingTop();
            right = view.getPaddingRight();
            bottom = view.getPaddingBottom();
        }

        /**
         * A null view gives a null record, which both inset helpers treat as "skip".
         */
        static InitialPadding from(View view) {
            if (view == null) {
                return null;
            }
            return new InitialPadding(view);
        }
    }
}
