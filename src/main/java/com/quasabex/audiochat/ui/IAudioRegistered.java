/*
 * A single callback that is handed a RegisteredEvent.
 */
package com.quasabex.audiochat.ui;

import com.quasabex.audiochat.api.entities.pojo.RegisteredEvent;

public interface IAudioRegistered {
    void onRegistered(RegisteredEvent eventData);
}
