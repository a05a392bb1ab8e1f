/*
 * Integer constants for connection states; the values do not follow declaration order, since
 * STATE_RECONNECTING is 6.
 */
package com.quasabex.audiochat.api.websocket;

public @interface WebsocketState {
  int STATE_CONNECTED = 1;
  int STATE_CONNECTING = 2;
  int STATE_RECONNECTING = 6;
  int STATE_DISCONNECT = 3;
  int STATE_FAILURE = 4;
  int STATE_UNKNOWN = 5;
}
