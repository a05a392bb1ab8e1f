/*
 * Empty AbstractEvent subclass with no fields or constructor, and no type set.
 */
package com.quasabex.audiochat.api.entities.pojo;

public class WebsocketFailureEvent extends AbstractEvent {
}
