/*
 * Builds the app's HTTP clients and the Gson setup for websocket events. A static Gson parses
 * polymorphic events using their type field. The constructor creates three Retrofit services. The
 * website service uses a plain OkHttp client and that event-aware Gson. The billing and support
 * services share a second client that adds an authorization interceptor, and they use a plain
 * Gson. The instances are fixed at construction and exposed through getters.
 */
package com.quasabex.audiochat.api;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quasabex.audiochat.api.entities.pojo.AbstractEvent;
import com.quasabex.audiochat.api.entities.pojo.AnswerEvent;
import com.quasabex.audiochat.api.entities.pojo.CaptchaRequestEvent;
import com.quasabex.audiochat.api.entities.pojo.ClientLogEvent;
import com.quasabex.audiochat.api.entities.pojo.ErrorEvent;
import com.quasabex.audiochat.api.entities.pojo.IceCandidateEvent;
import com.quasabex.audiochat.api.entities.pojo.OfferEvent;
import com.quasabex.audiochat.api.entities.pojo.PeerConnectEvent;
import com.quasabex.audiochat.api.entities.pojo.PeerDisconnectEvent;
import com.quasabex.audiochat.api.entities.pojo.PeerMuteEvent;
import com.quasabex.audiochat.api.entities.pojo.PeerSoftDisconnectEvent;
import com.quasabex.audiochat.api.entities.pojo.PingServerRequestEvent;
import com.quasabex.audiochat.api.entities.pojo.PurchaseChangedEvent;
import com.quasabex.audiochat.api.entities.pojo.RegisterEvent;
import com.quasabex.audiochat.api.entities.pojo.RegisteredEvent;
import com.quasabex.audiochat.api.entities.pojo.ScanForPeerEvent;
import com.quasabex.audiochat.api.entities.pojo.SearchSuccessEvent;
import com.quasabex.audiochat.api.entities.pojo.StopScanEvent;
import com.quasabex.audiochat.api.entities.pojo.StreamReceivedEvent;
import com.quasabex.audiochat.api.entities.pojo.UsersCountEvent;
import com.quasabex.audiochat.api.entities.pojo.ban.BanEvent;
import com.quasabex.audiochat.api.network.AuthorizationInterceptor;
import com.quasabex.audiochat.api.network.BillingRemoteApi;
import com.quasabex.audiochat.api.network.RestSupportApi;
import com.quasabex.audiochat.api.network.ServerUrlRemoteApi;
import com.quasabex.audiochat.api.repository.PreferencesRepository;
import com.quasabex.audiochat.api.websocket.WebsocketTypeAdapterFactory;
import com.quasabex.base.api.network.ErrorInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitApi {
    /**
     * Events are told apart by their "type" field, and each registerSubtype maps one value to a
     * class. For example, JSON with "type":"offer" is read as an OfferEvent, and "search.success"
     * is read as a SearchSuccessEvent.
     */
    private static final WebsocketTypeAdapterFactory<AbstractEvent> websocketTypeAdapter =
            WebsocketTypeAdapterFactory.of(AbstractEvent.class, "type", true)
                    .registerSubtype(RegisterEvent.class, "register")
                    .registerSubtype(RegisteredEvent.class, "registered")
                    .registerSubtype(OfferEvent.class, "offer")
                    .registerSubtype(IceCandidateEvent.class, "ice-candidate")
                    .registerSubtype(PeerSoftDisconnectEvent.class, "peer-soft-disconnect")
                    .registerSubtype(PeerDisconnectEvent.class, "peer-disconnect")
                    .registerSubtype(PeerConnectEvent.class, "peer-connect")
                    .registerSubtype(PeerMuteEvent.class, "peer-mute")
                    .registerSubtype(AnswerEvent.class, "answer")
                    .registerSubtype(ScanForPeerEvent.class, "scan-for-peer")
                    .registerSubtype(StopScanEvent.class, "stop-scan")
                    .registerSubtype(UsersCountEvent.class, "users-count")
                    .registerSubtype(StreamReceivedEvent.class, "stream-received")
                    .registerSubtype(ClientLogEvent.class, "client-log")
                    .registerSubtype(PurchaseChangedEvent.class, "purchase-changed")
                    .registerSubtype(CaptchaRequestEvent.class, "captcha-request")
                    .registerSubtype(ErrorEvent.class, "error")
                    .registerSubtype(SearchSuccessEvent.class, "search.success")
                    .registerSubtype(PingServerRequestEvent.class, "ping-server-request")
                    .registerSubtype(BanEvent.class, "ban");
    /**
     * Shared static Gson with the event adapter; it is lenient, so it accepts JSON that strict
     * Gson parsing would reject.
     */
    public static final Gson mGson = new GsonBuilder()
            .registerTypeAdapterFactory(websocketTypeAdapter).setLenient().create();
    private final ServerUrlRemoteApi mWebsiteRemoteApi;
    private final Application mApplication;
    private final BillingRemoteApi mBillingRemoteApi;
    private final RestSupportApi mSupportApi;
    private final PreferencesRepository mPreferencesRepository;

    /**
     * Package-private, so only classes in this package, such as RepositoriesFacade, can create it.
     */
    RetrofitApi(Application application, PreferencesRepository preferencesRepository) {
        mApplication = application;
        mPreferencesRepository = preferencesRepository;

        // Bodies are logged only when DEBUG is true; otherwise the level is NONE and nothing is
        // logged.
        HttpLoggingInterceptor logging =
                new HttpLoggingInterceptor().setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // Interceptors run in the order they were added, so the error interceptor comes before
        // logging. Reads and connects time out after 10 seconds, and writes after 120.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ErrorInterceptor())
                .addInterceptor(logging)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();

        // Converts with mGson, so this service's responses go through the event type adapter.
        mWebsiteRemoteApi = new Retrofit.Builder()
                .baseUrl(BuildConfig.NEKTO_URL)
                .addConverterFactory(GsonConverterFactory.create(mGson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build()
                .create(ServerUrlRemoteApi.class);

        // Plain Gson without the event adapter, used by the billing and support services.
        Gson gson = new GsonBuilder().create();
        // The authorization interceptor is added first, so it handles each request before error
        // handling and logging. It reads from the preferences repository and is given the
        // basic-auth string resource.
        OkHttpClient clientToken = new OkHttpClient.Builder()
                .addInterceptor(new AuthorizationInterceptor(preferencesRepository, AuthorizationInterceptor.AuthorizationHeaders.AUTH_ALL_TOKENS, application.getString(R.string.auth_basic_api)))
                .addInterceptor(new ErrorInterceptor())
                .addInterceptor(logging)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();

        // Billing and support share clientToken, and so share the same authorization handling and
        // timeouts.
        mBillingRemoteApi = new Retrofit.Builder()
                .baseUrl(BuildConfig.BILLING)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(clientToken)
                .build()
                .create(BillingRemoteApi.class);

        // Same setup as billing apart from the base URL and the interface.
        mSupportApi = new Retrofit.Builder()
                .baseUrl(BuildConfig.SUPPORT)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(clientToken)
                .build()
                .create(RestSupportApi.class);
    }

    /**
     * Returns the website service that was built once in the constructor.
     */
    public ServerUrlRemoteApi getWebsiteRemoteApi() {
        return mWebsiteRemoteApi;
    }

    public BillingRemoteApi getBillingRemoteApi() {
        return mBillingRemoteApi;
    }

    public RestSupportApi getSupportApi() {
        return mSupportApi;
    }
}
