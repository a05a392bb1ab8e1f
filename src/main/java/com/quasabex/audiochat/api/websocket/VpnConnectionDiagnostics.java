/*
 * Sorts socket connect errors that occur while a validated VPN carries internet traffic, and
 * decides when they are frequent enough to warn the user. Only DNS failures and HTTP gateway
 * failures count toward a streak: two of them within a minute trigger a warning, and each further
 * warning waits at least 15 seconds. The counters are guarded by the instance lock. A successful
 * connect, reset, or any error raised off a validated VPN clears them.
 */
package com.quasabex.audiochat.api.websocket;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.SystemClock;

import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.EnumSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLException;

public final class VpnConnectionDiagnostics {
    /**
     * Matches 502, 503 or 504 only as a standalone number: "HTTP 503" matches, while "1502" and
     * "5030" do not.
     */
    private static final Pattern GATEWAY_STATUS_PATTERN = Pattern.compile("(?<!\\d)(502|503|504)(?!\\d)");
    private static final Set<Problem> WARNING_CANDIDATE_PROBLEMS = EnumSet.of(
        Problem.VPN_DNS_FAILURE,
        Problem.VPN_HTTP_GATEWAY_FAILURE
    );
    private static final long FAILURE_WINDOW_MS = 60_000L;
    private static final long WARNING_COOLDOWN_MS = 15_000L;
    private static final int FAILURES_BEFORE_WARNING = 2;
    
    private int consecutiveVpnFailures;
    private long firstVpnFailureAt;
    private long lastWarningAt;
    
    /**
     * Runs each check against the whole cause chain in a fixed order, so the first match wins: a
     * chain holding both an UnknownHostException and an SSLException counts as a DNS failure.
     */
    static Problem classify(Throwable error) {
        if (hasCause(error, UnknownHostException.class)) {
            return Problem.VPN_DNS_FAILURE;
        }
        if (hasCause(error, SocketTimeoutException.class)) {
            return Problem.VPN_TIMEOUT;
        }
        if (hasCause(error, SSLException.class)) {
            return Problem.VPN_TLS_INTERCEPTION;
        }
        if (findGatewayHttpStatus(error) != null) {
            return Problem.VPN_HTTP_GATEWAY_FAILURE;
        }
        return Problem.VPN_OTHER_FAILURE;
    }
    
    public synchronized Result onConnectError(Context context, Throwable error) {
        // Without a validated VPN, or with no error, the streak is cleared and no warning is
        // given.
        if (!hasValidatedVpnInternet(context) || error == null) {
            reset();
            return new Result(Problem.NONE, false);
        }
        final var problem = classify(error);
        // Other problems return without touching the counters, so they neither extend nor break a
        // running streak.
        if (!isWarningCandidate(problem)) {
            return new Result(problem, false);
        }
        final long now = SystemClock.elapsedRealtime();
        // The window runs from the first failure of the streak, not the latest. Example: failures
        // at 0 s and 10 s give a count of 2 and, with no earlier warning, a warning. A failure at
        // 70 s is more than 60000 ms after 0 s, so the streak restarts at 1.
        if (consecutiveVpnFailures == 0 || now - firstVpnFailureAt > FAILURE_WINDOW_MS) {
            consecutiveVpnFailures = 1;
            firstVpnFailureAt = now;
        } else {
            consecutiveVpnFailures++;
        }
        // Cooldown example: after a warning at 10 s, a failure at 20 s comes 10000 ms later and is
        // held back, while one at 26 s comes 16000 ms later and warns again. Zero in lastWarningAt
        // means no warning has been given yet.
        final var shouldWarn = consecutiveVpnFailures >= FAILURES_BEFORE_WARNING
            && (lastWarningAt == 0L || now - lastWarningAt >= WARNING_COOLDOWN_MS);
        if (shouldWarn) {
            lastWarningAt = now;
        }
        return new Result(problem, shouldWarn);
    }
    
    public synchronized void onConnected() {
        reset();
    }
    
    public synchronized void reset() {
        consecutiveVpnFailures = 0;
        firstVpnFailureAt = 0L;
        lastWarningAt = 0L;
    }
    
    public static boolean isVpnActive(Context context) {
        final var capabilities = getActiveNetworkCapabilities(context);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }
    
    /**
     * Requires the active network to be a VPN that both offers internet and has been validated.
     */
    private static boolean hasValidatedVpnInternet(Context context) {
        final var capabilities = getActiveNetworkCapabilities(context);
        return capabilities != null
            && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
            && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }
    
    /**
     * Returns null when there is no connectivity service or no active network.
     */
    private static NetworkCapabilities getActiveNetworkCapabilities(Context context) {
        final var connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return null;
        }
        final var network = connectivityManager.getActiveNetwork();
        return network == null ? null : connectivityManager.getNetworkCapabilities(network);
    }
    
    private static boolean isWarningCandidate(Problem problem) {
        return WARNING_CANDIDATE_PROBLEMS.contains(problem);
    }
    
    /**
     * Scans the cause chain for the first ProtocolException whose message holds a gateway status,
     * and returns that number, or null if none does.
     */
    static Integer findGatewayHttpStatus(Throwable error) {
        var current = error;
        while (current != null) {
            if (current instanceof ProtocolException && current.getMessage() != null) {
                final var matcher = GATEWAY_STATUS_PATTERN.matcher(current.getMessage());
                if (matcher.find()) {
                    return Integer.valueOf(matcher.group(1));
                }
            }
            current = current.getCause();
        }
        return null;
    }
    
    private static boolean hasCause(Throwable error, Class<? extends Throwable> type) {
        var current = error;
        while (current != null) {
            if (type.isInstance(current)) {
                return true;
            }
            current = current.getCause();
        }
        return false;
    }
    
    public enum Problem {
        NONE,
        VPN_DNS_FAILURE,
        VPN_TIMEOUT,
        VPN_TLS_INTERCEPTION,
        VPN_HTTP_GATEWAY_FAILURE,
        VPN_OTHER_FAILURE
    }
    
    /**
     * An immutable pair of the sorted problem and whether the caller should warn.
     */
    public static final class Result {
        private final Problem problem;
        private final boolean shouldShowWarning;
        
        private Result(Problem problem, boolean shouldShowWarning) {
            this.problem = problem;
            this.shouldShowWarning = shouldShowWarning;
        }
        
        public Problem getProblem() {
            return problem;
        }
        
        public boolean shouldShowWarning() {
            return shouldShowWarning;
        }
    }
}
