/*
 * Payload-free event whose constructor only sets the type "stop-scan".
 */
package com.quasabex.audiochat.api.entities.pojo;

public class StopScanEvent extends AbstractEvent {

    public StopScanEvent() {
        this.setType("stop-scan");
    }

}
