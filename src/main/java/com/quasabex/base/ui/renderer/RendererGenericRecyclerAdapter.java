/*
 * Typed access to a renderer adapter's item list, plus a filter that returns the items whose class
 * matches a given class.
 */
package com.quasabex.base.ui.renderer;

import java.util.ArrayList;
import java.util.List;

public class RendererGenericRecyclerAdapter<T extends RendererModel> extends RendererRecyclerAdapter {
    public List<T> getItems() {
        return (List<T>) mItems;
    }

    public List<T> getItems(Class itemClass) {
        List<T> items = new ArrayList<>();

        for (RendererModel item : (List<RendererModel>) mItems) {
            // Matching compares simple names only, so same-named classes from different packages
            // both match, while subclasses of itemClass do not.
            if (item.getClass().getSimpleName().equals(itemClass.getSimpleName())) {
                items.add((T) item);
            }
        }

        return items;
    }
}
