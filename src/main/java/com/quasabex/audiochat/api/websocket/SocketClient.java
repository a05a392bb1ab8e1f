/*
 * Opens one Socket.IO connection to a server whose url and path come from Firebase Remote Config,
 * sends events on the "event" channel, and passes incoming events and connection changes to a
 * WebsocketListener. connect builds the socket with an OkHttp client, installs request headers and
 * event handlers, then starts it. A remote flag decides whether that client resolves hosts through
 * plain or DNS-over-HTTPS lookup. Every connect error goes through the shared
 * VpnConnectionDiagnostics, which decides whether the listener also gets a VPN warning before
 * onFailure. close drops the socket so a later connect can build a new one, and reconnect relies
 * on that order.
 */
package com.quasabex.audiochat.api.websocket;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quasabex.audiochat.api.IServerClient;
import com.quasabex.audiochat.api.RetrofitApi;
import com.quasabex.audiochat.api.entities.pojo.AbstractEvent;
import com.quasabex.base.api.utils.ApiUtils;
import com.quasabex.base.api.utils.PojoUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.socket.client.IO;
import io.socket.client.Manager;
import io.socket.engineio.client.Transport;

import java.net.URISyntaxException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Подключение клиента к серверу через SocketIo
 */
public class SocketClient implements IServerClient {
    private static final String TAG = SocketClient.class.getSimpleName();
    /**
     * Static, so the user agent set by setClientVersion on any instance is the one sent in every
     * instance's handshake headers.
     */
    private static String userAgentAudio;
    private final Context mContext;
    /**
     * Keeps failure counters across connect errors; a successful connect or
     * resetConnectionDiagnostics clears them.
     */
    private final VpnConnectionDiagnostics vpnConnectionDiagnostics = new VpnConnectionDiagnostics();
    /**
     * Null until connect builds a socket, and null again after close; connect and send both branch
     * on it.
     */
    private io.socket.client.Socket socket;
    private WebsocketListener mWebsocketListener;
    private int mVersionCode;
    private String mVersionName;
    private CompositeDisposable mReconnectDisposable;
    
    public SocketClient(Application application, WebsocketListener listener) {
        mContext = application;
        mWebsocketListener = listener;
    }
    
    public void setWebsocketListener(WebsocketListener listener) {
        mWebsocketListener = listener;
    }
    
    /**
     * Call before connect, because the handshake headers read these values: until this runs the
     * code is 0 and the name and user agent are null.
     */
    public void setClientVersion(int versionCode, String versionName) {
        mVersionCode = versionCode;
        mVersionName = versionName;
        userAgentAudio = ApiUtils.getUserAgent(versionCode);
    }
    
    @Override
    public void connect() {
        // With no configured url, the listener gets onFailure and no socket is built.
        if (PojoUtils.isNull(getServerUrl())) {
            if (mWebsocketListener != null) {
                mWebsocketListener.onFailure();
            }
            return;
        }
        // An existing socket makes connect a no-op, so a new connection needs close first, as
        // reconnect does.
        if (socket != null) {
            return;
        }
        if (mWebsocketListener != null) {
            mWebsocketListener.onConnecting();
            Timber.tag(TAG).d("onConnecting");
        }
        if (socket != null) {
            Timber.tag(TAG).d("connect# socket != null");
            socket.off();
            close();
        }
        try {
            var options = new IO.Options();
            // Websocket only, with no long-polling fallback; the client retries by itself, and its
            // connect timeout is 120000 ms, two minutes.
            options.transports = new String[]{"websocket"};
            options.reconnection = true;
            options.timeout = 120000;
            options.path = getServerPath();
            OkHttpClient okHttpClient;
            // The remote flag picks between the DNS-over-HTTPS client from SocketUtils and a plain
            // client with the same 5/10/10 second timeouts.
            if (FirebaseRemoteConfig.getInstance().getBoolean("audiochat_socket_dns_over_https3")) {
                okHttpClient = SocketUtils.getClientDnsOverHttps();
            } else {
                var loggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
                okHttpClient = new OkHttpClient()
                    .newBuilder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(loggingInterceptor)
                    .build();
            }
            // The same client serves both the websocket and any HTTP calls, so both resolve hosts
            // the same way.
            options.webSocketFactory = okHttpClient;
            options.callFactory = okHttpClient;
            socket = io.socket.client.IO.socket(getServerUrl(), options);
            Timber.tag(TAG).d("url: %s", getServerUrl());
        } catch (URISyntaxException e) {
            if (mWebsocketListener != null) {
                mWebsocketListener.onFailure();
            }
        }
        // A malformed server url leaves no socket to connect
        if (socket == null) {
            return;
        }
        // Headers and handlers are installed before connect, so the first transport and the first
        // events are already covered.
        headers();
        callbacks();
        socket.connect();
        Timber.tag(TAG).d("connect# socket.connect()");
    }
    
    private String getServerUrl() {
        String url = FirebaseRemoteConfig.getInstance().getString("audiochat_server_url");
        return url.isEmpty() ? null : url;
    }
    
    private String getServerPath() {
        return FirebaseRemoteConfig.getInstance().getString("audiochat_server_path");
    }
    
    /**
     * Maps each Socket.IO lifecycle event to one listener call. Both reconnect events are reported
     * as onReconnecting, and a successful connect also clears the VPN failure streak.
     */
    private void callbacks() {
        socket
            .on(io.socket.client.Socket.EVENT_CONNECT, args -> {
                Timber.tag(TAG).d("onOpen");
                vpnConnectionDiagnostics.onConnected();
                if (mWebsocketListener != null) {
                    mWebsocketListener.onOpen();
                }
            })
            .on("event", args -> {
                // Only the first argument of an "event" message is forwarded, as its string form.
                Timber.tag(TAG).d("onMessage: %s", args[0]);
                if (mWebsocketListener != null) {
                    mWebsocketListener.onMessage(args[0].toString());
                }
            })
            .on(io.socket.client.Socket.EVENT_DISCONNECT, args -> {
                Timber.tag(TAG).d("onClosed");
                if (mWebsocketListener != null) {
                    mWebsocketListener.onClosed();
                }
            })
            .on(io.socket.client.Socket.EVENT_RECONNECT, args -> {
                Timber.tag(TAG).d("onReconnect");
                if (mWebsocketListener != null) {
                    mWebsocketListener.onReconnecting();
                }
                
            })
            .on(io.socket.client.Socket.EVENT_RECONNECTING, args -> {
                Timber.tag(TAG).d("onReconnecting");
                if (mWebsocketListener != null) {
                    mWebsocketListener.onReconnecting();
                }
            })
            .on(io.socket.client.Socket.EVENT_CONNECTING, args -> {
                Timber.tag(TAG).d("Socket.EVENT_CONNECTING");
                if (mWebsocketListener != null) {
                    mWebsocketListener.onConnecting();
                }
            })
                .on(io.socket.client.Socket.EVENT_CONNECT_ERROR, args -> {
                  Timber.tag(TAG).d("Socket.EVENT_CONNECT_ERROR");
                  // The diagnostics run even without a throwable, and then return NONE and clear
                  // the streak; a due warning always reaches the listener before onFailure.
                  final var throwable = firstThrowable(args);
                  final var problem = vpnConnectionDiagnostics.onConnectError(mContext, throwable);
                  if (throwable != null) {
                      Timber.tag(TAG).d(throwable, "Socket.EVENT_CONNECT_ERROR#Throwable");
                      // The status is null unless a ProtocolException in the cause chain mentions
                      // 502, 503 or 504.
                      final var httpStatus = VpnConnectionDiagnostics.findGatewayHttpStatus(throwable);
                      Timber.tag(TAG).d(
                          "socket_connect_error vpnActive=%s problem=%s httpStatus=%s errorClass=%s transport=websocket engineIo=3",
                          VpnConnectionDiagnostics.isVpnActive(mContext),
                          problem.getProblem(),
                          httpStatus,
                          throwable.getClass().getName()
                      );
                  }
                  if (mWebsocketListener != null && problem.shouldShowWarning()) {
                      mWebsocketListener.onVpnConnectionProblem(problem.getProblem());
                  }
                  if (mWebsocketListener != null) {
                      mWebsocketListener.onFailure();
                      Timber.tag(TAG).d("onFailure");
                  }
            });
    }
    
    /**
     * Returns the first argument that is a Throwable, or null when args is null or holds none.
     */
    private static Throwable firstThrowable(Object[] args) {
        if (args == null) {
            return null;
        }
        for (final var arg : args) {
            if (arg instanceof Throwable) {
                return (Throwable) arg;
            }
        }
        return null;
    }
    
    /**
     * For each transport the manager opens, adds the client's headers to every request that
     * transport makes, so a reconnect sends them again.
     */
    private void headers() {
        socket
            .io()
            .on(
                Manager.EVENT_TRANSPORT,
                args -> {
                    // set header
                    Transport transport = (Transport) args[0];
                    
                    transport.on(
                            Transport.EVENT_REQUEST_HEADERS,
                            args1 -> {
                                @SuppressWarnings("unchecked")
                                Map<String, List<String>> headers =
                                        (Map<String, List<String>>) args1[0];
                                headers.put(
                                        "User-Agent", Collections.singletonList(userAgentAudio));
                                headers.put(
                                        "QuasaBex-Chat-Version", Collections.singletonList("2"));
                                headers.put(
                                        "App-Android-Version", Collections.singletonList(mVersionName));
                                headers.put(
                                        "App-Android-Code",
                                        Collections.singletonList(String.valueOf(mVersionCode)));
                                // Uses the language code of the system locale, not the app's own
                                // resources.
                                headers.put(
                                        "Android-Language",
                                        Collections.singletonList(
                                                Resources.getSystem().getConfiguration().locale.getLanguage()));
                            });
                });
    }
    
    @Override
    public void reconnect() {
        // close must run first because it clears socket; otherwise connect would return at once.
        close();
        connect();
    }
    
    @Override
    public void resetConnectionDiagnostics() {
        vpnConnectionDiagnostics.reset();
    }
    
    /**
     * Serializes the event with Gson, parses the text into a JSONObject and emits it on "event".
     * Returns false when there is no socket or the JSON cannot be parsed; true only means the
     * event was handed to the socket.
     */
    @Override
    public boolean send(AbstractEvent object) {
        if (socket == null) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(RetrofitApi.mGson.toJson(object));
            Timber.tag(TAG).d("onSend: %s", jsonObject.toString());
            if (socket != null) {
                socket.emit("event", jsonObject);
            } else {
                return false;
            }
        } catch (JSONException e) {
            return false;
        }
        return true;
    }
    
    /**
     * Closes and forgets the socket, then calls onClosed on the listener even when there was no
     * socket.
     */
    public void close() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
        if (mWebsocketListener != null) {
            mWebsocketListener.onClosed();
        }
    }
}
