/*
 * Base view holder like RendererHolder, but the constructor wires no click handler. onItemClick
 * runs only where other code sets it on a view, and it reports which view was tapped along with
 * the bound item and the adapter position.
 */
package com.quasabex.base.ui.renderer;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.quasabex.base.ui.OnViewsClickListener;

public abstract class RendererViewsHolder<T> extends RecyclerView.ViewHolder {
    private final OnViewsClickListener<T> mOnItemClickListener;
    private T mData;

    public RendererViewsHolder(View v, OnViewsClickListener<T> onItemClickListener) {
        super(v);
        // ButterKnife fills annotated view fields from v before the listener is stored or any
        // subclass code uses them.
        ButterKnife.bind(this, v);
        mOnItemClickListener = onItemClickListener;
    }

    public void bindData(T data) {
        mData = data;
    }

    protected OnViewsClickListener<T> getOnClickListener() {
        return mOnItemClickListener;
    }

    @Nullable
    protected T getData() {
        return mData;
    }

    protected void onItemClick(View v) {
        if (getOnClickListener() != null) {
            int position = getAdapterPosition();
            // Clicks while the holder has no adapter position (NO_POSITION, -1) are ignored; a
            // null listener also ignores them.
            if (position > RecyclerView.NO_POSITION) {
                getOnClickListener().onItemClick(v, mData, position);
            }
        }
    }
}
