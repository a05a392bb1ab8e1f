/*
 * Records every call on the billing view as a command object and forwards it to whatever views are
 * currently attached, so a view that attaches later can be replayed the commands still queued.
 * Each interface method builds its command, lets the inherited Moxy command queue (mViewCommands)
 * store or drop it according to the command's strategy, calls the same method on every attached
 * view, then reports completion back to the queue. The nested command classes hold the call
 * arguments together with a tag and strategy, and their apply re-issues the call on a view during
 * replay.
 */
package com.quasabex.audiochat.billing;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.quasabex.audiochat.api.database.entities.RemoteProductEntity;
import com.quasabex.audiochat.api.entities.pojo.ErrorEvent;
import com.quasabex.base.api.exception.RestException;

import java.util.Iterator;

public class BillingMvpView$$State extends MvpViewState<BillingMvpView> implements BillingMvpView
{
    @Override
    public void onShowWeek(RemoteProductEntity product) {
        OnShowWeekCommand command = new OnShowWeekCommand(product);
        // beforeApply runs before the null check, so the strategy updates the queue even when no
        // view is attached; this is how calls made while the screen is absent survive until the
        // next attach.
        this.mViewCommands.beforeApply(command);
        // With no attached views the method stops here and afterApply is skipped, so a
        // OneExecutionStateStrategy command like this one stays queued and is delivered once a
        // view attaches instead of being lost.
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();
            while(iterator.hasNext()) {
                BillingMvpView view = (BillingMvpView)iterator.next();
                view.onShowWeek(product);
            }
            // afterApply runs only after every attached view got the call; for one-shot strategies
            // this is where the command leaves the queue, so a later attach does not repeat it.
            this.mViewCommands.afterApply(command);
        }
    }

    @Override
    public void onShowMonth(RemoteProductEntity product) {
        OnShowMonthCommand command = new OnShowMonthCommand(product);
        this.mViewCommands.beforeApply(command);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();
            while(iterator.hasNext()) {
                BillingMvpView view = (BillingMvpView)iterator.next();
                view.onShowMonth(product);
            }
            this.mViewCommands.afterApply(command);
        }
    }

    @Override
    public void onShowYear(RemoteProductEntity product) {
        OnShowYearCommand command = new OnShowYearCommand(product);
        this.mViewCommands.beforeApply(command);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();
            while(iterator.hasNext()) {
                BillingMvpView view = (BillingMvpView)iterator.next();
                view.onShowYear(product);
            }
            this.mViewCommands.afterApply(command);
        }
    }

    @Override
    public void onPurchaseChanged(boolean isPremium) {
        // The flag travels inside the command, so a replay shows the premium state of the latest
        // call; AddToEndSingleStrategy keeps only the newest command of this kind.
        OnPurchaseChangedCommand command = new OnPurchaseChangedCommand(isPremium);
        this.mViewCommands.beforeApply(command);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();
            while(iterator.hasNext()) {
                BillingMvpView view = (BillingMvpView)iterator.next();
                view.onPurchaseChanged(isPremium);
            }
            this.mViewCommands.afterApply(command);
        }
    }

    @Override
    public void onConnected() {
        // Connecting and connected commands share the tag "server-state" and use
        // SingleStateStrategy, which clears the whole queue before adding itself; after either
        // call only that command is replayed, and queued product, purchase or error commands are
        // gone.
        OnConnectedCommand command = new OnConnectedCommand();
        this.mViewCommands.beforeApply(command);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();
            while(iterator.hasNext()) {
                BillingMvpView view = (BillingMvpView)iterator.next();
                view.onConnected();
            }
            this.mViewCommands.afterApply(command);
        }
    }

    @Override
    public void onConnecting() {
        OnConnectingCommand command = new OnConnectingCommand();
        this.mViewCommands.beforeApply(command);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();
            while(iterator.hasNext()) {
                BillingMvpView view = (BillingMvpView)iterator.next();
                view.onConnecting();
            }
            this.mViewCommands.afterApply(command);
        }
    }

    @Override
    public void onRegistered() {
        OnRegisteredCommand command = new OnRegisteredCommand();
        this.mViewCommands.beforeApply(command);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();
            while(iterator.hasNext()) {
                BillingMvpView view = (BillingMvpView)iterator.next();
                view.onRegistered();
            }
            this.mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showError(ErrorEvent errorEvent) {
        // Errors passed as ErrorEvent are queued until executed once, so they also reach a view
        // that attaches later; the RestException overload below behaves differently.
        ShowErrorCommand command = new ShowErrorCommand(errorEvent);
        this.mViewCommands.beforeApply(command);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();
            while(iterator.hasNext()) {
                BillingMvpView view = (BillingMvpView)iterator.next();
                view.showError(errorEvent);
            }
            this.mViewCommands.afterApply(command);
        }
    }

    @Override
    public void setLoadingIndicator(boolean loading) {
        SetLoadingIndicatorCommand command = new SetLoadingIndicatorCommand(loading);
        this.mViewCommands.beforeApply(command);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();
            while(iterator.hasNext()) {
                BillingMvpView view = (BillingMvpView)iterator.next();
                view.setLoadingIndicator(loading);
            }
            this.mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showError(RestException restException) {
        // The RestException overload uses SkipStrategy, so with no view attached the error is
        // simply lost and it is never replayed.
        ShowError1Command command = new ShowError1Command(restException);
        this.mViewCommands.beforeApply(command);
        if(this.mViews != null && !this.mViews.isEmpty()) {
            Iterator iterator = this.mViews.iterator();
            while(iterator.hasNext()) {
                BillingMvpView view = (BillingMvpView)iterator.next();
                view.showError(restException);
            }
            this.mViewCommands.afterApply(command);
        }
    }
    /**
     * Carries the RestException overload of showError under the same "showError" tag; SkipStrategy
     * keeps it out of the queue, so it takes no part in replay.
     */
    public class ShowError1Command extends ViewCommand<BillingMvpView> {
        public final RestException restException;
        ShowError1Command(RestException restException) {
            super("showError", SkipStrategy.class);
            this.restException = restException;
        }
        public void apply(BillingMvpView mvpView) {
            mvpView.showError(this.restException);
        }
    }
    public class SetLoadingIndicatorCommand extends ViewCommand<BillingMvpView> {
        public final boolean loading;
        SetLoadingIndicatorCommand(boolean loading) {
            // AddToEndSingleStrategy replaces any earlier loading command, so a view attaching
            // later sees only the last true or false value.
            super("setLoadingIndicator", AddToEndSingleStrategy.class);
            this.loading = loading;
        }
        public void apply(BillingMvpView mvpView) {
            mvpView.setLoadingIndicator(this.loading);
        }
    }
    public class ShowErrorCommand extends ViewCommand<BillingMvpView> {
        public final ErrorEvent errorEvent;
        ShowErrorCommand(ErrorEvent errorEvent) {
            // Kept until executed once, then dropped in afterApply, so the error is not shown
            // again when a view re-attaches.
            super("showError", OneExecutionStateStrategy.class);
            this.errorEvent = errorEvent;
        }
        public void apply(BillingMvpView mvpView) {
            mvpView.showError(this.errorEvent);
        }
    }
    public class OnRegisteredCommand extends ViewCommand<BillingMvpView> {
        OnRegisteredCommand() {
            // No arguments to store; AddToEndSingleStrategy keeps at most one registration command
            // in the queue.
            super("onRegistered", AddToEndSingleStrategy.class);
        }
        public void apply(BillingMvpView mvpView) {
            mvpView.onRegistered();
        }
    }
    public class OnConnectingCommand extends ViewCommand<BillingMvpView> {
        OnConnectingCommand() {
            super("server-state", SingleStateStrategy.class);
        }
        public void apply(BillingMvpView mvpView) {
            mvpView.onConnecting();
        }
    }
    public class OnConnectedCommand extends ViewCommand<BillingMvpView> {
        OnConnectedCommand() {
            // Same tag and strategy as OnConnectingCommand, so whichever of the two came last is
            // the only queued command.
            super("server-state", SingleStateStrategy.class);
        }
        public void apply(BillingMvpView mvpView) {
            mvpView.onConnected();
        }
    }
    public class OnPurchaseChangedCommand extends ViewCommand<BillingMvpView> {
        public final boolean premium;
        OnPurchaseChangedCommand(boolean premium) {
            super("onPurchaseChanged", AddToEndSingleStrategy.class);
            this.premium = premium;
        }
        public void apply(BillingMvpView mvpView) {
            mvpView.onPurchaseChanged(this.premium);
        }
    }
    public class OnShowYearCommand extends ViewCommand<BillingMvpView> {
        public final RemoteProductEntity product;
        OnShowYearCommand(RemoteProductEntity product) {
            // The three product commands use OneExecutionStateStrategy with separate tags, so
            // week, month and year offers each wait independently for a view and are dropped after
            // delivery; a later connection-state command clears any still waiting.
            super("onShowYear", OneExecutionStateStrategy.class);
            this.product = product;
        }
        public void apply(BillingMvpView mvpView) {
            mvpView.onShowYear(this.product);
        }
    }
    public class OnShowMonthCommand extends ViewCommand<BillingMvpView> {
        public final RemoteProductEntity product;
        OnShowMonthCommand(RemoteProductEntity product) {
            super("onShowMonth", OneExecutionStateStrategy.class);
            this.product = product;
        }
        public void apply(BillingMvpView mvpView) {
            mvpView.onShowMonth(this.product);
        }
    }
    public class OnShowWeekCommand extends ViewCommand<BillingMvpView> {
        public final RemoteProductEntity product;
        OnShowWeekCommand(RemoteProductEntity product) {
            super("onShowWeek", OneExecutionStateStrategy.class);
            this.product = product;
        }
        public void apply(BillingMvpView mvpView) {
            mvpView.onShowWeek(this.product);
        }
    }

}
