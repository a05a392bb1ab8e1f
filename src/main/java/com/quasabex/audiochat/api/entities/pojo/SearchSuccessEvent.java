/*
 * Payload-free event whose constructor only sets the type "search.success".
 */
package com.quasabex.audiochat.api.entities.pojo;

public class SearchSuccessEvent extends AbstractEvent {

    public SearchSuccessEvent() {
        this.setType("search.success");
    }

}
