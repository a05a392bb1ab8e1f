/*
 * Single-method callback; implementers react when onStartSoundComplete is called.
 */
package com.quasabex.base.utils;

public interface SoundUtilsListener {
    void onStartSoundComplete();
}
