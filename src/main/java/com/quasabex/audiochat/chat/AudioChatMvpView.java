/*
 * Declares the chat screen's view callbacks for peer connection progress, the call timer and peer
 * mute. The annotations choose the tag and strategy that the generated view state uses to store
 * each call.
 */
package com.quasabex.audiochat.chat;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.quasabex.audiochat.ui.AudioMvpView;

public interface AudioChatMvpView extends AudioMvpView {
    /**
     * Sharing the peer-connect tag makes these five calls replace one another in the stored
     * history.
     */
    @StateStrategyType(tag = "peer-connect", value = AddToEndSingleStrategy.class)
    void onConnectingPeer();

    @StateStrategyType(tag = "peer-connect", value = AddToEndSingleStrategy.class)
    void onExchangePeer();

    @StateStrategyType(tag = "peer-connect", value = AddToEndSingleStrategy.class)
    void onStreamReceived();

    @StateStrategyType(tag = "peer-connect", value = AddToEndSingleStrategy.class)
    void onDisconnectedPeer();

    @StateStrategyType(tag = "peer-connect", value = AddToEndSingleStrategy.class)
    void onSoftDisconnected();

    /**
     * With no tag given, the method name is used, which gives the onTimer and onPeerMute tags seen
     * in the generated commands.
     */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void onTimer(Long time);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void onPeerMute(boolean isMuted);
}
