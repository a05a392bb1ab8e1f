/*
 * Records each SearchProcessMvpView call as a Moxy ViewCommand and also forwards it to every
 * attached view, so a view that attaches later can be replayed the calls it missed. Each public
 * method builds its command, lets mViewCommands apply the command's strategy to the stored queue
 * with beforeApply, calls the same method on each view in mViews, then calls afterApply. The
 * strategy passed to each command's constructor decides what stays queued: one-execution commands
 * wait until a view has run them, add-to-end-single commands keep only their latest call,
 * single-state commands replace the whole queue, and skip commands are never stored.
 */
package com.quasabex.audiochat.search.process;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.quasabex.audiochat.api.entities.pojo.CaptchaRequestEvent;
import com.quasabex.audiochat.api.entities.pojo.ErrorEvent;
import com.quasabex.base.api.exception.RestException;

public class SearchProcessMvpView$$State extends MvpViewState<SearchProcessMvpView> implements SearchProcessMvpView {

    /**
     * Queued under the "showError" tag with OneExecutionStateStrategy, so an error reported while
     * no view is attached is shown once when a view attaches, then removed.
     */
    public class ShowErrorCommand extends ViewCommand<SearchProcessMvpView> {
        public final ErrorEvent errorEvent;

        ShowErrorCommand(ErrorEvent errorEvent) {
            super("showError", OneExecutionStateStrategy.class);
            this.errorEvent = errorEvent;
        }

        @Override
        public void apply(SearchProcessMvpView mvpView) {
            mvpView.showError(errorEvent);
        }
    }

    /**
     * One-execution, so every call is queued separately: onSearching(true) then onSearching(false)
     * while detached are both replayed in that order.
     */
    public class OnSearchingCommand extends ViewCommand<SearchProcessMvpView> {
        public final boolean isEnable;

        OnSearchingCommand(boolean isEnable) {
            super("onSearching", OneExecutionStateStrategy.class);
            this.isEnable = isEnable;
        }

        @Override
        public void apply(SearchProcessMvpView mvpView) {
            mvpView.onSearching(isEnable);
        }
    }

    public class OnCaptchaRequestCommand extends ViewCommand<SearchProcessMvpView> {
        public final CaptchaRequestEvent captchaRequestEvent;

        OnCaptchaRequestCommand(CaptchaRequestEvent captchaRequestEvent) {
            super("onCaptchaRequest", OneExecutionStateStrategy.class);
            this.captchaRequestEvent = captchaRequestEvent;
        }

        @Override
        public void apply(SearchProcessMvpView mvpView) {
            mvpView.onCaptchaRequest(captchaRequestEvent);
        }
    }

    /**
     * AddToEndSingleStrategy drops an earlier queued command of this class before adding the new
     * one, so calling with true and then false while detached leaves only false to replay.
     */
    public class SetLoadingIndicatorCommand extends ViewCommand<SearchProcessMvpView> {
        public final boolean isLoading;

        SetLoadingIndicatorCommand(boolean isLoading) {
            super("setLoadingIndicator", AddToEndSingleStrategy.class);
            this.isLoading = isLoading;
        }

        @Override
        public void apply(SearchProcessMvpView mvpView) {
            mvpView.setLoadingIndicator(isLoading);
        }
    }

    public class OnSearchSuccessCommand extends ViewCommand<SearchProcessMvpView> {
        OnSearchSuccessCommand() {
            super("onSearchSuccess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SearchProcessMvpView mvpView) {
            mvpView.onSearchSuccess();
        }
    }

    /**
     * Shares the "server-state" tag and SingleStateStrategy with OnConnectingCommand; that
     * strategy clears every queued command, not only ones with this tag, so a connection change
     * also discards pending errors, loading state and registration.
     */
    public class OnConnectedCommand extends ViewCommand<SearchProcessMvpView> {
        OnConnectedCommand() {
            super("server-state", SingleStateStrategy.class);
        }

        @Override
        public void apply(SearchProcessMvpView mvpView) {
            mvpView.onConnected();
        }
    }

    public class OnFastSearchEnabledCommand extends ViewCommand<SearchProcessMvpView> {
        OnFastSearchEnabledCommand() {
            super("onFastSearchEnabled", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SearchProcessMvpView mvpView) {
            mvpView.onFastSearchEnabled();
        }
    }

    /**
     * SkipStrategy never stores this command, so a RestException reaches only views attached at
     * call time, unlike ShowErrorCommand, which uses the same tag but is queued.
     */
    public class ShowError1Command extends ViewCommand<SearchProcessMvpView> {
        public final RestException restException;

        ShowError1Command(RestException restException) {
            super("showError", SkipStrategy.class);
            this.restException = restException;
        }

        @Override
        public void apply(SearchProcessMvpView mvpView) {
            mvpView.showError(restException);
        }
    }

    /**
     * AddToEndSingleStrategy does not remove the command after it runs, so the last onRegistered
     * call is replayed on every later attach until the queue is cleared.
     */
    public class OnRegisteredCommand extends ViewCommand<SearchProcessMvpView> {
        OnRegisteredCommand() {
            super("onRegistered", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SearchProcessMvpView mvpView) {
            mvpView.onRegistered();
        }
    }

    /**
     * Because both connection commands clear the queue, whichever of onConnecting or onConnected
     * ran last is the only command left to replay.
     */
    public class OnConnectingCommand extends ViewCommand<SearchProcessMvpView> {
        OnConnectingCommand() {
            super("server-state", SingleStateStrategy.class);
        }

        @Override
        public void apply(SearchProcessMvpView mvpView) {
            mvpView.onConnecting();
        }
    }

    /**
     * Each method below keeps this order: beforeApply first, so the command is queued even with no
     * view attached; the early return then skips afterApply, which leaves a one-execution command
     * queued for replay, while after views have run it afterApply removes it.
     */
    @Override
    public void onFastSearchEnabled() {
        OnFastSearchEnabledCommand onFastSearchEnabledCommand = new OnFastSearchEnabledCommand();
        this.mViewCommands.beforeApply(onFastSearchEnabledCommand);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (SearchProcessMvpView view : this.mViews) {
            view.onFastSearchEnabled();
        }
        this.mViewCommands.afterApply(onFastSearchEnabledCommand);
    }

    @Override
    public void onCaptchaRequest(CaptchaRequestEvent captchaRequestEvent) {
        OnCaptchaRequestCommand onCaptchaRequestCommand = new OnCaptchaRequestCommand(captchaRequestEvent);
        this.mViewCommands.beforeApply(onCaptchaRequestCommand);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (SearchProcessMvpView view : this.mViews) {
            view.onCaptchaRequest(captchaRequestEvent);
        }
        this.mViewCommands.afterApply(onCaptchaRequestCommand);
    }

    @Override
    public void onSearchSuccess() {
        OnSearchSuccessCommand onSearchSuccessCommand = new OnSearchSuccessCommand();
        this.mViewCommands.beforeApply(onSearchSuccessCommand);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (SearchProcessMvpView view : this.mViews) {
            view.onSearchSuccess();
        }
        this.mViewCommands.afterApply(onSearchSuccessCommand);
    }

    @Override
    public void onSearching(boolean enable) {
        OnSearchingCommand onSearchingCommand = new OnSearchingCommand(enable);
        this.mViewCommands.beforeApply(onSearchingCommand);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (SearchProcessMvpView view : this.mViews) {
            view.onSearching(enable);
        }
        this.mViewCommands.afterApply(onSearchingCommand);
    }

    @Override
    public void onConnected() {
        OnConnectedCommand onConnectedCommand = new OnConnectedCommand();
        this.mViewCommands.beforeApply(onConnectedCommand);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (SearchProcessMvpView view : this.mViews) {
            view.onConnected();
        }
        this.mViewCommands.afterApply(onConnectedCommand);
    }

    @Override
    public void onConnecting() {
        OnConnectingCommand onConnectingCommand = new OnConnectingCommand();
        this.mViewCommands.beforeApply(onConnectingCommand);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (SearchProcessMvpView view : this.mViews) {
            view.onConnecting();
        }
        this.mViewCommands.afterApply(onConnectingCommand);
    }

    @Override
    public void onRegistered() {
        OnRegisteredCommand onRegisteredCommand = new OnRegisteredCommand();
        this.mViewCommands.beforeApply(onRegisteredCommand);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (SearchProcessMvpView view : this.mViews) {
            view.onRegistered();
        }
        this.mViewCommands.afterApply(onRegisteredCommand);
    }

    @Override
    public void showError(ErrorEvent errorEvent) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(errorEvent);
        this.mViewCommands.beforeApply(showErrorCommand);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (SearchProcessMvpView view : this.mViews) {
            view.showError(errorEvent);
        }
        this.mViewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void setLoadingIndicator(boolean loadingIndicator) {
        SetLoadingIndicatorCommand setLoadingIndicatorCommand = new SetLoadingIndicatorCommand(loadingIndicator);
        this.mViewCommands.beforeApply(setLoadingIndicatorCommand);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (SearchProcessMvpView view : this.mViews) {
            view.setLoadingIndicator(loadingIndicator);
        }
        this.mViewCommands.afterApply(setLoadingIndicatorCommand);
    }

    /**
     * Java picks this overload or the ErrorEvent one at the call site by argument type, and that
     * choice decides whether the error is skipped or queued.
     */
    @Override
    public void showError(RestException restException) {
        ShowError1Command showError1Command = new ShowError1Command(restException);
        this.mViewCommands.beforeApply(showError1Command);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (SearchProcessMvpView view : this.mViews) {
            view.showError(restException);
        }
        this.mViewCommands.afterApply(showError1Command);
    }
}
