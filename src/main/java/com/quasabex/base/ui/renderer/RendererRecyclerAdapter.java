/*
 * Adapter that delegates views to RendererView objects keyed by an integer type. An item's model
 * type is its view type, and the renderer registered under that type creates the holder and binds
 * it. A renderer must be registered for every type in the list before the list is drawn.
 */
package com.quasabex.base.ui.renderer;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Each item is drawn by the renderer registered under its type, which is also the view type.
 */
public class RendererRecyclerAdapter extends RecyclerView.Adapter {

    protected List mItems = new ArrayList<>();
    private final SparseArray<RendererView> mRenderers = new SparseArray<>();

    public void registerRenderer(RendererView renderer) {
        // A second renderer with the same type replaces the first.
        mRenderers.put(renderer.getType(), renderer);
    }

    public void setItems(List<? extends RendererModel> items) {
        // Copies the list, so later changes to the caller's list do not show; it notifies
        // RecyclerView of nothing, so the caller does that.
        mItems = new ArrayList<>(items);
    }

    @Override
    public int getItemViewType(int position) {
        return ((RendererModel) mItems.get(position)).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With no renderer for viewType, get returns null and this call throws.
        return mRenderers.get(viewType).createViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RendererModel model = (RendererModel) mItems.get(position);
        mRenderers.get(model.getType()).bindView(model, holder, position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
