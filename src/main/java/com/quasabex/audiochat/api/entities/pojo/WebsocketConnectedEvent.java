/*
 * Adds nothing to AbstractEvent; the class itself is the only signal.
 */
package com.quasabex.audiochat.api.entities.pojo;

public class WebsocketConnectedEvent extends AbstractEvent {
}
