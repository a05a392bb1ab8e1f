/*
 * Event with no payload, whose type is set to "users-count-request" on construction.
 */
package com.quasabex.audiochat.api.entities.pojo;

public class UsersCountRequestEvent extends AbstractEvent {
    public UsersCountRequestEvent() {
        super();
        setType("users-count-request");
    }
}
