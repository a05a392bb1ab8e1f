/*
 * A single callback that is handed the BanInfo of a ban.
 */
package com.quasabex.audiochat.ui;

import com.quasabex.audiochat.api.entities.pojo.ban.BanInfo;

public interface IBanEvent {
    void onBan(BanInfo eventData);
}
