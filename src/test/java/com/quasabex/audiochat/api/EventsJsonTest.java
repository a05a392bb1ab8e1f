/*
 * Round-trips the server's websocket JSON through the app's shared Gson. It reads a full
 * "registered" event with its config, and the "type" label picks the event class. Labels that are
 * unknown or missing throw instead of parsing. Outgoing events carry their own labels and leave
 * out null fields.
 */
package com.quasabex.audiochat.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.quasabex.audiochat.api.entities.pojo.AbstractEvent;
import com.quasabex.audiochat.api.entities.pojo.AbuseReportEvent;
import com.quasabex.audiochat.api.entities.pojo.PeerConnectEvent;
import com.quasabex.audiochat.api.entities.pojo.PeerConnectionEvent;
import com.quasabex.audiochat.api.entities.pojo.RegisterEvent;
import com.quasabex.audiochat.api.entities.pojo.RegisteredEvent;
import com.quasabex.audiochat.api.entities.pojo.StreamReceivedEvent;
import com.quasabex.audiochat.api.entities.pojo.config.ChatGroup;
import com.quasabex.audiochat.api.entities.pojo.config.ConfigModel;
import com.quasabex.audiochat.api.entities.pojo.search.Age;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The websocket JSON as RetrofitApi.mGson reads and writes it. */
public class EventsJsonTest {

    /**
     * In the JSON the age ranges come out of order (26-35 before 18-25), the second one is marked
     * selected, and the two report reasons carry codes 1 and 2.
     */
    private static final String REGISTERED = "{\"type\":\"registered\",\"success\":true,\"errorCode\":0,\"connectionId\":\"d-1\","
            + "\"internal_id\":7,\"premium\":true,\"config\":{\"chatGroups\":[{\"name\":\"main\",\"ageRanges\":["
            + "{\"name\":\"26-35\",\"from\":26,\"to\":35},{\"name\":\"18-25\",\"from\":18,\"to\":25,\"selected\":true}]}],"
            + "\"rules\":\"Be polite\",\"alertInfo\":{\"header\":\"News\",\"text\":\"Hello\",\"closable\":true},"
            + "\"troubleDetector\":{\"maxCountChat\":3,\"chatWindowTime\":60,\"receivedWindowTime\":10,\"blockingTime\":600,"
            + "\"blockEnable\":true,\"blockText\":\"Blocked\"},"
            + "\"reportReasons\":[{\"name\":\"Spam\",\"code\":1},{\"name\":\"Insults\",\"code\":2}]}}";

    @Test
    public void registeredIsReadWithAllItsParts() {
        // Asked for the abstract type, Gson returns the subclass named by "type", so the cast
        // below only works if that mapping holds.
        AbstractEvent event = RetrofitApi.mGson.fromJson(REGISTERED, AbstractEvent.class);
        RegisteredEvent registered = (RegisteredEvent) event;
        assertEquals("registered", registered.getType());
        assertTrue(registered.isSuccess());
        assertEquals("d-1", registered.getConnectionId());
        assertEquals(Integer.valueOf(7), registered.getInternalId());
        assertTrue(registered.isPremium());

        ConfigModel config = registered.getConfig();
        ChatGroup group = config.getChatGroups().get(0);
        // Copied into a list because getAges is only known to return a collection. Index 0 then
        // holding "from" 18 shows the ranges are sorted and not kept in JSON order.
        List<Age> ages = new ArrayList<>(group.getAges());
        assertEquals("ranges sorted by from", Integer.valueOf(18), ages.get(0).getFrom());
        assertTrue(ages.get(0).isSelected());
        assertEquals("Be polite", config.getRules());
        assertEquals("News", config.getAlertInfo().getHeader());
        // Every trouble-detector field is present in the fixture, so this fails if any of them is
        // not read into the model.
        assertTrue(config.getTroubleDetector().checkAllFieldNotNull());
        // getReportReasons().get(1) is the second reason in JSON order, "Insults" with code 2.
        assertEquals(2, config.getReportReasons().get(1).getCode());
        assertEquals("Insults", config.getReportReasons().get(1).getName());
    }

    @Test
    public void eachServerLabelPicksItsClassAndUnknownLabelsFail() {
        AbstractEvent connect = RetrofitApi.mGson.fromJson("{\"type\":\"peer-connect\",\"connectionId\":\"d-2\",\"initiator\":true}", AbstractEvent.class);
        assertEquals(PeerConnectEvent.class, connect.getClass());
        assertEquals("d-2", ((PeerConnectEvent) connect).getConnectionId());
        assertTrue(((PeerConnectEvent) connect).isInitiator());

        // ServerRepository drops what fails to parse.
        for (String json : new String[] {"{\"type\":\"no-such-event\"}", "{\"connectionId\":\"d-3\"}"}) {
            try {
                RetrofitApi.mGson.fromJson(json, AbstractEvent.class);
                throw new AssertionError("parsed " + json);
            } catch (JsonParseException expected) {
            }
        }
    }

    @Test
    public void outgoingEventsCarryTheirLabels() {
        // The connectionId argument is passed as null here, so the check below sees whether Gson
        // skips nulls.
        JsonObject register = RetrofitApi.mGson.toJsonTree(new RegisterEvent(true, "user-1", null, null, "en", "UTC")).getAsJsonObject();
        assertEquals("register", register.get("type").getAsString());
        assertEquals("user-1", register.get("userId").getAsString());
        assertFalse("nulls are left out", register.has("connectionId"));

        JsonObject stream = RetrofitApi.mGson.toJsonTree(new StreamReceivedEvent("d-1")).getAsJsonObject();
        assertEquals("stream-received", stream.get("type").getAsString());
        assertEquals("d-1", stream.get("connectionId").getAsString());

        // Only the label is checked, since any field of this event would do.
        assertEquals("peer-connection", RetrofitApi.mGson.toJsonTree(new PeerConnectionEvent("d-1", true)).getAsJsonObject().get("type").getAsString());

        // Not registered with the adapter, still written as itself.
        JsonObject block = RetrofitApi.mGson.toJsonTree(new AbuseReportEvent("d-1")).getAsJsonObject();
        assertEquals("abuse-report", block.get("type").getAsString());
        assertTrue(block.get("block").getAsBoolean());
        // The one-argument constructor leaves the abuse type unset, and the block flag comes out
        // true.
        assertNull(block.get("abuseType"));
    }
}
