/*
 * An immutable holder that pairs a parsed event with its raw message text, both stored exactly as
 * given.
 */
package com.quasabex.audiochat.api.websocket;

import com.quasabex.audiochat.api.entities.pojo.AbstractEvent;

public class WebsocketMessage {
    private final String mMessage;
    private final AbstractEvent mBaseEvent;

    public WebsocketMessage(AbstractEvent baseEvent, String message) {
        mBaseEvent = baseEvent;
        mMessage = message;
    }

    public AbstractEvent getBaseEvent() {
        return mBaseEvent;
    }

    public String getMessage() {
        return mMessage;
    }
}
