/*
 * Carries a login and a password for an auth call, built through a static factory and written by
 * Gson under the keys "login" and "password".
 */
package com.quasabex.audiochat.api.entities.request;

import com.google.gson.annotations.SerializedName;

public class AuthRequest {
    @SerializedName("login")
    private String mLogin;
    @SerializedName("password")
    private String mPassword;

    /**
     * Builds the request with the no-arg constructor and sets both fields directly, since the
     * class has no setters.
     */
    public static AuthRequest getAuthRequest(String login, String password) {
        AuthRequest request = new AuthRequest();
        request.mLogin = login;
        request.mPassword = password;
        return request;
    }

    public String getLogin() {
        return mLogin;
    }

    public String getPassword() {
        return mPassword;
    }
}
