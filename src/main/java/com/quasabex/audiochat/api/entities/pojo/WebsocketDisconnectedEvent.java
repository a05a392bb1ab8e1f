/*
 * Empty AbstractEvent subclass that only its class tells apart.
 */
package com.quasabex.audiochat.api.entities.pojo;

public class WebsocketDisconnectedEvent extends AbstractEvent {
}
