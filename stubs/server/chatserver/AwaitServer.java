// Replacement for the app's unavailable chat server (not the real backend): waits for it to listen.
package chatserver;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Run by the build right after it starts the server in the background: returns once the socket,
 * HTTPS and captcha ports (from the same settings) accept connections, so the tests do not race
 * the server's start. Exits with 1 when they are not up within {@code awaitSeconds} (60).
 */
public final class AwaitServer {
    public static void main(String[] args) throws Exception {
        Settings settings = Settings.fromArgs(args);
        String host = settings.get("host", "127.0.0.1");
        int[] ports = {settings.getInt("socketPort", 8090), settings.getInt("httpsPort", 443),
            settings.getInt("captchaPort", 8091)};
        long deadline = System.currentTimeMillis() + settings.getLong("awaitSeconds", 60) * 1000;
        for (int port : ports) {
            while (!accepts(host, port)) {
                if (System.currentTimeMillis() > deadline) {
                    System.err.println("[chat-server] not listening on " + host + ":" + port);
                    System.exit(1);
                }
                Thread.sleep(200);
            }
        }
        System.out.println("[chat-server] up on " + host + " ports " + ports[0] + ", " + ports[1] + ", " + ports[2]);
    }

    private static boolean accepts(String host, int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), 500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
