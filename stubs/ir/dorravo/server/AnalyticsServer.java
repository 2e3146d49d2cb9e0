// Stands in for the analytics SDK's server, which is not to be had: a small in-memory server on
// the JDK's HttpServer, bound to 127.0.0.1, answering the calls of ir.dorravo.network.ApiClient.
package ir.dorravo.server;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okio.Buffer;
import okio.Okio;

/**
 * GET apps/{appId}/config: the config the server was started with, and the time.
 * POST apps/{appId}/events: keeps the parcel and answers with the device's user id, given to a
 * device (a request without X-User-Id) once.
 * GET apps/{appId}/attribution (X-User-Id): ATTRIBUTED with the tracker token once a parcel from
 * that device named one (a "trackerToken" or "metrix_token" member, or "metrix_token=..." in a
 * string; a metrix_token wins), NOT_ATTRIBUTED_YET before.
 * GET trackers/{token}: a redirect to the intent:// location registered for the tracker.
 */
public final class AnalyticsServer {
    private static final Pattern TOKEN_IN_TEXT = Pattern.compile("metrix_token=([^&#\\s\"]+)");

    /**
     * One parcel as received.
     */
    public static final class ReceivedParcel {
        public final String userId;
        public final Map<String, String> headers;
        public final Map<String, Object> body;
        // The body as sent, for checking a request signature.
        public final String raw;

        ReceivedParcel(String userId, Map<String, String> headers, Map<String, Object> body, String raw) {
            this.userId = userId;
            this.headers = headers;
            this.body = body;
            this.raw = raw;
        }

        @SuppressWarnings("unchecked")
        public List<Map<String, Object>> events() {
            Object events = body.get("events");
            return events instanceof List ? (List<Map<String, Object>>) events : Collections.emptyList();
        }
    }

    private final Map<String, Object> config;
    private final Map<String, String> trackerLocations;
    private final List<ReceivedParcel> parcels = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> trackerOfUser = new ConcurrentHashMap<>();
    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);
    private HttpServer server;

    public AnalyticsServer(Map<String, Object> config, Map<String, String> trackerLocations) {
        this.config = config;
        this.trackerLocations = trackerLocations;
    }

    /**
     * Starts on 127.0.0.1; port 0 takes a free one.
     */
    public synchronized AnalyticsServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() {
        server.stop(0);
    }

    public synchronized String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public List<ReceivedParcel> parcels() {
        synchronized (parcels) {
            return new ArrayList<>(parcels);
        }
    }

    public List<Map<String, Object>> events() {
        List<Map<String, Object>> events = new ArrayList<>();
        for (ReceivedParcel parcel : parcels()) {
            events.addAll(parcel.events());
        }
        return events;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String[] path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
            String method = exchange.getRequestMethod();
            String userId = exchange.getRequestHeaders().getFirst("X-User-Id");
            if (method.equals("GET") && path.length == 3 && path[0].equals("apps") && path[2].equals("config")) {
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("timestamp", System.currentTimeMillis());
                answer.put("config", config);
                send(exchange, 200, answer);
            } else if (method.equals("POST") && path.length == 3 && path[0].equals("apps") && path[2].equals("events")) {
                receiveParcel(exchange, userId);
            } else if (method.equals("GET") && path.length == 3 && path[0].equals("apps") && path[2].equals("attribution")) {
                String tracker = userId != null ? trackerOfUser.get(userId) : null;
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("attributionStatus", tracker != null ? "ATTRIBUTED" : "NOT_ATTRIBUTED_YET");
                answer.put("trackerToken", tracker);
                send(exchange, 200, answer);
            } else if (method.equals("GET") && path.length == 2 && path[0].equals("trackers") && trackerLocations.containsKey(path[1])) {
                exchange.getResponseHeaders().add("Location", trackerLocations.get(path[1]));
                exchange.sendResponseHeaders(302, -1);
            } else {
                send(exchange, 404, Collections.singletonMap("error", "Not found: " + method + " " + exchange.getRequestURI()));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, Collections.singletonMap("error", String.valueOf(e.getMessage())));
        } finally {
            exchange.close();
        }
    }

    @SuppressWarnings("unchecked")
    private void receiveParcel(HttpExchange exchange, String userId) throws IOException {
        String raw = Okio.buffer(Okio.source(exchange.getRequestBody())).readUtf8();
        Object body = JsonReader.of(new Buffer().writeUtf8(raw)).readJsonValue();
        if (!(body instanceof Map)) {
            throw new IllegalArgumentException("A parcel is a JSON object");
        }
        if (userId == null || userId.isEmpty()) {
            userId = UUID.randomUUID().toString();
        }
        Map<String, String> headers = new LinkedHashMap<>();
        exchange.getRequestHeaders().forEach((name, values) -> headers.put(name, values.get(0)));
        // A metrix_token (a link that opened the app) re-attributes the device; the install's own
        // trackerToken (the acquisition stamp, sent with every parcel) only attributes it first.
        String tracker = trackerIn(body, "metrix_token", null);
        if (tracker != null) {
            trackerOfUser.put(userId, tracker);
        } else if ((tracker = trackerIn(body, "trackerToken", null)) != null) {
            trackerOfUser.putIfAbsent(userId, tracker);
        }
        parcels.add(new ReceivedParcel(userId, headers, (Map<String, Object>) body, raw));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "ok");
        answer.put("description", "Parcel received");
        answer.put("userId", userId);
        answer.put("timestamp", System.currentTimeMillis());
        send(exchange, 200, answer);
    }

    /**
     * The last tracker token named under the key in the value, in document order ("metrix_token=..."
     * in a string counts as a metrix_token).
     */
    private static String trackerIn(Object value, String key, String found) {
        if (value instanceof Map) {
            for (Map.Entry<?, ?> member : ((Map<?, ?>) value).entrySet()) {
                if (key.equals(member.getKey()) && member.getValue() instanceof String && !((String) member.getValue()).isEmpty()) {
                    found = (String) member.getValue();
                } else {
                    found = trackerIn(member.getValue(), key, found);
                }
            }
        } else if (value instanceof List) {
            for (Object item : (List<?>) value) {
                found = trackerIn(item, key, found);
            }
        } else if (value instanceof String && key.equals("metrix_token")) {
            Matcher matcher = TOKEN_IN_TEXT.matcher((String) value);
            while (matcher.find()) {
                found = matcher.group(1);
            }
        }
        return found;
    }

    private void send(HttpExchange exchange, int status, Object answer) throws IOException {
        byte[] bytes = json.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Arguments: port, then the config as a JSON object (or "-" for none), then tracker=location
     * pairs. Prints each parcel's events as they arrive.
     */
    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Map<String, Object> config = args.length > 1 && !args[1].equals("-")
                ? (Map<String, Object>) new Moshi.Builder().build().adapter(Object.class).fromJson(args[1])
                : new LinkedHashMap<>();
        Map<String, String> trackers = new LinkedHashMap<>();
        for (int i = 2; i < args.length; i++) {
            trackers.put(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
        }
        AnalyticsServer server = new AnalyticsServer(config, trackers).start(port);
        System.out.println("Analytics server replacement listening on " + server.url());
        int printed = 0;
        while (true) {
            Thread.sleep(500);
            List<ReceivedParcel> received = server.parcels();
            for (; printed < received.size(); printed++) {
                System.out.println("Parcel from " + received.get(printed).userId + ": " + server.json.toJson(received.get(printed).body));
            }
        }
    }
}
