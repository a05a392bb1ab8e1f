/*
 * Gives callers a list they can iterate or add to without a null check.
 */
package com.quasabex.base.api.utils;

import java.util.ArrayList;
import java.util.List;

public class CollectionsUtils {

    /**
     * The list itself, or a new empty list for null.
     */
    public static <T> List<T> wrapListNonNull(List<T> list) {
        return list != null ? list : new ArrayList<>();
    }
}
