package com.quasabex.base.ui;

public interface OnItemLongClickListener<T> {
    /**
     * Despite the interface name, implementers override a method called onItemClick.
     */
    void onItemClick(T data, int position);
}
