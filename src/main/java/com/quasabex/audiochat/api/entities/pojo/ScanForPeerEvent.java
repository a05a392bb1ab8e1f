/*
 * Starts a peer search under the type "scan-for-peer", bundling the search criteria, a
 * peer-to-peer flag, and a token with its type.
 */
package com.quasabex.audiochat.api.entities.pojo;

public class ScanForPeerEvent extends AbstractEvent {

    /**
     * The only token type named here; tokenType is a free String, and nothing checks it against
     * this constant.
     */
    public static final String TOKEN_TYPE_IMAGE = "IMAGE";

    /**
     * Search criteria. Search by gender or age.
     */
    private SearchCriteria searchCriteria;

    /**
     * P2P or not
     */
    private boolean peerToPeer = true;

    private String token;
    private String tokenType;


    /**
     * Leaves the type unset and peerToPeer at its initial value, true; every other field stays
     * null.
     */
    protected ScanForPeerEvent() {
    }

    /**
     * Sets the type, then copies each argument; a null criteria or token is stored as it is.
     */
    public ScanForPeerEvent(SearchCriteria searchCriteria, boolean peerToPeer, String token, String tokenType) {
        this.setType("scan-for-peer");
        this.searchCriteria = searchCriteria;
        this.peerToPeer = peerToPeer;
        this.token = token;
        this.tokenType = tokenType;
    }

    public SearchCriteria getSearchCriteria() {
        return searchCriteria;
    }

    public void setSearchCriteria(SearchCriteria searchCriteria) {
        this.searchCriteria = searchCriteria;
    }

    public boolean isPeerToPeer() {
        return peerToPeer;
    }

    public void setPeerToPeer(boolean peerToPeer) {
        this.peerToPeer = peerToPeer;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }
}
