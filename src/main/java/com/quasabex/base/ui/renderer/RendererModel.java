/*
 * Item contract for renderer lists: a view type number and an identifier.
 */
package com.quasabex.base.ui.renderer;

public interface RendererModel {
    int getType();

    String getId();
}
