/*
 * Bottom sheet that lists complaint reasons; tapping one passes that view's numeric tag to the
 * caller's listener as the which argument. Each factory inflates one of two layouts and binds it
 * through ButterKnife, which attaches the click handlers and fills mComplain1, then sets it as the
 * content. When shown, the sheet expands and the first reason is hidden while the flirt preference
 * is on. Binding must happen before show, because the show listener dereferences mComplain1.
 */
package com.quasabex.base.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quasabex.base.R;
import com.quasabex.base.R2;
import com.quasabex.base.utils.Preference;

public class ComplainReasonDialog extends BottomSheetDialog {
    @BindView(R2.id.complain_1) View mComplain1;

    private final DialogInterface.OnClickListener mClickListener;

    public static ComplainReasonDialog createDialog(Context context, DialogInterface.OnClickListener clickListener) {
        ComplainReasonDialog bottomSheetDialog =
                new ComplainReasonDialog(context, R.style.BottomSheet_AlphaAnimation_Dark, clickListener);
        View dialogView = View.inflate(context, R.layout.dialog_complain_reason, null);
        ButterKnife.bind(bottomSheetDialog, dialogView);
        bottomSheetDialog.setContentView(dialogView);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        return bottomSheetDialog;
    }

    /**
     * Same steps as createDialog, but inflates the audio chat layout, which must still hold every
     * bound id or binding throws.
     */
    public static ComplainReasonDialog createForAudioDialog(Context context, DialogInterface.OnClickListener clickListener) {
        ComplainReasonDialog bottomSheetDialog =
                new ComplainReasonDialog(context, R.style.BottomSheet_AlphaAnimation_Dark, clickListener);
        View dialogView = View.inflate(context, R.layout.audio_dialog_complain_reason, null);
        ButterKnife.bind(bottomSheetDialog, dialogView);
        bottomSheetDialog.setContentView(dialogView);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        return bottomSheetDialog;
    }

    public ComplainReasonDialog(Context context, int themeResId, DialogInterface.OnClickListener clickListener) {
        super(context, themeResId);
        mClickListener = clickListener;
        // Expanding on show stops the sheet from opening in its collapsed peek state, so every
        // reason is visible at once.
        setOnShowListener(dialog -> {
            BottomSheetDialog d = (BottomSheetDialog) dialog;
            FrameLayout bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
            // The first reason is hidden in flirt mode
            boolean isFlirt = Preference.getInstance().getBoolean("params_flirt", false);
            mComplain1.setVisibility(isFlirt ? View.GONE : View.VISIBLE);
        });
    }

    @OnClick(R2.id.complain_cancel)
    public void onViewClicked() {
        dismiss();
    }

    @OnClick({R2.id.complain_1, R2.id.complain_2, R2.id.complain_3, R2.id.complain_4, R2.id.complain_5})
    public void onReasonClick(View v) {
        String value = v.getTag().toString();
        mClickListener.onClick(this, Integer.valueOf(value));
    }
}
