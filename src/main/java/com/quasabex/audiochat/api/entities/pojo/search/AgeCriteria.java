/*
 * Both bounds are boxed Integers so either can be null; only from has a getter.
 */
package com.quasabex.audiochat.api.entities.pojo.search;

/**
 * An age range of the search criteria; a null bound is open.
 */
public class AgeCriteria {

    private Integer from;
    private Integer to;

    public AgeCriteria(Integer from, Integer to) {
        this.from = from;
        this.to = to;
    }

    public Integer getFrom() {
        return from;
    }
}
