/*
 * Click callback that also receives the exact child view that was tapped.
 */
package com.quasabex.base.ui;

import android.view.View;

public interface OnViewsClickListener<T> {
    void onItemClick(View view, T data, int position);
}
