/*
 * null and zero-length text count as absent; any other object, even an empty list, counts as
 * present.
 */
package com.quasabex.base.api.utils;

/**
 * Null checks; an empty text counts as null.
 */
public class PojoUtils {

    public static boolean isNull(Object object) {
        return object == null || (object instanceof CharSequence && ((CharSequence) object).length() == 0);
    }

    public static boolean isNotNull(Object object) {
        return !isNull(object);
    }
}
