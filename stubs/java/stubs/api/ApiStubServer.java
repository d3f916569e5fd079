package stubs.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the weather agency's public API (https://APP-2.cwa.gov.tw/api/v1/..., see app.api.ApiUrls),
 * which cannot be reached here. A plain JDK HTTP server on 127.0.0.1 that answers the paths and query
 * parameters the app sends, in the shape the app parses ({"success":"true","data":[...]}, every value a
 * string). The events come from a data file (stubs/api-data.json, or the system property api.data) and
 * are filtered, sorted newest first and selected by each request. Plain JVM code, no Android classes.
 * <p>
 * Start: {@code ApiStubServer.start(0)} (0 = any free port), then point the app at {@link #baseUrl()}
 * (system property api.host); or run {@code main [port [data-file]]}, which prints the base URL.
 */
public final class ApiStubServer {

    static final String PREFIX = "/api/v1/";

    /** Keys of the data file that feed filters or detail rows, not list items. */
    static final Set<String> REPORT_INTERNAL = new HashSet<>(Arrays.asList("cityIds", "townIds", "areas"));
    static final Set<String> ALARM_INTERNAL = new HashSet<>(Collections.singletonList("locations"));
    static final Set<String> TSUNAMI_INTERNAL = new HashSet<>(Arrays.asList("areas", "stations"));

    final HttpServer server;
    final ExecutorService executor;
    final JsonObject data;
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    ApiStubServer(HttpServer server, ExecutorService executor, JsonObject data) {
        this.server = server;
        this.executor = executor;
        this.data = data;
    }

    /** Starts on 127.0.0.1 with the default data file; port 0 picks any free port. */
    public static ApiStubServer start(int port) throws IOException {
        return start(port, defaultDataFile());
    }

    public static ApiStubServer start(int port, Path dataFile) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "api-stub");
            t.setDaemon(true);
            return t;
        });
        ApiStubServer stub = new ApiStubServer(server, executor, data);
        server.createContext("/", stub::handle);
        server.setExecutor(executor);
        server.start();
        return stub;
    }

    /** System property api.data, else stubs/api-data.json under the working directory. */
    public static Path defaultDataFile() {
        return Paths.get(System.getProperty("api.data", "stubs/api-data.json")).toAbsolutePath();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Scheme, host and port, the value for the app's api.host setting, e.g. http://127.0.0.1:41234. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        ApiStubServer stub = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
        System.out.println(stub.baseUrl());
        new CountDownLatch(1).await();
    }

    // ---- HTTP ----

    void handle(HttpExchange exchange) throws IOException {
        int status;
        JsonObject body;
        try {
            String path = exchange.getRequestURI().getPath();
            if (!"GET".equals(exchange.getRequestMethod())) {
                status = 405;
                body = failure("method not allowed: " + exchange.getRequestMethod());
            } else if (!path.startsWith(PREFIX)) {
                status = 404;
                body = failure("unknown path: " + path);
            } else {
                Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
                JsonArray answer = answer(path.substring(PREFIX.length()), query);
                if (answer == null) {
                    status = 404;
                    body = failure("unknown path: " + path);
                } else {
                    status = 200;
                    body = new JsonObject();
                    body.addProperty("success", "true");
                    body.add("data", answer);
                }
            }
        } catch (IllegalArgumentException ex) {
            status = 400;
            body = failure(ex.getMessage());
        } catch (RuntimeException ex) {
            status = 500;
            body = failure(String.valueOf(ex));
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static JsonObject failure(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("success", "false");
        body.addProperty("message", message);
        body.add("data", new JsonArray());
        return body;
    }

    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    // ---- API ----

    /** The data array for a path below /api/v1/, or null for an unknown path. */
    JsonArray answer(String path, Map<String, String> query) {
        String lang = language(query);
        switch (path) {
            case "earthquake/report/list":
                return list(filterReports(events("reports"), query), query, lang, REPORT_INTERNAL);
            case "earthquake/report/detail":
                return detail(events("reports"), query, lang, REPORT_INTERNAL, event -> event.getAsJsonArray("areas"));
            case "earthquake/alarm/list":
                return list(events("alarms"), query, lang, ALARM_INTERNAL);
            case "earthquake/alarm/detail":
                return detail(events("alarms"), query, lang, ALARM_INTERNAL, event -> event.getAsJsonArray("locations"));
            case "tsunami/list":
                return list(events("tsunamis"), query, lang, TSUNAMI_INTERNAL);
            case "tsunami/detail":
                // As TsunamiMapActivity reads them: stations with observed heights for a Cancel, else areas
                return detail(events("tsunamis"), query, lang, TSUNAMI_INTERNAL,
                        event -> "Cancel".equals(text(event.get("msgType")))
                                ? event.getAsJsonArray("stations") : event.getAsJsonArray("areas"));
            case "global/earthquake/list":
                return list(events("globalEarthquakes"), query, lang, Collections.emptySet());
            case "global/tsunami/list":
                return list(events("globalTsunamis"), query, lang, Collections.emptySet());
            default:
                return null;
        }
    }

    interface Rows {
        JsonArray of(JsonObject event);
    }

    /** The events of one kind, newest first (originTime, then identifier, both descending). */
    List<JsonObject> events(String kind) {
        List<JsonObject> events = new ArrayList<>();
        JsonArray array = data.getAsJsonArray(kind);
        if (array != null) {
            for (JsonElement element : array) {
                events.add(element.getAsJsonObject());
            }
        }
        events.sort((a, b) -> {
            int byTime = text(b.get("originTime")).compareTo(text(a.get("originTime")));
            return byTime != 0 ? byTime : text(b.get("identifier")).compareTo(text(a.get("identifier")));
        });
        return events;
    }

    /** One item per event, at most latest=N of them. */
    JsonArray list(List<JsonObject> events, Map<String, String> query, String lang, Set<String> internal) {
        int limit = Integer.MAX_VALUE;
        if (query.containsKey("latest")) {
            limit = positiveInt("latest", query.get("latest"));
        }
        JsonArray items = new JsonArray();
        for (JsonObject event : events) {
            if (items.size() >= limit) {
                break;
            }
            items.add(summary(event, lang, internal));
        }
        return items;
    }

    /**
     * The rows of the event named by identifier (of the newest event without one), each row holding the
     * event's summary fields and its own fields. An unknown identifier gives no rows.
     */
    JsonArray detail(List<JsonObject> events, Map<String, String> query, String lang, Set<String> internal, Rows rows) {
        String identifier = query.get("identifier");
        JsonObject event = null;
        for (JsonObject candidate : events) {
            if (identifier == null || identifier.isEmpty() || identifier.equals(text(candidate.get("identifier")))) {
                event = candidate;
                break;
            }
        }
        JsonArray answer = new JsonArray();
        if (event == null) {
            return answer;
        }
        JsonObject summary = summary(event, lang, internal);
        JsonArray eventRows = rows.of(event);
        if (eventRows == null) {
            return answer;
        }
        for (JsonElement element : eventRows) {
            JsonObject row = summary.deepCopy();
            for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                row.add(field.getKey(), localize(field.getValue(), lang));
            }
            answer.add(row);
        }
        return answer;
    }

    JsonObject summary(JsonObject event, String lang, Set<String> internal) {
        JsonObject summary = new JsonObject();
        for (Map.Entry<String, JsonElement> field : event.entrySet()) {
            if (!internal.contains(field.getKey())) {
                summary.add(field.getKey(), localize(field.getValue(), lang));
            }
        }
        return summary;
    }

    /**
     * The range query: starttime/endtime (yyyy-MM-dd, both days included, or yyyy-MM-dd HH:mm:ss),
     * magnitudeValue (minimum), City_id, Town_id (ids of the bundled city and town tables, 9999 = offshore)
     * and is_remarkable=1 (numbered reports, whose earthquakeNo does not end in 000).
     */
    static List<JsonObject> filterReports(List<JsonObject> reports, Map<String, String> query) {
        String start = query.containsKey("starttime") ? time("starttime", query.get("starttime"), " 00:00:00") : null;
        String end = query.containsKey("endtime") ? time("endtime", query.get("endtime"), " 23:59:59") : null;
        Double minMagnitude = null;
        if (query.containsKey("magnitudeValue")) {
            try {
                minMagnitude = Double.valueOf(query.get("magnitudeValue"));
            } catch (NumberFormatException ex) {
                throw new IllegalArgumentException("magnitudeValue must be a number: " + query.get("magnitudeValue"));
            }
        }
        String cityId = query.get("City_id");
        String townId = query.get("Town_id");
        boolean remarkableOnly = "1".equals(query.get("is_remarkable"));

        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject report : reports) {
            String originTime = text(report.get("originTime"));
            if (start != null && originTime.compareTo(start) < 0) continue;
            if (end != null && originTime.compareTo(end) > 0) continue;
            if (minMagnitude != null && Double.parseDouble(text(report.get("magnitudeValue"))) < minMagnitude) continue;
            if (cityId != null && !cityId.isEmpty() && !contains(report.getAsJsonArray("cityIds"), cityId)) continue;
            if (townId != null && !townId.isEmpty() && !contains(report.getAsJsonArray("townIds"), townId)) continue;
            if (remarkableOnly && text(report.get("earthquakeNo")).endsWith("000")) continue;
            matches.add(report);
        }
        return matches;
    }

    // ---- values ----

    /** type=zh or type=en; zh when absent. */
    static String language(Map<String, String> query) {
        String type = query.get("type");
        if (type == null || type.isEmpty()) {
            return "zh";
        }
        if (!type.equals("zh") && !type.equals("en")) {
            throw new IllegalArgumentException("type must be zh or en: " + type);
        }
        return type;
    }

    /** {"zh":..,"en":..} becomes the text of the language; other primitives become strings. */
    static JsonElement localize(JsonElement value, String lang) {
        if (value == null || value.isJsonNull()) {
            return new JsonPrimitive("");
        }
        if (value.isJsonPrimitive()) {
            return new JsonPrimitive(value.getAsString());
        }
        if (value.isJsonArray()) {
            JsonArray array = new JsonArray();
            for (JsonElement element : value.getAsJsonArray()) {
                array.add(localize(element, lang));
            }
            return array;
        }
        JsonObject object = value.getAsJsonObject();
        if (object.size() == 2 && object.has("zh") && object.has("en")) {
            return localize(object.get(lang), lang);
        }
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> field : object.entrySet()) {
            copy.add(field.getKey(), localize(field.getValue(), lang));
        }
        return copy;
    }

    static String text(JsonElement value) {
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static boolean contains(JsonArray array, String value) {
        if (array != null) {
            for (JsonElement element : array) {
                if (value.equals(text(element))) {
                    return true;
                }
            }
        }
        return false;
    }

    static int positiveInt(String name, String value) {
        try {
            int number = Integer.parseInt(value);
            if (number > 0) {
                return number;
            }
        } catch (NumberFormatException ex) {
            // reported below
        }
        throw new IllegalArgumentException(name + " must be a positive number: " + value);
    }

    /** A date (completed with the given time of day) or a full yyyy-MM-dd HH:mm:ss time. */
    static String time(String name, String value, String timeOfDay) {
        if (value.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return value + timeOfDay;
        }
        if (value.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) {
            return value;
        }
        throw new IllegalArgumentException(name + " must be yyyy-MM-dd: " + value);
    }
}
