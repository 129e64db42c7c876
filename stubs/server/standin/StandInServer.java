// Stand-in for the app's servers (REST /smart/, GraphQL, PX API, uploads and S3, SDK participant API, collectors, flags) on loopback.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.GZIPInputStream;

/**
 * One HTTP server on 127.0.0.1 and a free port, over in-memory state seeded from seed.json beside this class
 * (or from the JSON given to the constructor). Routes match the end of the path, so any base path works:
 * point the app's host at {@link #hostUrl()}. Use it as a JUnit rule, or start()/stop() it, or run main.
 */
public class StandInServer extends ExternalResource {

    interface Handler { Object handle(Req r) throws Exception; }

    record Route(Pattern method, Pattern path, Handler handler) {}

    /** A reply other than JSON with status 200. */
    record Resp(int status, String type, byte[] body, Map<String, String> headers) {}

    /** Ends a request with an HTTP error status. */
    static class Fail extends RuntimeException {
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }

    final Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).serializeNulls().disableHtmlEscaping().create();
    private final String seedJson;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private ExecutorService executor;
    private StandInGraphQL graphQL;
    Map<String, Object> state;
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, byte[]> uploads = new LinkedHashMap<>();
    final Map<String, List<Object>> received = new LinkedHashMap<>();

    public StandInServer() { this(null); }

    /** @param seedJson the seed data, in the shape of seed.json; null reads seed.json beside this class */
    public StandInServer(String seedJson) { this.seedJson = seedJson; }

    public synchronized StandInServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String seed = seedJson;
        if (seed == null) {
            try (InputStream in = StandInServer.class.getResourceAsStream("seed.json")) {
                seed = new String(Objects.requireNonNull(in, "seed.json").readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        state = map(gson.fromJson(seed.replace("{base}", url()), Map.class));
        graphQL = new StandInGraphQL(this);
        routes();
        http.createContext("/", this::serve);
        http.setExecutor(executor = Executors.newCachedThreadPool());
        http.start();
        System.setProperty("launchdarkly.base.uri", url());
        return this;
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        if (executor != null) executor.shutdownNow();
        http = null;
        System.clearProperty("launchdarkly.base.uri");
    }

    public int port() { return http.getAddress().getPort(); }

    /** Base of every route, e.g. http://127.0.0.1:PORT */
    public String url() { return "http://127.0.0.1:" + port(); }

    /** The app's host setting (UrlConfig.setHostUrl, the com.drarano.host extra); GraphQL is then at url()/graphql/. */
    public String hostUrl() { return url() + "/smart/"; }

    /** The whole in-memory state (users, sessions, invitations, ...) as parsed from the seed; tests may read or add to it. */
    public Map<String, Object> state() { return state; }

    /** LaunchDarkly flag values by key; a test may change them. */
    public Map<String, Object> flags() { return map(state.get("flags")); }

    /** What a collector or callback got, in arrival order (names: see routes()). */
    public synchronized List<Object> received(String name) { return received.computeIfAbsent(name, k -> new ArrayList<>()); }

    /** Bytes stored by an upload to the given path (e.g. /recordings/KEY for S3, /uploads/... for signed URLs). */
    public synchronized byte[] upload(String path) { return uploads.get(path); }

    public synchronized Map<String, byte[]> uploads() { return new LinkedHashMap<>(uploads); }

    /** Sign-in tokens handed out and not yet revoked (token -> user id). */
    public synchronized Map<String, String> tokens() { return new HashMap<>(tokens); }

    @Override protected void before() throws Throwable { start(); }

    @Override protected void after() { stop(); }

    /** Starts the server and prints the host URL for the app; stops when standard input ends. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer().start();
        System.out.println(server.hostUrl());
        while (System.in.read() >= 0) { }
        server.stop();
    }

    // ---------------------------------------------------------------- routes

    private void on(String methods, String path, Handler handler) {
        routes.add(new Route(Pattern.compile(methods), Pattern.compile(path + "$"), handler));
    }

    private void routes() {
        on("POST", "/graphql(/panel)?/?", graphQL::execute);
        // REST API (/smart/...)
        on("POST", "/api_user_authentication_tokens", this::login);
        on("DELETE", "/api_user_authentication_tokens", r -> { tokens.remove(token(r)); return null; });
        on("GET", "/testers", r -> profile(needUser(r), token(r)));
        on("GET", "/sessions/preview_descriptor", r -> {
            Map<String, Object> preview = find("previews", "token", r.p("encrypted_token"));
            if (preview == null) throw new Fail(401, "no preview for this token");
            return descriptor(preview.get("sessionId"));
        });
        on("GET", "/screen_recorder_descriptor.json", r -> descriptor(session(needUser(r), r.p("available_session_id")).get("id")));
        on("GET", "/available_sessions", r -> list("sessions").stream().filter(s -> owned(s, needUser(r))
                && !List.of("declined", "canceled").contains(s.get("state"))).collect(Collectors.toList()));
        on("PUT|POST", "/available_sessions/([^/]+)/(accept|decline|cancel)", this::sessionAction);
        on("PUT|POST", "/available_sessions/([^/]+)/answer.json", r -> {
            Map<String, Object> s = session(needUser(r), r.m.group(1));
            collect("screenerAnswers", Map.of("session", s.get("id"), "answer", r.json()));
            s.put("state", "passed_screener");
            return s;
        });
        on("POST", "/available_sessions/session_problems", r -> {
            collect("problemReports", Map.of("session", session(needUser(r), r.p("available_session_id")).get("id"), "report", r.params));
            return Map.of();
        });
        on("GET", "/pending_legal_consents", r -> strings(needUser(r).get("pendingConsents")).stream()
                .map(n -> Map.of("name", n)).collect(Collectors.toList()));
        on("PUT|POST", "/legal_confirmation", r -> {
            Map<String, Object> user = needUser(r);
            if (!strings(user.get("pendingConsents")).remove(r.p("confirmation_name"))) throw new Fail(404, "no such consent");
            return inProgress(user) != null ? inProgress(user) : Map.of();
        });
        on("GET", "/mobile_intercept", r -> state.get("mobileIntercept"));
        on("GET", "/private_panel_session/mobile_screen_recorder_descriptor.json", r -> {
            Object id = map(state.get("privatePanelSessions")).get(r.p("email"));
            if (id == null) throw new Fail(404, "no private panel session for " + r.p("email"));
            return descriptor(id);
        });
        on("POST", "/devices", r -> {
            Map<String, Object> user = needUser(r);
            collect("devices", Map.of("user", user.get("id"), "device", r.json()));
            return inProgress(user) != null ? inProgress(user) : Map.of();
        });
        on("POST", "/event_tracking", r -> { collect("eventTracking", r.json()); return Map.of(); });
        on("GET", "/restricted_devices.json", r -> list("restrictedDevices").stream().filter(d -> d.entrySet().stream()
                .allMatch(e -> Objects.equals(String.valueOf(e.getValue()), r.p(e.getKey())))).collect(Collectors.toList()));
        on("POST", "/my_panelist", this::registerPanelist);
        on("GET", "/stacks", r -> state.get("stacks"));
        // PX API
        on("GET", "/px/api/tasks", r -> {
            Map<String, Object> study = find("pxStudies", "uuid", participant(r.p("participantId")).get("studyUuid"));
            return obj("totalTasks", list(study, "tasks").size(), "tasks", study.get("tasks"));
        });
        on("POST", "/px/api/tasks", r -> {
            Map<String, Object> body = r.json();
            list(participant(body.get("participantId")), "answers").addAll(list(body, "answers"));
            return Map.of();
        });
        on("GET", "/px/api/participant/([^/]+)", r -> {
            Map<String, Object> p = participant(r.m.group(1));
            Map<String, Object> study = find("pxStudies", "uuid", p.get("studyUuid"));
            return obj("participantUuid", p.get("participantUuid"), "studyUuid", p.get("studyUuid"), "accountUuid", study.get("accountUuid"),
                    "isTester", p.get("isTester"), "redirectUrl", p.get("redirectUrl"), "isActive", study.get("isActive"));
        });
        on("POST", "/px/api/participant/([^/]+)/tech-info", r -> { participant(r.m.group(1)).put("techInfo", r.json()); return Map.of(); });
        on("POST", "/px/api/participant/([^/]+)/report-problem", r -> {
            collect("pxProblems", Map.of("participant", participant(r.m.group(1)).get("participantUuid"), "report", r.json()));
            return Map.of();
        });
        on("POST", "/events", r -> { collectAll("events", r); return Map.of(); });
        // Video manager: signed upload URLs and finalize
        on("POST", "/video/signed-url", r -> {
            Map<String, Object> b = r.json();
            String key = String.join("/", "px", str(b.get("studyUuid")), str(b.get("participantUuid")), str(b.get("taskUuid")),
                    str(b.get("mediaType")), str(b.get("fileName")));
            return Map.of("description", url() + "/uploads/" + key);
        });
        on("POST", "/video/finalize", r -> { collect("finalized", r.json()); return Map.of("description", "finalized"); });
        // Study SDK: config, participant actions, status, merge
        on("GET", "/voc/app/([^/]+)/initial.json", r -> {
            Object config = map(state.get("sdkApps")).get(r.m.group(1));
            if (config == null) throw new Fail(404, "unknown app " + r.m.group(1));
            return List.of(config);
        });
        on("GET", "/voc/app/([^/]+)/([^/]+)/resources.json", r -> state.get("sdkResources"));
        on("POST", "/v1/participants/([^/]+)/actions/([^/]+)", this::participantAction);
        on("POST", "/v1/participants/([^/]+)/system-information", r -> {
            collect("systemInformation", Map.of("code", r.m.group(1), "device", r.json()));
            return Map.of();
        });
        on("GET", "/init/updateParticipantStatus.ashx", r -> { collect("participantStatus", r.params); return Map.of(); });
        on("POST", "/sdk/ui", r -> { collect("ratios", r.json()); return Map.of(); });
        on("GET", "/trueintent/modules/getClientIP.js", r -> new Resp(200, "application/javascript",
                ("var clientIp = \"" + r.ex.getRemoteAddress().getAddress().getHostAddress() + "\";").getBytes(StandardCharsets.UTF_8), Map.of()));
        // The study browser's click-JS bridge: window.uzbridge reports each click of the page to the app's "Android" interface
        on("GET", "/clickjs/dist/uz_m_android.js", r -> new Resp(200, "application/javascript", ("window.uzbridge = {sendGesture: function (g) {}};"
                + "document.addEventListener('click', function (e) { Android.uzbridge(JSON.stringify({evt: 'click', ti: document.title,"
                + " lc: {sf: location.href, tp: location.pathname}})); }, true);").getBytes(StandardCharsets.UTF_8), Map.of()));
        // The click stream a task's clicks are sent to when it ends (the config's url_cs_ev, on the page's host)
        on("POST", "/cs-events", r -> { collect("clickstream", r.json()); return Map.of(); });
        on("POST", "/(merge|process)", r -> { collect(r.m.group(1), r.json()); return Map.of("status", "ok"); });
        // Collectors and callbacks
        on("POST", "/receiver/v1/http/[^/]+", r -> { collect("sumo", r.text()); return null; });
        on("POST", "/api/v2/logs", r -> { collectAll("datadogLogs", r); return Map.of(); });
        on("POST|GET", "/callbacks/([^/]+)", r -> {
            collect("callbacks", Map.of("session", r.m.group(1), "params", r.params, "body", r.text()));
            return null;
        });
        // LaunchDarkly-style flag values (mobile polling shape)
        on("GET|REPORT", "/msdk/evalx/contexts?(/[^/]+)?", r -> flags().entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey,
                e -> Map.of("key", e.getKey(), "value", e.getValue(), "version", 1, "variation", 0))));
        // AWS: Cognito identity (credentials for the S3 client), then S3 PUTs and signed-URL uploads store the bytes they get
        on("POST", "^/", this::cognito);
        on("PUT", ".+", this::store);
        on("POST", "/uploads/.+", this::store);
    }

    private void serve(HttpExchange ex) throws IOException {
        Object result;
        try {
            Req r = new Req(ex, ex.getRequestBody().readAllBytes());
            result = new Resp(404, "application/json", json(Map.of("error", "no route for " + r.method + " " + r.path)), Map.of());
            for (Route route : routes) {
                Matcher m = route.path.matcher(r.path);
                if (route.method.matcher(r.method).matches() && m.find()) {
                    r.m = m;
                    synchronized (this) { result = route.handler.handle(r); }
                    break;
                }
            }
        } catch (Fail f) {
            result = new Resp(f.status, "application/json", json(Map.of("error", f.getMessage())), Map.of());
        } catch (Exception e) {
            result = new Resp(500, "application/json", json(Map.of("error", String.valueOf(e))), Map.of());
        }
        Resp resp = result instanceof Resp x ? x : result == null ? new Resp(204, "application/json", new byte[0], Map.of())
                : new Resp(200, "application/json", result instanceof String s ? s.getBytes(StandardCharsets.UTF_8) : json(result), Map.of());
        resp.headers.forEach(ex.getResponseHeaders()::set);
        ex.getResponseHeaders().set("Content-Type", resp.type);
        ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(resp.body); }
    }

    // ---------------------------------------------------------------- REST work

    private Object login(Req r) {
        Map<String, Object> user = users().stream().filter(u -> String.valueOf(u.get("email")).equalsIgnoreCase(r.p("email"))
                && Objects.equals(u.get("password"), r.p("password"))).findFirst().orElseThrow(() -> new Fail(401, "Invalid email or password"));
        return Map.of("authorization_token", newToken(user));
    }

    String newToken(Map<String, Object> user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, str(user.get("id")));
        return token;
    }

    private Map<String, Object> profile(Map<String, Object> user, String token) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", user.get("pk"));
        p.put("username", user.get("username"));
        p.put("gender", user.get("gender"));
        p.put("rating", user.get("rating"));
        p.put("pending_payment_amount", user.get("pendingPayment"));
        p.put("encrypted_user_auth_token", token);
        p.put("support_center_url", url() + "/support");
        p.put("available_session_in_progress", inProgress(user));
        return p;
    }

    private Map<String, Object> inProgress(Map<String, Object> user) {
        return list("sessions").stream().filter(s -> owned(s, user) && "in_progress".equals(s.get("state"))).findFirst().orElse(null);
    }

    /** Accept, decline or cancel an available session, or accept or decline an invitation (the same endpoint serves both). */
    private Object sessionAction(Req r) {
        Map<String, Object> user = needUser(r);
        String id = r.m.group(1), action = r.m.group(2);
        Map<String, Object> s = list("sessions").stream().filter(x -> owned(x, user) && id.equals(str(x.get("id")))).findFirst().orElse(null);
        if (s == null) {
            Map<String, Object> inv = invitation(user, id);
            if (inv == null || !"available".equals(inv.get("status"))) throw new Fail(404, "no available session or invitation " + id);
            inv.put("status", Map.of("accept", "accepted", "decline", "declined", "cancel", "declined").get(action));
            activity(user, inv, str(inv.get("status")));
            if (!action.equals("accept")) return Map.of();
            s = newSession(user, inv);
        }
        s.put("state", Map.of("accept", "in_progress", "decline", "declined", "cancel", "canceled").get(action));
        return s;
    }

    private Map<String, Object> newSession(Map<String, Object> user, Map<String, Object> inv) {
        long id = list("sessions").stream().mapToLong(x -> ((Number) x.get("id")).longValue()).max().orElse(2000) + 1;
        Map<String, Object> project = map(inv.get("project")), s = new LinkedHashMap<>();
        s.put("id", id);
        s.put("userId", user.get("id"));
        s.put("invitationId", inv.get("id"));
        s.put("reference_id", "REF-" + id);
        s.put("type", project.get("type"));
        s.put("recorder_type", "mobile");
        s.put("form_factor", map(project.get("settings")).get("devices"));
        s.put("tester_payment_amount", map(project.get("cpi")).get("amount"));
        list("sessions").add(s);
        return s;
    }

    void activity(Map<String, Object> user, Map<String, Object> inv, String provider) {
        List<Map<String, Object>> activities = list(user, "activities");
        activities.add(obj("id", "A" + (activities.size() + 1), "invitation", inv, "profileId", inv.get("profileId"),
                "provider", provider, "timeStamp", Instant.now().toString()));
    }

    private Object registerPanelist(Req r) {
        Map<String, Object> inv = find("panelInvitations", "uuid", r.p("uuid"));
        if (inv == null) throw new Fail(404, "no panel invitation " + r.p("uuid"));
        Map<String, List<String>> errors = new LinkedHashMap<>();
        Map<String, Object> user = createUser(str(inv.get("email")), r.p("first_name"), r.p("last_name"), r.p("password"), r.p("user_name"), errors);
        if (user == null) throw new Fail(422, gson.toJson(errors));
        user.put("postalCode", r.p("postal_code"));
        user.put("country", r.p("country"));
        user.put("unpaid", Boolean.parseBoolean(r.p("unpaid")));
        user.put("paypalEmail", r.p("paypal_email"));
        return profile(user, newToken(user));
    }

    /** Creates a participant, or fills errors (field -> messages) and returns null. Pending panel invitations of the email are joined. */
    Map<String, Object> createUser(String email, String first, String last, String password, String username, Map<String, List<String>> errors) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) error(errors, "email", "is invalid");
        else if (users().stream().anyMatch(u -> email.equalsIgnoreCase(str(u.get("email"))))) error(errors, "email", "has already been taken");
        if (password == null || password.length() < 8) error(errors, "password", "is too short (minimum is 8 characters)");
        if (first == null || first.isBlank()) error(errors, "firstName", "can't be blank");
        if (last == null || last.isBlank()) error(errors, "lastName", "can't be blank");
        if (username == null || username.isBlank()) error(errors, "username", "can't be blank");
        else if (users().stream().anyMatch(u -> username.equalsIgnoreCase(str(u.get("username"))))) error(errors, "username", "has already been taken");
        if (!errors.isEmpty()) return null;
        Map<String, Object> user = new LinkedHashMap<>();
        long pk = users().stream().mapToLong(u -> ((Number) u.get("pk")).longValue()).max().orElse(100) + 1;
        user.put("id", "U" + pk);
        user.put("pk", pk);
        user.put("uuid", UUID.randomUUID().toString());
        user.put("email", email);
        user.put("password", password);
        user.put("firstName", first);
        user.put("lastName", last);
        user.put("username", username);
        user.put("emailVerified", false);
        user.put("applicantUnapproved", true);
        user.put("practiceTestStatus", "PENDING");
        user.put("paymentDelayDays", "7");
        user.put("rating", 0.0);
        user.put("pendingPayment", 0.0);
        user.put("accountUuids", new ArrayList<>(List.of(UUID.randomUUID().toString())));
        user.put("characteristicValues", new LinkedHashMap<>());
        user.put("activities", new ArrayList<>());
        user.put("testerProfile", new LinkedHashMap<>(Map.of("profileDemographics", new ArrayList<>(), "connectedWithPaypalSuccessfully", false,
                "duplicatePaypalAccount", false, "paypalAccountVerified", false, "showConnectToPaypalPrompt", true, "playNotificationSound", true)));
        List<Object> panels = new ArrayList<>();
        for (Map<String, Object> inv : list("panelInvitations")) {
            if (email.equalsIgnoreCase(str(inv.get("email"))) && "pending".equals(inv.get("state"))) {
                inv.put("state", "accepted");
                panels.add(inv.get("panelId"));
            }
        }
        user.put("panelIds", panels);
        users().add(user);
        return user;
    }

    private static void error(Map<String, List<String>> errors, String field, String message) {
        errors.computeIfAbsent(field, k -> new ArrayList<>()).add(message);
    }

    /** The test descriptor of the seed for one session: {session} in it becomes the session id. */
    String descriptor(Object sessionId) {
        return gson.toJson(state.get("descriptor")).replace("{session}", String.valueOf(sessionId));
    }

    private Map<String, Object> session(Map<String, Object> user, String id) {
        return list("sessions").stream().filter(s -> owned(s, user) && str(s.get("id")).equals(id)).findFirst()
                .orElseThrow(() -> new Fail(404, "no session " + id));
    }

    private Map<String, Object> participant(Object uuid) {
        Map<String, Object> p = find("pxParticipants", "participantUuid", uuid);
        if (p == null) throw new Fail(404, "no participant " + uuid);
        return p;
    }

    /** SDK state-machine actions: kept per participant code; the response carries the Session-Id the SDK chains. */
    private Object participantAction(Req r) {
        Map<String, Object> sessions = map(state.computeIfAbsent("sdkSessions", k -> new LinkedHashMap<>()));
        String sid = r.header("Session-Id") == null || r.header("Session-Id").isEmpty()
                ? str(sessions.computeIfAbsent(r.m.group(1), k -> UUID.randomUUID().toString())) : r.header("Session-Id");
        collect("participantActions", Map.of("code", r.m.group(1), "state", r.m.group(2), "sessionId", sid, "body", r.json()));
        // The study's flow names the page each action leads to; sdkPages holds each page's context (html, task).
        String next = str(map(state.getOrDefault("sdkFlow", Map.of())).getOrDefault(r.m.group(2), "Unknown"));
        Object context = map(state.getOrDefault("sdkPages", Map.of())).getOrDefault(next, Map.of());
        return new Resp(200, "application/json", json(Map.of("data", Map.of("currentState", next, "context", context))), Map.of("Session-Id", sid));
    }

    private Object cognito(Req r) {
        String target = String.valueOf(r.header("X-Amz-Target"));
        String identity = str(r.json().getOrDefault("IdentityId", "us-east-2:" + UUID.randomUUID()));
        Object body = target.endsWith("GetId") ? Map.of("IdentityId", identity) : Map.of("IdentityId", identity, "Credentials",
                Map.of("AccessKeyId", "STANDIN", "SecretKey", "standin-secret", "SessionToken", "standin-session",
                        "Expiration", Instant.now().getEpochSecond() + 3600));
        return new Resp(200, "application/x-amz-json-1.1", json(body), Map.of());
    }

    private Object store(Req r) throws Exception {
        // An outage the state may ask for: the next 'uploadFailures' uploads get a server error.
        int failures = ((Number) state.getOrDefault("uploadFailures", 0)).intValue();
        if (failures > 0) {
            state.put("uploadFailures", failures - 1);
            return new Resp(500, "application/xml", "<Error><Code>InternalError</Code></Error>".getBytes(), Map.of());
        }
        byte[] body = String.valueOf(r.header("x-amz-content-sha256")).startsWith("STREAMING-") ? unchunk(r.body) : r.body;
        uploads.put(r.path, body);
        Map<String, Object> meta = new LinkedHashMap<>(Map.of("path", r.path, "size", body.length));
        r.ex.getRequestHeaders().forEach((k, v) -> { if (k.toLowerCase().startsWith("x-amz-meta-")) meta.put(k.toLowerCase().substring(11), v.get(0)); });
        collect("uploads", meta);
        String etag = "\"" + HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(body)) + "\"";
        return new Resp(200, "application/json", new byte[0], Map.of("ETag", etag));
    }

    /** A signed streaming S3 upload (aws-chunked): per chunk "<hex size>;chunk-signature=...\r\n<data>\r\n", a 0-size chunk last. */
    private static byte[] unchunk(byte[] in) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (int i = 0, size = -1; size != 0 && i < in.length; i += size + 2) {
            int eol = i;
            while (in[eol] != '\r') eol++;
            size = Integer.parseInt(new String(in, i, eol - i, java.nio.charset.StandardCharsets.US_ASCII).split(";")[0], 16);
            i = eol + 2;
            out.write(in, i, size);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- helpers

    Map<String, Object> user(String authorization) {
        String id = authorization == null ? null : tokens.get(authorization.substring(authorization.indexOf(' ') + 1));
        return id == null ? null : find("users", "id", id);
    }

    private Map<String, Object> needUser(Req r) {
        Map<String, Object> user = user(r.header("Authorization"));
        if (user == null) throw new Fail(401, "not signed in");
        return user;
    }

    private static String token(Req r) {
        String a = r.header("Authorization");
        return a == null ? null : a.substring(a.indexOf(' ') + 1);
    }

    Map<String, Object> invitation(Map<String, Object> user, Object id) {
        return list("invitations").stream().filter(i -> owned(i, user) && str(i.get("id")).equals(str(id))).findFirst().orElse(null);
    }

    static boolean owned(Map<String, Object> item, Map<String, Object> user) { return Objects.equals(item.get("userId"), user.get("id")); }

    List<Map<String, Object>> users() { return list("users"); }

    List<Map<String, Object>> list(String key) { return list(state, key); }

    @SuppressWarnings("unchecked")
    static <T> List<T> list(Map<String, Object> owner, String key) {
        return (List<T>) owner.computeIfAbsent(key, k -> new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) { return (Map<String, Object>) o; }

    @SuppressWarnings("unchecked")
    static List<String> strings(Object o) { return o == null ? new ArrayList<>() : (List<String>) o; }

    /** A mutable map of the given keys and values (nulls allowed). */
    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    static String str(Object o) { return o == null ? null : o instanceof Number n && n.doubleValue() == n.longValue() ? Long.toString(n.longValue()) : o.toString(); }

    Map<String, Object> find(String key, String field, Object value) {
        return list(key).stream().filter(x -> Objects.equals(str(x.get(field)), str(value))).findFirst().orElse(null);
    }

    synchronized void collect(String name, Object item) { received(name).add(item); }

    /** Keeps each element of a JSON array body, or the one JSON value. */
    private void collectAll(String name, Req r) {
        Object json = gson.fromJson(r.text(), Object.class);
        if (json instanceof List<?> items) received(name).addAll(items); else collect(name, json);
    }

    private byte[] json(Object o) { return gson.toJson(o).getBytes(StandardCharsets.UTF_8); }

    /** One request: its method, path, query and form parameters, and body. */
    final class Req {
        final HttpExchange ex;
        final String method, path;
        final byte[] body;
        final Map<String, String> params = new LinkedHashMap<>();
        Matcher m;

        Req(HttpExchange ex, byte[] body) throws IOException {
            this.ex = ex;
            this.body = "gzip".equals(ex.getRequestHeaders().getFirst("Content-Encoding"))
                    ? new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes() : body;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            parse(ex.getRequestURI().getRawQuery());
            if (String.valueOf(header("Content-Type")).startsWith("application/x-www-form-urlencoded")) parse(text());
        }

        private void parse(String query) {
            if (query == null) return;
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (pair.isEmpty()) continue;
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        String header(String name) { return ex.getRequestHeaders().getFirst(name); }

        String p(String key) { return params.get(key); }

        String text() { return new String(body, StandardCharsets.UTF_8); }

        Map<String, Object> json() {
            Map<String, Object> m = body.length == 0 ? null : map(gson.fromJson(text(), Map.class));
            return m == null ? new LinkedHashMap<>(Collections.emptyMap()) : m;
        }
    }
}
