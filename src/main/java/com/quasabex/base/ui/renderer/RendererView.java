/*
 * Renderer for a single view type that creates view holders and binds models to them. Its view
 * type number also serves as the layout resource it inflates, so each renderer's type must be a
 * layout id.
 */
package com.quasabex.base.ui.renderer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class RendererView<M extends RendererModel, VH extends RecyclerView.ViewHolder> {
    private final Context mContext;
    private final int mViewType;

    public RendererView(Context context, int viewType) {
        mContext = context;
        mViewType = viewType;
    }

    protected Context getContext() {
        return mContext;
    }

    public int getType() {
        return mViewType;
    }

    private View inflate(ViewGroup parent, boolean attachToRoot) {
        // getType() is passed as the layout resource id, so a viewType that is not a layout id
        // makes inflation fail.
        return LayoutInflater.from(getContext()).inflate(getType(), parent, attachToRoot);
    }

    protected View inflate(ViewGroup parent) {
        // attachToRoot stays false because RecyclerView attaches item views itself; parent still
        // supplies the layout params.
        return inflate(parent, false);
    }

    public abstract VH createViewHolder(ViewGroup parent);

    public abstract void bindView(M model, VH holder, int position);

    /**
     * Empty by default, so a payload rebind changes nothing unless a subclass overrides this for
     * partial updates.
     */
    public void bindView(M model, VH holder, int position, List payLoad) {
    }
}
