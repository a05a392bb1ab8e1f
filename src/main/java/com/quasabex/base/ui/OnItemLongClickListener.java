/*
 * Long-click callback given the bound item and its adapter position.
 */
package com.quasabex.base.ui;

public interface OnItemLongClickListener<T> {
    void onItemLongClick(T data, int position);
}
