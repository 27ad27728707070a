// Stands in for the app's REST backend (the host behind NetWorkDataProvider's MelmeVanProviderService).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small HTTP server on 127.0.0.1 with in-memory tables seeded from {@code seed.json} (next to
 * this class), answering in the app's envelope {@code {"success": true, "data": ...}}; a refusal
 * answers {@code {"success": false, "data": {"message": ...}}} with an HTTP error status.
 * Routes are matched on method and path in the order added; a {@code {name}} segment matches a
 * number. Every seed table also gets table routes ({@link #table}): its list filtered by the query
 * keys that name its fields ({@code Model:field} or {@code field}, a comma list matching any
 * value), one row, add, change and delete. A view adds the joined parts (store, time slot) on reads.
 */
public final class Backend {

    /** Query keys that never filter rows: paging, "period=1" (asks for the period), the caller's id. */
    private static final Set<String> NOT_FILTERS = Set.of("limit", "sort", "direction", "page", "period", "login_designer_id");
    private static final int DAYS_BACK = 14;
    private static final int DAYS_AHEAD = 60;
    private static final Map<String, String> COLORS = Map.of("1", "#F5A623", "2", "#4A90E2", "3", "#7ED321");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A request as a handler sees it: the path's numbers, the query keys, the body (JSON, or a
     *  multipart form as an object whose file parts hold their stored path), and the answer's
     *  top level, where a handler may add keys beside {@code success} and {@code data}. */
    public record Request(List<String> params, Map<String, String> query, JsonElement body, JsonObject top) {
        public int id() {
            return Integer.parseInt(params.get(0));
        }

        public JsonObject object() {
            return body.getAsJsonObject();
        }

        /** The query value of {@code field}, sent as {@code field} or {@code Model:field}; null if absent. */
        public String q(String field) {
            for (Map.Entry<String, String> e : query.entrySet()) {
                if (e.getKey().equals(field) || e.getKey().endsWith(":" + field)) return e.getValue();
            }
            return null;
        }
    }

    public interface Handler {
        JsonElement handle(Request request);
    }

    /** Ends a request with {@code success: false} under the given HTTP status. */
    public static final class Refusal extends RuntimeException {
        final int status;

        public Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private record Route(String method, Pattern path, Handler handler) {
    }

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();
    private final Map<String, UnaryOperator<JsonObject>> views = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    /** Uploaded files by the path that their rows keep; GET of that path answers the bytes. */
    private final Map<String, byte[]> files = new HashMap<>();
    private final HttpServer server;

    private Backend(int port) throws IOException {
        loadSeed("seed.json");
        views.put("designers", this::withStore);
        views.put("designer_stores", this::withStore);
        views.put("designer_bookings", this::bookingView);
        views.put("designer_calendars", this::slotView);
        views.put("designer_image_files", this::imageView);
        // the parts of the backend, each with its routes and its seed file
        Accounts.install(this);
        Calendars.install(this);
        Bookings.install(this);
        Customers.install(this);
        Settings.install(this);
        Scanning.install(this);
        for (JsonObject template : rows("designer_opening_templates")) createCalendar(template.get("designer_id").getAsInt());

        on("GET", "/designers/APPInit.json", r -> rows("app_info").get(0));
        on("POST", "/designers/login.json", this::login);
        on("GET", "/admins/logout.json", r -> new JsonObject());
        on("POST", "/designers/cvmsLogin.json", this::cvmsLogin);
        on("GET", "/designer_calendars/checkCalendar/{designer_id}.json", this::checkCalendar);
        on("POST", "/designers/createCalender.json", r -> {
            if (!createCalendar(r.object().get("designer_id").getAsInt())) throw new Refusal(404, "no opening template");
            return new JsonObject();
        });
        on("GET", "/designer_calendars/calendar.json", this::calendar);
        on("GET", "/designer_bookings/month.json", this::month);
        on("GET", "/booking_timeslots.json", r -> {
            JsonArray slots = new JsonArray();
            for (int id = 1; id <= 96; id++) slots.add(timeSlot(id));
            return slots;
        });
        on("GET", "/services.json", this::services);
        on("GET", "/designer_services.json", this::designerServices);
        on("GET", "/chat_room_records.json", this::newMessageCount);
        on("GET", "/designer_push_messages/unReadMessage.json", r -> unread(r.q("designer_id")));
        on("PUT", "/designer_push_messages/updateReadMessage.json", this::markRead);
        on("PUT", "/designer_devices.json/{designer_device_id}.json",
                r -> merge("designer_devices", find("designer_devices", r.id()), r.object()));
        on("GET", "/store_memberships/getStoreMembershipTypeList.json", r -> {
            r.top().add("result", view("store_memberships", select("store_memberships", r.query())));
            return new JsonObject();
        });
        on("POST", "/designer_services/multiple.json", this::saveDesignerServices);
        on("DELETE", "/designer_services/multiple.json", r -> {
            rows("designer_services").removeAll(select("designer_services", where("designer_id", r.q("designer_id"))));
            return new JsonObject();
        });
        for (String table : new ArrayList<>(tables.keySet())) table(table);

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
    }

    /** Starts a stand-in on {@code port} (0 = any free port). */
    public static Backend start(int port) throws IOException {
        Backend backend = new Backend(port);
        backend.server.start();
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Plain run: {@code java backend.Backend [port]}; prints the URL to point backend.url at. */
    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
    }

    /** Adds a route; a {@code {name}} segment of {@code path} matches a number. */
    public Backend on(String method, String path, Handler handler) {
        String regex = path.replace(".", "\\.").replaceAll("\\{\\w+\\}", "(\\\\d+)");
        routes.add(new Route(method, Pattern.compile(regex), handler));
        return this;
    }

    /** Routes of one table: list, one row, add, change, delete. */
    public Backend table(String name) {
        String base = "/" + name;
        on("GET", base + ".json", r -> view(name, select(name, r.query())));
        on("GET", base + "/{id}.json", r -> view(name, find(name, r.id())));
        on("POST", base + ".json", r -> obj("id", insert(name, r.object()).get("id")));
        on("PUT", base + "/{id}.json", r -> view(name, merge(name, find(name, r.id()), r.object())));
        on("DELETE", base + "/{id}.json", r -> {
            rows(name).remove(find(name, r.id()));
            return new JsonObject();
        });
        return this;
    }

    // ---- HTTP

    private void serve(HttpExchange exchange) throws IOException {
        byte[] file = files.get(exchange.getRequestURI().getRawPath());
        if (file != null && exchange.getRequestMethod().equals("PUT")) {
            files.put(exchange.getRequestURI().getRawPath(), exchange.getRequestBody().readAllBytes());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        if (file != null && exchange.getRequestMethod().equals("GET")) {
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        JsonObject answer = new JsonObject();
        int status = 200;
        try {
            answer.addProperty("success", true);
            answer.add("data", dispatch(exchange, answer));
        } catch (RuntimeException e) {
            status = e instanceof Refusal ? ((Refusal) e).status : 500;
            answer.addProperty("success", false);
            answer.add("data", obj("message", e.getMessage()));
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JsonElement dispatch(HttpExchange exchange, JsonObject top) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        String text = new String(bytes, StandardCharsets.UTF_8);
        JsonElement body = type != null && type.startsWith("multipart/") ? multipart(type, bytes)
                : type != null && type.contains("json") && !text.isEmpty() ? JsonParser.parseString(text) : JsonNull.INSTANCE;
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        for (Route route : routes) {
            Matcher m = route.path().matcher(path);
            if (!route.method().equals(method) || !m.matches()) continue;
            List<String> params = new ArrayList<>();
            for (int i = 1; i <= m.groupCount(); i++) params.add(m.group(i));
            return route.handler().handle(new Request(params, query, body, top));
        }
        throw new Refusal(404, "no route for " + method + " " + path);
    }

    /** A multipart form as an object: text parts as strings, file parts stored under /files/ by their path. */
    private JsonObject multipart(String type, byte[] bytes) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String all = new String(bytes, StandardCharsets.ISO_8859_1);
        JsonObject form = new JsonObject();
        for (String part : all.split(Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (end < 0 || !name.find()) continue;
            String head = part.substring(0, end);
            String content = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (fileName.find()) {
                form.addProperty(name.group(1), keep(fileName.group(1), content.getBytes(StandardCharsets.ISO_8859_1)));
            } else {
                form.addProperty(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** The bytes of an uploaded file, by the path that its row keeps; null if none. */
    public byte[] file(String path) {
        return files.get(path);
    }

    /** Keeps the bytes as a file under /files/ (as an upload is kept); answers its path. An empty one
     *  stands for a path issued for a direct upload (as a storage service's signed URL does): a PUT
     *  of the file's bytes there stores them. */
    String keep(String name, byte[] bytes) {
        String path = "/files/" + UUID.randomUUID() + "-" + name;
        files.put(path, bytes);
        return path;
    }

    // ---- tables

    /** Adds the rows of a seed file next to this class to the tables. */
    void loadSeed(String file) throws IOException {
        String text;
        try (InputStream in = Backend.class.getResourceAsStream(file)) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        LocalDate today = LocalDate.now();
        Matcher m = Pattern.compile("\\{\\{day([+-]\\d+)?\\}\\}").matcher(text);
        StringBuilder dated = new StringBuilder();
        while (m.find()) {
            m.appendReplacement(dated, today.plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1))).toString());
        }
        m.appendTail(dated);
        JsonObject seed = JsonParser.parseString(dated.toString().replace("{{zone}}", zone())).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> rows = rows(e.getKey());
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                rows.add(row.getAsJsonObject());
                lastIds.merge(e.getKey(), row.getAsJsonObject().get("id").getAsInt(), Math::max);
            }
        }
    }

    public List<JsonObject> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    JsonObject one(String table, Object id) {
        for (JsonObject row : rows(table)) if (text(row.get("id")).equals(String.valueOf(id))) return row;
        return null;
    }

    public JsonObject find(String table, int id) {
        JsonObject row = one(table, id);
        if (row == null) throw new Refusal(404, table + " " + id + " not found");
        return row;
    }

    /** The rows matching the query's filters, sorted ({@code sort}, {@code direction}) and cut ({@code limit}). */
    public List<JsonObject> select(String table, Map<String, String> query) {
        List<JsonObject> all = rows(table);
        Map<String, List<String>> filters = new HashMap<>();
        for (Map.Entry<String, String> q : query.entrySet()) {
            String field = q.getKey().substring(q.getKey().indexOf(':') + 1);
            if (NOT_FILTERS.contains(field) || all.stream().noneMatch(row -> row.has(field))) continue;
            List<String> values = new ArrayList<>();
            for (String v : q.getValue().split(",")) values.add(v.equals("true") ? "1" : v.equals("false") ? "0" : v);
            filters.put(field, values);
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : all) {
            if (filters.entrySet().stream().allMatch(f -> f.getValue().contains(text(row.get(f.getKey()))))) found.add(row);
        }
        String sort = query.get("sort");
        if (sort != null) {
            Comparator<JsonObject> order = (a, b) -> compare(a.get(sort), b.get(sort));
            found.sort("desc".equalsIgnoreCase(query.get("direction")) ? order.reversed() : order);
        }
        String limit = query.get("limit");
        return limit == null ? found : found.subList(0, Math.min(found.size(), Integer.parseInt(limit)));
    }

    public JsonObject insert(String table, JsonObject values) {
        JsonObject row = merge(table, new JsonObject(), values);
        row.addProperty("id", lastIds.merge(table, 1, Integer::sum));
        rows(table).add(row);
        return row;
    }

    /** Sets the values on the row; a 0/1 sent for a field that the table holds as true/false is stored as such. */
    JsonObject merge(String table, JsonObject row, JsonObject values) {
        for (Map.Entry<String, JsonElement> e : values.entrySet()) {
            if (e.getKey().equals("id")) continue;
            JsonElement value = e.getValue().deepCopy();
            // the first row that holds a value there tells the field's kind (this keeps a big table's inserts quick)
            JsonElement held = rows(table).stream().map(other -> other.get(e.getKey()))
                    .filter(v -> v != null && v.isJsonPrimitive()).findFirst().orElse(null);
            boolean flag = held != null && held.getAsJsonPrimitive().isBoolean();
            if (flag && value.isJsonPrimitive() && !value.getAsJsonPrimitive().isBoolean()) {
                value = new JsonPrimitive(!text(value).equals("0") && !text(value).isEmpty() && !text(value).equals("false"));
            }
            row.add(e.getKey(), value);
        }
        return row;
    }

    /** Joins parts to the table's rows on every read (list, one row, change). */
    void addView(String table, UnaryOperator<JsonObject> view) {
        views.put(table, view);
    }

    JsonObject view(String table, JsonObject row) {
        return views.getOrDefault(table, UnaryOperator.identity()).apply(row.deepCopy());
    }

    JsonArray view(String table, List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) out.add(view(table, row));
        return out;
    }

    static Map<String, String> where(String... keysAndValues) {
        Map<String, String> query = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) query.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return query;
    }

    /** A JSON value as query text (booleans as 1/0), for filters and comparisons. */
    static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) return "";
        if (!e.isJsonPrimitive()) return e.toString();
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isBoolean() ? (p.getAsBoolean() ? "1" : "0") : p.getAsString();
    }

    private static int compare(JsonElement a, JsonElement b) {
        String x = text(a), y = text(b);
        try {
            return Double.compare(Double.parseDouble(x), Double.parseDouble(y));
        } catch (NumberFormatException e) {
            return x.compareTo(y);
        }
    }

    /** A JSON object of key, value pairs (values: JSON elements, numbers, strings, booleans, null). */
    public static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        return o;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** The time now, as the tables keep times. */
    static String now() {
        return OffsetDateTime.now().format(TIME);
    }

    static String zone() {
        return ZonedDateTime.now().format(DateTimeFormatter.ofPattern("xx"));
    }

    // ---- views

    private JsonObject withStore(JsonObject row) {
        JsonObject store = one("stores", text(row.get("store_id")));
        row.add("store", store == null ? JsonNull.INSTANCE : store.deepCopy());
        return row;
    }

    /** A booking as the app reads it: its designer, customer (user), store, time slot, status,
     *  services, photos and start time, and its working day as a date-time at midnight. */
    private JsonObject bookingView(JsonObject booking) {
        JsonObject designer = one("designers", text(booking.get("designer_id")));
        if (designer != null) {
            booking.add("designer", designer.deepCopy());
            booking.getAsJsonObject("designer").remove("password");
        }
        JsonObject user = one("users", text(booking.get("user_id")));
        if (user != null) booking.add("user", user.deepCopy());
        JsonObject slot = timeSlot(booking.get("booking_timeslot_id").getAsInt());
        booking.add("booking_timeslot", slot);
        JsonObject status = one("booking_statuses", text(booking.get("status")));
        booking.add("booking_status", status == null ? JsonNull.INSTANCE : status.deepCopy());
        booking.add("designer_booking_services", view("designer_booking_services",
                select("designer_booking_services", where("designer_booking_id", text(booking.get("id"))))));
        String day = text(booking.get("workingdate")).substring(0, 10);
        LocalDateTime start = LocalDate.parse(day).atTime(LocalTime.parse(text(slot.get("name"))));
        booking.addProperty("start_time", start + ":00");
        booking.addProperty("end_time", start.plusMinutes(booking.has("elapsed_time") ? booking.get("elapsed_time").getAsInt() : 0) + ":00");
        booking.addProperty("workingdate", day + "T00:00:00" + zone());
        // its photos: the style picture, and those before and after the service
        for (String[] part : new String[][] {{"designer_image_files", "DesignerBookings"},
                {"designer_booking_before_images", "DesignerBookingBeforeImages"}, {"designer_booking_after_images", "DesignerBookingAfterImages"}}) {
            booking.add(part[0], view("designer_image_files", select("designer_image_files",
                    where("foreign_id", text(booking.get("id")), "table_class", part[1]))));
        }
        // the booking lists read the payments of every booking: none yet is an empty list
        if (!booking.has("designer_booking_payments")) booking.add("designer_booking_payments", new JsonArray());
        // the store board adds up the goods and ticket orders of every completed booking
        for (String part : List.of("designer_booking_goods", "store_customer_ticket_purchase_orders")) {
            if (!booking.has(part)) booking.add(part, view(part, select(part, where("designer_booking_id", text(booking.get("id"))))));
        }
        return withStore(booking);
    }

    /** Uploaded images keep the stand-in's path; they are read with the full URL. */
    private JsonObject imageView(JsonObject image) {
        String path = text(image.get("path"));
        image.addProperty("path", url() + path);
        image.addProperty("thumb_path", url() + (image.has("thumb_path") ? text(image.get("thumb_path")) : path));
        return image;
    }

    /** A calendar slot with its time and whether a booking takes it (status 2 "full", else 1). */
    private JsonObject slotView(JsonObject slot) {
        int id = slot.get("booking_timeslot_id").getAsInt();
        boolean taken = activeBookings(text(slot.get("designer_id")), text(slot.get("workingdate"))).stream()
                .anyMatch(b -> b.get("booking_timeslot_id").getAsInt() == id);
        slot.add("booking_timeslot", timeSlot(id));
        slot.add("timeslot_status", obj("timeslot_status_id", taken ? 2 : 1, "name", taken ? "額滿" : "可預約"));
        slot.addProperty("workingdate", text(slot.get("workingdate")) + "T00:00:00" + zone());
        return slot;
    }

    /** Time slots are the day's quarter hours: slot 1 is 00:00, slot 41 is 10:00. */
    static JsonObject timeSlot(int id) {
        return obj("id", id, "name", String.format("%02d:%02d", (id - 1) / 4, (id - 1) % 4 * 15));
    }

    List<JsonObject> activeBookings(String designerId, String day) {
        return select("designer_bookings", where("designer_id", designerId, "workingdate", day, "status", "1,2,3"));
    }

    // ---- endpoints

    private JsonElement login(Request r) {
        for (JsonObject designer : rows("designers")) {
            if (text(designer.get("username")).equals(text(r.object().get("username")))
                    && text(designer.get("password")).equals(text(r.object().get("password")))) {
                return view("designers", designer);
            }
        }
        throw new Refusal(404, "wrong username or password");
    }

    private JsonElement cvmsLogin(Request r) {
        JsonObject designer = one("designers", text(r.object().get("designer_id")));
        if (designer == null || !text(designer.get("store_id")).equals(text(r.object().get("store_id")))) {
            throw new Refusal(404, "not a designer of this store");
        }
        JsonObject session = insert("cvms_sessions", obj("designer_id", designer.get("id"),
                "store_id", designer.get("store_id"), "session_id", UUID.randomUUID().toString()));
        return obj("session_id", session.get("session_id"));
    }

    /** Ready when the designer has calendar slots from today on; else refused as an unset calendar. */
    private JsonElement checkCalendar(Request r) {
        String today = LocalDate.now().toString();
        for (JsonObject slot : select("designer_calendars", where("designer_id", String.valueOf(r.id())))) {
            if (text(slot.get("workingdate")).compareTo(today) >= 0) return new JsonObject();
        }
        throw new Refusal(404, "calendar not created");
    }

    /** Makes the designer's slots from the opening template on the days that have none yet. */
    boolean createCalendar(int designerId) {
        String designer = String.valueOf(designerId);
        List<JsonObject> templates = select("designer_opening_templates", where("designer_id", designer));
        if (templates.isEmpty()) return false;
        JsonObject t = templates.get(0);
        Set<String> made = new HashSet<>();
        for (JsonObject slot : select("designer_calendars", where("designer_id", designer))) made.add(text(slot.get("workingdate")));
        LocalDate today = LocalDate.now();
        for (LocalDate day = today.minusDays(DAYS_BACK); day.isBefore(today.plusDays(DAYS_AHEAD)); day = day.plusDays(1)) {
            String weekday = String.valueOf(day.getDayOfWeek().getValue() % 7);
            String kind = Arrays.asList(text(t.get("weekday")).split("_")).contains(weekday) ? "weekday"
                    : Arrays.asList(text(t.get("weekend")).split("_")).contains(weekday) ? "weekend" : null;
            if (kind == null || made.contains(day.toString())) continue;
            boolean off = !select("designer_weekends", where("designer_id", designer, "weekend_id", weekday)).isEmpty();
            for (int id = t.get(kind + "_opening_time").getAsInt(); id <= t.get(kind + "_closed_time").getAsInt(); id++) {
                insert("designer_calendars", obj("designer_id", designerId, "store_id", t.get("store_id"),
                        "workingdate", day.toString(), "booking_timeslot_id", id, "holiday", off, "status", !off));
            }
        }
        return true;
    }

    /** With {@code workingdate}: that day's slots; with {@code workingdate_range} (yyyy-MM): one row
     *  per day, status 0 = has bookings, 1 = open, 2 = nothing open. */
    private JsonElement calendar(Request r) {
        Map<String, String> query = new LinkedHashMap<>(r.query());
        query.putIfAbsent("sort", "booking_timeslot_id");
        String month = r.q("workingdate_range");
        if (month == null) return view("designer_calendars", select("designer_calendars", query));
        Map<String, List<JsonObject>> days = new TreeMap<>();
        for (JsonObject slot : select("designer_calendars", query)) {
            String day = text(slot.get("workingdate"));
            if (day.startsWith(month)) days.computeIfAbsent(day, k -> new ArrayList<>()).add(slot);
        }
        JsonArray out = new JsonArray();
        days.forEach((day, slots) -> {
            JsonObject first = slots.get(0);
            boolean open = slots.stream().anyMatch(s -> text(s.get("status")).equals("1") && text(s.get("holiday")).equals("0"));
            boolean booked = !activeBookings(text(first.get("designer_id")), day).isEmpty();
            out.add(obj("id", first.get("id"), "designer_id", first.get("designer_id"), "workingdate", day,
                    "status", booked ? 0 : open ? 1 : 2));
        });
        return out;
    }

    /** The bookings of a month ({@code month=yyyy-MM}) per day, of one designer or "all" of the store. */
    private JsonElement month(Request r) {
        String designer = r.q("designer_id");
        Map<String, JsonArray> days = new TreeMap<>();
        for (JsonObject b : select("designer_bookings", where("store_id", r.q("store_id"), "status", r.q("status"),
                "designer_id", "all".equals(designer) ? null : designer))) {
            if (!text(b.get("workingdate")).startsWith(r.q("month"))) continue;
            days.computeIfAbsent(text(b.get("workingdate")), k -> new JsonArray()).add(obj("name", b.get("user_name"),
                    "status", b.get("status"), "designer_id", b.get("designer_id"),
                    "color", COLORS.getOrDefault(text(b.get("status")), "#9B9B9B")));
        }
        JsonArray out = new JsonArray();
        days.forEach((day, bookings) -> out.add(obj("workingdate", day + "T00:00:00" + zone(), "bookings", bookings)));
        return out;
    }

    /** The services of a service type, each with the store's item templates. */
    private JsonElement services(Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject service : select("services", where("service_type_id", r.q("service_type_id")))) {
            JsonObject s = service.deepCopy();
            s.add("store_service_item_templates", view("store_service_item_templates", select("store_service_item_templates",
                    where("store_id", r.q("store_id"), "service_id", text(service.get("id"))))));
            out.add(s);
        }
        return out;
    }

    /** A designer's service items, grouped under their service. */
    private JsonElement designerServices(Request r) {
        Map<Integer, JsonArray> byService = new TreeMap<>();
        for (JsonObject item : select("designer_services", where("designer_id", r.q("designer_id")))) {
            byService.computeIfAbsent(item.get("service_id").getAsInt(), k -> new JsonArray()).add(item.deepCopy());
        }
        JsonArray out = new JsonArray();
        byService.forEach((id, items) -> {
            JsonObject service = one("services", id);
            out.add(obj("id", id, "name", service == null ? null : service.get("name"), "designer_services", items));
        });
        return out;
    }

    /** The designer's unread messages per type: user, store and system messages, and chats. */
    private JsonElement unread(String designerId) {
        JsonObject counts = new JsonObject();
        for (String type : List.of("user", "store", "system")) {
            counts.addProperty(type, select("designer_push_messages", where("designer_id", designerId, "type", type, "is_read", "0")).size());
        }
        counts.addProperty("chat", select("chat_room_records", where("receiver", designerId, "is_read", "0")).size());
        return counts;
    }

    /** Marks the designer's messages of one type (chats for "chat") read; answers the new counts. A store
     *  message stays unread until the designer confirms it (designer_push_message_feedback). */
    private JsonElement markRead(Request r) {
        String designerId = text(r.object().get("designer_id"));
        String type = text(r.object().get("type"));
        List<JsonObject> read = "chat".equals(type) ? select("chat_room_records", where("receiver", designerId))
                : "store".equals(type) ? List.of()
                : select("designer_push_messages", where("designer_id", designerId, "type", type));
        for (JsonObject row : read) row.addProperty("is_read", true);
        return unread(designerId);
    }

    /** How many chat records reached the designer since the given time (epoch seconds). */
    private JsonElement newMessageCount(Request r) {
        long since = Long.parseLong(r.q("created"));
        return obj("total_count", select("chat_room_records", where("receiver", r.q("receiver"), "type", r.q("type"))).stream()
                .filter(c -> OffsetDateTime.parse(text(c.get("created")), TIME).toEpochSecond() >= since).count());
    }

    /** Saves the designer's service items: each replaces the designer's item of the same template, or is added. */
    private JsonElement saveDesignerServices(Request r) {
        for (JsonElement e : r.body().getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            JsonObject template = one("store_service_item_templates", text(item.get("store_service_item_template_id")));
            if (template != null) item.add("store_service_item_template_name", template.get("item_name"));
            List<JsonObject> same = select("designer_services", where("designer_id", text(item.get("designer_id")),
                    "store_service_item_template_id", text(item.get("store_service_item_template_id"))));
            if (same.isEmpty()) insert("designer_services", item);
            else merge("designer_services", same.get(0), item);
        }
        return new JsonObject();
    }
}
