/*
 * A bottom-sheet dialog that inflates its layout, binds clicks with ButterKnife and sends a click
 * on any of its five views to one listener given by the caller, who tells the views apart by the
 * View argument.
 */
package com.quasabex.audiochat.utils;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quasabex.audiochat.R;

public class RemoveAdsDialog extends BottomSheetDialog {

    /**
     * Must be set before the first click, because onViewClicked calls it without a null check.
     */
    private View.OnClickListener mOnClickListener;

    public RemoveAdsDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    public static RemoveAdsDialog createDialog(@NonNull Context context) {
        RemoveAdsDialog dialog = new RemoveAdsDialog(context, R.style.ThemeOverlay_Nekto_Audio_BottomSheetDialog_Transparent);
        View view = View.inflate(context, R.layout.dialog_remove_ads, null);
        // Binding searches the inflated view, not the window, since the view is not yet the
        // dialog's content.
        ButterKnife.bind(dialog, view);
        dialog.getDelegate().setContentView(view);
        return dialog;
    }

    @OnClick({R.id.dialog_ads_title, R.id.dialog_ads_description,
            R.id.dialog_ads_icon, R.id.dialog_ads_buy, R.id.dialog_ads_icon_close})
    public void onViewClicked(View view) {
        mOnClickListener.onClick(view);
    }
}
