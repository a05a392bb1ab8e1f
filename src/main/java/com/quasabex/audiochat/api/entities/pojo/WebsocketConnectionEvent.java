/*
 * Empty subclass of AbstractEvent that sets no type in its own code.
 */
package com.quasabex.audiochat.api.entities.pojo;

public class WebsocketConnectionEvent extends AbstractEvent {
}
