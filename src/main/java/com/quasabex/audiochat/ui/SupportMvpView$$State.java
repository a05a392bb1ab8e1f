/*
 * Holds the SupportMvpView commands for a presenter and replays them. Each view method wraps its
 * arguments in a command object and offers it to the command queue under that command's strategy.
 * It then calls the method on every attached view and lets the strategy update the queue. With no
 * view attached only the queue changes, and Moxy replays the stored commands to a view when it
 * attaches. The strategies decide what survives: connection state resets the queue, loading and
 * registration keep one latest entry, error events and support emails run once, and REST errors
 * are never stored.
 */
package com.quasabex.audiochat.ui;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.quasabex.audiochat.api.entities.pojo.ErrorEvent;
import com.quasabex.audiochat.api.entities.pojo.rest.SupportModel;
import com.quasabex.base.api.exception.RestException;

import java.util.Iterator;

public class SupportMvpView$$State extends MvpViewState<SupportMvpView> implements SupportMvpView {
    @Override
    public void onSupportEmail(SupportModel supportModel) {
        SupportMvpView$$State.OnSupportEmailCommand onSupportEmailCommand = new SupportMvpView$$State.OnSupportEmailCommand(supportModel);
        // beforeApply runs even when no view is attached, so the command is queued for later
        // replay as its strategy allows.
        this.mViewCommands.beforeApply(onSupportEmailCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                SupportMvpView view = (SupportMvpView)iterator.next();
                view.onSupportEmail(supportModel);
            }

            // afterApply is reached only when at least one view received the call. For
            // one-execution commands this is where the queue drops them, so without a view they
            // wait in the queue.
            this.mViewCommands.afterApply(onSupportEmailCommand);
        }

    }

    @Override
    public void onConnected() {
        SupportMvpView$$State.OnConnectedCommand onConnectedCommand = new SupportMvpView$$State.OnConnectedCommand();
        // SingleStateStrategy discards every earlier queued command when this one is added, not
        // only connection state.
        this.mViewCommands.beforeApply(onConnectedCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                SupportMvpView view = (SupportMvpView)iterator.next();
                view.onConnected();
            }

            this.mViewCommands.afterApply(onConnectedCommand);
        }

    }

    @Override
    public void onConnecting() {
        SupportMvpView$$State.OnConnectingCommand onConnectingCommand = new SupportMvpView$$State.OnConnectingCommand();
        // Works like onConnected: the queue is reset to this single command, so a view that
        // attaches later sees only the latest connection state.
        this.mViewCommands.beforeApply(onConnectingCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                SupportMvpView view = (SupportMvpView)iterator.next();
                view.onConnecting();
            }

            this.mViewCommands.afterApply(onConnectingCommand);
        }

    }

    @Override
    public void onRegistered() {
        SupportMvpView$$State.OnRegisteredCommand onRegisteredCommand = new SupportMvpView$$State.OnRegisteredCommand();
        // AddToEndSingleStrategy replaces any queued onRegistered, so a view that attaches later
        // receives it once.
        this.mViewCommands.beforeApply(onRegisteredCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                SupportMvpView view = (SupportMvpView)iterator.next();
                view.onRegistered();
            }

            this.mViewCommands.afterApply(onRegisteredCommand);
        }

    }

    @Override
    public void showError(ErrorEvent errorEvent) {
        // Shares the showError tag with the RestException variant but uses a different strategy.
        // The event stays queued until a view has shown it and is then removed.
        SupportMvpView$$State.ShowErrorCommand showErrorCommand = new SupportMvpView$$State.ShowErrorCommand(errorEvent);
        this.mViewCommands.beforeApply(showErrorCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                SupportMvpView view = (SupportMvpView)iterator.next();
                view.showError(errorEvent);
            }

            this.mViewCommands.afterApply(showErrorCommand);
        }

    }

    @Override
    public void setLoadingIndicator(boolean isLoading) {
        // Only the newest loading value stays queued. For example, true followed by false leaves
        // just false for a view that attaches later.
        SupportMvpView$$State.SetLoadingIndicatorCommand setLoadingIndicatorCommand = new SupportMvpView$$State.SetLoadingIndicatorCommand(isLoading);
        this.mViewCommands.beforeApply(setLoadingIndicatorCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                SupportMvpView view = (SupportMvpView)iterator.next();
                view.setLoadingIndicator(isLoading);
            }

            this.mViewCommands.afterApply(setLoadingIndicatorCommand);
        }

    }

    @Override
    public void showError(RestException restException) {
        // SkipStrategy never queues, so a REST error reaches only the views attached at that
        // moment and is lost otherwise.
        SupportMvpView$$State.ShowError1Command showError1Command = new SupportMvpView$$State.ShowError1Command(restException);
        this.mViewCommands.beforeApply(showError1Command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();

            while(iterator.hasNext()) {
                SupportMvpView view = (SupportMvpView)iterator.next();
                view.showError(restException);
            }

            this.mViewCommands.afterApply(showError1Command);
        }

    }

    /**
     * Each command keeps its arguments for replay. The string passed to super is the tag that
     * strategies compare, and the class passed with it is the strategy.
     */
    public class SetLoadingIndicatorCommand extends ViewCommand<SupportMvpView> {
        public final boolean isLoading;

        SetLoadingIndicatorCommand(boolean isLoading) {
            super("setLoadingIndicator", AddToEndSingleStrategy.class);
            this.isLoading = isLoading;
        }

        public void apply(SupportMvpView mvpView) {
            mvpView.setLoadingIndicator(this.isLoading);
        }
    }

    public class ShowError1Command extends ViewCommand<SupportMvpView> {
        public final RestException restException;

        ShowError1Command(RestException restException) {
            super("showError", SkipStrategy.class);
            this.restException = restException;
        }

        public void apply(SupportMvpView mvpView) {
            mvpView.showError(this.restException);
        }
    }

    public class ShowErrorCommand extends ViewCommand<SupportMvpView> {
        public final ErrorEvent errorEvent;

        ShowErrorCommand(ErrorEvent errorEvent) {
            super("showError", OneExecutionStateStrategy.class);
            this.errorEvent = errorEvent;
        }

        public void apply(SupportMvpView mvpView) {
            mvpView.showError(this.errorEvent);
        }
    }

    public class OnRegisteredCommand extends ViewCommand<SupportMvpView> {
        OnRegisteredCommand() {
            super("onRegistered", AddToEndSingleStrategy.class);
        }

        public void apply(SupportMvpView mvpView) {
            mvpView.onRegistered();
        }
    }

    public class OnConnectingCommand extends ViewCommand<SupportMvpView> {
        OnConnectingCommand() {
            // Both connection commands share the server-state tag, but under SingleStateStrategy
            // the tag does not limit what is cleared.
            super("server-state", SingleStateStrategy.class);
        }

        public void apply(SupportMvpView mvpView) {
            mvpView.onConnecting();
        }
    }

    public class OnConnectedCommand extends ViewCommand<SupportMvpView> {
        OnConnectedCommand() {
            super("server-state", SingleStateStrategy.class);
        }

        public void apply(SupportMvpView mvpView) {
            mvpView.onConnected();
        }
    }

    public class OnSupportEmailCommand extends ViewCommand<SupportMvpView> {
        public final SupportModel supportModel;

        OnSupportEmailCommand(SupportModel supportModel) {
            // Removed from the queue once it reaches a view, so a support email is not shown again
            // on reattach.
            super("onSupportEmail", OneExecutionStateStrategy.class);
            this.supportModel = supportModel;
        }

        public void apply(SupportMvpView mvpView) {
            mvpView.onSupportEmail(this.supportModel);
        }
    }
}
