/*
 * Checks that AgeUtils.equals accepts a set of selected Age ranges for a ChatGroup only when the
 * set holds exactly the group's ranges, with the same names and bounds, and rejects an extra
 * range, a missing one or a changed bound.
 */
package com.quasabex.audiochat.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.quasabex.audiochat.api.entities.pojo.config.ChatGroup;
import com.quasabex.audiochat.api.entities.pojo.search.Age;

import org.junit.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AgeUtilsTest {

    /**
     * Builds the group from JSON with Gson, so the fixture needs no ChatGroup constructor.
     */
    private static ChatGroup group(String json) {
        return new Gson().fromJson(json, ChatGroup.class);
    }

    @Test
    public void selectionMatchesGroupOnlyWithTheSameRanges() {
        ChatGroup group = group("{\"name\":\"main\",\"ageRanges\":[{\"name\":\"a\",\"from\":18,\"to\":25},{\"name\":\"b\",\"from\":26,\"to\":35}]}");
        // The fourth Age argument is true for a and false for b, and the group JSON has no such
        // field, yet the sets match, so that flag plays no part in the comparison.
        Set<Age> selected = new HashSet<>(List.of(new Age("a", 18, 25, true), new Age("b", 26, 35, false)));
        assertTrue(AgeUtils.equals(selected, group));

        // c, with a null upper bound, has no counterpart among the group's two ranges.
        selected.add(new Age("c", 36, null, false));
        assertFalse("an extra range", AgeUtils.equals(selected, group));
        assertFalse("a missing range", AgeUtils.equals(Set.of(new Age("a", 18, 25, true)), group));
        // Names and count stay the same and only a's upper bound moves from 25 to 24, so the
        // bounds themselves are compared.
        assertFalse("another bound", AgeUtils.equals(Set.of(new Age("a", 18, 24, true), new Age("b", 26, 35, false)), group));
    }
}
