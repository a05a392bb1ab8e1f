/*
 * Stands between a presenter and its SearchMvpView instances. Every view method is wrapped in a
 * command object, recorded in the inherited mViewCommands queue according to its strategy, and
 * then forwarded to each attached view in mViews. When a view attaches later, the commands still
 * in the queue are applied to it, so it catches up on state it missed. Each command's tag and
 * strategy decide what the queue keeps: the latest command per tag, only the latest command
 * overall, one pending delivery, or nothing.
 */
package com.quasabex.audiochat.search;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.quasabex.audiochat.api.entities.pojo.ErrorEvent;
import com.quasabex.audiochat.api.entities.pojo.config.AlertInfo;
import com.quasabex.audiochat.search.renderer.AgeRendererView;
import com.quasabex.base.api.exception.RestException;

import java.util.List;

public class SearchMvpView$$State extends MvpViewState<SearchMvpView> implements SearchMvpView {
    /**
     * Every method follows the same steps: build the command, let the strategy update the queue,
     * deliver to the attached views, then let the strategy react to that delivery.
     */
    public void onUsersCount(int usersCount) {
        OnUsersCountCommand onUsersCountCommand = new OnUsersCountCommand(usersCount);
        // The queue is updated even when no view is attached, which is how a detached screen later
        // receives this count.
        this.mViewCommands.beforeApply(onUsersCountCommand);
        // With mViews null or empty, nothing is delivered and afterApply is skipped, so the
        // command only waits in the queue.
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (SearchMvpView searchMvpView : this.mViews) {
                searchMvpView.onUsersCount(usersCount);
            }
            this.mViewCommands.afterApply(onUsersCountCommand);
        }
    }

    /**
     * Holds the count so the call can be replayed to views that attach later; apply just forwards
     * it.
     */
    public class OnUsersCountCommand extends ViewCommand<SearchMvpView> {
        public final int usersCount;

        OnUsersCountCommand(int usersCount) {
            // AddToEndSingleStrategy removes earlier commands with the same tag and appends this
            // one. After counts 10 then 12, only 12 is replayed.
            super("onUsersCount", AddToEndSingleStrategy.class);
            this.usersCount = usersCount;
        }

        @Override // com.arellomobile.mvp.viewstate.ViewCommand
        public void apply(SearchMvpView searchMvpView) {
            searchMvpView.onUsersCount(this.usersCount);
        }
    }

    public void onAgesEmpty() {
        OnAgesEmptyCommand onAgesEmptyCommand = new OnAgesEmptyCommand();
        this.mViewCommands.beforeApply(onAgesEmptyCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (SearchMvpView searchMvpView : this.mViews) {
                searchMvpView.onAgesEmpty();
            }
            this.mViewCommands.afterApply(onAgesEmptyCommand);
        }
    }

    public class OnAgesEmptyCommand extends ViewCommand<SearchMvpView> {
        OnAgesEmptyCommand() {
            // Shares the ages tag with OnAgesChangedCommand. After onAgesEmpty then
            // onAgesChanged(a, b), the queue holds only the changed command, so a reattaching view
            // sees the two lists and not the empty state.
            super("ages", AddToEndSingleStrategy.class);
        }

        @Override // com.arellomobile.mvp.viewstate.ViewCommand
        public void apply(SearchMvpView searchMvpView) {
            searchMvpView.onAgesEmpty();
        }
    }

    /**
     * Both lists go to every attached view in the same call; nothing here checks them for null or
     * emptiness.
     */
    public void onAgesChanged(List<AgeRendererView.AgeRendererModel> myAgesList, List<AgeRendererView.AgeRendererModel> wishAgesList) {
        OnAgesChangedCommand onAgesChangedCommand = new OnAgesChangedCommand(myAgesList, wishAgesList);
        this.mViewCommands.beforeApply(onAgesChangedCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (SearchMvpView searchMvpView : this.mViews) {
                searchMvpView.onAgesChanged(myAgesList, wishAgesList);
            }
            this.mViewCommands.afterApply(onAgesChangedCommand);
        }
    }

    public class OnAgesChangedCommand extends ViewCommand<SearchMvpView> {
        /**
         * The lists are kept as the references passed in, so later changes to them show up when
         * the command is replayed.
         */
        public final List<AgeRendererView.AgeRendererModel> myAgesList;

        public final List<AgeRendererView.AgeRendererModel> wishAgesList;

        OnAgesChangedCommand(List<AgeRendererView.AgeRendererModel> myAgesList, List<AgeRendererView.AgeRendererModel> wishAgesList) {
            super("ages", AddToEndSingleStrategy.class);
            this.myAgesList = myAgesList;
            this.wishAgesList = wishAgesList;
        }

        @Override // com.arellomobile.mvp.viewstate.ViewCommand
        public void apply(SearchMvpView searchMvpView) {
            searchMvpView.onAgesChanged(this.myAgesList, this.wishAgesList);
        }
    }

    public void showAlertInfo(AlertInfo alertInfo) {
        ShowAlertInfoCommand showAlertInfoCommand = new ShowAlertInfoCommand(alertInfo);
        this.mViewCommands.beforeApply(showAlertInfoCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (SearchMvpView searchMvpView : this.mViews) {
                searchMvpView.showAlertInfo(alertInfo);
            }
            this.mViewCommands.afterApply(showAlertInfoCommand);
        }
    }

    public class ShowAlertInfoCommand extends ViewCommand<SearchMvpView> {
        public final AlertInfo alertInfo;

        ShowAlertInfoCommand(AlertInfo alertInfo) {
            // Only the last AlertInfo is kept. A null alertInfo is stored and replayed like any
            // other value.
            super("showAlertInfo", AddToEndSingleStrategy.class);
            this.alertInfo = alertInfo;
        }

        @Override // com.arellomobile.mvp.viewstate.ViewCommand
        public void apply(SearchMvpView searchMvpView) {
            searchMvpView.showAlertInfo(this.alertInfo);
        }
    }

    public void showChatBlockTimer(Long time) {
        ShowChatBlockTimerCommand showChatBlockTimerCommand = new ShowChatBlockTimerCommand(time);
        this.mViewCommands.beforeApply(showChatBlockTimerCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (SearchMvpView searchMvpView : this.mViews) {
                searchMvpView.showChatBlockTimer(time);
            }
            this.mViewCommands.afterApply(showChatBlockTimerCommand);
        }
    }

    public class ShowChatBlockTimerCommand extends ViewCommand<SearchMvpView> {
        /**
         * Boxed, so a null time is passed through to the view as is.
         */
        public final Long time;

        ShowChatBlockTimerCommand(Long time) {
            // Show and hide share the chat-block-timer tag, so a view attaching after a show and
            // then a hide receives only hideChatBlockTimer.
            super("chat-block-timer", AddToEndSingleStrategy.class);
            this.time = time;
        }

        @Override // com.arellomobile.mvp.viewstate.ViewCommand
        public void apply(SearchMvpView searchMvpView) {
            searchMvpView.showChatBlockTimer(this.time);
        }
    }

    public void hideChatBlockTimer() {
        // Replaces a pending show in the queue, so the timer is not brought back on replay.
        HideChatBlockTimerCommand hideChatBlockTimerCommand = new HideChatBlockTimerCommand();
        this.mViewCommands.beforeApply(hideChatBlockTimerCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (SearchMvpView searchMvpView : this.mViews) {
                searchMvpView.hideChatBlockTimer();
            }
            this.mViewCommands.afterApply(hideChatBlockTimerCommand);
        }
    }

    public class HideChatBlockTimerCommand extends ViewCommand<SearchMvpView> {
        HideChatBlockTimerCommand() {
            super("chat-block-timer", AddToEndSingleStrategy.class);
        }

        @Override // com.arellomobile.mvp.viewstate.ViewCommand
        public void apply(SearchMvpView searchMvpView) {
            searchMvpView.hideChatBlockTimer();
        }
    }

    public void onConnected() {
        OnConnectedCommand onConnectedCommand = new OnConnectedCommand();
        // Recorded before delivery, so by the time the views react the queue has already been cut
        // down to this command.
        this.mViewCommands.beforeApply(onConnectedCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (SearchMvpView searchMvpView : this.mViews) {
                searchMvpView.onConnected();
            }
            this.mViewCommands.afterApply(onConnectedCommand);
        }
    }

    public class OnConnectedCommand extends ViewCommand<SearchMvpView> {
        OnConnectedCommand() {
            // SingleStateStrategy clears the whole queue before adding this command. With ages,
            // count and alert queued, onConnected leaves only itself, so a reattaching view lacks
            // those until they are sent again.
            super("server-state", SingleStateStrategy.class);
        }

        @Override // com.arellomobile.mvp.viewstate.ViewCommand
        public void apply(SearchMvpView searchMvpView) {
            searchMvpView.onConnected();
        }
    }

    public void onConnecting() {
        OnConnectingCommand onConnectingCommand = new OnConnectingCommand();
        this.mViewCommands.beforeApply(onConnectingCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (SearchMvpView searchMvpView : this.mViews) {
                searchMvpView.onConnecting();
            }
            this.mViewCommands.afterApply(onConnectingCommand);
        }
    }

    public class OnConnectingCommand extends ViewCommand<SearchMvpView> {
        OnConnectingCommand() {
            // Same strategy and tag as OnConnectedCommand, so onConnecting after onConnected
            // replaces it and also wipes every other queued command.
            super("server-state", SingleStateStrategy.class);
        }

        @Override // com.arellomobile.mvp.viewstate.ViewCommand
        public void apply(SearchMvpView searchMvpView) {
            searchMvpView.onConnecting();
        }
    }

    public void onRegistered() {
        OnRegisteredCommand onRegisteredCommand = new OnRegisteredCommand();
        this.mViewCommands.beforeApply(onRegisteredCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (SearchMvpView searchMvpView : this.mViews) {
                searchMvpView.onRegistered();
            }
            this.mViewCommands.afterApply(onRegisteredCommand);
        }
    }

    public class OnRegisteredCommand extends ViewCommand<SearchMvpView> {
        OnRegisteredCommand() {
            // Appended after a queued onConnected, so the pair replays in that order. A later
            // onConnecting or onConnected removes it.
            super("onRegistered", AddToEndSingleStrategy.class);
        }

        @Override // com.arellomobile.mvp.viewstate.ViewCommand
        public void apply(SearchMvpView searchMvpView) {
            searchMvpView.onRegistered();
        }
    }

    public void showError(ErrorEvent errorEvent) {
        // The ErrorEvent is queued before delivery; afterApply then removes it because the views
        // have shown it.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(errorEvent);
        this.mViewCommands.beforeApply(showErrorCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (SearchMvpView searchMvpView : this.mViews) {
                searchMvpView.showError(errorEvent);
            }
            this.mViewCommands.afterApply(showErrorCommand);
        }
    }

    public class ShowErrorCommand extends ViewCommand<SearchMvpView> {
        public final ErrorEvent errorEvent;

        ShowErrorCommand(ErrorEvent errorEvent) {
            // OneExecutionStateStrategy keeps the error only until it has been applied. With views
            // attached it is delivered and dropped at once; otherwise it waits, is applied when a
            // view attaches, and is then dropped.
            super("showError", OneExecutionStateStrategy.class);
            this.errorEvent = errorEvent;
        }

        @Override // com.arellomobile.mvp.viewstate.ViewCommand
        public void apply(SearchMvpView searchMvpView) {
            searchMvpView.showError(this.errorEvent);
        }
    }

    public void setLoadingIndicator(boolean isLoading) {
        SetLoadingIndicatorCommand setLoadingIndicatorCommand = new SetLoadingIndicatorCommand(isLoading);
        this.mViewCommands.beforeApply(setLoadingIndicatorCommand);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (SearchMvpView searchMvpView : this.mViews) {
                searchMvpView.setLoadingIndicator(isLoading);
            }
            this.mViewCommands.afterApply(setLoadingIndicatorCommand);
        }
    }

    public class SetLoadingIndicatorCommand extends ViewCommand<SearchMvpView> {
        public final boolean isLoading;

        SetLoadingIndicatorCommand(boolean isLoading) {
            // The last loading flag wins, so a reattached view shows the indicator only if the
            // latest call passed true.
            super("setLoadingIndicator", AddToEndSingleStrategy.class);
            this.isLoading = isLoading;
        }

        @Override // com.arellomobile.mvp.viewstate.ViewCommand
        public void apply(SearchMvpView searchMvpView) {
            searchMvpView.setLoadingIndicator(this.isLoading);
        }
    }

    public void showError(RestException restException) {
        // The 1 in the class name only keeps the two showError overloads apart.
        ShowError1Command showError1Command = new ShowError1Command(restException);
        this.mViewCommands.beforeApply(showError1Command);
        if (this.mViews != null && !this.mViews.isEmpty()) {
            for (SearchMvpView searchMvpView : this.mViews) {
                searchMvpView.showError(restException);
            }
            this.mViewCommands.afterApply(showError1Command);
        }
    }

    public class ShowError1Command extends ViewCommand<SearchMvpView> {
        public final RestException restException;

        ShowError1Command(RestException restException) {
            // SkipStrategy never queues the command, so a RestException raised while no view is
            // attached reaches no view. The shared showError tag does not remove a pending
            // ErrorEvent command.
            super("showError", SkipStrategy.class);
            this.restException = restException;
        }

        @Override // com.arellomobile.mvp.viewstate.ViewCommand
        public void apply(SearchMvpView searchMvpView) {
            searchMvpView.showError(this.restException);
        }
    }

}
