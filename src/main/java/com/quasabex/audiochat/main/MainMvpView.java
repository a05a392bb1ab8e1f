/*
 * Declares the callbacks a presenter uses to drive the main screen, in addition to those inherited
 * from AudioMvpView. Its annotations choose how each call is kept for views that attach later. The
 * generated state class implements this interface and turns each call into a queued command.
 */
package com.quasabex.audiochat.main;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.quasabex.audiochat.api.entities.pojo.ban.BanInfo;
import com.quasabex.audiochat.api.websocket.VpnConnectionDiagnostics;
import com.quasabex.audiochat.ui.AudioMvpView;

@StateStrategyType(value = OneExecutionStateStrategy.class, tag = "peer-in-chat")
interface MainMvpView extends AudioMvpView {

  @StateStrategyType(value = OneExecutionStateStrategy.class, tag = "init")
  void onPreferencesInitialized();

  void onPeerConnect();

  void onPeerDisconnect();

  void onChatNotFound();

  void onShowReportDialog(boolean fromChat);

  @StateStrategyType(value = OneExecutionStateStrategy.class, tag = "update")
  void onUpdateNeeded();

  void onShowBanDialog(BanInfo banInfo);

  @StateStrategyType(value = OneExecutionStateStrategy.class, tag = "vpn-connection")
  void onVpnConnectionProblem(VpnConnectionDiagnostics.Problem problem);

  /**
   * Only the latest status is kept, and it is replayed to each new view.
   */
  @StateStrategyType(value = AddToEndSingleStrategy.class, tag = "network")
  void onNetworkStatusChanged(boolean isOnline);
}
