package com.renrira.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the school's REST server, used by the tests and the start example. It serves the
 * endpoints the app calls from a seed file (stubs/seed.json) and keeps every change in memory.
 *
 * One wire convention for all endpoints:
 * - paths are relative to baseUrl(), e.g. http://127.0.0.1:PORT/circulars;
 * - the platform travels in header X-Platform ("mobile"), the sign-in token in header X-Token;
 * - reads are GET with query params, writes are POST form-urlencoded, uploads are multipart/form-data;
 * - every answer is the ZResponse envelope {"success": bool, "message": string, "data": payload or null}
 *   (an upload answer also carries a top-level "url");
 * - a missing or unknown token answers HTTP 401 {"success":false,"message":"Invalid token"}; a failed
 *   action answers HTTP 200 with success=false and a message. Only login and GET files/ID.jpg take no token.
 */
public class SchoolServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Set<String> PROFILE_TYPES = Set.of("personal_info", "contact_info", "father_info", "mother_info",
            "category_info", "health_info", "address_info", "bank_info", "identity_info");

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final String baseUrl;
    private final JsonObject db;
    private final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private interface Endpoint { JsonObject call(Req r); }

    private record Route(boolean auth, Endpoint endpoint) { }

    /** A parsed request: params from query, form or multipart text parts; uploads from multipart file parts. */
    private record Req(Map<String, String> p, Map<String, byte[]> uploads, JsonObject user, String token) {
        String s(String k) { return p.getOrDefault(k, "").trim(); }
        long l(String k, long def) { return s(k).isEmpty() ? def : Long.parseLong(s(k)); }
        String key() { return user.get("user_pk").getAsString(); }
    }

    private SchoolServer(int port, Path seedFile) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        db = resolveFiles(JsonParser.parseString(Files.readString(seedFile))).getAsJsonObject();
        registerRoutes();
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port) with the data of seedFile. */
    public static SchoolServer start(int port, Path seedFile) throws IOException {
        return new SchoolServer(port, seedFile);
    }

    public int getPort() { return http.getAddress().getPort(); }

    public String baseUrl() { return baseUrl; }

    /** The live data (seed plus every change); tests read it to check what was stored. */
    public JsonObject state() { return db; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        SchoolServer server = start(port, Path.of(args.length > 1 ? args[1] : "stubs/seed.json"));
        System.out.println("School server stand-in on " + server.baseUrl());
    }

    // ---- endpoints ----

    private void registerRoutes() {
        on("POST login", false, this::login);
        on("POST user/context", this::context);
        on("POST device/register", r -> {
            JsonObject d = new JsonObject();
            d.add("device", JsonParser.parseString(r.s("device")));
            d.add("users", JsonParser.parseString(r.s("users")));
            db.getAsJsonObject("devices").add(r.key(), d);
            return ok(JsonNull.INSTANCE, "Device registered");
        });
        on("POST notifications/read", r -> {
            if (r.s("type").isEmpty()) return fail("Type is required");
            JsonObject unread = child(db.getAsJsonObject("unread"), r.key());
            if (unread.has(r.s("type"))) unread.addProperty(r.s("type"), 0);
            return ok(obj("badge", sum(unread)), "Marked as read");
        });
        on("POST staff/attendance/mark", this::markAttendance);
        on("GET fee/due", r -> {
            JsonArray due = db.getAsJsonObject("fee_due").has(r.key()) ? db.getAsJsonObject("fee_due").getAsJsonArray(r.key()) : new JsonArray();
            BigDecimal total = BigDecimal.ZERO;
            for (JsonElement e : due) total = total.add(e.getAsJsonObject().get("amount").getAsBigDecimal());
            JsonObject data = obj("total_due_fee", total);
            data.add("due_fee", due);
            return ok(data, "");
        });
        on("POST staff/image", this::uploadStaffImage);
        on("POST student/image", this::uploadStudentImage);
        on("GET circulars", r -> ok(page(sorted(arr("circulars")), r), ""));
        on("GET circulars/detail", r -> {
            JsonObject c = find(arr("circulars"), r.l("pk", 0));
            return c == null ? fail("Circular not found") : ok(c, "");
        });
        on("POST circulars/add", r -> saveCircular(r, new JsonObject()));
        on("POST circulars/update", r -> {
            JsonObject c = find(arr("circulars"), r.l("pk", 0));
            return c == null ? fail("Circular not found") : saveCircular(r, c);
        });
        on("POST circulars/delete", r -> {
            int n = 0;
            for (JsonElement pk : JsonParser.parseString(r.s("pks")).getAsJsonArray()) n += remove(arr("circulars"), pk.getAsLong());
            return n == 0 ? fail("No circular found") : ok(JsonNull.INSTANCE, n + " circular(s) deleted");
        });
        on("GET assignments", this::assignments);
        on("POST assignments/add", r -> saveAssignment(r, new JsonObject()));
        on("POST assignments/update", r -> {
            JsonObject a = find(arr("assignments"), r.l("pk", 0));
            return a == null ? fail("Assignment not found") : saveAssignment(r, a);
        });
        on("POST assignments/delete", r ->
                remove(arr("assignments"), r.l("pk", 0)) == 0 ? fail("Assignment not found") : ok(JsonNull.INSTANCE, "Assignment deleted"));
        on("GET class-sections", r -> ok(arr("class_sections"), ""));
        on("GET teachers", r -> ok(arr("teachers"), ""));
        on("GET religions", r -> ok(arr("religions"), ""));
        on("GET student/caste-categories", r -> ok(arr("caste_categories"), ""));
        on("GET student/castes", r -> ok(arr("castes"), ""));
        on("GET student/physical-disability-categories", r -> ok(arr("physical_disability_categories"), ""));
        on("GET student/profile", r -> {
            JsonObject profile = studentProfile(r);
            return profile == null ? fail("Student profile not found") : ok(profile, "");
        });
        on("POST student/profile/update", this::updateStudentProfile);
        on("GET visitors", r -> ok(page(list(arr("visitors")), r), ""));
        on("POST visitors/check", this::checkVisitor);
        on("GET staff/profile", r -> {
            JsonElement profile = db.getAsJsonObject("staff_profiles").get(r.key());
            return profile == null ? fail("Staff profile not found") : ok(profile, "");
        });
        on("GET staff/meeting-credentials", r -> {
            long userPk = r.l("user_pk", 0);
            JsonElement list = db.getAsJsonObject("meeting_credentials").get(userPk == 0 ? r.key() : String.valueOf(userPk));
            return ok(list == null ? new JsonArray() : list, "");
        });
        on("GET staff/dashboard", this::dashboard);
    }

    private JsonObject login(Req r) {
        for (JsonElement e : arr("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("username").getAsString().equals(r.s("username")) && u.get("password").getAsString().equals(r.p().get("password"))) {
                byte[] bytes = new byte[24];
                random.nextBytes(bytes);
                String token = hex(bytes);
                tokens.put(token, u);
                return ok(obj("token", token), "Signed in");
            }
        }
        return fail("Invalid username or password");
    }

    private JsonObject context(Req r) {
        JsonObject c = db.getAsJsonObject("contexts").getAsJsonObject(r.user().get("role").getAsString());
        JsonObject user = r.user().deepCopy();
        user.remove("username");
        user.remove("password");
        user.addProperty("token", r.token());
        Map<String, JsonObject> menus = new HashMap<>();
        for (JsonElement m : c.getAsJsonArray("menus")) menus.put(m.getAsJsonObject().get("id").getAsString(), m.getAsJsonObject());
        JsonArray groups = new JsonArray();
        for (JsonElement g : c.getAsJsonArray("menu_groups")) {
            JsonArray items = new JsonArray();
            for (JsonElement id : g.getAsJsonObject().getAsJsonArray("menus"))
                if (menus.containsKey(id.getAsString())) items.add(menus.get(id.getAsString()));
            JsonObject group = obj("label", g.getAsJsonObject().get("label").getAsString());
            group.add("menus", items);
            groups.add(group);
        }
        JsonArray quick = new JsonArray();
        for (JsonElement id : c.getAsJsonArray("quick_menus")) {
            JsonObject q = obj("id", id.getAsString());
            q.add("label", menus.containsKey(id.getAsString()) ? menus.get(id.getAsString()).get("label") : id);
            quick.add(q);
        }
        JsonObject out = new JsonObject();
        out.add("user", user);
        out.add("institute", db.get("institute"));
        out.add("dashboard", c.get("dashboard"));
        out.add("menus", c.get("menus"));
        out.add("menu_groups", groups);
        out.add("quick_menus", quick);
        out.add("permissions", c.get("permissions"));
        out.add("settings", c.get("settings"));
        return ok(out, "");
    }

    private JsonObject markAttendance(Req r) {
        String status = r.s("status");
        JsonObject setting = db.getAsJsonObject("contexts").getAsJsonObject("staff").getAsJsonObject("settings").getAsJsonObject("attendance_setting");
        if (!Arrays.asList(setting.get("status").getAsString().split(",")).contains(status)) return fail("Invalid status");
        JsonObject days = child(db.getAsJsonObject("attendance"), r.key());
        String today = LocalDate.now().toString();
        JsonObject a = days.has(today) ? days.getAsJsonObject(today) : db.getAsJsonObject("attendance_timing").deepCopy();
        a.addProperty("status", status);
        if (!a.has("in_time")) a.addProperty("in_time", LocalTime.now().format(DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH)));
        days.add(today, a);
        return ok(obj("status", status), "Attendance marked as " + status);
    }

    private JsonObject dashboard(Req r) {
        JsonObject days = child(db.getAsJsonObject("attendance"), r.key());
        JsonObject data = db.getAsJsonObject("widget_data").deepCopy();
        JsonElement today = days.get(LocalDate.now().toString());
        data.add("my_attendance", today == null ? new JsonObject() : today);
        JsonObject meta = new JsonObject();
        meta.add("widgets", arr("widgets"));
        JsonObject widgets = new JsonObject();
        widgets.add("meta", meta);
        widgets.add("data", data);
        JsonObject out = obj("badge", sum(child(db.getAsJsonObject("unread"), r.key())));
        out.add("alerts", arr("alerts"));
        out.add("widgets", widgets);
        return ok(out, "");
    }

    /** Add (c without pk) or update; on update a field missing from the form keeps its stored value. */
    private JsonObject saveCircular(Req r, JsonObject c) {
        if (r.s("title").isEmpty()) return fail("Title is required");
        boolean isNew = !c.has("pk");
        String date = isNew || r.p().containsKey("date") ? date(r.s("date")) : c.get("date").getAsString();
        if (isNew) {
            c.addProperty("pk", nextPk(arr("circulars")));
            arr("circulars").add(c);
        }
        c.addProperty("title", r.s("title"));
        if (isNew || r.p().containsKey("description")) c.addProperty("description", r.s("description"));
        c.addProperty("date", date);
        if (isNew || r.p().containsKey("public")) c.addProperty("public_show", Set.of("true", "1").contains(r.s("public")));
        if (isNew || r.p().containsKey("month") || r.p().containsKey("date"))
            c.addProperty("month", r.s("month").isEmpty() ? LocalDate.parse(date).getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) : r.s("month"));
        return ok(c, "Circular saved");
    }

    private JsonObject assignments(Req r) {
        String from = r.s("start_date").isEmpty() ? "" : date(r.s("start_date"));
        String to = r.s("end_date").isEmpty() ? "9999-12-31" : date(r.s("end_date"));
        Set<Long> wanted = pks(r.s("sections"));
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : sorted(arr("assignments"))) {
            JsonObject a = e.getAsJsonObject();
            String d = a.get("date").getAsString();
            boolean inSections = wanted.isEmpty();
            for (JsonElement s : a.getAsJsonArray("sections")) inSections |= wanted.contains(s.getAsJsonObject().get("pk").getAsLong());
            if (d.compareTo(from) >= 0 && d.compareTo(to) <= 0 && inSections) out.add(a);
        }
        return ok(page(out, r), "");
    }

    /** Add (a without pk) or update, like saveCircular; the teacher defaults to the signed-in staff member. */
    private JsonObject saveAssignment(Req r, JsonObject a) {
        if (r.s("title").isEmpty()) return fail("Title is required");
        boolean isNew = !a.has("pk");
        String date = isNew || r.p().containsKey("date") ? date(r.s("date")) : a.get("date").getAsString();
        JsonObject teacher = null;
        if (r.l("teacher_pk", 0) != 0) {
            teacher = find(arr("teachers"), r.l("teacher_pk", 0));
            if (teacher == null) return fail("Teacher not found");
        } else if (isNew) {
            teacher = find(arr("teachers"), r.user().get("pk").getAsLong());
            if (teacher == null) {
                teacher = obj("pk", r.user().get("pk"));
                teacher.add("name", r.user().get("name"));
            }
        }
        JsonArray sections = new JsonArray();
        for (long pk : pks(r.s("sections"))) {
            JsonObject s = find(arr("class_sections"), pk);
            if (s == null) return fail("Class section " + pk + " not found");
            sections.add(s.deepCopy());
        }
        if (isNew) {
            a.addProperty("pk", nextPk(arr("assignments")));
            arr("assignments").add(a);
        }
        a.addProperty("title", r.s("title"));
        if (isNew || r.p().containsKey("description")) a.addProperty("description", r.s("description"));
        a.addProperty("date", date);
        if (isNew || r.p().containsKey("sections")) a.add("sections", sections);
        if (teacher != null) {
            a.add("teacher_pk", teacher.get("pk"));
            a.add("teacher_name", teacher.get("name"));
        }
        return ok(a, "Assignment saved");
    }

    private JsonObject updateStudentProfile(Req r) {
        JsonObject profile = studentProfile(r);
        if (profile == null) return fail("Student profile not found");
        String type = r.s("type");
        if (!PROFILE_TYPES.contains(type)) return fail("Unknown update type " + type);
        String prefix = type.equals("father_info") ? "father_" : type.equals("mother_info") ? "mother_" : "";
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(r.s("data")).getAsJsonObject().entrySet())
            profile.add(e.getKey().startsWith(prefix) ? e.getKey() : prefix + e.getKey(), e.getValue());
        return ok(profile, "Profile updated");
    }

    private JsonObject uploadStaffImage(Req r) {
        long userPk = r.l("staff_user_pk", 0);
        JsonObject user = userPk == 0 ? r.user() : null;
        for (JsonElement u : arr("users")) if (u.getAsJsonObject().get("user_pk").getAsLong() == userPk) user = u.getAsJsonObject();
        if (user == null || !user.get("role").getAsString().equals("staff")) return fail("Staff not found");
        if (r.uploads().isEmpty()) return fail("File is required");
        String url = store(r);
        user.addProperty("photo", url);
        JsonElement profile = db.getAsJsonObject("staff_profiles").get(user.get("user_pk").getAsString());
        if (profile != null) profile.getAsJsonObject().addProperty("photo", url);
        return uploaded(url);
    }

    private JsonObject uploadStudentImage(Req r) {
        JsonObject profile = studentProfile(r);
        if (profile == null) return fail("Student profile not found");
        if (r.uploads().isEmpty()) return fail("File is required");
        String url = store(r);
        profile.addProperty("image", url);
        r.user().addProperty("photo", url);
        return uploaded(url);
    }

    private JsonObject checkVisitor(Req r) {
        int status = (int) r.l("status", -1);
        if (status < 0 || status > 2) return fail("Invalid status");
        JsonObject v = find(arr("visitors"), r.l("visitor_pk", 0));
        if (v == null || v.get("pass_pk").getAsLong() != r.l("pass_pk", 0)) return fail("Visitor not found");
        v.addProperty("status", status);
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        if (status == 1) v.addProperty("in_time", now);
        if (status == 2) v.addProperty("out_time", now);
        JsonObject data = obj("success", true);
        data.addProperty("status", status);
        return ok(data, status == 1 ? "Checked in" : status == 2 ? "Checked out" : "Status updated");
    }

    // ---- data helpers ----

    private JsonArray arr(String key) { return db.getAsJsonArray(key); }

    private JsonObject studentProfile(Req r) {
        JsonElement p = db.getAsJsonObject("student_profiles").get(r.key());
        return p == null ? null : p.getAsJsonObject();
    }

    private static JsonObject find(JsonArray a, long pk) {
        for (JsonElement e : a) if (e.getAsJsonObject().get("pk").getAsLong() == pk) return e.getAsJsonObject();
        return null;
    }

    private static int remove(JsonArray a, long pk) {
        JsonObject o = find(a, pk);
        return o != null && a.remove(o) ? 1 : 0;
    }

    private static long nextPk(JsonArray a) {
        long max = 0;
        for (JsonElement e : a) max = Math.max(max, e.getAsJsonObject().get("pk").getAsLong());
        return max + 1;
    }

    private static JsonObject child(JsonObject o, String key) {
        if (!o.has(key)) o.add(key, new JsonObject());
        return o.getAsJsonObject(key);
    }

    private static int sum(JsonObject counts) {
        int n = 0;
        for (Map.Entry<String, JsonElement> e : counts.entrySet()) n += e.getValue().getAsInt();
        return n;
    }

    private static List<JsonElement> list(JsonArray a) {
        List<JsonElement> l = new ArrayList<>();
        a.forEach(l::add);
        return l;
    }

    /** Newest date first, then highest pk. */
    private static List<JsonElement> sorted(JsonArray a) {
        List<JsonElement> l = list(a);
        l.sort(Comparator.comparing((JsonElement e) -> e.getAsJsonObject().get("date").getAsString())
                .thenComparing(e -> e.getAsJsonObject().get("pk").getAsLong()).reversed());
        return l;
    }

    private static JsonArray page(List<JsonElement> l, Req r) {
        int offset = (int) Math.max(0, r.l("offset", 0)), limit = (int) r.l("limit", 20);
        JsonArray out = new JsonArray();
        for (int i = offset; i < l.size() && (limit <= 0 || i < offset + limit); i++) out.add(l.get(i));
        return out;
    }

    /** Section pks of a JSON array of numbers or of {pk, name} objects. */
    private static Set<Long> pks(String json) {
        Set<Long> out = new HashSet<>();
        if (json.isEmpty()) return out;
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray())
            out.add(e.isJsonObject() ? e.getAsJsonObject().get("pk").getAsLong() : e.getAsLong());
        return out;
    }

    /** yyyy-MM-dd, today when empty. */
    private static String date(String s) {
        return s.isEmpty() ? LocalDate.now().toString() : LocalDate.parse(s).toString();
    }

    private static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, value instanceof JsonElement e ? e : value instanceof Number n ? new JsonPrimitive(n)
                : value instanceof Boolean b ? new JsonPrimitive(b) : new JsonPrimitive(String.valueOf(value)));
        return o;
    }

    private static JsonObject ok(JsonElement data, String message) {
        JsonObject o = obj("success", true);
        o.addProperty("message", message);
        o.add("data", data.deepCopy());
        return o;
    }

    private static JsonObject fail(String message) {
        JsonObject o = obj("success", false);
        o.addProperty("message", message);
        o.add("data", JsonNull.INSTANCE);
        return o;
    }

    // ---- files ----

    private String store(Req r) {
        byte[] raw = new byte[8];
        random.nextBytes(raw);
        String id = hex(raw);
        files.put(id, r.uploads().values().iterator().next());
        return baseUrl + "files/" + id + ".jpg";
    }

    private static JsonObject uploaded(String url) {
        JsonObject o = ok(JsonNull.INSTANCE, "Image uploaded");
        o.addProperty("url", url);
        return o;
    }

    /** Seed strings "files/ID.jpg" become absolute URLs served from a generated placeholder image. */
    private JsonElement resolveFiles(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(resolveFiles(en.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, resolveFiles(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsString().matches("files/[\\w-]+\\.jpg")) {
            String name = e.getAsString().substring(6, e.getAsString().length() - 4);
            files.computeIfAbsent(name, SchoolServer::placeholder);
            return new JsonPrimitive(baseUrl + e.getAsString());
        }
        return e;
    }

    private static byte[] placeholder(String id) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, 0x3F51B5 ^ (id.hashCode() & 0x3F3F3F));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "jpg", out);
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
        return out.toByteArray();
    }

    // ---- HTTP plumbing ----

    private void on(String route, Endpoint e) { on(route, true, e); }

    private void on(String route, boolean auth, Endpoint e) { routes.put(route, new Route(auth, e)); }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (method.equals("GET") && path.matches("files/[\\w-]+\\.jpg")) {
                byte[] bytes = files.get(path.substring(6, path.length() - 4));
                if (bytes == null) send(ex, 404, "application/json", GSON.toJson(fail("File not found")).getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "image/jpeg", bytes);
                return;
            }
            Route route = routes.get(method + " " + path);
            if (route == null) {
                reply(ex, 404, fail("Unknown endpoint " + method + " " + path));
                return;
            }
            String token = ex.getRequestHeaders().getFirst("X-Token");
            JsonObject user = token == null ? null : tokens.get(token);
            if (route.auth() && user == null) {
                reply(ex, 401, fail("Invalid token"));
                return;
            }
            Map<String, String> params = new HashMap<>();
            Map<String, byte[]> uploads = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) parseMultipart(body, type, params, uploads);
            else parseForm(new String(body, StandardCharsets.UTF_8), params);
            String json;
            synchronized (this) {
                JsonObject res;
                try {
                    res = route.endpoint().call(new Req(params, uploads, user, token));
                } catch (IllegalArgumentException | IllegalStateException | JsonParseException | java.time.DateTimeException e) {
                    res = fail("Bad request: " + e.getMessage());
                }
                json = GSON.toJson(res);
            }
            send(ex, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void reply(HttpExchange ex, int code, JsonObject body) throws IOException {
        send(ex, code, "application/json", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type.equals("application/json") ? type + "; charset=utf-8" : type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Text parts go to params, parts with a filename to uploads (by part name). */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> params, Map<String, byte[]> uploads) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!b.find()) throw new IllegalArgumentException("multipart without boundary");
        byte[] delim = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2, next = indexOf(body, delim, start);
            if (next < 0 || start > body.length || body[start - 2] == '-') break;
            int headEnd = indexOf(body, blank, start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (filename != null) uploads.put(name == null ? filename : name, content);
            else if (name != null) params.put(name, new String(content, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile(";\\s*" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte x : bytes) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
