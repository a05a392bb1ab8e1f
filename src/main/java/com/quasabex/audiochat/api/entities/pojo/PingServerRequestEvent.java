/*
 * Event typed "ping-server-request" that holds a list of server strings and an attempt count, both
 * read from JSON keys of the same names.
 */
package com.quasabex.audiochat.api.entities.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PingServerRequestEvent extends AbstractEvent {

    @SerializedName("list")
    private List<String> list;

    @SerializedName("attempts")
    private int attempts;

    /**
     * Both constructors set the type, but this one leaves the list null and attempts at 0.
     */
    public PingServerRequestEvent() {
        this.setType("ping-server-request");
    }

    public PingServerRequestEvent(List<String> list, int attempts) {
        this.setType("ping-server-request");
        this.list = list;
        this.attempts = attempts;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public int getAttempts() {
        return attempts;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }
}
