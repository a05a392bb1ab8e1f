/*
 * Tells the MVP library how to fill the fragment's presenter field. getPresenterFields returns a
 * single PresenterField that describes "mAudioChatPresenter" as a LOCAL presenter of type
 * AudioChatPresenter with no tag. providePresenter asks the fragment's provideChatPresenter for
 * the instance, and bind casts the instance the library hands back and stores it in that field.
 */
package com.quasabex.audiochat.chat;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

public class AudioChatFragment$$PresentersBinder extends PresenterBinder<AudioChatFragment> {

    @Override
    public List<PresenterField<AudioChatFragment>> getPresenterFields() {
        List<PresenterField<AudioChatFragment>> delegates = new ArrayList<>(1);
        delegates.add(new mAudioChatPresenterBinder());
        return delegates;
    }

    public class mAudioChatPresenterBinder extends PresenterField<AudioChatFragment> {

        public mAudioChatPresenterBinder() {
            super("mAudioChatPresenter", PresenterType.LOCAL, null, AudioChatPresenter.class);
        }

        @Override
        public void bind(AudioChatFragment target, MvpPresenter presenter) {
            target.mAudioChatPresenter = (AudioChatPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(AudioChatFragment delegated) {
            return delegated.provideChatPresenter();
        }
    }
}
