/*
 * Records each call the presenter makes on the chat view as a command object and forwards it to
 * every attached view, so a view attached later can be brought up to date by replaying stored
 * commands. Each public method builds its command and hands it to the command queue's beforeApply,
 * which applies the command's strategy to the stored history. It then calls the same method on
 * each view and finally calls afterApply. The nested command classes carry the call's arguments,
 * plus a tag and strategy that decide how long they stay in the history.
 */
package com.quasabex.audiochat.chat;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.quasabex.audiochat.api.entities.pojo.ErrorEvent;
import com.quasabex.base.api.exception.RestException;

public class AudioChatMvpView$$State extends MvpViewState<AudioChatMvpView> implements AudioChatMvpView {
  @Override
  public void onConnected() {
    OnConnectedCommand onConnectedCommand = new OnConnectedCommand();
    // beforeApply runs even with no views attached, so the command is stored for replay;
    // SingleStateStrategy here discards every earlier command and keeps only this one.
    this.mViewCommands.beforeApply(onConnectedCommand);

    // With no views the method returns before afterApply, so for a strategy that removes its
    // command in afterApply, the command stays queued until a view attaches.
    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    // Every attached view gets the call directly; the stored history is replayed only when a view
    // attaches.
    for(AudioChatMvpView view : this.mViews) {
      view.onConnected();
    }

    // afterApply lets the strategy update the history once the call has reached the views.
    this.mViewCommands.afterApply(onConnectedCommand);
  }

  @Override
  public void onConnecting() {
    OnConnectingCommand onConnectingCommand = new OnConnectingCommand();
    this.mViewCommands.beforeApply(onConnectingCommand);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(AudioChatMvpView view : this.mViews) {
      view.onConnecting();
    }

    this.mViewCommands.afterApply(onConnectingCommand);
  }

  @Override
  public void onConnectingPeer() {
    OnConnectingPeerCommand onConnectingPeerCommand = new OnConnectingPeerCommand();
    this.mViewCommands.beforeApply(onConnectingPeerCommand);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(AudioChatMvpView view : this.mViews) {
      view.onConnectingPeer();
    }

    this.mViewCommands.afterApply(onConnectingPeerCommand);
  }

  @Override
  public void onExchangePeer() {
    OnExchangePeerCommand onExchangePeerCommand = new OnExchangePeerCommand();
    this.mViewCommands.beforeApply(onExchangePeerCommand);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(AudioChatMvpView view : this.mViews) {
      view.onExchangePeer();
    }

    this.mViewCommands.afterApply(onExchangePeerCommand);
  }

  @Override
  public void onStreamReceived() {
    OnStreamReceivedCommand onStreamReceivedCommand = new OnStreamReceivedCommand();
    this.mViewCommands.beforeApply(onStreamReceivedCommand);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(AudioChatMvpView view : this.mViews) {
      view.onStreamReceived();
    }

    this.mViewCommands.afterApply(onStreamReceivedCommand);
  }

  @Override
  public void onDisconnectedPeer() {
    OnDisconnectedPeerCommand onDisconnectedPeerCommand = new OnDisconnectedPeerCommand();
    this.mViewCommands.beforeApply(onDisconnectedPeerCommand);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(AudioChatMvpView view : this.mViews) {
      view.onDisconnectedPeer();
    }

    this.mViewCommands.afterApply(onDisconnectedPeerCommand);
  }

  @Override
  public void onSoftDisconnected() {
    OnSoftDisconnectedCommand onSoftDisconnectedCommand = new OnSoftDisconnectedCommand();
    this.mViewCommands.beforeApply(onSoftDisconnectedCommand);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(AudioChatMvpView view : this.mViews) {
      view.onSoftDisconnected();
    }

    this.mViewCommands.afterApply(onSoftDisconnectedCommand);
  }

  @Override
  public void onTimer(Long time) {
    // The Long is stored as passed, so a replayed timer shows the last value sent rather than one
    // recomputed at attach time.
    OnTimerCommand onTimerCommand = new OnTimerCommand(time);
    this.mViewCommands.beforeApply(onTimerCommand);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(AudioChatMvpView view : this.mViews) {
      view.onTimer(time);
    }

    this.mViewCommands.afterApply(onTimerCommand);
  }

  @Override
  public void onRegistered() {
    OnRegisteredCommand onRegisteredCommand = new OnRegisteredCommand();
    this.mViewCommands.beforeApply(onRegisteredCommand);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(AudioChatMvpView view : this.mViews) {
      view.onRegistered();
    }

    this.mViewCommands.afterApply(onRegisteredCommand);
  }

  @Override
  public void onPeerMute(boolean isMuted) {
    OnPeerMuteCommand onPeerMuteCommand = new OnPeerMuteCommand(isMuted);
    this.mViewCommands.beforeApply(onPeerMuteCommand);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(AudioChatMvpView view : this.mViews) {
      view.onPeerMute(isMuted);
    }

    this.mViewCommands.afterApply(onPeerMuteCommand);
  }

  @Override
  public void setLoadingIndicator(boolean active) {
    SetLoadingIndicatorCommand setLoadingIndicatorCommand = new SetLoadingIndicatorCommand(active);
    this.mViewCommands.beforeApply(setLoadingIndicatorCommand);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(AudioChatMvpView view : this.mViews) {
      view.setLoadingIndicator(active);
    }

    this.mViewCommands.afterApply(setLoadingIndicatorCommand);
  }

  @Override
  public void showError(ErrorEvent event) {
    // OneExecutionStateStrategy keeps this command in history until it has been applied once, so
    // an error raised while no view is attached reaches the next attached view and is then
    // dropped.
    ShowErrorCommand showErrorCommand = new ShowErrorCommand(event);
    this.mViewCommands.beforeApply(showErrorCommand);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(AudioChatMvpView view : this.mViews) {
      view.showError(event);
    }

    this.mViewCommands.afterApply(showErrorCommand);
  }

  @Override
  public void showError(RestException exception) {
    // The RestException overload uses SkipStrategy, so it is never stored: it reaches only the
    // views attached at the moment of the call and is lost otherwise.
    ShowError1Command showError1Command = new ShowError1Command(exception);
    this.mViewCommands.beforeApply(showError1Command);

    if (this.mViews == null || this.mViews.isEmpty()) {
      return;
    }

    for(AudioChatMvpView view : this.mViews) {
      view.showError(exception);
    }

    this.mViewCommands.afterApply(showError1Command);
  }

  /**
   * The command classes are non-static inner classes that differ only in the view method they
   * call, the arguments they hold, and the tag and strategy passed to ViewCommand.
   */
  public class OnConnectedCommand extends ViewCommand<AudioChatMvpView> {
    OnConnectedCommand() {
      // onConnected and onConnecting share the server-state tag with SingleStateStrategy, so
      // either one wipes the whole stored history, peer and timer commands included, and leaves
      // only itself.
      super("server-state", SingleStateStrategy.class);
    }

    @Override
    public void apply(AudioChatMvpView mvpView) {
      mvpView.onConnected();
    }
  }

  public class OnConnectingCommand extends ViewCommand<AudioChatMvpView> {
    OnConnectingCommand() {
      super("server-state", SingleStateStrategy.class);
    }

    @Override
    public void apply(AudioChatMvpView mvpView) {
      mvpView.onConnecting();
    }
  }

  public class OnConnectingPeerCommand extends ViewCommand<AudioChatMvpView> {
    OnConnectingPeerCommand() {
      // The five peer-connect commands share one tag with AddToEndSingleStrategy, which removes
      // the stored command carrying that tag and appends the new one; for example, after
      // onConnectingPeer then onStreamReceived, only onStreamReceived is replayed.
      super("peer-connect", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(AudioChatMvpView mvpView) {
      mvpView.onConnectingPeer();
    }
  }

  public class OnExchangePeerCommand extends ViewCommand<AudioChatMvpView> {
    OnExchangePeerCommand() {
      super("peer-connect", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(AudioChatMvpView mvpView) {
      mvpView.onExchangePeer();
    }
  }

  public class OnStreamReceivedCommand extends ViewCommand<AudioChatMvpView> {
    OnStreamReceivedCommand() {
      super("peer-connect", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(AudioChatMvpView mvpView) {
      mvpView.onStreamReceived();
    }
  }

  public class OnDisconnectedPeerCommand extends ViewCommand<AudioChatMvpView> {
    OnDisconnectedPeerCommand() {
      super("peer-connect", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(AudioChatMvpView mvpView) {
      mvpView.onDisconnectedPeer();
    }
  }

  public class OnSoftDisconnectedCommand extends ViewCommand<AudioChatMvpView> {
    OnSoftDisconnectedCommand() {
      super("peer-connect", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(AudioChatMvpView mvpView) {
      mvpView.onSoftDisconnected();
    }
  }

  public class OnTimerCommand extends ViewCommand<AudioChatMvpView> {
    public final Long time;

    OnTimerCommand(Long time) {
      // The onTimer tag matches the method name; with AddToEndSingleStrategy only the latest time
      // is kept, moved to the end of the history.
      super("onTimer", AddToEndSingleStrategy.class);
      this.time = time;
    }

    @Override
    public void apply(AudioChatMvpView mvpView) {
      mvpView.onTimer(time);
    }
  }

  public class OnRegisteredCommand extends ViewCommand<AudioChatMvpView> {
    OnRegisteredCommand() {
      super("onRegistered", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(AudioChatMvpView mvpView) {
      mvpView.onRegistered();
    }
  }

  public class OnPeerMuteCommand extends ViewCommand<AudioChatMvpView> {
    public final boolean muted;

    OnPeerMuteCommand(boolean isMuted) {
      super("onPeerMute", AddToEndSingleStrategy.class);
      // Stored as muted, and apply passes it back unchanged, so only the most recent mute state is
      // replayed.
      this.muted = isMuted;
    }

    @Override
    public void apply(AudioChatMvpView mvpView) {
      mvpView.onPeerMute(muted);
    }
  }

  public class SetLoadingIndicatorCommand extends ViewCommand<AudioChatMvpView> {
    public final boolean active;

    SetLoadingIndicatorCommand(boolean active) {
      // Only the latest loading-indicator state survives in history, so a reattached view gets the
      // last active value rather than every toggle.
      super("setLoadingIndicator", AddToEndSingleStrategy.class);
      this.active = active;
    }

    @Override
    public void apply(AudioChatMvpView mvpView) {
      mvpView.setLoadingIndicator(active);
    }
  }

  public class ShowErrorCommand extends ViewCommand<AudioChatMvpView> {
    public final ErrorEvent errorEvent;

    ShowErrorCommand(ErrorEvent event) {
      super("showError", OneExecutionStateStrategy.class);
      this.errorEvent = event;
    }

    @Override
    public void apply(AudioChatMvpView mvpView) {
      mvpView.showError(errorEvent);
    }
  }

  public class ShowError1Command extends ViewCommand<AudioChatMvpView> {
    public final RestException restException;

    ShowError1Command(RestException exception) {
      // SkipStrategy leaves the history untouched, so this command is never replayed despite
      // sharing the showError tag with ShowErrorCommand.
      super("showError", SkipStrategy.class);
      this.restException = exception;
    }

    @Override
    public void apply(AudioChatMvpView mvpView) {
      mvpView.showError(restException);
    }
  }
}
