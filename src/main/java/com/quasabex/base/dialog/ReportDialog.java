/*
 * Builds a bottom sheet of report reasons: createDialog inflates the reason layout, attaches the
 * caller's adapter to its list, shows the complaint text and wires a cancel button that dismisses
 * the sheet. The constructor adds a show listener that moves the sheet to the expanded state once
 * it is displayed.
 */
package com.quasabex.base.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quasabex.base.R;

public class ReportDialog extends BottomSheetDialog {

    private final DialogInterface.OnClickListener mClickListener;

    public ReportDialog(@NonNull Context context, @StyleRes int theme, DialogInterface.OnClickListener clickListener) {
        super(context, theme);

        mClickListener = clickListener;
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The Material container that wraps the content view is looked up on show, when it
                // is attached to the dialog.
                FrameLayout bottomSheet = ((BottomSheetDialog) dialog).findViewById(com.google.android.material.R.id.design_bottom_sheet);

                // If the container is not found, the sheet stays in its default state.
                if (bottomSheet != null) {
                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });
    }

    public static ReportDialog createDialog(Context context, RecyclerView.Adapter adapter, String complainText) {
        try {
            ReportDialog dialog = new ReportDialog(context, R.style.ThemeOverlay_Nekto_BottomSheetDialog_Transparent, null);
            View view = View.inflate(context, R.layout.dialog_complain_reason, null);
            RecyclerView recyclerView = view.findViewById(R.id.report_reasons);
            recyclerView.setAdapter(adapter);
            // Over-scroll effects are turned off for the reason list.
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

            TextView complainTextView = view.findViewById(R.id.complain_reason);
            complainTextView.setText(complainText);


            // The lambda captures dialog, which is why the dialog is built before the layout is
            // inflated.
            view.findViewById(R.id.complain_cancel).setOnClickListener(v -> dialog.dismiss());

            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        } catch (Exception ex) {
            // Any exception while inflating or looking up views yields null, so callers must check
            // the result before calling show().
            return null;
        }
    }
}
