/*
 * Moxy view state for UpdateMvpView: each view method call is wrapped in a command, handed to the
 * command queue, then applied to every attached view, so views that attach later can be replayed
 * the commands the queue kept. onUpdateAvailable and setLoadingIndicator use
 * AddToEndSingleStrategy, which keeps only the latest command with the same tag. showError uses
 * SkipStrategy, so errors reach only views attached at the moment of the call.
 */
package com.quasabex.audiochat.utils.update;

import com.arellomobile.mvp.viewstate.MvpViewState;

// Generated code from Moxy. Do not modify!
public class UpdateMvpView$$State extends MvpViewState<com.quasabex.audiochat.utils.update.UpdateMvpView> implements com.quasabex.audiochat.utils.update.UpdateMvpView {
    /**
     * Holds the update manager and info so the same call can be replayed on a view that attaches
     * later.
     */
    public class OnUpdateAvailableCommand extends com.arellomobile.mvp.viewstate.ViewCommand<com.quasabex.audiochat.utils.update.UpdateMvpView> {
        public final com.google.android.play.core.appupdate.AppUpdateManager appUpdateManager;
        public final com.google.android.play.core.appupdate.AppUpdateInfo appUpdateInfo;

        OnUpdateAvailableCommand(com.google.android.play.core.appupdate.AppUpdateManager appUpdateManager, com.google.android.play.core.appupdate.AppUpdateInfo appUpdateInfo) {
            // The tag onUpdateAvailable is what AddToEndSingleStrategy matches to drop an earlier
            // update command before adding this one.
            super("onUpdateAvailable", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.appUpdateManager = appUpdateManager;
            this.appUpdateInfo = appUpdateInfo;
        }

        @Override
        public void apply(com.quasabex.audiochat.utils.update.UpdateMvpView mvpView) {
            mvpView.onUpdateAvailable(appUpdateManager, appUpdateInfo);
        }
    }

    @Override
    public void onUpdateAvailable(com.google.android.play.core.appupdate.AppUpdateManager appUpdateManager, com.google.android.play.core.appupdate.AppUpdateInfo appUpdateInfo) {
        OnUpdateAvailableCommand onUpdateAvailableCommand = new OnUpdateAvailableCommand(appUpdateManager, appUpdateInfo);
        // beforeApply runs even when no view is attached, so the command is stored under its
        // strategy before any delivery.
        mViewCommands.beforeApply(onUpdateAvailableCommand);

        // With no views attached, delivery and afterApply are skipped; a kept command waits for
        // the next attach.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(com.quasabex.audiochat.utils.update.UpdateMvpView view : mViews) {
            view.onUpdateAvailable(appUpdateManager, appUpdateInfo);
        }

        // afterApply runs only after every attached view has received the call.
        mViewCommands.afterApply(onUpdateAvailableCommand);
    }

    public class SetLoadingIndicatorCommand extends com.arellomobile.mvp.viewstate.ViewCommand<com.quasabex.audiochat.utils.update.UpdateMvpView> {
        public final boolean active;

        SetLoadingIndicatorCommand(boolean active) {
            // Only the newest loading state is kept, so a view attached later gets the final true
            // or false value rather than every toggle.
            super("setLoadingIndicator", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.active = active;
        }

        @Override
        public void apply(com.quasabex.audiochat.utils.update.UpdateMvpView mvpView) {
            mvpView.setLoadingIndicator(active);
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        SetLoadingIndicatorCommand setLoadingIndicatorCommand = new SetLoadingIndicatorCommand(active);
        mViewCommands.beforeApply(setLoadingIndicatorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(com.quasabex.audiochat.utils.update.UpdateMvpView view : mViews) {
            view.setLoadingIndicator(active);
        }

        mViewCommands.afterApply(setLoadingIndicatorCommand);
    }

    public class ShowErrorCommand extends com.arellomobile.mvp.viewstate.ViewCommand<com.quasabex.audiochat.utils.update.UpdateMvpView> {
        public final com.quasabex.base.api.exception.RestException restException;

        ShowErrorCommand(com.quasabex.base.api.exception.RestException restException) {
            // SkipStrategy stores nothing, so an error raised while no view is attached is lost.
            super("showError", com.arellomobile.mvp.viewstate.strategy.SkipStrategy.class);
            this.restException = restException;
        }

        @Override
        public void apply(com.quasabex.audiochat.utils.update.UpdateMvpView mvpView) {
            mvpView.showError(restException);
        }
    }

    @Override
    public void showError(com.quasabex.base.api.exception.RestException restException) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(restException);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for(com.quasabex.audiochat.utils.update.UpdateMvpView view : mViews) {
            view.showError(restException);
        }

        mViewCommands.afterApply(showErrorCommand);
    }
}
