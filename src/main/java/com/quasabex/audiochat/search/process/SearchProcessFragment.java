/*
 * Drives the screen shown while a chat partner is being searched for. On view creation it reads
 * the user and peer sex settings, starts a search through the presenter, and places guidelines by
 * premium status. The presenter then calls back to show a captcha form, reveal a fast-search
 * offer, show an ad on success, or return to the search screen when searching stops. Clicks and
 * the captcha Done key all go to onViewClicked, which stops, switches to fast search, or resubmits
 * with a captcha answer. isCaptchaSent links a submitted answer to the next captcha request, so
 * that request is reported as a wrong answer.
 */
package com.quasabex.audiochat.search.process;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.ViewCollections;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quasabex.audiochat.R;
import com.quasabex.audiochat.api.entities.pojo.CaptchaRequestEvent;
import com.quasabex.audiochat.navigation.AudioBaseFragment;
import com.quasabex.audiochat.search.SearchFragment;
import com.quasabex.audiochat.search.SearchUtils;
import com.quasabex.audiochat.utils.AdUtils;
import com.quasabex.audiochat.utils.KeyboardUtils;
import com.quasabex.audiochat.utils.NotificationUtils;
import com.quasabex.audiochat.utils.Preference;
import com.quasabex.audiochat.utils.ThemeHelper;
import com.quasabex.audiochat.utils.YandexMetricaUtils;
import com.quasabex.base.utils.ToastUtils;
import com.quasabex.base.utils.ViewUtils;

import java.util.List;

public class SearchProcessFragment extends AudioBaseFragment implements SearchProcessMvpView {

    /**
     * Shared by the layout transition and both animators, so the fast-search show and hide effects
     * run in step, in milliseconds.
     */
    private static final long ANIMATION_DURATION = 400;

    /**
     * Assigned through SearchProcessFragment$$PresentersBinder, which needs package access to
     * write it.
     */
    @InjectPresenter
    SearchProcessPresenter mSearchProcessPresenter;

    @BindView(R.id.search_process_stop)
    Button mButtonStopSearch;
    @BindView(R.id.guidelineUp)
    Guideline mGuidelineUp;
    @BindView(R.id.guidelineUpD)
    Guideline mGuidelineUpD;
    @BindView(R.id.guidelineDown)
    Guideline mGuidelineDown;
    @BindView(R.id.search_process_root)
    ViewGroup mRoot;
    /**
     * The fast-search run button and its text are shown and hidden together as one group.
     */
    @BindViews({R.id.search_process_fast_run, R.id.search_process_fast_text})
    List<View> mFastSearchViews;

    @BindView(R.id.search_process_fast_container)
    ConstraintLayout searchProcessFastContainer;
    @BindView(R.id.chat_nekto_icon_container)
    ConstraintLayout chatNektoIconContainer;
    @BindView(R.id.captcha_container)
    ConstraintLayout captchaContainer;
    @BindView(R.id.captcha_button)
    TextView captchaButton;
    @BindView(R.id.captcha_text)
    EditText captchaText;
    @BindView(R.id.captcha_header)
    TextView captchaHeader;
    @BindView(R.id.captcha_image)
    ImageView captchaImage;

    /**
     * These sex filters go to every runSearch call here; initData sets them once, and the captcha
     * resubmit and re-registration reuse them.
     */
    private String mPeerSex;
    private String mUserSex;
    /**
     * True between submitting a captcha answer and the next captcha request, so that request can
     * be reported as a rejected answer. It is cleared on resume, on registration and on fast
     * search.
     */
    private boolean isCaptchaSent = false;

    @ProvidePresenter
    SearchProcessPresenter providePresenter() {
        // Gives the presenter the repositories facade from the base fragment.
        return new SearchProcessPresenter(getRepositoriesFacade());
    }

    public static SearchProcessFragment newInstance() {
        return new SearchProcessFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts the search before the layout is adjusted, and needs mSearchProcessPresenter to be
        // set by this point.
        initData();

        // Premium and non-premium users get different guideline fractions of the layout
        // (0.1/0.35/0.842 against 0.25/0.52/0.965), and only non-premium users then get the ad
        // container.
        if (mSearchProcessPresenter.isPremium()) {
            mGuidelineUp.setGuidelinePercent(0.1f);
            mGuidelineUpD.setGuidelinePercent(0.35f);
            mGuidelineDown.setGuidelinePercent(0.842f);
        } else {
            mGuidelineUp.setGuidelinePercent(0.25f);
            mGuidelineUpD.setGuidelinePercent(0.52f);
            mGuidelineDown.setGuidelinePercent(0.965f);
        }

        if (!mSearchProcessPresenter.isPremium()) {
            getMainActivity().showAdContainer();
        }

        setupView();
    }

    private void setupView() {
        // The keyboard offers a Done action, which is routed to the captcha button so that typing
        // and tapping go through the same empty check.
        captchaText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        captchaText.setOnEditorActionListener((v, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                captchaButton.callOnClick();
                // Returning true consumes Done; other actions return false and fall through to
                // default handling.
                return true;
            }
            return false;
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Hides any keyboard the captcha form opened, so it does not stay up once the fragment
        // pauses.
        KeyboardUtils.hideKeyboard(getMainActivity(), captchaText);
    }

    @Override
    public boolean onBackPressed(boolean forAd) {
        // The search is stopped instead of leaving. The null check covers a press before the
        // presenter is assigned, and the result is true whatever forAd is.
        if (mSearchProcessPresenter != null) {
            mSearchProcessPresenter.stopSearch();
        }

        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.search_process_stop, R.id.search_process_fast_run, R.id.captcha_button_stop, R.id.captcha_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_process_stop:
            case R.id.captcha_button_stop:
                mSearchProcessPresenter.stopSearch();
                break;
            case R.id.search_process_fast_run:
                // The fast-run path animates the offer away and reverses the stop button styling
                // from onFastSearchEnabled: the text color goes from the fast color back to
                // normal, and the background alpha goes from 0 to 255.
                AutoTransition transition = new AutoTransition();
                transition.setDuration(ANIMATION_DURATION);
                TransitionManager.beginDelayedTransition(mRoot, transition);
                ViewCollections.run(mFastSearchViews, (v, i) -> v.setVisibility(View.GONE));
                ObjectAnimator.ofObject(mButtonStopSearch, "textColor", new ArgbEvaluator(), ThemeHelper.getColorFromTheme(getContext(), com.quasabex.base.R.attr.button_blue_oval_fast_text), ThemeHelper.getColorFromTheme(getContext(), com.quasabex.base.R.attr.button_blue_oval_text))
                        .setDuration(ANIMATION_DURATION)
                        .start();
                ObjectAnimator.ofInt(mButtonStopSearch.getBackground(), "alpha", 0, 255)
                        .setDuration(ANIMATION_DURATION)
                        .start();

                // The non-premium layout returns to its default upper guidelines, 0.25 and 0.52.
                // mGuidelineDown keeps the value set in onViewCreated.
                if (!mSearchProcessPresenter.isPremium()) {
                    mGuidelineUp.setGuidelinePercent(0.25f);
                    mGuidelineUpD.setGuidelinePercent(0.52f);
                }
                // The native ad is hidden and destroyed before the new search, and onSearchSuccess
                // shows it again.
                getMainActivity().hideNative();
                AdUtils.destroyNative();

                // A fast search starts without a captcha answer, so a later captcha request must
                // not be reported as a wrong answer.
                isCaptchaSent = false;
                mSearchProcessPresenter.runFastSearch(null, null);
                break;
            case R.id.captcha_button:
                String captcha = captchaText.getText().toString();
                // An empty answer gets a toast and nothing is sent; the captcha form stays
                // visible.
                if (captcha.isEmpty()) {
                    ToastUtils.show("Введите текст с картинки");
                    return;
                }

                // Restores the searching layout that onCaptchaRequest hid, before the answer is
                // resubmitted.
                captchaContainer.setVisibility(View.GONE);
                mButtonStopSearch.setVisibility(View.VISIBLE);
                chatNektoIconContainer.setVisibility(View.VISIBLE);
                searchProcessFastContainer.setVisibility(View.VISIBLE);

                KeyboardUtils.hideKeyboard(getMainActivity(), captchaText);
                // Set before runSearch, so any captcha request that this submit triggers sees it.
                isCaptchaSent = true;
                // Repeats the normal search with the typed answer and the IMAGE captcha type.
                mSearchProcessPresenter.runSearch(mUserSex, mPeerSex, captcha, "IMAGE");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The screen resumes with no pending answer.
        isCaptchaSent = false;

        // Removes the notification that stopBackgroundSearch posts, and keeps the screen on while
        // this view is shown.
        NotificationUtils.destroyNotify(getActivity());
        ViewUtils.keepScreen(mRoot, true);
    }

    @Override
    public void onCaptchaRequest(CaptchaRequestEvent captchaRequestEvent) {
        // Listener callbacks may run off the main thread, so each callback posts its view work
        // through this main-looper handler.
        Handler uiHandler = new Handler(Looper.getMainLooper());
        Glide.with(this)
                .load(captchaRequestEvent.getUrl())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On a failed image load the search is stopped, so the user is not left
                        // waiting with no captcha to solve.
                        uiHandler.post(() -> {
                            ToastUtils.show("Произошла ошибка при поиске");
                            YandexMetricaUtils.event(R.string.metrica_section_log, "Не удалось получить капчу");
                            mSearchProcessPresenter.stopSearch();
                        });
                        // Returning true keeps Glide from passing the failure on to the submit
                        // target.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        uiHandler.post(() -> {
                            // isReport overrides every header wording. needChats 1 gets a singular
                            // wording, values above 4 get another plural wording, and all other
                            // values keep this default. Progress reads leftChats/needChats, so
                            // leftChats 1 and needChats 3 give 1/3.
                            String text = String.format("В целях защиты от спама\nпервые %s чата необходимо решить капчу.\nЧатов проведено: %s/%s.",
                                    captchaRequestEvent.getNeedChats(), captchaRequestEvent.getLeftChats(), captchaRequestEvent.getNeedChats());
                            if (captchaRequestEvent.isReport()) {
                                text = "В целях защиты от спама\nнеобходимо решить капчу.";
                            } else if (captchaRequestEvent.getNeedChats() == 1) {
                                text = "В целях защиты от спама\nпервый чат необходимо решить капчу.";
                            } else if (captchaRequestEvent.getNeedChats() > 4) {
                                text = String.format("В целях защиты от спама\nпервые %s чатов необходимо решить капчу.\nЧатов проведено: %s/%s.",
                                        captchaRequestEvent.getNeedChats(), captchaRequestEvent.getLeftChats(), captchaRequestEvent.getNeedChats());
                            }
                            captchaHeader.setText(text);
                            // Swaps the searching views for the captcha form and clears any
                            // earlier answer.
                            captchaImage.setImageDrawable(resource);
                            captchaText.setText("");
                            searchProcessFastContainer.setVisibility(View.GONE);
                            chatNektoIconContainer.setVisibility(View.GONE);
                            captchaContainer.setVisibility(View.VISIBLE);
                            mButtonStopSearch.setVisibility(View.GONE);

                            // A new captcha after one was sent means the previous answer was wrong
                            if (isCaptchaSent) {
                                ToastUtils.show("Неправильно введена капча.\nПопробуйте еще раз.");
                                isCaptchaSent = false;
                            }

                            // Focus and keyboard go straight to the answer field.
                            captchaText.requestFocus();
                            KeyboardUtils.showKeyboard(captchaText);
                        });
                        // Returning true keeps Glide from also delivering the drawable to the
                        // submit target, because the image is already set above.
                        return true;
                    }
                }).submit();
    }

    @Override
    public void onSearching(boolean isSearching) {
        // When searching ends, this fragment is replaced by the search screen; a true value needs
        // no action here.
        if (!isSearching) {
            setFragment(SearchFragment.newInstance());
        }
    }

    @Override
    public void onRegistered() {
        super.onRegistered();

        // Re-registration tears down the native ad, clears the pending-answer flag, and restarts
        // the normal search with no captcha.
        getMainActivity().hideNative();
        AdUtils.destroyNative();

        isCaptchaSent = false;
        mSearchProcessPresenter.runSearch(mUserSex, mPeerSex, null, null);
    }

    @Override
    public void onSearchSuccess() {
        // A successful search brings back the native ad that was removed before each search.
        getMainActivity().showNative(this, true);
    }

    @Override
    public void onFastSearchEnabled() {
        // Mirrors the fast-run click. It fades the offer in, moves the stop button text to the
        // fast color and its background alpha from 255 to 0, and for non-premium users raises the
        // upper guidelines to 0.1 and 0.35.
        AutoTransition transition = new AutoTransition();
        transition.setDuration(ANIMATION_DURATION);
        TransitionManager.beginDelayedTransition(mRoot, transition);
        ViewCollections.run(mFastSearchViews, (v, i) -> v.setVisibility(View.VISIBLE));
        ObjectAnimator.ofObject(mButtonStopSearch, "textColor", new ArgbEvaluator(),
                ThemeHelper.getColorFromTheme(getContext(), com.quasabex.base.R.attr.button_blue_oval_text),
                ThemeHelper.getColorFromTheme(getContext(), com.quasabex.base.R.attr.button_blue_oval_fast_text))
                .setDuration(ANIMATION_DURATION)
                .start();
        ObjectAnimator.ofInt(mButtonStopSearch.getBackground(), "alpha", 255, 0)
                .setDuration(ANIMATION_DURATION)
                .start();

        if (!mSearchProcessPresenter.isPremium()) {
            mGuidelineUp.setGuidelinePercent(0.1f);
            mGuidelineUpD.setGuidelinePercent(0.35f);
        }
    }

    /**
     * Stops the search outside the on-screen buttons and tells the user with both a toast and a
     * notification; onResume later removes that notification.
     */
    public void stopBackgroundSearch() {
        mSearchProcessPresenter.stopSearch();
        ToastUtils.show(R.string.search_process_stop_search_toast);
        NotificationUtils.notify(getActivity(), R.string.search_process_stop_search_title, R.string.search_process_stop_search);
    }

    private void initData() {
        // When SearchUtils.isNekto() is true, both filters are ANY. Otherwise the saved gender
        // settings are read, with ANY for any unset key.
        if (SearchUtils.isNekto()) {
            mUserSex = "ANY";
            mPeerSex = "ANY";

        } else {
            mUserSex = Preference.getInstance().getString("gender_user", "ANY");
            mPeerSex = Preference.getInstance().getString("gender_interlocutor", "ANY");
        }
        // Starts the first search with no captcha answer and no captcha type.
        mSearchProcessPresenter.runSearch(mUserSex, mPeerSex, null, null);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.search_process_fragment;
    }
}
