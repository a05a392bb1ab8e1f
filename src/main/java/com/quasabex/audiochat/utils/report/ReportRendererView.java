/*
 * Renders report reasons as list items: each ReportRendererModel wraps one ReportReason,
 * createViewHolder builds a holder that gets the shared click listener, and bindView passes the
 * model's reason to that holder. The holder shows the reason's name on a button and stores its
 * code as the button tag. The base renderer classes supply inflation, with this class adding only
 * the reason-specific parts.
 */
package com.quasabex.audiochat.utils.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasabex.audiochat.api.entities.pojo.config.ReportReason;
import com.quasabex.base.R;
import com.quasabex.base.ui.OnItemClickListener;
import com.quasabex.base.ui.renderer.RendererHolder;
import com.quasabex.base.ui.renderer.RendererModel;
import com.quasabex.base.ui.renderer.RendererView;

public class ReportRendererView extends RendererView<ReportRendererView.ReportRendererModel, ReportRendererView.ReportRendererHolder> {

    /**
     * One listener instance is passed to every holder this view creates.
     */
    private final OnItemClickListener<ReportReason> mItemClickListener;

    public ReportRendererView(Context context, int type, OnItemClickListener<ReportReason> itemClickListener) {
        super(context, type);
        mItemClickListener = itemClickListener;
    }

    @Override
    public void bindView(ReportRendererModel model, ReportRendererHolder holder, int position) {
        holder.bindData(model.getReason());
    }

    @Override
    public ReportRendererHolder createViewHolder(ViewGroup parent) {
        return new ReportRendererHolder(inflate(parent), mItemClickListener);
    }

    public class ReportRendererHolder extends RendererHolder<ReportReason> {
        private final TextView mReasonButton;

        public ReportRendererHolder(View itemView, OnItemClickListener<ReportReason> onItemClickListener) {
            super(itemView, onItemClickListener);
            // This R is com.quasabex.base.R, so reason_button must exist in that module's
            // resources.
            mReasonButton = itemView.findViewById(R.id.reason_button);
        }

        @Override
        public void bindData(ReportReason data) {
            super.bindData(data);
            mReasonButton.setText(data.getName());
            // Code reading the button tag gets the reason code, not the display name.
            mReasonButton.setTag(data.getCode());
        }
    }

    public static class ReportRendererModel implements RendererModel {
        /**
         * The layout resource id doubles as the view type id.
         */
        public static final int TYPE = R.layout.reason_holder;

        private final ReportReason mReason;

        public ReportRendererModel(ReportReason reason) {
            mReason = reason;
        }

        public ReportReason getReason() {
            return mReason;
        }

        @Override
        public String getId() {
            // The id comes from ReportReason.toString(), so two reasons with equal string forms
            // share one id.
            return mReason.toString();
        }

        @Override
        public int getType() {
            // Returns the same value as TYPE.
            return R.layout.reason_holder;
        }
    }
}
