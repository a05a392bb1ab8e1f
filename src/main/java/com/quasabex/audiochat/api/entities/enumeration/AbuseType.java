/*
 * String constants naming four abuse categories; each value equals its own name.
 */
package com.quasabex.audiochat.api.entities.enumeration;

public @interface AbuseType {
    String BOT = "BOT";
    String OFFENSE = "OFFENSE";
    String SLANDER = "SLANDER";
    String OTHER = "OTHER";
}
