/*
 * Routes DisconnectPresenter's view calls. Each method builds a command and passes it to the
 * queue's beforeApply. It then runs the call on every attached view, and calls afterApply only
 * when at least one view is attached. Each command carries a strategy that decides what stays
 * queued for views that attach later, and apply repeats the call with the stored arguments.
 */
package com.quasabex.audiochat.disconnect;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.quasabex.audiochat.api.entities.pojo.ErrorEvent;
import com.quasabex.base.api.exception.RestException;

public class DisconnectMvpView$$State extends MvpViewState<DisconnectMvpView> implements DisconnectMvpView {
    /**
     * With no view attached, afterApply is skipped. Under OneExecutionStateStrategy the command
     * therefore stays queued until a view attaches, then runs once.
     */
    public void showRating() {
        ShowRatingCommand showRatingCommand = new ShowRatingCommand();
        this.mViewCommands.beforeApply(showRatingCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (DisconnectMvpView disconnectMvpView : this.mViews) {
                disconnectMvpView.showRating();
            }
            this.mViewCommands.afterApply(showRatingCommand);
        }
    }

    /**
     * Has no arguments, so a replay simply calls showRating on the attaching view.
     */
    public class ShowRatingCommand extends ViewCommand<DisconnectMvpView> {
        ShowRatingCommand() {
            super("showRating", OneExecutionStateStrategy.class);
        }

        @Override // com.arellomobile.mvp.viewstate.ViewCommand
        public void apply(DisconnectMvpView disconnectMvpView) {
            disconnectMvpView.showRating();
        }
    }

    public void onConnected() {
        OnConnectedCommand onConnectedCommand = new OnConnectedCommand();
        this.mViewCommands.beforeApply(onConnectedCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (DisconnectMvpView disconnectMvpView : this.mViews) {
                disconnectMvpView.onConnected();
            }
            this.mViewCommands.afterApply(onConnectedCommand);
        }
    }

    public class OnConnectedCommand extends ViewCommand<DisconnectMvpView> {
        OnConnectedCommand() {
            // onConnected and onConnecting both use SingleStateStrategy, which empties the whole
            // queue before adding the command. After either call, only that command is replayed to
            // a new view.
            super("server-state", SingleStateStrategy.class);
        }

        @Override // com.arellomobile.mvp.viewstate.ViewCommand
        public void apply(DisconnectMvpView disconnectMvpView) {
            disconnectMvpView.onConnected();
        }
    }

    public void onConnecting() {
        OnConnectingCommand onConnectingCommand = new OnConnectingCommand();
        this.mViewCommands.beforeApply(onConnectingCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (DisconnectMvpView disconnectMvpView : this.mViews) {
                disconnectMvpView.onConnecting();
            }
            this.mViewCommands.afterApply(onConnectingCommand);
        }
    }

    public class OnConnectingCommand extends ViewCommand<DisconnectMvpView> {
        OnConnectingCommand() {
            super("server-state", SingleStateStrategy.class);
        }

        @Override // com.arellomobile.mvp.viewstate.ViewCommand
        public void apply(DisconnectMvpView disconnectMvpView) {
            disconnectMvpView.onConnecting();
        }
    }

    public void onRegistered() {
        OnRegisteredCommand onRegisteredCommand = new OnRegisteredCommand();
        this.mViewCommands.beforeApply(onRegisteredCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (DisconnectMvpView disconnectMvpView : this.mViews) {
                disconnectMvpView.onRegistered();
            }
            this.mViewCommands.afterApply(onRegisteredCommand);
        }
    }

    public class OnRegisteredCommand extends ViewCommand<DisconnectMvpView> {
        OnRegisteredCommand() {
            // AddToEndSingleStrategy keeps only the latest onRegistered command queued for replay.
            super("onRegistered", AddToEndSingleStrategy.class);
        }

        @Override // com.arellomobile.mvp.viewstate.ViewCommand
        public void apply(DisconnectMvpView disconnectMvpView) {
            disconnectMvpView.onRegistered();
        }
    }

    public void showError(ErrorEvent errorEvent) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(errorEvent);
        this.mViewCommands.beforeApply(showErrorCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (DisconnectMvpView disconnectMvpView : this.mViews) {
                disconnectMvpView.showError(errorEvent);
            }
            this.mViewCommands.afterApply(showErrorCommand);
        }
    }

    public class ShowErrorCommand extends ViewCommand<DisconnectMvpView> {
        /**
         * Kept so that a delayed replay shows the same event.
         */
        public final ErrorEvent errorEvent;

        ShowErrorCommand(ErrorEvent errorEvent) {
            // Shares the showError tag with ShowError1Command but uses a strategy that keeps it
            // queued until it has been delivered once.
            super("showError", OneExecutionStateStrategy.class);
            this.errorEvent = errorEvent;
        }

        @Override // com.arellomobile.mvp.viewstate.ViewCommand
        public void apply(DisconnectMvpView disconnectMvpView) {
            disconnectMvpView.showError(this.errorEvent);
        }
    }

    public void setLoadingIndicator(boolean isLoading) {
        SetLoadingIndicatorCommand setLoadingIndicatorCommand = new SetLoadingIndicatorCommand(isLoading);
        this.mViewCommands.beforeApply(setLoadingIndicatorCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (DisconnectMvpView disconnectMvpView : this.mViews) {
                disconnectMvpView.setLoadingIndicator(isLoading);
            }
            this.mViewCommands.afterApply(setLoadingIndicatorCommand);
        }
    }

    public class SetLoadingIndicatorCommand extends ViewCommand<DisconnectMvpView> {
        public final boolean isLoading;

        SetLoadingIndicatorCommand(boolean isLoading) {
            // Only the latest loading state is kept. After the calls true and then false, a view
            // that attaches later receives just false.
            super("setLoadingIndicator", AddToEndSingleStrategy.class);
            this.isLoading = isLoading;
        }

        @Override // com.arellomobile.mvp.viewstate.ViewCommand
        public void apply(DisconnectMvpView disconnectMvpView) {
            disconnectMvpView.setLoadingIndicator(this.isLoading);
        }
    }

    public void showError(RestException restException) {
        ShowError1Command showError1Command = new ShowError1Command(restException);
        this.mViewCommands.beforeApply(showError1Command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (DisconnectMvpView disconnectMvpView : this.mViews) {
                disconnectMvpView.showError(restException);
            }
            this.mViewCommands.afterApply(showError1Command);
        }
    }

    public class ShowError1Command extends ViewCommand<DisconnectMvpView> {
        public final RestException restException;

        ShowError1Command(RestException restException) {
            // SkipStrategy never queues the command, so a RestException reaches only the views
            // attached at the moment of the call.
            super("showError", SkipStrategy.class);
            this.restException = restException;
        }

        @Override // com.arellomobile.mvp.viewstate.ViewCommand
        public void apply(DisconnectMvpView disconnectMvpView) {
            disconnectMvpView.showError(this.restException);
        }
    }
}
