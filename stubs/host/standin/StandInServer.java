/*
 * Each request goes through handle, which decodes the query and the form-encoded body, picks an
 * answer by exact backend path or by the location and state patterns, and writes it as JSON; an
 * unknown path or id gets 404. Answers are built afresh on each request from the data read in the
 * constructor, with dates and times taken from the host's clock and zone.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the two servers the app talks to, which cannot be reached from here: the app's
 * backend (/app/Apis/...) and the WillyWeather API (/v2/{key}/...). It answers from stubs/data.json
 * by what each request asks, on a loopback port; the app reaches it through the gallanex.server
 * setting. Forecast entries are dated on the day asked for (today for the backend), one a
 * location's 3-hour block; reports are kept in memory.
 */
public class StandInServer {
    private static final Pattern LOCATION = Pattern.compile("/v2/[^/]+/locations/(\\d+)/weather\\.json");
    private static final Pattern STATE = Pattern.compile("/v2/[^/]+/states/(\\d+)/regions\\.json");

    public final List<Map<String, String>> reports = new ArrayList<>();
    private final JsonObject data;
    private final HttpServer server;

    public StandInServer() throws IOException {
        data = readData();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The data file: the places, spots, states and terms the server answers from. */
    public static JsonObject readData() throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs", "data.json"))) {
            return new Gson().fromJson(reader, JsonObject.class);
        }
    }

    /** The value for the gallanex.server setting. */
    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Matcher location = LOCATION.matcher(path);
        Matcher state = STATE.matcher(path);
        int status = 200;
        Object answer;
        if (path.equals("/app/Apis/find_wether")) {
            answer = findWeather(form.get("name"));
        } else if (path.equals("/app/Apis/find_surf_spot")) {
            answer = findSurfSpots(form);
        } else if (path.equals("/app/Apis/get_spots")) {
            answer = backend("200", "data", data.get("spots"));
        } else if (path.equals("/app/Apis/report")) {
            answer = report(form);
        } else if (path.equals("/app/Apis/term_condition")) {
            JsonObject body = new JsonObject();
            body.addProperty("content", data.get("terms").getAsString());
            answer = backend("200", "body", body);
        } else if (location.matches() && find("locations", location.group(1)) != null) {
            answer = weather(find("locations", location.group(1)), query);
        } else if (state.matches() && find("states", state.group(1)) != null) {
            answer = find("states", state.group(1)).get("regions");
        } else {
            status = 404;
            answer = error("Not found: " + path);
        }
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject findWeather(String name) {
        for (JsonElement element : data.getAsJsonArray("locations")) {
            JsonObject place = element.getAsJsonObject();
            if (place.get("name").getAsString().equalsIgnoreCase(name)) {
                LocalDate today = LocalDate.now();
                JsonObject forecasts = new JsonObject();
                forecasts.add("wind", days(entries(place, "wind", today, 8, "speed"), null));
                forecasts.add("swell", days(entries(place, "swell", today, 8, "height"), null));
                JsonObject units = new JsonObject();
                units.addProperty("height", "m");
                forecasts.add("tides", days(tideEntries(place, today), units));
                JsonObject body = new JsonObject();
                body.add("forecasts", forecasts);
                return backend("200", "body", body);
            }
        }
        return backend("403", "message", new Gson().toJsonTree("No forecast for " + name));
    }

    /** The spots whose premium wind and swell directions hold the conditions, with enough swell. */
    private JsonObject findSurfSpots(Map<String, String> conditions) {
        JsonArray spots = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("spots")) {
            JsonObject spot = element.getAsJsonObject();
            String size = spot.get("premium_swell_size").getAsString();
            if (spot.getAsJsonArray("premium_wind_direction").contains(new Gson().toJsonTree(conditions.get("wind_direction")))
                    && spot.getAsJsonArray("premium_swell_direction").contains(new Gson().toJsonTree(conditions.get("swell_direction")))
                    && number(conditions.get("swell_from")) >= Double.parseDouble(size.substring(0, size.indexOf(' ')))) {
                JsonObject found = new JsonObject();
                for (String key : new String[]{"id", "image", "location", "latitude", "longitude", "beach_name", "description"}) {
                    found.add(key, spot.get(key));
                }
                found.add("surf_spot_Name", spot.get("surf_spot_name"));
                spots.add(found);
            }
        }
        return backend("200", "body", spots);
    }

    private JsonObject report(Map<String, String> form) {
        for (String field : new String[]{"name", "email", "report"}) {
            if (form.getOrDefault(field, "").trim().isEmpty()) {
                return backend("403", "message", new Gson().toJsonTree("The " + field + " is missing."));
            }
        }
        synchronized (reports) {
            reports.add(form);
        }
        return backend("200", "message", new Gson().toJsonTree("Thank you, your report has been sent."));
    }

    /** WillyWeather's weather.json: the parts that the query asks for, dated on its startDate. */
    private JsonObject weather(JsonObject place, Map<String, String> query) {
        JsonObject answer = new JsonObject();
        JsonObject location = new JsonObject();
        location.add("id", place.get("id"));
        location.add("name", place.get("name"));
        answer.add("location", location);
        LocalDate day = query.containsKey("startDate") ? LocalDate.parse(query.get("startDate")) : LocalDate.now();
        if ("true".equals(query.get("observational"))) {
            // The observation is the data file's block for the current 3-hour slot (at 14:00,
            // block 14/3 = 4), not a live reading.
            JsonArray now = place.getAsJsonArray("wind").get(LocalTime.now().getHour() / 3).getAsJsonArray();
            JsonObject wind = new JsonObject();
            wind.add("speed", now.get(0));
            wind.add("directionText", now.get(1));
            JsonObject observations = new JsonObject();
            observations.add("wind", wind);
            JsonObject observational = new JsonObject();
            observational.add("observations", observations);
            answer.add("observational", observational);
        }
        if ("swell".equals(query.get("forecasts"))) {
            JsonObject forecasts = new JsonObject();
            forecasts.add("swell", days(entries(place, "swell", day, 24, "height"), null));
            answer.add("forecasts", forecasts);
        }
        if ("tides".equals(query.get("forecastGraphs"))) {
            JsonArray points = new JsonArray();
            for (JsonElement element : place.getAsJsonArray("tides")) {
                JsonArray tide = element.getAsJsonArray();
                JsonObject point = new JsonObject();
                // Tide times are one fixed list, repeated on whatever day is asked for.
                point.addProperty("x", day.atTime(LocalTime.parse(tide.get(0).getAsString())).atZone(ZoneId.systemDefault()).toEpochSecond());
                point.add("y", tide.get(1));
                point.add("description", tide.get(2));
                points.add(point);
            }
            JsonObject group = new JsonObject();
            group.add("points", points);
            JsonArray groups = new JsonArray();
            groups.add(group);
            JsonObject series = new JsonObject();
            series.add("groups", groups);
            JsonObject dataConfig = new JsonObject();
            dataConfig.add("series", series);
            JsonObject tides = new JsonObject();
            tides.add("dataConfig", dataConfig);
            JsonObject graphs = new JsonObject();
            graphs.add("tides", tides);
            answer.add("forecastGraphs", graphs);
        }
        return answer;
    }

    /** One entry every 24/count hours of the day, from the place's 3-hour blocks of [value, direction]. */
    private static JsonArray entries(JsonObject place, String kind, LocalDate day, int count, String valueName) {
        JsonArray entries = new JsonArray();
        // With count 24 each 3-hour block repeats over three hourly entries (hours 3, 4 and 5 all
        // read block 1), so the values change only every third hour.
        for (int hour = 0; hour < 24; hour += 24 / count) {
            JsonArray block = place.getAsJsonArray(kind).get(hour / 3).getAsJsonArray();
            JsonObject entry = new JsonObject();
            entry.addProperty("dateTime", dateTime(day.atTime(hour, 0)));
            entry.add(valueName, block.get(0));
            entry.add("directionText", block.get(1));
            entries.add(entry);
        }
        return entries;
    }

    private static JsonArray tideEntries(JsonObject place, LocalDate day) {
        JsonArray entries = new JsonArray();
        for (JsonElement element : place.getAsJsonArray("tides")) {
            JsonArray tide = element.getAsJsonArray();
            JsonObject entry = new JsonObject();
            entry.addProperty("dateTime", dateTime(day.atTime(LocalTime.parse(tide.get(0).getAsString()))));
            entry.add("height", tide.get(1));
            entry.add("type", tide.get(2));
            entries.add(entry);
        }
        return entries;
    }

    private static JsonObject days(JsonArray entries, JsonObject units) {
        JsonObject day = new JsonObject();
        day.add("entries", entries);
        JsonArray days = new JsonArray();
        days.add(day);
        JsonObject forecast = new JsonObject();
        forecast.add("days", days);
        if (units != null) {
            forecast.add("units", units);
        }
        return forecast;
    }

    private static String dateTime(LocalDateTime time) {
        return time.toLocalDate() + " " + time.toLocalTime().withSecond(0) + ":00";
    }

    private JsonObject find(String kind, String id) {
        for (JsonElement element : data.getAsJsonArray(kind)) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject backend(String code, String key, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.add(key, value);
        return answer;
    }

    private static JsonObject error(String description) {
        JsonObject error = new JsonObject();
        error.addProperty("description", description);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return answer;
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] parts = pair.split("=", 2);
                values.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }
}
