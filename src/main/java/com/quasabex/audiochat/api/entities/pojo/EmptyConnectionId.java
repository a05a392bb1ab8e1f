/*
 * Single shared instance whose own code never sets the connection ID, left null.
 */
package com.quasabex.audiochat.api.entities.pojo;

public class EmptyConnectionId extends BaseConnectionEvent {

    public static final EmptyConnectionId INSTANCE = new EmptyConnectionId();

    private EmptyConnectionId() {
    }
}
