/*
 * Binds a ReportDialog's cancel button so a click dismisses the dialog, and unbind later detaches
 * that listener. The one-argument constructor searches the dialog window's decor view, so the
 * window must exist when it runs.
 */
package com.quasabex.base.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasabex.base.R;

public class ReportDialog_ViewBinding implements Unbinder {

    private ReportDialog target;
    private View view2131361939;

    public ReportDialog_ViewBinding(ReportDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReportDialog_ViewBinding(final ReportDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.complain_cancel, "method 'dismiss'");
        view2131361939 = view;
        // Only the cancel button is bound; like the dialog's own binding, it only dismisses.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.dismiss();
            }
        });
    }

    @Override
    public void unbind() {
        ReportDialog target = this.target;
        // A repeated unbind throws here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing the listener drops the anonymous listener's hold on the dialog.
        view2131361939.setOnClickListener(null);
        view2131361939 = null;
    }
}
