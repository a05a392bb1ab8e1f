/*
 * Binds the close-confirmation dialog layout. "No" dismisses the DialogPlus. "Yes" swaps the
 * buttons and the three texts for a spinning progress view, then hands control to YesCallback and
 * leaves the dialog open for the caller to close.
 */
package com.quasabex.audiochat.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ViewCollections;

import com.quasabex.base.R;
import com.quasabex.base.utils.ViewUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.rey.material.widget.ProgressView;

import java.util.Arrays;
import java.util.List;

public class CloseDialogHolder {

    ViewGroup mButtonContainer;
    ProgressView mProgressView;
    List<TextView> mTextViews;

    private final DialogPlus mDialogPlus;
    private final YesCallback mYesCallback;

    public CloseDialogHolder(View view, DialogPlus dialogPlus, YesCallback yesCallback) {
        mButtonContainer = view.findViewById(R.id.ll_yes_no);
        mProgressView = view.findViewById(R.id.pv_exit);
        // Fixed-size list of the three message texts, which are hidden together once "yes" is
        // pressed.
        mTextViews = Arrays.asList(
                view.<TextView>findViewById(R.id.dialog_close_tv1),
                view.<TextView>findViewById(R.id.dialog_close_tv2),
                view.<TextView>findViewById(R.id.dialog_close_tv3));

        // Both buttons share one handler, which tells them apart by view id.
        view.findViewById(R.id.btn_no).setOnClickListener(this::onViewClicked);
        view.findViewById(R.id.btn_yes).setOnClickListener(this::onViewClicked);

        mDialogPlus = dialogPlus;
        mYesCallback = yesCallback;
    }

    /**
     * The dialog stays open on "yes", and the views are switched first so the progress state
     * already shows when onClickYes runs. mYesCallback is called without a null check, so the
     * constructor must receive one.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_no) {
            if (mDialogPlus != null)
                mDialogPlus.dismiss();

        } else if (view.getId() == R.id.btn_yes) {
            ViewCollections.set(mButtonContainer, ViewUtils.VISIBLE, false);

            ViewCollections.set(mProgressView, ViewUtils.VISIBLE, true);
            for (TextView textView : mTextViews)
                ViewCollections.set(textView, ViewUtils.VISIBLE, false);

            mProgressView.start();
            mYesCallback.onClickYes();
        }
    }

    public interface YesCallback {
        void onClickYes();
    }
}
