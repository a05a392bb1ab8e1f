/*
 * Holds a named group of age ranges read from config. The ranges sit in a TreeSet ordered by
 * Age.compareTo, so they iterate by ascending lower bound, and two ranges with the same lower
 * bound collapse to one.
 */
package com.quasabex.audiochat.api.entities.pojo.config;

import com.google.gson.annotations.SerializedName;
import com.quasabex.audiochat.api.entities.pojo.search.Age;

import java.util.Set;
import java.util.TreeSet;

public class ChatGroup {
    @SerializedName("name")
    private String mName;
    @SerializedName("ageRanges")
    private TreeSet<Age> mAges;

    public String getName() {
        return mName;
    }

    public Set<Age> getAges() {
        return mAges;
    }
}
