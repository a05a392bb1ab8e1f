/*
 * Adds a bottom navigation bar, bound from the layout, to the base activity and keeps its colors
 * and the system navigation-bar icon appearance in step with the theme. Hiding or showing the bar
 * switches that icon appearance to the color now behind it. It also asks the content view to
 * re-apply system insets so layouts can adjust.
 */
package com.quasabex.audiochat.navigation;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.quasabex.audiochat.R;
import com.quasabex.audiochat.utils.SystemBarInsets;
import com.quasabex.audiochat.utils.ThemeHelper;

public abstract class AudioMenuActivity extends AudioBaseActivity {
    @BindView(R.id.bottom_navigation)
    AHBottomNavigation bottomNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bottomNavigation is dereferenced right after super.onCreate, so it must already be bound
        // by then.
        setupBottomNavigation(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Colors are re-read from the theme on every resume, so theme attributes changed while
        // paused take effect.
        setupBottomNavigation(false);
    }

    protected void setupBottomNavigation(boolean firstInit) {
        bottomNavigation.setTranslucentNavigationEnabled(false);
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        bottomNavigation.setDefaultBackgroundColor(ThemeHelper.getColorFromTheme(this, R.attr.bottom_nabigation_bg));
        bottomNavigation.setAccentColor(ThemeHelper.getColorFromTheme(this, R.attr.bottom_nabigation_active));
        bottomNavigation.setInactiveColor(ThemeHelper.getColorFromTheme(this, R.attr.bottom_nabigation_not_active));
        SystemBarInsets.setNavigationBarIconAppearance(this, ThemeHelper.getColorFromTheme(this, R.attr.bottom_nabigation_bg));

    }

    public AHBottomNavigation getBottomNavigation() {
        return bottomNavigation;
    }

    public void setBottomMenuListener(AHBottomNavigation.OnTabSelectedListener onTabSelectedListener) {
        bottomNavigation.setOnTabSelectedListener(onTabSelectedListener);
    }

    public void hideBottomNavigation() {
        bottomNavigation.hideBottomNavigation(true);
        bottomNavigation.setVisibility(View.GONE);
        // With the bar gone, the page background sits behind the system navigation bar, so the
        // icon appearance follows main_background.
        SystemBarInsets.setNavigationBarIconAppearance(
                this,
                ThemeHelper.getColorFromTheme(this, R.attr.main_background)
        );
        requestSystemBarInsets();
    }

    public void showBottomNavigation() {
        bottomNavigation.restoreBottomNavigation(true);
        bottomNavigation.setVisibility(View.VISIBLE);
        SystemBarInsets.setNavigationBarIconAppearance(
                this,
                ThemeHelper.getColorFromTheme(this, R.attr.bottom_nabigation_bg)
        );
        requestSystemBarInsets();
    }

    private void requestSystemBarInsets() {
        View contentView = findViewById(android.R.id.content);
        // findViewById can return null before a content view exists; in that case no inset pass is
        // requested.
        if (contentView != null) {
            SystemBarInsets.requestApplyInsets(contentView);
        }
    }
}
