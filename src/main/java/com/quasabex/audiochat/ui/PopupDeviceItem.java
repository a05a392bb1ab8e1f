/*
 * Holds an icon drawable and a title for one popup entry. Both are set in the constructor and
 * exposed only through getters.
 */
package com.quasabex.audiochat.ui;

import android.graphics.drawable.Drawable;

public class PopupDeviceItem {

    private Drawable mIcon;

    private String mTitle;

    public PopupDeviceItem(Drawable icon, String title) {
        this.mIcon = icon;
        this.mTitle = title;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public String getTitle() {
        return mTitle;
    }
}
