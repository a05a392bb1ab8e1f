/*
 * Item click callback given the item and its adapter position; EMPTY ignores clicks.
 */
package com.quasabex.base.ui;

public interface OnItemClickListener<T> {
    OnItemClickListener EMPTY = (t, position) -> {
    };

    void onItemClick(T data, int position);
}
