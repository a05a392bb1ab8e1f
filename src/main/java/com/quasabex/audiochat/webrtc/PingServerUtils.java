/*
 * Measures TCP connect latency to the servers named in a ping request and reports the results.
 * request moves the work to RxJava's io scheduler, ping times each attempt to one server, and a
 * single LogPingResultsEvent holding every server's result goes back through ServerRepository.
 * Servers are probed one after another, so the report waits for all of them.
 */
package com.quasabex.audiochat.webrtc;

import android.net.Uri;
import android.os.SystemClock;

import com.quasabex.audiochat.api.entities.pojo.PingServerRequestEvent;
import com.quasabex.audiochat.api.entities.pojo.ping.LogPingResultsEvent;
import com.quasabex.audiochat.api.entities.pojo.ping.LogPingServerModel;
import com.quasabex.audiochat.api.repository.ServerRepository;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Answers "ping-server-request": connects to each listed server attempts times and sends the mean
 * connect time in ms and the failed attempts as "log-ping-results".
 */
public class PingServerUtils {

    /**
     * Timeout for each attempt; a server that never answers costs attempts × 3 s, e.g. 3 attempts
     * take 9 s.
     */
    private static final int TIMEOUT_MS = 3000;

    public static void request(PingServerRequestEvent event, ServerRepository serverRepository) {
        // A null list sends nothing, not even an empty report.
        if (event.getList() == null) {
            return;
        }
        // Off the event routing thread; nothing thrown here reaches it.
        Schedulers.io().scheduleDirect(() -> {
            try {
                List<LogPingServerModel> results = new ArrayList<>();
                for (String server : event.getList()) {
                    results.add(ping(server, event.getAttempts()));
                }
                serverRepository.send(new LogPingResultsEvent(results));
            } catch (Throwable e) {
                Timber.tag("PingServerUtils").e(e);
            }
        });
    }

    /**
     * server is a URL or a host; without a port, https means 443 and anything else 80.
     */
    private static LogPingServerModel ping(String server, int attempts) {
        Uri uri = Uri.parse(server.contains("://") ? server : "http://" + server);
        int port = uri.getPort() != -1 ? uri.getPort() : "https".equals(uri.getScheme()) ? 443 : 80;
        long total = 0;
        int fails = 0;
        for (int i = 0; i < attempts; i++) {
            long start = SystemClock.elapsedRealtime();
            try (Socket socket = new Socket()) {
                // Only the TCP handshake is timed, and try-with-resources closes the socket right
                // after it.
                socket.connect(new InetSocketAddress(uri.getHost(), port), TIMEOUT_MS);
                total += SystemClock.elapsedRealtime() - start;
            } catch (Exception e) {
                fails++;
            }
        }
        int succeeded = attempts - fails;
        // The mean covers only successful attempts and is truncated; e.g. 40 ms, 50 ms and one
        // failure give 90 / 2 = 45 with fails 1, while all attempts failing, or attempts 0, give
        // -1.
        return new LogPingServerModel(server, succeeded > 0 ? (int) (total / succeeded) : -1, fails);
    }
}
