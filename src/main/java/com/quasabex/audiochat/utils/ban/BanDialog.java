/*
 * Bottom-sheet dialog that shows a ban message: close and OK both dismiss it, while the support
 * button hands the dialog to a caller-supplied listener. Callers build it through createDialog,
 * which inflates the layout, binds the views with ButterKnife and sets the content view. The ban
 * text is written only when the dialog is shown, after binding has already filled mDialogBanText.
 */
package com.quasabex.audiochat.utils.ban;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quasabex.audiochat.R;
import com.quasabex.audiochat.api.entities.pojo.ban.BanInfo;

public class BanDialog extends BottomSheetDialog {
    @BindView(R.id.dialog_ban_text)
    TextView mDialogBanText;

    private final SupportClickListener mSupportClickListener;

    /**
     * Binding has to happen before show(), because the show listener writes to mDialogBanText;
     * tapping outside the sheet cancels the dialog.
     */
    public static BanDialog createDialog(Context context, BanInfo banInfo, SupportClickListener supportClickListener) {
        BanDialog dialog = new BanDialog(context, R.style.ThemeOverlay_Nekto_Audio_BottomSheetDialog_Ban, banInfo, supportClickListener);
        View view = View.inflate(context, R.layout.dialog_ban, null);

        ButterKnife.bind(dialog, view);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    private BanDialog(Context context, int theme, BanInfo banInfo, SupportClickListener supportClickListener) {
        super(context, theme);
        mSupportClickListener = supportClickListener;
        // Each time the dialog is shown the sheet is forced fully expanded; if the design bottom
        // sheet view is not found, the expand step is skipped but the text is still set.
        setOnShowListener(di -> {
            FrameLayout bottomSheet = ((BottomSheetDialog) di).findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet != null)
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            mDialogBanText.setText(banInfo.getText());
        });
    }

    @OnClick({R.id.dialog_ban_close, R.id.dialog_ban_ok})
    public void onViewClicked(View view) {
        dismiss();
    }

    @OnClick(R.id.dialog_ban_support)
    public void onSupportClicked(View view) {
        // The listener decides whether to dismiss; this click leaves the dialog open.
        mSupportClickListener.onSupportSend(BanDialog.this);
    }

    public interface SupportClickListener {
        void onSupportSend(BanDialog dialog);
    }
}
