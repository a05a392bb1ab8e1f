/*
 * Base screen for the audio chat. onCreate inflates the layout that the subclass returns from
 * getLayout, binds its @BindView fields and installs main_toolbar as the support action bar, whose
 * navigation icon goes back. The AudioMvpView callbacks for connection events and ErrorEvent
 * errors do nothing here, so each subclass overrides only the ones it needs.
 */
package com.quasabex.audiochat.navigation;

import android.os.Bundle;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.Toolbar;

import com.quasabex.audiochat.R;
import com.quasabex.audiochat.api.RepositoriesFacade;
import com.quasabex.audiochat.api.entities.pojo.ErrorEvent;
import com.quasabex.audiochat.ui.AudioMvpView;
import com.quasabex.base.api.exception.RestException;
import com.quasabex.base.navigation.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Sets the subclass's layout, binds its views and makes main_toolbar the action bar.
 */
public abstract class AudioBaseActivity extends BaseActivity implements AudioMvpView {

    @BindView(R.id.main_toolbar)
    Toolbar mToolbar;

    /**
     * Read once in onCreate. The layout must contain a view with id main_toolbar, or binding
     * fails.
     */
    protected abstract int getLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        // Must follow setContentView, because binding looks views up in the inflated layout. It
        // must also come before setSupportActionBar, which would otherwise get a null toolbar.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        // The navigation icon, where one is shown, goes back.
        mToolbar.setNavigationOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public void setNavigationIcon(@DrawableRes int drawable) {
        mToolbar.setNavigationIcon(drawable);
    }

    public void hideNavigationIcon() {
        mToolbar.setNavigationIcon(null);
    }

    @Override
    public RepositoriesFacade getRepositoriesFacade() {
        return (RepositoriesFacade) super.getRepositoriesFacade();
    }

    @Override
    public void showError(ErrorEvent errorEvent) {
    }

    @Override
    public void showError(RestException error) {
        showError(RestException.description(error));
    }

    @Override
    public void onConnecting() {
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onRegistered() {
    }
}
