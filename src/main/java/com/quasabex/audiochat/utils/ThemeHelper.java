/*
 * Keeps the app's light/dark choice in a process-wide singleton backed by Preference and drives
 * the animated switch between the two. currentTheme and lastTheme are read from preferences when
 * the instance is first created, and loadTheme maps currentTheme onto AppCompat's default night
 * mode. saveTheme stores a new choice, captures a screenshot into the static mScreenshot and
 * starts ThemeAnimationActivity, which reads that bitmap and applies the night mode. The static
 * helpers resolve theme attributes and store the theme-selection hide flags.
 */
package com.quasabex.audiochat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.jraska.falcon.Falcon;

public class ThemeHelper {

    /**
     * Shared with ThemeAnimationActivity. It is set before that activity starts and replaced on
     * every saveTheme call.
     */
    public static Bitmap mScreenshot;
    public int currentTheme = Preference.getInstance().getInteger("theme_current", ThemeType.LIGHT);
    /**
     * Read at construction; nothing in this class writes it.
     */
    public int lastTheme = Preference.getInstance().getInteger("theme_last", ThemeType.LIGHT);
    private volatile static ThemeHelper _instance;

    /**
     * Method-level synchronization keeps lazy creation to a single instance across threads. The
     * first call also runs the two preference reads in the field initializers.
     */
    public static synchronized ThemeHelper getInstance() {
        if (_instance == null) _instance = new ThemeHelper();
        return _instance;
    }

    private ThemeHelper() {}

    public void loadTheme() {
        AppCompatDelegate.setDefaultNightMode(currentTheme == ThemeType.DARK ?
                AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * A theme other than LIGHT or DARK leaves the stored choice unchanged but still takes the
     * screenshot and runs the animation.
     */
    public void saveTheme(Activity activity, int theme, View view) {
        switch (theme) {
            case ThemeType.LIGHT:
                Preference.getInstance().put("theme_current", ThemeType.LIGHT);
                currentTheme = ThemeType.LIGHT;
                break;
            case ThemeType.DARK:
                Preference.getInstance().put("theme_current", ThemeType.DARK);
                currentTheme = ThemeType.DARK;
                break;
            default:
                break;
        }

        int[] location = new int[2];
        view.getLocationInWindow(location);

        // The screenshot must be taken before startActivity, because the new activity reads
        // mScreenshot when its view attaches.
        newThemeSelected(activity);

        Intent intent = new Intent(activity, ThemeAnimationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        // A view at (100, 400) measuring 60x40 gives x = 100 + 30 = 130 and y = 400 − 20 = 380 as
        // the reveal centre passed in the extra.
        int intX = location[0] + (view.getMeasuredWidth() / 2);
        int intY = location[1] - (view.getMeasuredHeight() / 2);

        location[0] = intX;
        location[1] = intY;

        intent.putExtra(ThemeAnimationActivity.EXTRA_VIEW_XY, location);
        activity.startActivity(intent);
        // Zero transitions, together with FLAG_ACTIVITY_NO_ANIMATION, make the screenshot activity
        // appear over the old screen instantly.
        activity.overridePendingTransition(0, 0);
    }

    private void newThemeSelected(Activity activity) {
        mScreenshot = Falcon.takeScreenshotBitmap(activity);
    }

    public void checkNightMode(Context context) {
        // Only on API 29+ and only while the "privacy_accepted10" key is absent does the system
        // night mode overwrite the saved theme. Once that key exists, the stored choice is left
        // alone. UNDEFINED is treated as light.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && !Preference.getInstance().contains("privacy_accepted10")) {
            int currentNightMode = context.getResources().getConfiguration().uiMode &
                    Configuration.UI_MODE_NIGHT_MASK;
            switch (currentNightMode) {
                case Configuration.UI_MODE_NIGHT_NO:
                case Configuration.UI_MODE_NIGHT_UNDEFINED:
                    Preference.getInstance().put("theme_current", ThemeType.LIGHT);
                    currentTheme = ThemeType.LIGHT;
                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    Preference.getInstance().put("theme_current", ThemeType.DARK);
                    currentTheme = ThemeType.DARK;
                    break;
            }
        }
    }

    /**
     * Returns the resolved TypedValue.data, which is the color for a color attribute. It stays 0
     * if the attribute does not resolve.
     */
    public static final int getColorFromTheme(Context context, int attrColor) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(attrColor, typedValue, true);
        return typedValue.data;
    }

    /**
     * Returns the resource id behind the attribute, or 0 if it does not resolve.
     */
    public static final int getDrawableFromTheme(Context context, int attrDrawable) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(attrDrawable, typedValue, true);
        return typedValue.resourceId;
    }

    /**
     * The first-event flag is set when hiding is turned on and is never cleared here. It stays
     * true even if hide is later stored as false.
     */
    public static void setThemeSelectHide(boolean hide) {
        Preference.getInstance().put("theme_select_hide", hide);

        if (hide) {
            Preference.getInstance().put("theme_select_hide_first_event", true);
        }
    }

    public static boolean getThemeSelectHideFirstEvent() {
        return Preference.getInstance().getBoolean("theme_select_hide_first_event", false);
    }

    public static boolean getThemeSelectHide() {
        return Preference.getInstance().getBoolean("theme_select_hide", false);
    }
}
