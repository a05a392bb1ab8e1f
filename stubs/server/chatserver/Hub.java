// Replacement for the app's unavailable chat server (not the real backend): users, search, dialogs.
package chatserver;

import com.corundumstudio.socketio.SocketIOClient;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The socket side: every message is the Socket.IO event "event" carrying one JSON object whose
 * "type" names it. Users are known by the userId of their {@code register}; each socket is bound
 * to one user. All state is in memory and guarded by this object's lock.
 */
public final class Hub {
    private static final ObjectMapper JSON = new ObjectMapper();

    private final Settings settings;
    private final Captcha captcha;
    private final Map<String, User> users = new HashMap<>();
    private final Map<SocketIOClient, User> sessions = new HashMap<>();
    private final Map<String, Dialog> dialogs = new HashMap<>();
    private final Set<User> queue = new LinkedHashSet<>();
    private final ScheduledExecutorService timers = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "chat-server-timers");
        thread.setDaemon(true);
        return thread;
    });
    private int nextInternalId = 1;
    private List<Integer> lastCounts = List.of();

    public Hub(Settings settings, Captcha captcha) {
        this.settings = settings;
        this.captcha = captcha;
    }

    static final class User {
        final String id;
        final int internalId;
        SocketIOClient client;
        boolean premium;
        Dialog dialog;
        Map<String, Object> criteria;
        int chatsSinceCaptcha;
        int complaints;
        int complaintsSinceCaptcha;
        long chatBlockedUntil;
        long bannedUntil;
        String captchaText;
        boolean captchaPassed;
        final Set<String> blocked = new HashSet<>();
        ScheduledFuture<?> grace;

        User(String id, int internalId) {
            this.id = id;
            this.internalId = internalId;
        }

        boolean online() {
            return client != null;
        }
    }

    static final class Dialog {
        final String id = UUID.randomUUID().toString();
        final User initiator;
        final User answerer;
        final long startedMillis = System.currentTimeMillis();
        final Set<String> reportedBy = new HashSet<>();
        boolean ended;
        boolean mediaUp;
        boolean relay;

        Dialog(User initiator, User answerer) {
            this.initiator = initiator;
            this.answerer = answerer;
        }

        User other(User user) {
            return user == initiator ? answerer : initiator;
        }
    }

    // ---- socket callbacks -------------------------------------------------------------------

    public synchronized void onConnect(SocketIOClient client) {
        var headers = client.getHandshakeData().getHttpHeaders();
        log("connect %s from %s app %s (%s) chat-version %s", client.getSessionId(),
            client.getHandshakeData().getAddress(), headers.get("App-Android-Version"),
            headers.get("App-Android-Code"), headers.get("QuasaBex-Chat-Version"));
    }

    public synchronized void onDisconnect(SocketIOClient client) {
        User user = sessions.remove(client);
        log("disconnect %s (%s)", client.getSessionId(), user == null ? "not registered" : user.id);
        if (user != null) {
            leave(user, client);
        }
        pushCounts();
    }

    public synchronized void onEvent(SocketIOClient client, Object payload) {
        Map<String, Object> event = asMap(payload);
        String type = event == null ? null : str(event, "type");
        if (type == null) {
            log("dropped a message without type from %s: %s", client.getSessionId(), payload);
            return;
        }
        if (type.equals("register")) {
            register(client, event);
            return;
        }
        User user = sessions.get(client);
        if (user == null) {
            log("dropped %s from unregistered socket %s", type, client.getSessionId());
            return;
        }
        // The user's socket is the one that spoke last: a closing socket's late register does not
        // keep the user from the socket that stays open.
        user.client = client;
        switch (type) {
            case "scan-for-peer" -> scan(user, event);
            case "stop-scan" -> stopScan(user);
            case "offer", "answer", "ice-candidate", "peer-mute" -> relay(user, type, event);
            case "peer-disconnect" -> peerDisconnect(user, event);
            case "abuse-report" -> abuseReport(user, event);
            case "stream-received" -> mediaState(user, event, true, type);
            case "peer-connection" -> mediaState(user, event, Boolean.TRUE.equals(event.get("connected")), type);
            case "users-count-request" -> send(user, counts());
            case "peer-trouble" -> peerTrouble(user, event);
            case "log-ping-results", "client-log" -> log("%s from %s: %s", type, user.id, event);
            default -> log("unknown type %s from %s: %s", type, user.id, event);
        }
    }

    // ---- register ---------------------------------------------------------------------------

    private void register(SocketIOClient client, Map<String, Object> event) {
        String userId = str(event, "userId");
        String connectionId = str(event, "peerConnectionId");
        int minCode = settings.getInt("minAppCode", 0);
        String code = client.getHandshakeData().getHttpHeaders().get("App-Android-Code");
        if (minCode > 0 && code != null && code.matches("\\d+") && Integer.parseInt(code) < minCode) {
            Map<String, Object> failed = message("registered");
            failed.put("success", false);
            failed.put("errorCode", 2);
            client.sendEvent("event", failed);
            return;
        }
        User previous = sessions.get(client);
        User user = null;
        if (userId == null && connectionId != null) {
            // No user id: take back an anonymous seat of the dialog the client names.
            Dialog dialog = dialogs.get(connectionId);
            if (dialog != null && !dialog.ended) {
                for (User member : List.of(dialog.initiator, dialog.answerer)) {
                    if (!member.online() && member.id.startsWith("anon-")) {
                        user = member;
                    }
                }
            }
        }
        if (user == null) {
            String id = userId != null ? userId : "anon-" + client.getSessionId();
            user = users.computeIfAbsent(id, key -> new User(key, nextInternalId++));
        }
        // The same user on a new socket (a reconnect the server has not noticed yet) keeps both
        // until one closes; this one is the user's now.
        user.client = client;
        sessions.put(client, user);
        if (previous != null && previous != user) {
            leave(previous, client);
        }
        if (user.grace != null) {
            user.grace.cancel(false);
            user.grace = null;
        }
        Dialog dialog = user.dialog != null && !user.dialog.ended ? user.dialog : null;
        log("register %s (internal %d) lang %s tz %s resume %s", user.id, user.internalId,
            str(event, "language"), str(event, "timeZoneId"),
            dialog == null ? "-" : dialog.id);

        Map<String, Object> registered = message("registered");
        registered.put("success", true);
        registered.put("errorCode", 0);
        registered.put("connectionId", dialog == null ? null : dialog.id);
        registered.put("internal_id", user.internalId);
        registered.put("premium", user.premium);
        registered.put("recaptchaSiteKey", null);
        registered.put("config", config());
        send(user, registered);

        if (dialog != null) {
            User other = dialog.other(user);
            if (!other.online()) {
                send(user, withConnection("peer-soft-disconnect", dialog));
            } else if (!dialog.mediaUp) {
                // Media is not known to be up (stream-received / peer-connection): both sides
                // negotiate again, in the same roles. Media that is up is left alone.
                sendPeerConnect(dialog);
            }
        }
        if (user.bannedUntil > System.currentTimeMillis()) {
            send(user, ban());
        }
        List<String> pingServers = loopbackOnly(settings.getList("pingServers", ""));
        if (!pingServers.isEmpty()) {
            Map<String, Object> ping = message("ping-server-request");
            ping.put("list", pingServers);
            ping.put("attempts", settings.getInt("pingAttempts", 3));
            send(user, ping);
        }
        send(user, counts());
        pushCounts();
    }

    private Map<String, Object> config() {
        Map<String, Object> config = new LinkedHashMap<>();
        List<Map<String, Object>> ages = new ArrayList<>();
        for (String range : settings.getList("ageRanges", "0-17,18-21,22-25,26-35,36-99")) {
            String[] fromTo = range.split("-");
            int from = Integer.parseInt(fromTo[0]);
            int to = Integer.parseInt(fromTo[1]);
            Map<String, Object> age = new LinkedHashMap<>();
            age.put("name", from == 0 ? "<" + (to + 1) : to >= 99 ? from + "+" : range);
            age.put("from", from);
            age.put("to", to);
            age.put("selected", false);
            ages.add(age);
        }
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("name", settings.get("groupName", "Voice chat"));
        group.put("ageRanges", ages);
        config.put("chatGroups", List.of(group));
        config.put("rules", settings.get("rules", "Be polite."));
        if (!settings.get("alertText", "").isEmpty()) {
            Map<String, Object> alert = new LinkedHashMap<>();
            alert.put("header", settings.get("alertHeader", ""));
            alert.put("text", settings.get("alertText", ""));
            alert.put("closable", settings.getBool("alertClosable", true));
            alert.put("btnUrl", settings.get("alertBtnUrl", null));
            alert.put("btnTitle", settings.get("alertBtnTitle", null));
            alert.put("isAd", false);
            alert.put("colorText", settings.get("alertColorText", "#FFFFFF"));
            alert.put("colorBg", settings.get("alertColorBg", "#3F51B5"));
            config.put("alertInfo", alert);
        }
        config.put("subsDisabled", settings.getBool("subsDisabled", false));
        Map<String, Object> trouble = new LinkedHashMap<>();
        trouble.put("maxCountChat", settings.getInt("troubleMaxCountChat", 3));
        trouble.put("chatWindowTime", settings.getLong("troubleChatWindowMillis", 600000));
        trouble.put("receivedWindowTime", settings.getLong("troubleReceivedWindowMillis", 5000));
        trouble.put("blockingTime", settings.getLong("chatBlockMillis", 300000));
        trouble.put("blockEnable", settings.getBool("troubleBlockEnable", true));
        trouble.put("blockText", settings.get("troubleBlockText", "Chat is blocked: %s left."));
        config.put("troubleDetector", trouble);
        List<Map<String, Object>> reasons = new ArrayList<>();
        for (String reason : settings.getList("reportReasons", "1:Bot,2:Offense")) {
            String[] codeName = reason.split(":", 2);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", codeName[1]);
            item.put("code", Integer.parseInt(codeName[0]));
            reasons.add(item);
        }
        config.put("reportReasons", reasons);
        return config;
    }

    // ---- search -----------------------------------------------------------------------------

    private void scan(User user, Map<String, Object> event) {
        long now = System.currentTimeMillis();
        if (user.dialog != null && !user.dialog.ended) {
            endDialog(user.dialog, user);
        }
        if (user.bannedUntil > now) {
            send(user, ban());
            return;
        }
        if (user.chatBlockedUntil > now) {
            send(user, chatBlock());
            return;
        }
        if (captchaNeeded(user)) {
            String token = str(event, "token");
            boolean answered = token != null && "IMAGE".equalsIgnoreCase(str(event, "tokenType"));
            if (answered && user.captchaText != null && user.captchaText.equalsIgnoreCase(token.trim())) {
                log("captcha solved by %s", user.id);
                user.captchaText = null;
                user.captchaPassed = true;
                user.chatsSinceCaptcha = 0;
                user.complaintsSinceCaptcha = 0;
            } else {
                sendCaptcha(user, answered);
                return;
            }
        }
        Object criteria = event.get("searchCriteria");
        user.criteria = criteria instanceof Map ? asMap(criteria) : new HashMap<>();
        queue.add(user);
        send(user, message("search.success"));
        log("scan %s %s", user.id, user.criteria);
        for (User other : queue) {
            if (other != user && compatible(user, other) && compatible(other, user)) {
                pair(user, other);
                break;
            }
        }
        pushCounts();
    }

    private boolean captchaNeeded(User user) {
        if (user.captchaPassed) {
            return false;
        }
        int afterChats = settings.getInt("captchaAfterChats", 0);
        int afterComplaints = settings.getInt("captchaAfterComplaints", 0);
        return settings.getBool("captchaAlways", false)
            || afterChats > 0 && user.chatsSinceCaptcha >= afterChats
            || afterComplaints > 0 && user.complaintsSinceCaptcha >= afterComplaints;
    }

    private void sendCaptcha(User user, boolean wrongAnswer) {
        try {
            String[] textAndUrl = captcha.create();
            user.captchaText = textAndUrl[0];
            int afterChats = settings.getInt("captchaAfterChats", 0);
            int afterComplaints = settings.getInt("captchaAfterComplaints", 0);
            Map<String, Object> request = message("captcha-request");
            request.put("captchaType", "IMAGE");
            request.put("url", textAndUrl[1]);
            request.put("leftChats", afterChats > 0 ? Math.min(user.chatsSinceCaptcha, afterChats) : 0);
            request.put("needChats", afterChats > 0 ? afterChats : 1);
            request.put("report", afterComplaints > 0 && user.complaintsSinceCaptcha >= afterComplaints);
            send(user, request);
            log("captcha for %s%s: %s", user.id, wrongAnswer ? " (wrong answer)" : "", textAndUrl[1]);
        } catch (Exception e) {
            log("captcha failed: %s", e);
        }
    }

    /** Does {@code other} suit what {@code user} looks for? */
    private static boolean compatible(User user, User other) {
        if (user.blocked.contains(other.id) || other.blocked.contains(user.id)) {
            return false;
        }
        Map<String, Object> mine = user.criteria;
        Map<String, Object> theirs = other.criteria;
        if (!Objects.equals(number(mine.get("group")), number(theirs.get("group")))) {
            return false;
        }
        String wantedSex = str(mine, "peerSex");
        String theirSex = str(theirs, "userSex");
        boolean sexOk = wantedSex == null || wantedSex.equals("ANY") || theirSex == null
            || theirSex.equals("ANY") || wantedSex.equals(theirSex);
        if (!sexOk) {
            return false;
        }
        Object wantedAges = mine.get("peerAges");
        if (!(wantedAges instanceof Collection) || ((Collection<?>) wantedAges).isEmpty()) {
            return true;
        }
        Object theirAge = theirs.get("userAge");
        if (!(theirAge instanceof Map)) {
            return false;
        }
        for (Object wanted : (Collection<?>) wantedAges) {
            if (wanted instanceof Map && sameRange(asMap(wanted), asMap(theirAge))) {
                return true;
            }
        }
        return false;
    }

    private static boolean sameRange(Map<String, Object> a, Map<String, Object> b) {
        return Objects.equals(number(a.get("from")), number(b.get("from")))
            && Objects.equals(number(a.get("to")), number(b.get("to")));
    }

    private void stopScan(User user) {
        if (queue.remove(user)) {
            log("stop-scan %s", user.id);
            pushCounts();
        }
    }

    private void pair(User newcomer, User waiting) {
        queue.remove(newcomer);
        queue.remove(waiting);
        Dialog dialog = new Dialog(newcomer, waiting);
        dialogs.put(dialog.id, dialog);
        for (User user : List.of(newcomer, waiting)) {
            user.dialog = dialog;
            user.chatsSinceCaptcha++;
            user.captchaPassed = false;
        }
        log("dialog %s: %s (initiator) + %s", dialog.id, newcomer.id, waiting.id);
        sendPeerConnect(dialog);
    }

    private void sendPeerConnect(Dialog dialog) {
        String turnParams;
        try {
            List<Map<String, String>> turns = new ArrayList<>();
            for (String turn : settings.getList("turnServers", "")) {
                String[] parts = turn.split("\\|", -1);
                Map<String, String> entry = new LinkedHashMap<>();
                entry.put("url", parts[0]);
                entry.put("username", parts.length > 1 ? parts[1] : "");
                entry.put("credential", parts.length > 2 ? parts[2] : "");
                turns.add(entry);
            }
            turnParams = JSON.writeValueAsString(turns);
        } catch (Exception e) {
            turnParams = "[]";
        }
        int seconds = (int) ((System.currentTimeMillis() - dialog.startedMillis) / 1000);
        for (User user : List.of(dialog.initiator, dialog.answerer)) {
            Map<String, Object> connect = withConnection("peer-connect", dialog);
            connect.put("initiator", user == dialog.initiator);
            connect.put("time", seconds);
            connect.put("turnParams", turnParams);
            connect.put("stunUrl", settings.get("stunUrl", "stun:127.0.0.1:3478"));
            connect.put("relay", dialog.relay);
            send(user, connect);
        }
    }

    // ---- dialog -----------------------------------------------------------------------------

    /** The dialog an event is about: the user's current one; a stale connectionId is dropped. */
    private Dialog current(User user, Map<String, Object> event) {
        Dialog dialog = user.dialog;
        if (dialog == null || dialog.ended) {
            return null;
        }
        String connectionId = str(event, "connectionId");
        return connectionId == null || connectionId.equals(dialog.id) ? dialog : null;
    }

    private void relay(User user, String type, Map<String, Object> event) {
        Dialog dialog = current(user, event);
        if (dialog == null) {
            log("dropped %s from %s: no such dialog", type, user.id);
            return;
        }
        send(dialog.other(user), event);
    }

    /** A side's media is in trouble: both sides connect again, through the TURN servers only. */
    private void peerTrouble(User user, Map<String, Object> event) {
        Dialog dialog = current(user, event);
        if (dialog == null) {
            log("dropped peer-trouble from %s: no such dialog", user.id);
            return;
        }
        log("peer-trouble from %s: dialog %s goes through TURN", user.id, dialog.id);
        dialog.relay = true;
        dialog.mediaUp = false;
        sendPeerConnect(dialog);
    }

    private void peerDisconnect(User user, Map<String, Object> event) {
        Dialog dialog = current(user, event);
        if (dialog != null) {
            endDialog(dialog, user);
            pushCounts();
        }
    }

    /** Ends a dialog; the member other than {@code leaving} gets peer-disconnect. */
    private void endDialog(Dialog dialog, User leaving) {
        dialog.ended = true;
        for (User member : List.of(dialog.initiator, dialog.answerer)) {
            if (member.dialog == dialog) {
                member.dialog = null;
            }
            if (member.grace != null) {
                member.grace.cancel(false);
                member.grace = null;
            }
        }
        send(dialog.other(leaving), withConnection("peer-disconnect", dialog));
        log("dialog %s ended by %s after %d s", dialog.id, leaving.id,
            (System.currentTimeMillis() - dialog.startedMillis) / 1000);
    }

    /**
     * The socket is no longer the user's: when it was the user's current one, another socket of the
     * user that is still open takes over, or else the user drops.
     */
    private void leave(User user, SocketIOClient client) {
        if (user.client != client) {
            return;
        }
        user.client = null;
        sessions.forEach((other, owner) -> {
            if (owner == user) {
                user.client = other;
            }
        });
        if (user.client == null) {
            dropSocket(user);
        }
    }

    /** A user's socket is gone: leave the queue; a dialog waits for the user's return. */
    private void dropSocket(User user) {
        queue.remove(user);
        Dialog dialog = user.dialog;
        if (dialog == null || dialog.ended) {
            return;
        }
        send(dialog.other(user), withConnection("peer-soft-disconnect", dialog));
        long graceSeconds = settings.getLong("graceSeconds", 15);
        user.grace = timers.schedule(() -> graceOver(user, dialog), graceSeconds, TimeUnit.SECONDS);
        log("%s dropped mid-dialog %s; waiting %d s", user.id, dialog.id, graceSeconds);
    }

    private synchronized void graceOver(User user, Dialog dialog) {
        if (!user.online() && user.dialog == dialog && !dialog.ended) {
            endDialog(dialog, user);
            pushCounts();
        }
    }

    private void mediaState(User user, Map<String, Object> event, boolean up, String type) {
        Dialog dialog = current(user, event);
        if (dialog != null) {
            dialog.mediaUp = up;
        }
        log("%s from %s: media %s", type, user.id, up ? "up" : "down");
    }

    // ---- reports ----------------------------------------------------------------------------

    private void abuseReport(User reporter, Map<String, Object> event) {
        Dialog dialog = dialogs.get(str(event, "connectionId"));
        if (dialog == null || (dialog.initiator != reporter && dialog.answerer != reporter)) {
            log("dropped abuse-report from %s: not a dialog of theirs", reporter.id);
            return;
        }
        User target = dialog.other(reporter);
        if (Boolean.TRUE.equals(event.get("block"))) {
            reporter.blocked.add(target.id);
            target.blocked.add(reporter.id);
            log("%s blocked %s", reporter.id, target.id);
            return;
        }
        if (!dialog.reportedBy.add(reporter.id)) {
            return;
        }
        target.complaints++;
        target.complaintsSinceCaptcha++;
        log("%s complained about %s (%s): %d complaints", reporter.id, target.id,
            str(event, "abuseType"), target.complaints);
        int toBan = settings.getInt("complaintsToBan", 5);
        int toChatBlock = settings.getInt("complaintsToChatBlock", 3);
        long now = System.currentTimeMillis();
        if (toBan > 0 && target.complaints >= toBan) {
            target.complaints = 0;
            target.bannedUntil = now + settings.getLong("banMinutes", 60) * 60_000;
            queue.remove(target);
            if (target.online()) {
                send(target, ban());
            }
            log("%s banned", target.id);
            pushCounts();
        } else if (toChatBlock > 0 && target.complaints == toChatBlock) {
            target.chatBlockedUntil = now + settings.getLong("chatBlockMillis", 300000);
            if (target.online()) {
                send(target, chatBlock());
            }
            log("%s chat-blocked", target.id);
        }
    }

    private Map<String, Object> chatBlock() {
        Map<String, Object> error = message("error");
        error.put("id", 606);
        error.put("description", settings.get("chatBlockText", "Chat is blocked for a while."));
        error.put("showDialog", true);
        error.put("exitSearch", true);
        return error;
    }

    private Map<String, Object> ban() {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("banEnum", "TOKEN");
        info.put("permanently", false);
        info.put("text", settings.get("banText", "You are banned for complaints."));
        Map<String, Object> ban = message("ban");
        ban.put("banInfo", info);
        return ban;
    }

    // ---- premium -----------------------------------------------------------------------------

    /**
     * Only a test's own call: this replacement cannot check a purchase with the store, so no
     * request or setting makes a user premium.
     */
    public synchronized void markPremium(String userId) {
        User user = users.computeIfAbsent(userId, key -> new User(key, nextInternalId++));
        user.premium = true;
        if (user.online()) {
            Map<String, Object> changed = message("purchase-changed");
            changed.put("premium", true);
            send(user, changed);
        }
    }

    // ---- counts -----------------------------------------------------------------------------

    private Map<String, Object> counts() {
        int online = 0;
        int talking = 0;
        for (User user : users.values()) {
            if (user.online()) {
                online++;
                if (user.dialog != null && !user.dialog.ended) {
                    talking++;
                }
            }
        }
        Map<String, Object> counts = message("users-count");
        counts.put("usersCount", online);
        counts.put("waitingUsersCount", queue.size());
        counts.put("talkingUsersCount", talking);
        return counts;
    }

    /** Sends users-count to every registered socket when the numbers changed. */
    private void pushCounts() {
        Map<String, Object> counts = counts();
        List<Integer> now = List.of((Integer) counts.get("usersCount"),
            (Integer) counts.get("waitingUsersCount"), (Integer) counts.get("talkingUsersCount"));
        if (now.equals(lastCounts)) {
            return;
        }
        lastCounts = now;
        for (User user : users.values()) {
            if (user.online()) {
                send(user, counts);
            }
        }
    }

    // ---- helpers ----------------------------------------------------------------------------

    private void send(User user, Map<String, Object> event) {
        if (user.client != null) {
            user.client.sendEvent("event", event);
        }
    }

    private static Map<String, Object> message(String type) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("type", type);
        return event;
    }

    private static Map<String, Object> withConnection(String type, Dialog dialog) {
        Map<String, Object> event = message(type);
        event.put("connectionId", dialog.id);
        return event;
    }

    private static List<String> loopbackOnly(List<String> servers) {
        List<String> kept = new ArrayList<>();
        for (String server : servers) {
            if (server.matches("(?i)^(\\w+://)?(127\\.\\d+\\.\\d+\\.\\d+|localhost|\\[::1\\])([:/].*)?$")) {
                kept.add(server);
            } else {
                log("pingServers: left out %s (loopback addresses only)", server);
            }
        }
        return kept;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object value) {
        if (value instanceof Map) {
            return (Map<String, Object>) value;
        }
        if (value instanceof String) {
            try {
                return JSON.readValue((String) value, Map.class);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /** The value under the event class's field name, as text; null when missing or empty. */
    private static String str(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value == null || value.toString().isEmpty() ? null : value.toString();
    }

    private static Long number(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String && ((String) value).matches("-?\\d+")) {
            return Long.parseLong((String) value);
        }
        return value == null ? 0L : null;
    }

    static void log(String format, Object... args) {
        System.out.println("[chat-server] " + String.format(format, args));
    }
}
