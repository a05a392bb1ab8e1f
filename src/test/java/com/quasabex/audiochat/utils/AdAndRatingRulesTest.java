/*
 * Checks the ad and rating decisions of PreferenceUtils and RateUtils against counters in
 * Preference, with the app's Remote Config defaults supplying the limits. Each test writes
 * counters directly and then reads the decision; setShowAd and addEndChatForRating update the
 * counters themselves.
 */
package com.quasabex.audiochat.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quasabex.audiochat.AppTest;

import org.junit.Test;

import java.util.concurrent.TimeUnit;

/** When an ad or a rating prompt is due, with the Remote Config defaults of the app. */
public class AdAndRatingRulesTest extends AppTest {

    private final Preference mPreference = Preference.getInstance();

    @Test
    public void adsComeEveryThirdChatForNewUsersThenByChatsOrTimeSinceTheLast() {
        // While the user is new, 1 chat gives no ad and 3 chats do.
        mPreference.put(Preference.COUNT_CHAT_ALL, 1);
        assertFalse(PreferenceUtils.isAdShow());
        mPreference.put(Preference.COUNT_CHAT_ALL, 3);
        assertTrue("every third chat while new", PreferenceUtils.isAdShow());

        // With 12 chats and the last ad at chat 10, two chats have passed and there is no ad; at
        // 13 three have passed and an ad is due.
        mPreference.put(Preference.COUNT_CHAT_ALL, 12);
        mPreference.put(Preference.AD_SHOW_LAST_CHAT, 10);
        assertFalse("past the new user limit, two chats after the last ad", PreferenceUtils.isAdShow());
        mPreference.put(Preference.COUNT_CHAT_ALL, 13);
        assertTrue("three chats after the last ad", PreferenceUtils.isAdShow());

        // With 11 chats and the last ad at 10, only one chat has passed, so the ad is due from
        // five minutes of chat time alone; the time is stored in seconds.
        mPreference.put(Preference.COUNT_CHAT_ALL, 11);
        mPreference.put(Preference.CHAT_TIME_ALL, TimeUnit.MINUTES.toSeconds(5));
        assertTrue("five minutes of chat since the last ad", PreferenceUtils.isAdShow());
        PreferenceUtils.setShowAd();
        assertFalse("an ad resets both counters", PreferenceUtils.isAdShow());
    }

    @Test
    public void ratingIsAskedAfterFiveLongChatsAndAgainAfterFifteenAndAWeek() {
        // addEndChatForRating returns whether the chat counted: 60 seconds is too short and 61
        // counts. d-1 to d-4 make four chats, and d-5 is the fifth, after which rating is due.
        assertFalse("a short chat does not count", PreferenceUtils.addEndChatForRating("d-0", 60));
        for (int chat = 1; chat <= 4; chat++) {
            assertTrue(PreferenceUtils.addEndChatForRating("d-" + chat, 61));
        }
        assertFalse("the same chat counts once", PreferenceUtils.addEndChatForRating("d-4", 61));
        assertFalse(RateUtils.isRate());
        PreferenceUtils.addEndChatForRating("d-5", 61);
        assertTrue(RateUtils.isRate());

        // Second prompt: after a first rating and 15 counted chats it is not due while the first
        // rating is recent, is due 8 days later with times in seconds, and is never due once
        // RATE_TWO is set.
        mPreference.put(Preference.RATE_APP, true);
        mPreference.put(Preference.COUNT_CHAT_RATING_ALL, 15);
        mPreference.put(Preference.RATE_APP_TIME, System.currentTimeMillis() / 1000);
        assertFalse("not within a week of the first rating", RateUtils.isRate());
        mPreference.put(Preference.RATE_APP_TIME, System.currentTimeMillis() / 1000 - TimeUnit.DAYS.toSeconds(8));
        assertTrue(RateUtils.isRate());
        mPreference.put(Preference.RATE_TWO, true);
        assertFalse("asked twice already", RateUtils.isRate());
    }
}
