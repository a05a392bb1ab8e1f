/*
 * Contract for a server client: connection lifecycle, sending events, version and diagnostics
 * settings, and a websocket listener.
 */
package com.quasabex.audiochat.api;

import com.quasabex.audiochat.api.entities.pojo.AbstractEvent;
import com.quasabex.audiochat.api.websocket.WebsocketListener;

public interface IServerClient {

	void connect();

	void reconnect();

	void close();

	boolean send(AbstractEvent abstractEvent);

	void setClientVersion(int versionCode, String versionName);

	void resetConnectionDiagnostics();

	void setWebsocketListener(WebsocketListener listener);

}
