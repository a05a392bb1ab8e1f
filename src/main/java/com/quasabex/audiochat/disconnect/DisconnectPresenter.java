/*
 * On first view attach, decides whether to ask for a rating. Otherwise it answers the fragment's
 * questions about premium status, the last connection id and chat blocking.
 */
package com.quasabex.audiochat.disconnect;

import com.arellomobile.mvp.MvpPresenter;
import com.quasabex.audiochat.api.RepositoriesFacade;
import com.quasabex.audiochat.api.repository.PreferencesRepository;
import com.quasabex.audiochat.chat.TroubleDetectorUtils;
import com.quasabex.audiochat.ui.PresenterHelper;
import com.quasabex.audiochat.utils.PreferenceUtils;
import com.quasabex.audiochat.utils.RateUtils;

public class DisconnectPresenter extends MvpPresenter<DisconnectMvpView> {

    private final PresenterHelper mHelper;
    private final PreferencesRepository mPreferencesRepository;

    public DisconnectPresenter(RepositoriesFacade repositoriesFacade) {
        mPreferencesRepository = repositoriesFacade.getPreferencesRepository();
        mHelper = new PresenterHelper(repositoriesFacade, this);
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();

        // Chat length in seconds: current epoch seconds minus the stored start time. For example,
        // 1700 − 1400 gives 300.
        long timeChat = (System.currentTimeMillis() / 1000) - mPreferencesRepository.getPreferencesEntity().getStartChatTime();

        // The rating prompt needs both this result and RateUtils.isRate, and since it sits in
        // onFirstViewAttach, the check runs once per presenter.
        boolean isShow = PreferenceUtils.addEndChatForRating(mHelper.getConnectionIdLast(), timeChat);
        if (isShow && RateUtils.isRate()) {
            getViewState().showRating();
        }
    }

    public String getConnectionIdLast() {
        return mHelper.getConnectionIdLast();
    }

    public boolean isPremium() {
        return mHelper.isPremium();
    }

    public boolean isTroubleDetectorBlockChat() {
        return TroubleDetectorUtils.isChatBlock();
    }
}
