/*
 * A ConstraintLayout Group that, after each layout pass, checks the laid-out height of every
 * referenced view against a dp threshold. Views shorter than the threshold get a height of 1 px,
 * and the others are made visible. The threshold comes from the minValue attribute and defaults to
 * 100.
 */
package com.quasabex.audiochat.chat;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.quasabex.audiochat.R;
import com.quasabex.base.utils.PixelsUtils;

public class SizeHelper extends Group {
    private int size;
    private Context mContext;

    /**
     * This constructor skips initViews, so size stays 0.
     */
    public SizeHelper(Context context) {
        super(context);
        mContext = context;
    }

    public SizeHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
        mContext = context;

    }

    public SizeHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
        mContext = context;

    }

    /**
     * Reads minValue as an integer dp threshold; the TypedArray is recycled in finally, so it is
     * released even if reading throws.
     */
    private void initViews(Context context, AttributeSet attrs) {
        final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.SizeHelper,
                0, 0);

        try {
            size = styledAttributes.getInt(R.styleable.SizeHelper_minValue, 100);
        } finally {
            styledAttributes.recycle();
        }
    }

    @Override
    public void updatePostLayout(ConstraintLayout container) {
        super.updatePostLayout(container);
        // mCount and mIds are the referenced view ids kept by the ConstraintHelper base class.
        for (int i = 0; i < mCount; i++) {
            View child = container.getViewById(mIds[i]);
            // The height comes from the solver widget in pixels and is converted to dp before
            // comparing; for example, with size 100 a view laid out at 80 dp is set to 1 px.
            int height = container.getViewWidget(child).getHeight();
            if (PixelsUtils.pxToDp(mContext, height) < size) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) child.getLayoutParams();
                // Shrinks the view to a 1 px height rather than changing its visibility.
                layoutParams.height = 1;
                child.setLayoutParams(layoutParams);
            } else {
                child.setVisibility(View.VISIBLE);
            }
        }
    }
}
