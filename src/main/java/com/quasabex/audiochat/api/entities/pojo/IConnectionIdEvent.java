/*
 * Common view of any event that names one peer's connection ID.
 */
package com.quasabex.audiochat.api.entities.pojo;

public interface IConnectionIdEvent {
    String getConnectionId();
}
