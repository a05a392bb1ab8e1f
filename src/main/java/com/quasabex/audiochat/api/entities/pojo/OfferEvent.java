/*
 * Carries a peer's offer under the type "offer" with that peer's connection ID, shaped the same
 * way as AnswerEvent and exposing the ID through IConnectionIdEvent.
 */
package com.quasabex.audiochat.api.entities.pojo;

public class OfferEvent extends AbstractEvent implements IConnectionIdEvent{

    /**
     * It's ID of peer
     */
    private String connectionId;

    /**
     * Peer's offer
     */
    private String offer;

    /**
     * Leaves the type and both fields unset.
     */
    protected OfferEvent() {
    }

    public OfferEvent(String connectionId, String offer) {
        this.setType("offer");
        this.connectionId = connectionId;
        this.offer = offer;
    }

    @Override
    public String getConnectionId() {
        return connectionId;
    }

    public void setConnectionId(String connectionId) {
        this.connectionId = connectionId;
    }

    public String getOffer() {
        return offer;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }
}
