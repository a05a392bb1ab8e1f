/*
 * Opens its own socket.io connection to the server address and path in Remote Config, then
 * registers as the app does. The constructor blocks until the "registered" reply arrives. Server
 * events are parsed on the socket's thread into a queue. Only the test thread moves them into the
 * history kept for first and the pending list used by await, and that happens inside Await.until.
 */
package com.quasabex.audiochat;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

import io.socket.client.IO;
import io.socket.client.Socket;

/** A second user on the chat server: a plain socket.io client that speaks as the app does. */
public class SecondUser implements AutoCloseable {

    private final Socket mSocket;
    /**
     * Filled from the socket's thread, so it is a thread-safe queue. The two lists below are only
     * touched on the thread that calls await.
     */
    private final LinkedBlockingQueue<JSONObject> mEvents = new LinkedBlockingQueue<>();
    /**
     * Every event ever received, in arrival order, including those already returned by await.
     */
    private final List<JSONObject> mSeen = new ArrayList<>();
    /**
     * Received events not yet returned by await. await removes an entry when it matches, so each
     * event is returned at most once.
     */
    private final List<JSONObject> mPending = new ArrayList<>();

    public SecondUser() throws Exception {
        this("second-" + UUID.randomUUID());
    }

    public SecondUser(String userId) throws Exception {
        IO.Options options = new IO.Options();
        options.transports = new String[] {"websocket"};
        // forceNew keeps this connection apart from any socket.io manager the app process opened
        // for the same address.
        options.forceNew = true;
        options.path = FirebaseRemoteConfig.getInstance().getString("audiochat_server_path");
        mSocket = IO.socket(FirebaseRemoteConfig.getInstance().getString("audiochat_server_url"), options);
        // Handlers are attached before connect, so neither the connect event nor the first server
        // event can be missed.
        mSocket.on("event", args -> {
            try {
                mEvents.add(new JSONObject(args[0].toString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
        // The register is sent again on every connect, including reconnects. The user id comes
        // from the constructor, which by default is "second-" plus a random UUID, so two instances
        // never share one.
        mSocket.on(Socket.EVENT_CONNECT, args -> send("{\"type\":\"register\",\"userId\":\"" + userId + "\",\"peerToPeer\":true}"));
        mSocket.connect();
        // The server's config in this reply is what scanForAnyone reads later through first.
        await("registered");
    }

    public void send(String json) {
        try {
            mSocket.emit("event", new JSONObject(json));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Scans for anyone, with the first age range of the server's config as its own. */
    public void scanForAnyone() throws JSONException {
        // Throws if no "registered" event has been seen. The constructor's await guarantees one,
        // though.
        JSONArray ranges = first("registered").getJSONObject("config").getJSONArray("chatGroups")
                .getJSONObject(0).getJSONArray("ageRanges");
        JSONArray wanted = new JSONArray();
        for (int i = 0; i < ranges.length(); i++) {
            // opt reads "to", so a range without an upper bound does not throw.
            wanted.put(new JSONObject().put("from", ranges.getJSONObject(i).get("from")).put("to", ranges.getJSONObject(i).opt("to")));
        }
        JSONObject criteria = new JSONObject().put("peerSex", "ANY").put("userSex", "FEMALE")
                .put("peerAges", wanted).put("userAge", wanted.get(0));
        send(new JSONObject().put("type", "scan-for-peer").put("peerToPeer", true).put("searchCriteria", criteria).toString());
    }

    /** The next event of this type not yet awaited; others stay for later awaits and first. */
    public JSONObject await(String type) {
        JSONObject[] found = new JSONObject[1];
        Await.until("second user's " + type, () -> {
            JSONObject event;
            // Moves everything that has arrived into both lists, so events of other types stay
            // available to later calls.
            while ((event = mEvents.poll()) != null) {
                mSeen.add(event);
                mPending.add(event);
            }
            // Searched in arrival order, so the oldest matching event wins. Removing inside the
            // loop is followed at once by return, so the iteration never continues over the
            // changed list.
            for (JSONObject pending : mPending) {
                if (type.equals(pending.optString("type"))) {
                    found[0] = pending;
                    mPending.remove(pending);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Scans the full history, including awaited events, and returns the earliest of the type, or
     * null. It sees only events that some await has already moved out of the queue.
     */
    public JSONObject first(String type) {
        for (JSONObject event : mSeen) {
            if (type.equals(event.optString("type"))) {
                return event;
            }
        }
        return null;
    }

    @Override
    public void close() {
        mSocket.close();
    }
}
