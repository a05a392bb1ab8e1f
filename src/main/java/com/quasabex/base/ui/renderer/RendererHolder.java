/*
 * Base view holder that binds its views with ButterKnife, keeps the item last passed to bindData,
 * and forwards clicks on one chosen view to an item click listener together with that item and the
 * holder's current adapter position. bindData has to run before a click for the listener to
 * receive a non-null item.
 */
package com.quasabex.base.ui.renderer;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.quasabex.base.ui.OnItemClickListener;

public abstract class RendererHolder<T> extends RecyclerView.ViewHolder {
    private final OnItemClickListener<T> mOnItemClickListener;
    private T mData;

    public RendererHolder(View v, OnItemClickListener<T> onItemClickListener) {
        super(v);
        ButterKnife.bind(this, v);
        mOnItemClickListener = onItemClickListener;
        // getClickItem runs inside the constructor, so an override runs before subclass field
        // initializers; it may rely only on itemView or the views bound just above.
        getClickItem().setOnClickListener(this::onItemClick);
    }

    public void bindData(T data) {
        mData = data;
    }

    protected View getClickItem() {
        return itemView;
    }

    @Nullable
    protected T getData() {
        return mData;
    }

    protected OnItemClickListener<T> getOnItemClickListener() {
        return mOnItemClickListener;
    }

    /**
     * A null listener makes clicks do nothing, so the listener may be passed as null.
     */
    protected void onItemClick(View v) {
        if (getOnItemClickListener() != null) {
            int position = getAdapterPosition();
            // NO_POSITION is -1, which the holder gets while it is detached or its position is
            // pending; the click is dropped then, and any position from 0 upward is reported.
            if (position > RecyclerView.NO_POSITION) {
                getOnItemClickListener().onItemClick(mData, position);
            }
        }
    }
}
