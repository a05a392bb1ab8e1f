/*
 * A single callback that receives a server state as a boxed Integer, which may be null.
 */
package com.quasabex.audiochat.ui;

public interface IServerState {
    void onServerState(Integer state);
}
