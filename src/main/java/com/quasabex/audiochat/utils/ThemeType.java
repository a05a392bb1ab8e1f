/*
 * Holds the two int theme codes stored in preferences: LIGHT and DARK.
 */
package com.quasabex.audiochat.utils;

public @interface ThemeType {
    int LIGHT = 1;
    int DARK = 2;
}
