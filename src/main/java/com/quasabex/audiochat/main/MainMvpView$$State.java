/*
 * Sits between a presenter and its attached MainMvpView instances. Every view call becomes a
 * command object that keeps its arguments, goes to the shared mViewCommands queue, and is then
 * forwarded to each view in mViews. The command's strategy decides what stays queued for views
 * that attach later, which get those commands through each command's apply. All methods follow the
 * same order: build the command, call beforeApply, return early when no view is attached, call
 * every view, then call afterApply.
 */
package com.quasabex.audiochat.main;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.quasabex.audiochat.api.entities.pojo.ErrorEvent;
import com.quasabex.audiochat.api.entities.pojo.ban.BanInfo;
import com.quasabex.audiochat.api.websocket.VpnConnectionDiagnostics;
import com.quasabex.base.api.exception.RestException;

public class MainMvpView$$State extends MvpViewState<MainMvpView> implements MainMvpView {

    /**
     * Uses the tag "init" with the one-execution strategy. If no view is attached, the command
     * waits in the queue, is replayed once to the next view that attaches, and is then dropped.
     */
    public class OnPreferencesInitializedCommand extends ViewCommand<MainMvpView> {
        OnPreferencesInitializedCommand() {
            super("init", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainMvpView mvpView) {
            mvpView.onPreferencesInitialized();
        }
    }

    @Override
    public void onPreferencesInitialized() {
        OnPreferencesInitializedCommand onPreferencesInitializedCommand = new OnPreferencesInitializedCommand();
        // beforeApply runs before the view check, so the command is queued even when no view is
        // attached; without this, a later view could never receive it.
        mViewCommands.beforeApply(onPreferencesInitializedCommand);

        // When mViews is null or empty, the method stops here and afterApply is skipped, so a
        // one-execution command stays queued instead of being removed.
        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MainMvpView view : mViews) {
            view.onPreferencesInitialized();
        }

        // Placing afterApply after the loop lets the strategy drop what has just been delivered;
        // for a one-execution command this removes the entry, so later views do not see it again.
        mViewCommands.afterApply(onPreferencesInitializedCommand);
    }

    /**
     * A parameterless command with tag "onPeerConnect". Like the other one-execution commands, it
     * reaches the views attached now or, if there are none, the next one to attach.
     */
    public class OnPeerConnectCommand extends ViewCommand<MainMvpView> {
        OnPeerConnectCommand() {
            super("onPeerConnect", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainMvpView mvpView) {
            mvpView.onPeerConnect();
        }
    }

    @Override
    public void onPeerConnect() {
        OnPeerConnectCommand onPeerConnectCommand = new OnPeerConnectCommand();
        mViewCommands.beforeApply(onPeerConnectCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MainMvpView view : mViews) {
            view.onPeerConnect();
        }

        mViewCommands.afterApply(onPeerConnectCommand);
    }

    /**
     * Has its own tag, separate from the connect command. Both use one-execution, so if both are
     * queued while no view is attached, a later view gets them in the order they were called.
     */
    public class OnPeerDisconnectCommand extends ViewCommand<MainMvpView> {
        OnPeerDisconnectCommand() {
            super("onPeerDisconnect", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainMvpView mvpView) {
            mvpView.onPeerDisconnect();
        }
    }

    @Override
    public void onPeerDisconnect() {
        OnPeerDisconnectCommand onPeerDisconnectCommand = new OnPeerDisconnectCommand();
        mViewCommands.beforeApply(onPeerDisconnectCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MainMvpView view : mViews) {
            view.onPeerDisconnect();
        }

        mViewCommands.afterApply(onPeerDisconnectCommand);
    }

    public class OnChatNotFoundCommand extends ViewCommand<MainMvpView> {
        OnChatNotFoundCommand() {
            super("onChatNotFound", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainMvpView mvpView) {
            mvpView.onChatNotFound();
        }
    }

    @Override
    public void onChatNotFound() {
        OnChatNotFoundCommand onChatNotFoundCommand = new OnChatNotFoundCommand();
        mViewCommands.beforeApply(onChatNotFoundCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MainMvpView view : mViews) {
            view.onChatNotFound();
        }

        mViewCommands.afterApply(onChatNotFoundCommand);
    }

    /**
     * fromChat is stored when the command is built, so a replay to a later view passes the same
     * value the presenter gave.
     */
    public class OnShowReportDialogCommand extends ViewCommand<MainMvpView> {
        public final boolean fromChat;

        OnShowReportDialogCommand(boolean fromChat) {
            super("onShowReportDialog", OneExecutionStateStrategy.class);
            this.fromChat = fromChat;
        }

        @Override
        public void apply(MainMvpView mvpView) {
            mvpView.onShowReportDialog(fromChat);
        }
    }

    @Override
    public void onShowReportDialog(boolean fromChat) {
        OnShowReportDialogCommand onShowReportDialogCommand = new OnShowReportDialogCommand(fromChat);
        mViewCommands.beforeApply(onShowReportDialogCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MainMvpView view : mViews) {
            view.onShowReportDialog(fromChat);
        }

        mViewCommands.afterApply(onShowReportDialogCommand);
    }

    public class OnUpdateNeededCommand extends ViewCommand<MainMvpView> {
        OnUpdateNeededCommand() {
            super("update", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainMvpView mvpView) {
            mvpView.onUpdateNeeded();
        }
    }

    @Override
    public void onUpdateNeeded() {
        OnUpdateNeededCommand onUpdateNeededCommand = new OnUpdateNeededCommand();
        mViewCommands.beforeApply(onUpdateNeededCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MainMvpView view : mViews) {
            view.onUpdateNeeded();
        }

        mViewCommands.afterApply(onUpdateNeededCommand);
    }

    /**
     * banInfo is stored in the command so a view that attaches later still gets the ban details; a
     * null value is passed through without a check.
     */
    public class OnShowBanDialogCommand extends ViewCommand<MainMvpView> {
        public final BanInfo banInfo;

        OnShowBanDialogCommand(BanInfo banInfo) {
            super("onShowBanDialog", OneExecutionStateStrategy.class);
            this.banInfo = banInfo;
        }

        @Override
        public void apply(MainMvpView mvpView) {
            mvpView.onShowBanDialog(banInfo);
        }
    }

    @Override
    public void onShowBanDialog(BanInfo banInfo) {
        OnShowBanDialogCommand onShowBanDialogCommand = new OnShowBanDialogCommand(banInfo);
        mViewCommands.beforeApply(onShowBanDialogCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MainMvpView view : mViews) {
            view.onShowBanDialog(banInfo);
        }

        mViewCommands.afterApply(onShowBanDialogCommand);
    }

    /**
     * problem is stored for replay; the tag "vpn-connection" matches the annotation on the
     * interface method.
     */
    public class OnVpnConnectionProblemCommand extends ViewCommand<MainMvpView> {
        public final VpnConnectionDiagnostics.Problem problem;

        OnVpnConnectionProblemCommand(VpnConnectionDiagnostics.Problem problem) {
            super("vpn-connection", OneExecutionStateStrategy.class);
            this.problem = problem;
        }

        @Override
        public void apply(MainMvpView mvpView) {
            mvpView.onVpnConnectionProblem(problem);
        }
    }

    @Override
    public void onVpnConnectionProblem(VpnConnectionDiagnostics.Problem problem) {
        OnVpnConnectionProblemCommand onVpnConnectionProblemCommand = new OnVpnConnectionProblemCommand(problem);
        mViewCommands.beforeApply(onVpnConnectionProblemCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MainMvpView view : mViews) {
            view.onVpnConnectionProblem(problem);
        }

        mViewCommands.afterApply(onVpnConnectionProblemCommand);
    }

    /**
     * Add-to-end-single keeps only the newest command of this class. Calling
     * onNetworkStatusChanged(false) and then (true) with no view attached leaves just the true
     * command queued. Unlike one-execution, the command stays after delivery, so every view that
     * attaches later gets the latest status.
     */
    public class OnNetworkStatusChangedCommand extends ViewCommand<MainMvpView> {
        public final boolean isOnline;

        OnNetworkStatusChangedCommand(boolean isOnline) {
            super("network", AddToEndSingleStrategy.class);
            this.isOnline = isOnline;
        }

        @Override
        public void apply(MainMvpView mvpView) {
            mvpView.onNetworkStatusChanged(isOnline);
        }
    }

    @Override
    public void onNetworkStatusChanged(boolean isOnline) {
        OnNetworkStatusChangedCommand onNetworkStatusChangedCommand = new OnNetworkStatusChangedCommand(isOnline);
        mViewCommands.beforeApply(onNetworkStatusChangedCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MainMvpView view : mViews) {
            view.onNetworkStatusChanged(isOnline);
        }

        mViewCommands.afterApply(onNetworkStatusChangedCommand);
    }

    /**
     * The single-state strategy clears the whole queue before adding this command, not just other
     * "server-state" entries. Example with no view attached: onConnecting leaves [Connecting];
     * onNetworkStatusChanged(true) gives [Connecting, Network]; onConnected then leaves only
     * [Connected], so a view attaching now sees neither the network nor the connecting command.
     */
    public class OnConnectedCommand extends ViewCommand<MainMvpView> {
        OnConnectedCommand() {
            super("server-state", SingleStateStrategy.class);
        }

        @Override
        public void apply(MainMvpView mvpView) {
            mvpView.onConnected();
        }
    }

    @Override
    public void onConnected() {
        OnConnectedCommand onConnectedCommand = new OnConnectedCommand();
        mViewCommands.beforeApply(onConnectedCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MainMvpView view : mViews) {
            view.onConnected();
        }

        mViewCommands.afterApply(onConnectedCommand);
    }

    /**
     * Shares the tag "server-state" with the connected command. Whichever of the two runs last
     * wipes the queue and becomes the state a new view starts from.
     */
    public class OnConnectingCommand extends ViewCommand<MainMvpView> {
        OnConnectingCommand() {
            super("server-state", SingleStateStrategy.class);
        }

        @Override
        public void apply(MainMvpView mvpView) {
            mvpView.onConnecting();
        }
    }

    @Override
    public void onConnecting() {
        OnConnectingCommand onConnectingCommand = new OnConnectingCommand();
        mViewCommands.beforeApply(onConnectingCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MainMvpView view : mViews) {
            view.onConnecting();
        }

        mViewCommands.afterApply(onConnectingCommand);
    }

    /**
     * Uses add-to-end-single, so repeated calls keep a single queued entry, which is replayed to
     * each view that attaches.
     */
    public class OnRegisteredCommand extends ViewCommand<MainMvpView> {
        OnRegisteredCommand() {
            super("onRegistered", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MainMvpView mvpView) {
            mvpView.onRegistered();
        }
    }

    @Override
    public void onRegistered() {
        OnRegisteredCommand onRegisteredCommand = new OnRegisteredCommand();
        mViewCommands.beforeApply(onRegisteredCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MainMvpView view : mViews) {
            view.onRegistered();
        }

        mViewCommands.afterApply(onRegisteredCommand);
    }

    /**
     * Carries an ErrorEvent and, if no view is attached, is kept once for a later view. It shares
     * the tag "showError" with ShowError1Command, but the two use different strategies.
     */
    public class ShowErrorCommand extends ViewCommand<MainMvpView> {
        public final ErrorEvent errorEvent;

        ShowErrorCommand(ErrorEvent errorEvent) {
            super("showError", OneExecutionStateStrategy.class);
            this.errorEvent = errorEvent;
        }

        @Override
        public void apply(MainMvpView mvpView) {
            mvpView.showError(errorEvent);
        }
    }

    @Override
    public void showError(ErrorEvent event) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(event);
        mViewCommands.beforeApply(showErrorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MainMvpView view : mViews) {
            view.showError(event);
        }

        mViewCommands.afterApply(showErrorCommand);
    }

    /**
     * loading is the state a late view receives. setLoadingIndicator(true) followed by (false)
     * keeps only the false command, so a view attached afterwards does not show the indicator.
     */
    public class SetLoadingIndicatorCommand extends ViewCommand<MainMvpView> {
        public final boolean loading;

        SetLoadingIndicatorCommand(boolean loading) {
            super("setLoadingIndicator", AddToEndSingleStrategy.class);
            this.loading = loading;
        }

        @Override
        public void apply(MainMvpView mvpView) {
            mvpView.setLoadingIndicator(loading);
        }
    }

    @Override
    public void setLoadingIndicator(boolean loading) {
        SetLoadingIndicatorCommand setLoadingIndicatorCommand = new SetLoadingIndicatorCommand(loading);
        mViewCommands.beforeApply(setLoadingIndicatorCommand);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MainMvpView view : mViews) {
            view.setLoadingIndicator(loading);
        }

        mViewCommands.afterApply(setLoadingIndicatorCommand);
    }

    /**
     * The skip strategy never stores this command, so a RestException reaches only the views
     * attached at the moment of the call; if none is attached, it is lost.
     */
    public class ShowError1Command extends ViewCommand<MainMvpView> {
        public final RestException restException;

        ShowError1Command(RestException restException) {
            super("showError", SkipStrategy.class);
            this.restException = restException;
        }

        @Override
        public void apply(MainMvpView mvpView) {
            mvpView.showError(restException);
        }
    }

    @Override
    public void showError(RestException restException) {
        // The suffix 1 keeps this command class separate from ShowErrorCommand, because both
        // showError overloads share one name.
        ShowError1Command showError1Command = new ShowError1Command(restException);
        mViewCommands.beforeApply(showError1Command);

        if (mViews == null || mViews.isEmpty()) {
            return;
        }

        for (MainMvpView view : mViews) {
            view.showError(restException);
        }

        mViewCommands.afterApply(showError1Command);
    }
}
