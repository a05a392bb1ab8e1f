// Replacement for the app's unavailable chat server (not the real backend): start and stop.
package chatserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketConfig;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The chat server replacement: a Socket.IO 2 server (netty-socketio, for the app's
 * socket.io-client 1.0.2), an HTTPS server for the app's REST calls and a plain HTTP server for
 * captcha images. {@link #start} returns once all three are bound; {@code main} then prints a
 * "listening" line and runs until the process ends. Settings: see {@link Settings} and
 * stubs/server/server.properties.
 */
public final class ChatServer {
    private final Hub hub;
    private final SocketIOServer socketServer;
    private final HttpsServer httpsServer;
    private final HttpServer captchaServer;

    private ChatServer(Hub hub, SocketIOServer socketServer, HttpsServer httpsServer, HttpServer captchaServer) {
        this.hub = hub;
        this.socketServer = socketServer;
        this.httpsServer = httpsServer;
        this.captchaServer = captchaServer;
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        Settings settings = Settings.fromArgs(args);
        ChatServer server = null;
        // A server that is still shutting down (a previous run) may hold the ports for a moment.
        long deadline = System.currentTimeMillis() + settings.getLong("bindRetrySeconds", 10) * 1000;
        while (server == null) {
            try {
                server = start(settings);
            } catch (Exception e) {
                if (System.currentTimeMillis() > deadline) {
                    System.err.println("[chat-server] cannot listen (" + e + "): " + listeningLine(settings));
                    System.exit(1);
                }
                Thread.sleep(250);
            }
        }
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(listeningLine(settings));
        System.out.flush();
        Thread.currentThread().join();
    }

    static String listeningLine(Settings settings) {
        String host = settings.get("host", "127.0.0.1");
        return "[chat-server] listening: socket.io http://" + host + ":" + settings.getInt("socketPort", 8090)
            + " path " + settings.get("socketPath", "/socket.io")
            + ", REST https://" + host + ":" + settings.getInt("httpsPort", 443)
            + ", captcha images http://" + host + ":" + settings.getInt("captchaPort", 8091);
    }

    public static ChatServer start(Settings settings) throws Exception {
        System.setProperty("java.awt.headless", "true");
        String host = settings.get("host", "127.0.0.1");

        int captchaPort = settings.getInt("captchaPort", 8091);
        Captcha captcha = new Captcha("http://" + settings.get("publicHost", host) + ":" + captchaPort,
            settings.getInt("captchaLength", 5));
        Hub hub = new Hub(settings, captcha);
        RestApi rest = new RestApi(settings);
        SSLContext ssl = sslContext(settings);

        Configuration config = new Configuration();
        config.setHostname(host);
        config.setPort(settings.getInt("socketPort", 8090));
        config.setContext(settings.get("socketPath", "/socket.io"));
        config.setTransports(Transport.WEBSOCKET, Transport.POLLING);
        config.setPingInterval(settings.getInt("pingIntervalMillis", 10000));
        config.setPingTimeout(settings.getInt("pingTimeoutMillis", 20000));
        config.setBossThreads(1);
        config.setWorkerThreads(2);
        SocketConfig socketConfig = new SocketConfig();
        socketConfig.setReuseAddress(true);
        config.setSocketConfig(socketConfig);
        SocketIOServer socketServer = new SocketIOServer(config);
        socketServer.addConnectListener(hub::onConnect);
        socketServer.addDisconnectListener(hub::onDisconnect);
        socketServer.addEventListener("event", Object.class, (client, data, ack) -> hub.onEvent(client, data));

        // Each HTTP server is started right after it is bound: an unstarted one would keep its port
        // after stop().
        HttpServer captchaServer = null;
        HttpsServer httpsServer = null;
        try {
            socketServer.start();
            captchaServer = HttpServer.create(new InetSocketAddress(host, captchaPort), 0);
            captchaServer.createContext("/captcha/", captcha);
            captchaServer.setExecutor(Executors.newFixedThreadPool(2));
            captchaServer.start();
            httpsServer = HttpsServer.create(new InetSocketAddress(host, settings.getInt("httpsPort", 443)), 0);
            httpsServer.setHttpsConfigurator(new HttpsConfigurator(ssl));
            httpsServer.createContext("/", rest);
            httpsServer.setExecutor(Executors.newFixedThreadPool(4));
            httpsServer.start();
            return new ChatServer(hub, socketServer, httpsServer, captchaServer);
        } catch (Exception e) {
            // Free what was bound, so that a retry can bind again.
            if (captchaServer != null) {
                captchaServer.stop(0);
            }
            if (httpsServer != null) {
                httpsServer.stop(0);
            }
            socketServer.stop();
            throw e;
        }
    }

    private static SSLContext sslContext(Settings settings) throws Exception {
        char[] password = settings.get("keyStorePassword", "chatserver").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(settings.getPath("keyStore", "server.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    public Hub hub() {
        return hub;
    }

    public void stop() {
        httpsServer.stop(0);
        captchaServer.stop(0);
        socketServer.stop();
    }
}
