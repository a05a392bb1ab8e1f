/*
 * The constructor sets the label; level and message have no accessors in this class.
 */
package com.quasabex.audiochat.api.entities.pojo;

import com.quasabex.audiochat.api.entities.enumeration.LogLevel;

/**
 * Type "client-log". A log line with its LogLevel.
 */
public class ClientLogEvent extends AbstractEvent {

    @LogLevel
    private String level;
    private String message;

    public ClientLogEvent() {
        this.setType("client-log");
    }
}
