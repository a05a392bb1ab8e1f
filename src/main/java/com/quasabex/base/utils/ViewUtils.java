/*
 * Holds ButterKnife Setter constants that apply a boolean or an integer to a view and can be used
 * on whole lists of views, plus helpers for tiled backgrounds and for keeping the screen on. The
 * setters ignore their index argument.
 */
package com.quasabex.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import butterknife.Setter;

public class ViewUtils {
    /**
     * True shows the view; false removes it from layout with GONE.
     */
    public static final Setter<View, Boolean> VISIBLE = (view, value, index) -> view.setVisibility(value ? View.VISIBLE : View.GONE);
    /**
     * Reversed: true hides the view but keeps its space, false shows it.
     */
    public static final Setter<View, Boolean> INVISIBLE = (view, value, index) -> view.setVisibility(value ? View.INVISIBLE : View.VISIBLE);
    public static final Setter<View, Boolean> ENABLED = (view, value, index) -> view.setEnabled(value);
    public static final Setter<CompoundButton, Boolean> CHECKED = (view, value, index) -> view.setChecked(value);
    public static final Setter<View, Boolean> VISIBLE_ENABLED = (view, value, index) -> {
        ENABLED.set(view, value, index);
        VISIBLE.set(view, value, index);
    };
    /**
     * Opposite of VISIBLE_ENABLED: true makes the view disabled and invisible, false makes it
     * enabled and visible.
     */
    public static final Setter<View, Boolean> INVISIBLE_DISABLE = (view, value, index) -> {
        ENABLED.set(view, !value, index);
        view.setVisibility(value ? View.INVISIBLE : View.VISIBLE);
    };
    /**
     * The layout params must be MarginLayoutParams, otherwise the cast throws ClassCastException;
     * the value is in pixels.
     */
    public static final Setter<View, Integer> MARGIN_BOTTOM = (view, value, index) -> ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin = value;
    public static final Setter<View, Integer> MARGIN_TOP = (view, value, index) -> ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = value;
    public static final Setter<ImageView, Integer> IMAGE = (view, value, index) -> view.setImageResource(value);


    /**
     * Decodes the drawable resource into a bitmap and repeats it on each axis by the given tile
     * mode; for example, REPEAT on both axes fills the view with copies.
     */
    public static void setTileModeBackground(View view, @DrawableRes int resId, Shader.TileMode tileModeX, Shader.TileMode tileModeY) {
        Bitmap bg = BitmapFactory.decodeResource(view.getResources(), resId);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(view.getResources(), bg);
        bitmapDrawable.setTileModeXY(tileModeX, tileModeY);
        view.setBackground(bitmapDrawable);
    }

    /**
     * The flag keeps the display on only while this view is visible in a window.
     */
    public static void keepScreen(View v, boolean keepOn) {
        v.setKeepScreenOn(keepOn);
    }

}
