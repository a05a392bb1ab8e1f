/*
 * Binds the fragment's view fields and click handlers to a view hierarchy and later clears them.
 * The constructor looks up each view by id in source and assigns it to the matching fragment
 * field. For the four clickable ids it installs debouncing listeners that all call onViewClicked,
 * and it keeps those four views in fields so unbind can remove the listeners. unbind works once
 * per binding and nulls every assigned field.
 */
package com.quasabex.audiochat.search.process;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasabex.audiochat.R;

public class SearchProcessFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and uses that to reject a second call.
     */
    private SearchProcessFragment target;

    /**
     * This view and the three below are kept only so unbind can remove the listeners installed on
     * them.
     */
    private View view7f0a0123;

    private View view7f0a0595;

    private View view7f0a0599;

    private View view7f0a0122;

    @UiThread
    public SearchProcessFragment_ViewBinding(final SearchProcessFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup throws, naming the field, when the id is missing or the view has the
        // wrong type, so a mismatched layout fails at bind time.
        target.searchProcessFastContainer = Utils.findRequiredViewAsType(source, R.id.search_process_fast_container, "field 'searchProcessFastContainer'", ConstraintLayout.class);
        target.chatNektoIconContainer = Utils.findRequiredViewAsType(source, R.id.chat_nekto_icon_container, "field 'chatNektoIconContainer'", ConstraintLayout.class);
        target.captchaContainer = Utils.findRequiredViewAsType(source, R.id.captcha_container, "field 'captchaContainer'", ConstraintLayout.class);
        // captcha_button is both a field and a click target, so it is found once, then cast,
        // stored and wired.
        view = Utils.findRequiredView(source, R.id.captcha_button, "field 'captchaButton' and method 'onViewClicked'");
        target.captchaButton = Utils.castView(view, R.id.captcha_button, "field 'captchaButton'", TextView.class);
        view7f0a0122 = view;
        // DebouncingOnClickListener drops rapid repeated clicks, so a double tap gives a single
        // onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.captchaText = Utils.findRequiredViewAsType(source, R.id.captcha_text, "field 'captchaText'", EditText.class);
        target.captchaHeader = Utils.findRequiredViewAsType(source, R.id.captcha_header, "field 'captchaHeader'", TextView.class);
        target.captchaImage = Utils.findRequiredViewAsType(source, R.id.captcha_image, "field 'captchaImage'", ImageView.class);
        target.mGuidelineUp = Utils.findRequiredViewAsType(source, R.id.guidelineUp, "field 'mGuidelineUp'", Guideline.class);
        target.mGuidelineUpD = Utils.findRequiredViewAsType(source, R.id.guidelineUpD, "field 'mGuidelineUpD'", Guideline.class);
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.search_process_root, "field 'mRoot'", ViewGroup.class);
        view = Utils.findRequiredView(source, R.id.search_process_stop, "field 'mButtonStopSearch' and method 'onViewClicked'");
        target.mButtonStopSearch = Utils.castView(view, R.id.search_process_stop, "field 'mButtonStopSearch'", Button.class);
        view7f0a0599 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mGuidelineDown = Utils.findRequiredViewAsType(source, R.id.guidelineDown, "field 'mGuidelineDown'", Guideline.class);
        // captcha_button_stop has no field; it serves only as a click target.
        view = Utils.findRequiredView(source, R.id.captcha_button_stop, "method 'onViewClicked'");
        view7f0a0123 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_process_fast_run, "method 'onViewClicked'");
        view7f0a0595 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // search_process_fast_run is looked up again here, so it is both a click target and a
        // member of mFastSearchViews; the list holds the two views in declared order.
        target.mFastSearchViews = Utils.listFilteringNull(
                Utils.findRequiredView(source, R.id.search_process_fast_run, "field 'mFastSearchViews'"), 
                Utils.findRequiredView(source, R.id.search_process_fast_text, "field 'mFastSearchViews'"));
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchProcessFragment target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulled so that the fragment holds no views after unbind.
        target.searchProcessFastContainer = null;
        target.chatNektoIconContainer = null;
        target.captchaContainer = null;
        target.captchaButton = null;
        target.captchaText = null;
        target.captchaHeader = null;
        target.captchaImage = null;
        target.mGuidelineUp = null;
        target.mGuidelineUpD = null;
        target.mRoot = null;
        target.mButtonStopSearch = null;
        target.mGuidelineDown = null;
        target.mFastSearchViews = null;

        // Each stored view loses its listener, which captures target and would otherwise keep the
        // fragment reachable from the view.
        view7f0a0122.setOnClickListener(null);
        view7f0a0122 = null;
        view7f0a0599.setOnClickListener(null);
        view7f0a0599 = null;
        view7f0a0123.setOnClickListener(null);
        view7f0a0123 = null;
        view7f0a0595.setOnClickListener(null);
        view7f0a0595 = null;
    }
}
