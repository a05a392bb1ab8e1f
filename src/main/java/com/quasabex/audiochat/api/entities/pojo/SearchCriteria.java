/*
 * Holds what a search asks for: the user's own sex and age, plus the wanted peer's sex and a list
 * of AgeCriteria for the peer. The two sex setters return this for chaining, while the age setters
 * return nothing.
 */
package com.quasabex.audiochat.api.entities.pojo;

import com.quasabex.audiochat.api.entities.pojo.search.AgeCriteria;

import java.util.List;

public class SearchCriteria {

    /**
     * Peer's sex
     */
    private String peerSex;

    /**
     * User's sex
     */
    private String userSex;

    /**
     * Peer's age
     */
    private List<AgeCriteria> peerAges;

    /**
     * User's age
     */
    private AgeCriteria userAge;

    private int group;

    /**
     * Stores the list reference as passed, so later changes to the caller's list show up in
     * peerAges.
     */
    public SearchCriteria(String peerSex, String userSex, List<AgeCriteria> peerAges, AgeCriteria userAge) {
        this.peerSex = peerSex;
        this.userSex = userSex;
        this.peerAges = peerAges;
        this.userAge = userAge;
    }

    public String getUserSex() {
        return userSex;
    }

    /**
     * Returns this so the sex setters can be chained, unlike the void age setters.
     */
    public SearchCriteria setUserSex(String userSex) {
        this.userSex = userSex;
        return this;
    }

    public String getPeerSex() {
        return peerSex;
    }

    public SearchCriteria setPeerSex(String peerSex) {
        this.peerSex = peerSex;
        return this;
    }

    public List<AgeCriteria> getPeerAges() {
        return peerAges;
    }

    public void setPeerAges(List<AgeCriteria> peerAges) {
        this.peerAges = peerAges;
    }

    public AgeCriteria getUserAge() {
        return userAge;
    }

    public void setUserAge(AgeCriteria userAge) {
        this.userAge = userAge;
    }
}
