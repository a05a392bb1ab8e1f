/*
 * A single callback that is handed a UsersCountEvent.
 */
package com.quasabex.audiochat.ui;

import com.quasabex.audiochat.api.entities.pojo.UsersCountEvent;

public interface ICountEvent {
    void onUsersCount(UsersCountEvent eventData);
}
