/*
 * Callbacks through which the socket client reports messages, connection state changes and VPN
 * connection problems.
 */
package com.quasabex.audiochat.api.websocket;

public interface WebsocketListener {
    void onMessage(String message);

    void onClosed();

    void onOpen();

    void onFailure();

    void onReconnecting();

    void onConnecting();

    void onVpnConnectionProblem(VpnConnectionDiagnostics.Problem problem);
}
