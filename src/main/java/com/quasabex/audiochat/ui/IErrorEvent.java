/*
 * A single callback that is handed an ErrorEvent.
 */
package com.quasabex.audiochat.ui;

import com.quasabex.audiochat.api.entities.pojo.ErrorEvent;

public interface IErrorEvent {
    void onErrorEvent(ErrorEvent eventData);
}
