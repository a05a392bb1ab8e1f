/*
 * Turns each Age into a list item that shows one button. A model wraps an Age and reports
 * search_age_holder as its type and the Age's toString as its id. createViewHolder inflates the
 * view-type layout and gives each holder the click listener, and bindView passes the model's Age
 * to the holder. Holders read the enable flag only inside bindData, so setEnable affects only
 * items bound after it is called.
 */
package com.quasabex.audiochat.search.renderer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.quasabex.audiochat.R;
import com.quasabex.audiochat.api.entities.pojo.search.Age;
import com.quasabex.base.ui.OnItemClickListener;
import com.quasabex.base.ui.renderer.RendererHolder;
import com.quasabex.base.ui.renderer.RendererModel;
import com.quasabex.base.ui.renderer.RendererView;

/**
 * Renders each Age as a button, inflated from the viewType layout. Holders are inner classes that read
 * mIsEnable from this view, so one flag governs every item.
 */
public class AgeRendererView extends RendererView<AgeRendererView.AgeRendererModel, AgeRendererView.AgeRendererHolder> {

    private boolean mIsEnable;
    private final OnItemClickListener<Age> mItemClickListener;

    public static class AgeRendererModel implements RendererModel {

        public static final int TYPE = R.layout.search_age_holder;

        private final Age mAge;

        public AgeRendererModel(Age age) {

            this.mAge = age;
        }

        public Age getAge() {
            return mAge;
        }

        @Override
        public String getId() {
            // The id comes from Age.toString, so two ages with the same string form get the same
            // id.
            return mAge.toString();
        }

        @Override
        public int getType() {
            return TYPE;
        }
    }

    public AgeRendererView(Context context, int viewType, OnItemClickListener<Age> itemClickListener) {
        super(context, viewType);
        this.mItemClickListener = itemClickListener;
    }

    public class AgeRendererHolder extends RendererHolder<Age> {

        @BindView(R.id.age_button)
        TextView mAgeButton;

        public AgeRendererHolder(View itemView, OnItemClickListener<Age> itemClickListener) {
            super(itemView, itemClickListener);
        }

        @Override
        public void bindData(Age data) {
            super.bindData(data);

            mAgeButton.setText(data.getName());
            // Activated always mirrors the enable flag. Selection is shown only while the list is
            // enabled, so a disabled list shows every button unselected whatever isSelected
            // returns.
            mAgeButton.setActivated(mIsEnable);
            if (mIsEnable) {
                mAgeButton.setSelected(data.isSelected());
            } else {
                mAgeButton.setSelected(false);
            }
        }
    }

    @Override
    public void bindView(AgeRendererModel model, AgeRendererHolder viewHolder, int position) {
        viewHolder.bindData(model.getAge());
    }

    @Override
    public AgeRendererHolder createViewHolder(ViewGroup parent) {
        return new AgeRendererHolder(this.inflate(parent), mItemClickListener);
    }

    public void setEnable(boolean isEnable) {
        this.mIsEnable = isEnable;
    }
}
