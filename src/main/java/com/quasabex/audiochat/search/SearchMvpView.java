/*
 * View contract of the search screen, built on AudioMvpView. The presenter pushes the online
 * count, the two age lists, alerts and a chat block timer, and each annotation decides how a call
 * is kept for views that attach later.
 */
package com.quasabex.audiochat.search;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.quasabex.audiochat.api.entities.pojo.config.AlertInfo;
import com.quasabex.audiochat.search.renderer.AgeRendererView;
import com.quasabex.audiochat.ui.AudioMvpView;

import java.util.List;

public interface SearchMvpView extends AudioMvpView {

    @StateStrategyType(AddToEndSingleStrategy.class)
    void onUsersCount(int usersCount);

    /**
     * onAgesEmpty and onAgesChanged share a tag, so only the latest of them is replayed.
     */
    @StateStrategyType(tag = "ages", value = AddToEndSingleStrategy.class)
    void onAgesEmpty();

    @StateStrategyType(tag = "ages", value = AddToEndSingleStrategy.class)
    void onAgesChanged(List<AgeRendererView.AgeRendererModel> myAgesList, List<AgeRendererView.AgeRendererModel> wishAgesList);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showAlertInfo(AlertInfo alertInfo);

    /**
     * Same tag as hideChatBlockTimer, so whichever of the two came last is the one replayed. time
     * may be null because it is boxed.
     */
    @StateStrategyType(tag = "chat-block-timer", value = AddToEndSingleStrategy.class)
    void showChatBlockTimer(Long time);

    @StateStrategyType(tag = "chat-block-timer", value = AddToEndSingleStrategy.class)
    void hideChatBlockTimer();
}
