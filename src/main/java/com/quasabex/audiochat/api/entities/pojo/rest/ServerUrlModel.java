/*
 * Describes one server endpoint parsed by Gson: a URL, a path and whether it is a socket endpoint.
 */
package com.quasabex.audiochat.api.entities.pojo.rest;

import com.google.gson.annotations.SerializedName;

public class ServerUrlModel {
    @SerializedName("url")
    private String serverUrl;
    @SerializedName("path")
    private String serverPath;
    /**
     * A primitive, so it is false when "socket" is missing from the JSON.
     */
    @SerializedName("socket")
    private boolean isSocket;

    public boolean isSocket() {
        return isSocket;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getServerPath() {
        return serverPath;
    }
}
