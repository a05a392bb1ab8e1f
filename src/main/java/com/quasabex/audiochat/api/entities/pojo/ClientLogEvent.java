package com.quasabex.audiochat.api.entities.pojo;

import com.quasabex.audiochat.api.entities.enumeration.LogLevel;

/**
 * Type "client-log". A log line with its LogLevel.
 */
public class ClientLogEvent extends AbstractEvent {

    private String level;
    private String message;

    public ClientLogEvent(@LogLevel String level, String message) {
        this.setType("client-log");
        this.level = level;
        this.message = message;
    }
}
