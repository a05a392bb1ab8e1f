/*
 * Full-screen transition for a theme switch. It shows a screenshot of the old screen, then shrinks
 * it with a circular reveal around a given point, so the newly themed UI beneath appears to spread
 * out. ThemeHelper.saveTheme stores the screenshot in ThemeHelper.mScreenshot and starts this
 * activity with EXTRA_VIEW_XY. Once the image view is attached, the default night mode is switched
 * and the one-second animation runs; the activity finishes when it ends.
 */
package com.quasabex.audiochat.utils;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.quasabex.audiochat.R;

public class ThemeAnimationActivity extends ComponentActivity {

    /**
     * Key for a two-element int array {x, y} in window coordinates. The attach listener reads both
     * elements, so the extra must be present with at least two entries.
     */
    public static final String EXTRA_VIEW_XY = "EXTRA_VIEW_XY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Добавляем callback для обработки нажатия "Назад"
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Отключаем обработку "Назад" во время анимации;
            }
        });

        SystemBarInsets.enableEdgeToEdge(this);
        WindowInsetsControllerCompat insetsController =
                WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        // Both bars get light icons here, whatever theme is being switched to.
        insetsController.setAppearanceLightStatusBars(false);
        insetsController.setAppearanceLightNavigationBars(false);

        // Set content view
        setContentView(R.layout.activity_theme_animation);
        final int[] posXY = getIntent().getIntArrayExtra(EXTRA_VIEW_XY);
        ImageView screenshotView = findViewById(R.id.image);
        screenshotView.setImageBitmap(ThemeHelper.mScreenshot);
        screenshotView.setScaleType(ImageView.ScaleType.MATRIX);
        screenshotView.setVisibility(View.VISIBLE);
        screenshotView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Night mode changes only after the screenshot is attached, so the new theme takes
                // effect behind a copy of the old screen. Any currentTheme other than DARK maps to
                // MODE_NIGHT_NO.
                AppCompatDelegate.setDefaultNightMode((ThemeHelper.getInstance().currentTheme != ThemeType.DARK) ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES);
                startCircularAnimation(ThemeHelper.mScreenshot, posXY[0], posXY[1]);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private void startCircularAnimation(Bitmap bitmap, int posX, int posY) {
        ImageView screenshot = findViewById(R.id.image);
        screenshot.setImageBitmap(bitmap);
        screenshot.setScaleType(ImageView.ScaleType.MATRIX);
        screenshot.setVisibility(View.VISIBLE);

        // The start radius comes from the bitmap's diagonal: 1080x2400 gives hypot ≈ 2631. Divided
        // by 1.3 on the next line, that is about 2024.
        int finalRadius = (int) Math.hypot(bitmap.getWidth(), bitmap.getHeight());

        // The radius runs from that start value down to 0, so the screenshot is clipped to a
        // shrinking circle centred on (posX, posY) until nothing is left.
        Animator anim = ViewAnimationUtils.createCircularReveal(screenshot, posX, posY, finalRadius / 1.3F, 0);
        anim.setDuration(1000);
        anim.setInterpolator(CubicBezierInterpolator.EASE_IN);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the drawable drops the view's reference to the shared bitmap before the
                // activity finishes.
                screenshot.setImageDrawable(null);
                screenshot.setVisibility(View.GONE);
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim.start();
    }
}
