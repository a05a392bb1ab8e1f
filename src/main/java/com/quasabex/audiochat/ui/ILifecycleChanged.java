/*
 * A single callback that receives one boolean, named isResume, on each lifecycle change.
 */
package com.quasabex.audiochat.ui;

public interface ILifecycleChanged {

    void onLifecycleChange(boolean isResume);
}
