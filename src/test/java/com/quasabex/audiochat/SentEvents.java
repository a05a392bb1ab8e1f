/*
 * Reconstructs the events the app sends by listening to its Timber log. Lines that SocketClient
 * tags and prefixes with "onSend: " are parsed as JSON and kept in send order. Tests call last and
 * count while app threads are still logging, so every access to the list is synchronized.
 */
package com.quasabex.audiochat;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/** What the app sends to the server, read from SocketClient's own log. */
public class SentEvents extends Timber.Tree {

    private final List<JSONObject> mSent = new ArrayList<>();

    public static SentEvents plant() {
        // Removes all other trees first, so a tree planted by an earlier test in the same process
        // no longer logs or collects alongside this one.
        Timber.uprootAll();
        SentEvents events = new SentEvents();
        Timber.plant(events);
        return events;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        // Other tags and messages are ignored. A matching line whose rest is not valid JSON
        // throws, on the app's logging thread.
        if ("SocketClient".equals(tag) && message.startsWith("onSend: ")) {
            try {
                // log runs on whichever thread sent the event, while last and count run on the
                // test thread.
                synchronized (mSent) {
                    mSent.add(new JSONObject(message.substring("onSend: ".length())));
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The last event of this type sent so far, or null. */
    public JSONObject last(String type) {
        synchronized (mSent) {
            // Walks from the end, so the most recent event of the type is returned.
            for (int i = mSent.size() - 1; i >= 0; i--) {
                if (type.equals(mSent.get(i).optString("type"))) {
                    return mSent.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Tests take a count before an action and compare afterwards to see how many events of the
     * type that action sent.
     */
    public int count(String type) {
        int count = 0;
        synchronized (mSent) {
            for (JSONObject event : mSent) {
                if (type.equals(event.optString("type"))) {
                    count++;
                }
            }
        }
        return count;
    }
}
