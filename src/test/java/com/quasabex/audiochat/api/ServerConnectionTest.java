/*
 * Runs the app's server and REST repositories against the chat server replacement from AppTest.
 * register connects the server repository and sends a register event with a fresh user id. It then
 * waits for the server's reply on the communication repository. Other tests pair the app with a
 * SecondUser, inject a server request to watch the app's reply in its log, map REST failures to
 * error codes, and call the REST endpoints.
 */
package com.quasabex.audiochat.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.quasabex.audiochat.AppTest;
import com.quasabex.audiochat.Await;
import com.quasabex.audiochat.SecondUser;
import com.quasabex.audiochat.SentEvents;
import com.quasabex.audiochat.api.entities.pojo.AbstractEvent;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quasabex.audiochat.api.database.entities.RemoteProductEntity;
import com.quasabex.audiochat.api.entities.pojo.PeerConnectEvent;
import com.quasabex.audiochat.api.entities.pojo.RegisterEvent;
import com.quasabex.audiochat.api.entities.pojo.RegisteredEvent;
import com.quasabex.audiochat.api.entities.pojo.ScanForPeerEvent;
import com.quasabex.audiochat.api.entities.pojo.SearchCriteria;
import com.quasabex.audiochat.api.entities.pojo.UsersCountEvent;
import com.quasabex.audiochat.api.entities.pojo.rest.SupportModel;
import com.quasabex.audiochat.api.entities.pojo.search.Age;
import com.quasabex.audiochat.api.entities.pojo.search.AgeCriteria;
import com.quasabex.audiochat.api.repository.ServerRepository;

import com.quasabex.base.api.exception.CodeException;
import com.quasabex.base.api.exception.RestException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.HttpException;
import retrofit2.Response;

/** The app's repositories against the chat server replacement. */
public class ServerConnectionTest extends AppTest {

    private final RepositoriesFacade mFacade = app.getRepositoriesFacade();

    /**
     * Both subscriptions are made before start, so neither the connected state nor the registered
     * reply can slip past. Each test that needs the socket calls this first.
     */
    private RegisteredEvent register() {
        AtomicReference<RegisteredEvent> registered = new AtomicReference<>();
        AtomicReference<Integer> state = new AtomicReference<>();
        mFacade.getCommunicationRepository().getRegisteredEvent().subscribe(registered::set);
        mFacade.getServerRepository().subscribeAllState().subscribe(state::set);
        mFacade.getServerRepository().start();
        Await.until("connected", () -> Integer.valueOf(ServerRepository.STATE_CONNECTED).equals(state.get()));
        // The nanoTime suffix gives every call a user id the server has not seen before, so
        // repeated runs against one server are not taken for the same user.
        mFacade.getServerRepository().send(new RegisterEvent(true, "app-" + System.nanoTime(), null, null, "en", "UTC"));
        Await.until("registered", () -> registered.get() != null);
        return registered.get();
    }

    @Test
    public void registersAndHearsTheUsersCount() {
        AtomicReference<UsersCountEvent> count = new AtomicReference<>();
        mFacade.getCommunicationRepository().getUsersCountEvent().subscribe(count::set);

        RegisteredEvent registered = register();
        assertTrue(registered.isSuccess());
        // The scan test below builds its criteria from these ranges and needs more than one.
        assertTrue(registered.getConfig().getChatGroups().get(0).getAges().size() > 1);
        // At least one user must be counted, and this app itself has just registered.
        Await.until("users count", () -> count.get() != null && count.get().getUsersCount() >= 1);
    }

    @Test
    public void matchingScansArePairedWithOneInitiator() throws Exception {
        List<AgeCriteria> all = new ArrayList<>();
        // The app asks for every age range in the server's config, so the second user's criteria
        // can match it.
        for (Age age : register().getConfig().getChatGroups().get(0).getAges()) {
            all.add(new AgeCriteria(age.getFrom(), age.getTo()));
        }
        AtomicReference<PeerConnectEvent> connect = new AtomicReference<>();
        // Events without a connection id are ignored, so only a real pairing fills the reference.
        mFacade.getCommunicationRepository().getPeerConnectEvent().subscribe(e -> {
            if (e.getConnectionId() != null) {
                connect.set(e);
            }
        });
        try (SecondUser second = new SecondUser()) {
            mFacade.getServerRepository().send(new ScanForPeerEvent(new SearchCriteria("FEMALE", "MALE", all, all.get(0)), true, null, null));
            second.scanForAnyone();
            // The peer's event is awaited first. The app's own event is then polled separately,
            // since the two arrive on different connections.
            JSONObject secondConnect = second.await("peer-connect");
            Await.until("peer-connect", () -> connect.get() != null);

            assertEquals(secondConnect.getString("connectionId"), connect.get().getConnectionId());
            // Both sides share one connection id, and exactly one of them is told to start, which
            // rules out two offers or none.
            assertNotEquals("exactly one initiator", secondConnect.getBoolean("initiator"), connect.get().isInitiator());
        }
    }

    @Test
    public void pingRequestIsAnsweredWithEachServersResult() throws Exception {
        SentEvents sent = SentEvents.plant();
        register();
        String reachable = FirebaseRemoteConfig.getInstance().getString("audiochat_server_url");
        // Pushed into the server repository's event stream as if the server had sent it. With
        // attempts 2, each listed address is tried twice, and the reply is read back from the
        // app's log through SentEvents.
        mFacade.getServerRepository().subscribeEvents().onNext(RetrofitApi.mGson.fromJson(
                "{\"type\":\"ping-server-request\",\"attempts\":2,\"list\":[\"" + reachable + "\",\"127.0.0.1:1\"]}", AbstractEvent.class));
        Await.until("ping results", () -> sent.last("log-ping-results") != null);
        JSONArray results = sent.last("log-ping-results").getJSONArray("result");
        assertEquals(reachable, results.getJSONObject(0).getString("server"));
        assertEquals(0, results.getJSONObject(0).getInt("fails"));
        assertTrue(results.getJSONObject(0).getInt("ping") >= 0);
        assertEquals("nothing listens there", 2, results.getJSONObject(1).getInt("fails"));
    }

    @Test
    public void restErrorsReachTheViewWithTheirCodes() {
        List<Integer> codes = new ArrayList<>();
        // A socket timeout becomes the generic REST code, an HTTP 404 becomes NOT_FOUND, and a
        // RestException keeps its own code. Each callback adds one entry, so the list also shows
        // one call per error.
        RestException.check(new SocketTimeoutException(), error -> codes.add(error.getCode()));
        RestException.check(new HttpException(Response.error(404, ResponseBody.create("", null))), error -> codes.add(error.getCode()));
        RestException.check(new RestException(CodeException.AUTH_ERROR), error -> codes.add(error.getCode()));
        assertEquals(List.of(CodeException.REST_EXCEPTION, CodeException.NOT_FOUND, CodeException.AUTH_ERROR), codes);
    }

    @Test
    public void restCallsReachTheReplacementOverHttps() {
        // The billing and support calls carry the user id of the loaded preferences.
        Await.until("preferences", () -> mFacade.getPreferencesRepository().getPreferencesEntity() != null);
        // Blocks the test thread for the support data. The subject keeps a %s placeholder that is
        // filled in later.
        SupportModel support = mFacade.getSupportRepository().getEmailData(false).blockingGet();
        assertNotNull(support.getMailTo());
        assertTrue(support.getSubject().contains("%s"));

        // A separate RetrofitApi built over the same preferences, asked for the billing product
        // list, which holds 3 entries.
        List<RemoteProductEntity> products = new RetrofitApi(app, mFacade.getPreferencesRepository())
                .getBillingRemoteApi().getActiveProducts().blockingGet();
        assertEquals(3, products.size());
    }
}
