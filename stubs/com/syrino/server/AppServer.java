// Stands in for the app's REST server (the paths of CommandService): a small HTTP server on a free loopback port.
package com.syrino.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import static com.syrino.server.State.num;
import static com.syrino.server.State.str;

public class AppServer {
    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final HttpsServer https; // the same paths with TLS, for the pictures that the app asks for with https
    private final State state;
    private JiraServer jira;
    private final RealtimeServer realtime;
    private final List<Route> routes = new ArrayList<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>()); // "METHOD path" of each request seen
    private final Set<String> refused = Collections.synchronizedSet(new HashSet<>()); // "METHOD path" of the requests answered with a server error
    private static final byte[] THUMBNAIL = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGMITSvHihiGlgQA2/tMgX83PBoAAAAASUVORK5CYII="); // a video's captured thumbnail

    interface Handler { Object handle(Req r); }

    /** A GIF of one pixel of the colour c. */
    private static byte[] pixelGif(int c) {
        return new byte[] {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, (byte) (c >> 16), (byte) (c >> 8), (byte) c, 0, 0, 0,
                0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3B};
    }

    private static final class Route {
        final String method; final Pattern pattern; final List<String> names = new ArrayList<>(); final Handler handler;
        Route(String method, String template, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(template);
            StringBuilder re = new StringBuilder();
            int last = 0;
            while (m.find()) {
                re.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            re.append(Pattern.quote(template.substring(last)));
            pattern = Pattern.compile(re.toString());
        }
    }

    static final class HttpError extends RuntimeException {
        final int status;
        long spaceId = -1; // a paywall's space (402), sent as "space_id"
        HttpError(int status, String message) { super(message); this.status = status; }
        HttpError(int status, String message, long spaceId) { this(status, message); this.spaceId = spaceId; }
    }

    final class Req {
        final Map<String, String> path = new HashMap<>();
        final Map<String, List<String>> query = new HashMap<>();
        String auth;
        JsonObject body = new JsonObject();
        byte[] raw = new byte[0];
        String type = "";

        long id(String name) {
            try { return Long.parseLong(path.get(name)); } catch (NumberFormatException e) { throw new HttpError(404, "Not found"); }
        }
        String q(String name) { List<String> v = query.get(name); return v == null || v.isEmpty() ? null : v.get(0); }
        long qLong(String name, long fallback) {
            try { return q(name) == null || q(name).isEmpty() ? fallback : Long.parseLong(q(name)); } catch (NumberFormatException e) { return fallback; }
        }
        List<String> qAll(String name) { return query.getOrDefault(name, List.of()); }

        /** The signed-in member that the bearer token names; 401 otherwise. */
        long me() {
            Long id = auth != null && auth.startsWith("Bearer ") ? state.userTokens.get(auth.substring(7)) : null;
            if (id == null || !state.members.containsKey(id)) throw new HttpError(401, "Your session has expired. Please sign in again.");
            return id;
        }
        /** An application or a user token; returns the member id or -1 for the application. */
        long app() {
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
            if (token != null && state.appTokens.contains(token)) return -1;
            return me();
        }
    }

    private AppServer(int port) throws IOException, GeneralSecurityException {
        state = State.load();
        realtime = RealtimeServer.begin();
        state.realtime = realtime;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keys(), PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", this::serve);
        java.util.concurrent.Executor exchanges = java.util.concurrent.Executors.newCachedThreadPool(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; });
        http.setExecutor(exchanges); // a connection that sends no request (TLS to the plain port) holds up no other
        https.setExecutor(exchanges);
        // the seed's pictures (the network's logo, the members' avatars): files in pictures/, served as uploads are
        List<JsonObject> pictured = new ArrayList<>(state.members.values());
        pictured.add(state.network);
        for (JsonObject o : pictured) {
            String file = str(o, "avatar_file");
            if (file.isEmpty()) continue;
            long id = state.newId();
            try (InputStream in = AppServer.class.getResourceAsStream("pictures/" + file)) { state.assetBytes.put(id, in.readAllBytes()); }
            o.addProperty("avatar_url", secureUrl() + "assets/" + id + "/" + file);
            o.remove("avatar_file");
        }
        state.webUrl = url();
        routes();
        http.start();
        https.start();
    }

    private static final char[] PASSWORD = "changeit".toCharArray();

    /** server.p12 beside this file: the key and the self-signed certificate (127.0.0.1, localhost) of the TLS port. */
    private static KeyStore keys() throws IOException, GeneralSecurityException {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = AppServer.class.getResourceAsStream("server.p12")) { keys.load(in, PASSWORD); }
        return keys;
    }

    /** This JVM's https clients trust the default CAs and the certificate of the TLS port. */
    private static void trustSelf() throws IOException, GeneralSecurityException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        for (X509Certificate ca : ((X509TrustManager) tmf.getTrustManagers()[0]).getAcceptedIssuers()) trusted.setCertificateEntry("ca-" + trusted.size(), ca);
        trusted.setCertificateEntry("stand-in", keys().getCertificate("server"));
        tmf.init(trusted);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, tmf.getTrustManagers(), null);
        client.createSSLEngine(); // the JDK's TLS reads its curves now, before a test's Robolectric puts Conscrypt's provider first
        SSLContext.setDefault(client);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
    }

    public static AppServer start() {
        try {
            AppServer s = new AppServer(0);
            trustSelf();
            System.setProperty("syrino.server.url", s.url());
            s.jira = JiraServer.start(); // the issue tracker that the bug reporter files to
            System.setProperty("syrino.realtime.key", s.realtime.key);
            System.setProperty("syrino.realtime.host", s.realtime.host());
            System.setProperty("syrino.realtime.port", String.valueOf(s.realtime.getPort()));
            return s;
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("cannot start the server stand-in", e);
        }
    }

    /** The network as its viewer sees it, with the links of its web pages on this server. */
    private JsonObject network(long viewer) {
        JsonObject n = state.networkFor(viewer);
        n.addProperty("settings_link", url() + "web/networks/" + state.networkId + "/settings");
        n.addProperty("settings_members_link", url() + "web/networks/" + state.networkId + "/settings/members");
        n.addProperty("invite_link", url() + "web/networks/" + state.networkId + "/invite");
        n.addProperty("ambassador_link", url() + "web/networks/" + state.networkId + "/ambassador");
        return n;
    }

    public String url() { return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort() + "/"; }

    /** The address of the TLS port, that the pictures are handed out on. */
    public String secureUrl() { return "https://" + https.getAddress().getHostString() + ":" + https.getAddress().getPort() + "/"; }


    /** For tests only: the issue tracker stand-in, with the bugs filed to it. */
    public JiraServer jira() { return jira; }

    /** For tests only: whether the configuration turns the bug reporter on (enable_bug_reporter). */
    public void setBugReporter(boolean enabled) { synchronized (state) { state.bugReporter = enabled; } }
    public void stop() { http.stop(0); https.stop(0); jira.stop(); realtime.end(); }

    /** For tests only: whether purchases go through (they are declined otherwise). */
    public void setPaymentsSucceed(boolean succeed) { synchronized (state) { state.paymentsSucceed = succeed; } }

    /** For tests only: whether the members' subscriptions are past due (their last charge failed). */
    public void setPastDue(boolean pastDue) { synchronized (state) { state.pastDue = pastDue; } }

    /** For tests only: the members' purchase of the space has expired: its feed answers 402 naming it. */
    public void setExpired(long spaceId, boolean expired) { synchronized (state) { if (expired) state.expired.add(spaceId); else state.expired.remove(spaceId); } }

    /** For tests only: the billing country the caller is located in (United States unless set). */
    public void setBillingCountry(String code) { synchronized (state) { state.billingCountry = code; } }

    /** For tests only: whether the configuration asks members to accept the strict privacy terms. */
    public void setStrictPrivacy(boolean strict) { synchronized (state) { state.strictPrivacy = strict; } }

    /** For tests only: the notice served at the configuration's maintenance_message_url. */
    public void setMaintenanceMessage(String message) { synchronized (state) { state.maintenanceMessage = message; } }

    /** For tests only: turns one of the network's enabled_features on or off (the app reads them when it fetches the network). */
    public void setNetworkFeature(String feature, boolean enabled) {
        synchronized (state) {
            if (!state.network.has("enabled_features")) state.network.add("enabled_features", new JsonObject());
            state.network.getAsJsonObject("enabled_features").addProperty(feature, enabled);
        }
    }

    /** For tests only: turns one of a space's enabled_features on or off, as its host would (content_preview shows a course's contents on its About page). */
    public void setSpaceFeature(long spaceId, String feature, boolean enabled) {
        synchronized (state) {
            JsonObject space = state.spaces.get(spaceId);
            if (!space.has("enabled_features")) space.add("enabled_features", State.spaceFeatures());
            space.getAsJsonObject("enabled_features").addProperty(feature, enabled);
        }
    }

    /** For tests only: the space's feature tabs, a JSON array of navigation tabs ({"id", "feature", "display_name", "position"}). */
    public void setSpaceTabs(long spaceId, String tabs) { synchronized (state) { state.spaces.get(spaceId).add("navigation_tabs", JsonParser.parseString(tabs)); } }

    /** For tests only: a host answers the member's join request ("approved" or "rejected"); the member hears it on their channel. */
    public void answerAccessRequest(long member, String status) {
        synchronized (state) {
            if (state.accessRequests.containsKey(member)) state.accessRequests.get(member).addProperty("status", status);
            if (status.equals("approved")) state.applicants.remove(member);
        }
        publishInviteRequest(member, state.networkId, status);
    }

    /** For tests only: the network's single sign-on page once its provider has signed the member in: the mobile user access token that its redirect hands the app. */
    public String signInWithSso(String email) {
        synchronized (state) {
            String token = "muat-" + UUID.randomUUID();
            state.userTokens.put(token, num(state.accounts.get(email), "member_id", -1));
            return token;
        }
    }

    /** For tests only: sets one of the network's fields (e.g. its event_creation_link); the app reads it when it fetches the network. */
    public void setNetworkField(String field, String value) { synchronized (state) { state.network.addProperty(field, value); } }

    /** For tests only: whether some connection of the realtime stand-in is subscribed to the channel. */
    public boolean isHeard(String channel) { return realtime.isHeard(channel); }

    /** For tests only: the requests the server has seen, in order, as "METHOD path" (e.g. "GET videos/7/stream.m3u8"). */
    public List<String> requests() { synchronized (requests) { return new ArrayList<>(requests); } }

    /** For tests only: whether the request, as requests() names it (e.g. "PUT networks/1/user"), is answered with a server error (500). */
    public void setRefused(String request, boolean refuse) { if (refuse) refused.add(request); else refused.remove(request); }

    public static void main(String[] args) {
        AppServer s = start();
        System.out.println(s.url());
    }

    // ---- dispatch

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object result;
        try {
            String raw = ex.getRequestURI().getRawPath().replaceAll("^/+", "").replaceAll("/+$", "");
            String path = URLDecoder.decode(raw, StandardCharsets.UTF_8);
            requests.add(ex.getRequestMethod() + " " + path);
            Req req = new Req();
            req.auth = ex.getRequestHeaders().getFirst("Authorization");
            parseQuery(ex.getRequestURI().getRawQuery(), req.query);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] bytes = ex.getRequestBody().readAllBytes();
            req.raw = bytes;
            req.type = type;
            if (type.contains("json") && bytes.length > 0) {
                JsonElement b = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
                if (b.isJsonObject()) req.body = b.getAsJsonObject();
            } else if (type.contains("x-www-form-urlencoded")) {
                Map<String, List<String>> form = new HashMap<>();
                parseQuery(new String(bytes, StandardCharsets.UTF_8), form);
                form.forEach((k, v) -> req.body.addProperty(k, v.get(0)));
            }
            if (refused.contains(ex.getRequestMethod() + " " + path)) throw new HttpError(500, "Internal server error");
            Route route = null;
            boolean pathKnown = false;
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(path);
                if (!m.matches()) continue;
                pathKnown = true;
                if (!r.method.equals(ex.getRequestMethod())) continue;
                for (int i = 0; i < r.names.size(); i++) req.path.put(r.names.get(i), m.group(i + 1));
                route = r;
                break;
            }
            if (route == null) throw new HttpError(pathKnown ? 405 : 404, "Not found");
            if (req.path.containsKey("network_id") && req.id("network_id") != state.networkId) throw new HttpError(404, "Network not found");
            synchronized (state) { result = route.handler.handle(req); }
            if (result == null) result = new JsonObject();
        } catch (HttpError e) {
            status = e.status;
            JsonObject err = new JsonObject();
            err.addProperty("error", e.getMessage());
            if (e.spaceId >= 0) err.addProperty("space_id", e.spaceId);
            result = err;
        } catch (RuntimeException e) {
            status = 400;
            JsonObject err = new JsonObject();
            err.addProperty("error", "Bad request: " + e.getMessage());
            result = err;
        }
        byte[] out = result instanceof byte[] ? (byte[]) result : GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
        String fileType = java.net.URLConnection.guessContentTypeFromName(ex.getRequestURI().getPath());
        ex.getResponseHeaders().set("Content-Type", result instanceof byte[] ? (fileType == null ? "application/octet-stream" : fileType) : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private static void parseQuery(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private void on(String method, String template, Handler h) { routes.add(new Route(method, template, h)); }

    private static <T> T found(T value) {
        if (value == null) throw new HttpError(404, "Not found");
        return value;
    }

    /** A page of items as ListData: by position (items below it) or by page/per_page. */
    private static JsonObject page(Req r, List<JsonObject> all) {
        int perPage = (int) r.qLong("per_page", 20);
        List<JsonObject> from = all;
        int start = 0;
        if (r.q("position") != null) {
            long pos = r.qLong("position", Long.MAX_VALUE);
            from = new ArrayList<>();
            for (JsonObject o : all) if ((o.has("position") ? num(o, "position", 0) : num(o, "id", 0)) < pos) from.add(o);
        } else {
            start = (int) Math.max(0, (r.qLong("page", 1) - 1) * perPage);
        }
        JsonObject list = new JsonObject();
        JsonArray items = new JsonArray();
        for (int i = start; i < Math.min(from.size(), start + perPage); i++) items.add(from.get(i));
        list.add("items", items);
        list.addProperty("total_count", all.size());
        list.addProperty("total_count_before", all.size() - from.size() + start);
        list.addProperty("total_count_after", Math.max(0, from.size() - start - items.size()));
        return list;
    }

    private static JsonObject all(List<JsonObject> items) {
        JsonObject list = new JsonObject();
        list.add("items", State.array(items));
        list.addProperty("total_count", items.size());
        return list;
    }

    private static boolean matches(String text, String term) {
        return term == null || term.isEmpty() || text.toLowerCase().contains(term.toLowerCase());
    }

    private List<JsonObject> membersOf(Collection<Long> ids, long exclude) {
        List<JsonObject> out = new ArrayList<>();
        for (Long id : ids) if (id != exclude && state.members.containsKey(id)) out.add(state.member(id));
        return out;
    }

    private JsonObject space(long id) {
        return found(id == state.networkId ? state.network : state.spaces.get(id));
    }

    private JsonObject live(Req r) { return found(state.liveSpaces.get(r.id("live_space_id"))); }

    private JsonObject liveSpace(JsonObject l) {
        JsonObject out = l.deepCopy();
        out.remove("attendee_ids");
        out.addProperty("member_count", l.getAsJsonArray("attendee_ids").size());
        out.addProperty("host_count", 1);
        out.addProperty("is_transmitting", l.get("is_active").getAsBoolean());
        out.add("viewers", new JsonArray());
        return out;
    }

    /** Keeps an uploaded file with its uploader (for deleting and streaming it); returns it as the app reads it. */
    private JsonObject keepAsset(long owner, JsonObject a) {
        JsonObject kept = a.deepCopy();
        kept.addProperty("creator_id", owner);
        state.assets.put(num(a, "id", -1), kept);
        return a;
    }

    /** The file at an address, or null when none is there; this server's own files are read from its routes, since a request to itself would wait for the lock that the asking handler holds. */
    private byte[] fetch(String address) {
        for (String base : List.of(url(), secureUrl()))
            if (address.startsWith(base)) {
                String path = URLDecoder.decode(address.substring(base.length()).replaceAll("[?#].*$", ""), StandardCharsets.UTF_8);
                for (Route route : routes) {
                    Matcher m = route.pattern.matcher(path);
                    if (!route.method.equals("GET") || !m.matches()) continue;
                    Req get = new Req();
                    for (int i = 0; i < route.names.size(); i++) get.path.put(route.names.get(i), m.group(i + 1));
                    try { return route.handler.handle(get) instanceof byte[] file ? file : null; } catch (HttpError e) { return null; }
                }
                return null;
            }
        try (InputStream in = new java.net.URL(address).openStream()) { return in.readAllBytes(); } catch (IOException e) { return null; }
    }

    /** An attendee's role in a live space: as invited, joined or demoted; the broadcaster speaks, others start invited. */
    private static String liveRole(JsonObject l, long member) {
        JsonObject roles = l.has("roles") ? l.getAsJsonObject("roles") : new JsonObject();
        if (roles.has(String.valueOf(member))) return roles.get(String.valueOf(member)).getAsString();
        return member == num(l, "creator_id", -1) ? "speaker" : "invitee";
    }

    private static void setLiveRole(JsonObject l, long member, String role) {
        if (!l.has("roles")) l.add("roles", new JsonObject());
        l.getAsJsonObject("roles").addProperty(String.valueOf(member), role);
        if (!State.ids(l.getAsJsonArray("attendee_ids")).contains(member)) l.getAsJsonArray("attendee_ids").add(member);
    }

    private static void leaveLive(JsonObject l, long member) {
        Set<Long> ids = State.ids(l.getAsJsonArray("attendee_ids"));
        ids.remove(member);
        l.add("attendee_ids", State.array(ids));
        if (l.has("roles")) l.getAsJsonObject("roles").remove(String.valueOf(member));
    }

    /** The meeting that a speaker joins: the attendee and the broadcast's session. */
    private JsonObject meeting(JsonObject l, long me, boolean broadcaster) {
        long id = num(l, "id", -1);
        JsonObject out = new JsonObject();
        out.addProperty("id", me);
        out.addProperty("space_id", id);
        out.addProperty("external_id", "attendee-" + id + "-" + me);
        out.addProperty("external_user_id", "member-" + me);
        out.addProperty("token", "join-" + id + "-" + me);
        out.addProperty("broadcaster", broadcaster);
        JsonObject broadcast = new JsonObject();
        broadcast.addProperty("id", id);
        broadcast.addProperty("external_id", "meeting-" + id);
        JsonObject sdk = new JsonObject();
        sdk.addProperty("media_region", "local");
        sdk.add("media_placement", new JsonObject());
        broadcast.add("client_sdk_data", sdk);
        out.add("broadcast", broadcast);
        return out;
    }

    private JsonObject post(Req r) { return found(state.posts.get(r.id("post_id"))); }

    private JsonObject comment(Req r, String name) {
        JsonObject c = found(state.comments.get(r.id(name)));
        if (r.path.containsKey("post_id") && num(c, "post_id", -1) != r.id("post_id")) throw new HttpError(404, "Not found");
        return c;
    }

    private JsonObject conversation(Req r, long me) {
        JsonObject c = found(state.conversations.get(r.id("conversation_id")));
        if (!State.ids(c.getAsJsonArray("member_ids")).contains(me)) throw new HttpError(404, "Not found");
        return c;
    }

    // ---- realtime: what the request changed, published on the channels that the app binds

    private void publishToNetwork(String event, JsonObject data) { realtime.publish(str(state.network, "channel_name"), event, data); }

    private void publishToMember(long member, String event, JsonObject data) { realtime.publish("private-user-" + member, event, data); }

    /** A post's activity as the feed and post listeners read it (FeedUpdateData). */
    private JsonObject postActivity(JsonObject p) {
        long sid = num(p, "space_id", state.networkId);
        JsonObject o = new JsonObject();
        o.addProperty("space_id", sid);
        o.addProperty("space_type", sid == state.networkId ? "Network" : str(state.spaces.get(sid), "type"));
        o.addProperty("post_id", num(p, "id", -1));
        o.addProperty("creator_id", num(p, "creator_id", -1));
        o.addProperty("post_type", str(p, "type"));
        o.addProperty("status", "posted");
        return o;
    }

    /** A new or read message changes each member's unread count of the conversation and of the network. */
    private void publishUnreadCounts(JsonObject c, Collection<Long> members) {
        for (Long m : members) {
            if (!state.members.containsKey(m)) continue;
            long total = 0;
            for (JsonObject other : state.conversations.values())
                if (State.ids(other.getAsJsonArray("member_ids")).contains(m)) total += num(state.conversation(other, m), "unread_message_count", 0);
            JsonObject o = new JsonObject();
            o.addProperty("conversation_id", num(c, "id", -1));
            o.addProperty("unread_conversation_message_count", num(state.conversation(c, m), "unread_message_count", 0));
            o.addProperty("space_type", "Network");
            o.addProperty("network_unread_message_count", total);
            publishToMember(m, "update_conversation_unread_count", o);
        }
    }

    private void publishMessage(JsonObject c, JsonObject m) {
        realtime.publish(str(state.conversation(c, -1), "channel_name"), "new_message", state.message(m));
        Set<Long> others = State.ids(c.getAsJsonArray("member_ids"));
        others.remove(num(m, "creator_id", -1));
        publishUnreadCounts(c, others);
    }

    private void publishInviteRequest(long member, long spaceId, String status) {
        JsonObject o = new JsonObject();
        o.addProperty("space_id", spaceId);
        o.addProperty("status", status);
        publishToMember(member, "invite_request_updated", o);
    }

    /** Whether the member (-1: an application) may hear the channel. */
    private boolean mayHear(String channel, long me) {
        if (me < 0) return channel.equals("private-app"); // the installation channel of the configuration
        if (channel.equals(str(state.network, "channel_name")) || channel.equals(str(state.network, "presence_channel_name")) || channel.equals("private-user-" + me)) return true;
        Matcher m = Pattern.compile("private-conversation-(\\d+)").matcher(channel);
        if (m.matches()) {
            JsonObject c = state.conversations.get(Long.parseLong(m.group(1)));
            return c != null && State.ids(c.getAsJsonArray("member_ids")).contains(me);
        }
        m = Pattern.compile("private-live-space-(\\d+)").matcher(channel);
        return m.matches() && state.liveSpaces.containsKey(Long.parseLong(m.group(1)));
    }

    private JsonObject event(Req r) {
        JsonObject e = found(state.posts.get(r.id(r.path.containsKey("event_id") ? "event_id" : "post_id")));
        if (!"event".equals(str(e, "type"))) throw new HttpError(404, "Not found");
        return e;
    }

    private JsonObject bundle(Req r) { return found(state.bundles.get(r.id("bundle_id"))); }

    private static String required(JsonObject body, String key) {
        String v = str(body, key).trim();
        if (v.isEmpty()) throw new HttpError(422, key.replace('_', ' ') + " can't be blank");
        return v;
    }

    private void ownerOrHost(JsonObject entity, String ownerKey, long me) {
        if (num(entity, ownerKey, -1) != me && !"host".equals(str(state.members.get(me), "role"))) throw new HttpError(403, "Not allowed");
    }

    private JsonObject purchase(Req r, long me, long bundleId, long planId) {
        JsonObject b = found(state.bundles.get(bundleId));
        found(state.planOf(b, planId));
        if (!state.paymentsSucceed) throw new HttpError(422, "Your payment was declined."); // a refused card, not a paywall (402)
        state.purchases.computeIfAbsent(me, k -> new LinkedHashMap<>()).put(bundleId, planId);
        state.purchasedAt.put(me + "-" + bundleId, State.now());
        for (Long sid : State.ids(b.getAsJsonArray("space_ids"))) { // the buyer is a member of the bundle's spaces
            JsonObject sp = state.spaces.get(sid);
            if (sp != null) { Set<Long> ids = State.ids(sp.getAsJsonArray("member_ids")); ids.add(me); sp.add("member_ids", State.array(ids)); }
        }
        if (str(state.network, "privacy").equals("paid") && "external".equals(str(b, "bundle_type"))) state.applicants.remove(me); // the network's membership, by card or a token-gated plan's wallet
        JsonObject out = new JsonObject();
        out.addProperty("requires_action", false);
        out.addProperty("bundle_id", bundleId);
        out.addProperty("plan_id", planId);
        out.addProperty("intent_client_secret", "");
        return out;
    }

    // ---- routes

    private void routes() {
        State s = state;
        // boot
        on("POST", "create_application_token", r -> {
            if (r.auth == null || !r.auth.startsWith("Basic ") || r.auth.length() <= 6) throw new HttpError(401, "Unknown client");
            String token = "app-" + UUID.randomUUID();
            s.appTokens.add(token);
            JsonObject out = new JsonObject();
            out.addProperty("token", token);
            return out;
        });
        on("GET", "configuration", r -> {
            long viewer = r.app();
            JsonObject c = new JsonObject();
            JsonObject installation = new JsonObject();
            installation.addProperty("id", s.networkId);
            installation.addProperty("channel_name", "private-app");
            installation.addProperty("device_token", s.installation.getOrDefault(r.auth.substring(7), ""));
            c.add("installation", installation);
            c.add("networks", State.array(List.of(network(viewer))));
            c.add("pending_invite_request_network_ids", new JsonArray());
            c.addProperty("maintenance_message_url", url() + "maintenance");
            c.addProperty("use_strict_privacy", s.strictPrivacy);
            c.addProperty("privacy_policy_link", url() + "webfiles/privacy-policy");
            c.addProperty("terms_of_use_link", url() + "webfiles/terms-of-use");
            c.addProperty("force_upgrade", false);
            c.addProperty("disable_create_network", true);
            c.addProperty("chat_page_size", 30);
            c.addProperty("comment_page_size", 20);
            c.addProperty("reply_page_size", 5);
            c.addProperty("conversation_page_size", 20);
            c.addProperty("search_page_size", 20);
            c.addProperty("enable_bug_reporter", s.bugReporter);
            if (s.bugReporter) { // the tracker account that the bug reporter files with
                c.addProperty("jira_auth_email", jira.email);
                c.addProperty("jira_auth_key", jira.key);
            }
            return c;
        });
        on("GET", "maintenance", r -> new JsonPrimitive(s.maintenanceMessage));
        // analytics: event logs (impressions, space events) are kept in arrival order
        on("POST", "send_event_log", r -> {
            r.app();
            JsonObject event = r.body.getAsJsonObject("event");
            if (event == null || str(event, "name").isEmpty()) throw new HttpError(422, "event name can't be blank");
            s.eventLog.add(r.body);
            return new JsonObject();
        });
        // a web address of this network resolves to the app's link for the same page; others are not the network's (404)
        on("GET", "deep_link", r -> {
            r.app();
            String u = URLDecoder.decode(String.valueOf(r.q("url")), StandardCharsets.UTF_8);
            if (!u.startsWith(url() + "spaces/" + s.networkId)) throw new HttpError(404, "Not a link of this network.");
            JsonObject out = new JsonObject();
            out.addProperty("link", "syrino://" + u.substring(url().length()));
            return out;
        });
        on("GET", "webfiles/{slug}", r -> {
            String slug = r.path.get("slug");
            if (!slug.equals("privacy-policy") && !slug.equals("terms-of-use")) throw new HttpError(404, "Not found");
            return new JsonPrimitive(str(s.network, "name") + " " + slug.replace('-', ' '));
        });
        on("PUT", "installation", r -> {
            r.app();
            s.installation.put(r.auth.substring(7), required(r.body, "device_token"));
            return new JsonObject();
        });
        on("GET", "networks/{network_id}/network_detail", r -> network(r.app()));
        on("GET", "communities", r -> {
            r.app();
            List<JsonObject> found = new ArrayList<>();
            if (matches(str(s.network, "name"), r.q("term"))) found.add(s.networkFor(-1));
            return page(r, found);
        });
        // the list of networks that use the address is e-mailed to it
        on("POST", "request_network_list_email", r -> {
            r.app();
            String email = required(r.body, "email").toLowerCase();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new HttpError(422, "Email is invalid");
            s.networkListEmails.add(email);
            return new JsonObject();
        });
        on("POST", "generate_network_name", r -> {
            r.app();
            JsonObject out = new JsonObject();
            out.addProperty("name", "New " + str(s.network, "name")); // differs from the name already taken
            return out;
        });

        // realtime: the signature for a channel that the token's member (or, with the client's basic credentials, the application) may hear
        on("POST", "realtime/auth", r -> {
            String channel = required(r.body, "channel_name"), socket = required(r.body, "socket_id");
            long me = r.auth != null && r.auth.startsWith("Basic ") && r.auth.length() > 6 ? -1 : r.me();
            if (!mayHear(channel, me)) throw new HttpError(403, "Not allowed to hear " + channel + ".");
            JsonObject out = new JsonObject();
            String channelData = null;
            if (channel.startsWith("presence-")) {
                JsonObject member = new JsonObject(), info = new JsonObject();
                member.addProperty("user_id", String.valueOf(me));
                info.addProperty("id", me);
                member.add("user_info", info);
                channelData = member.toString();
                out.addProperty("channel_data", channelData);
            }
            out.addProperty("auth", realtime.sign(socket, channel, channelData));
            return out;
        });

        // sign-in, sign-up
        on("POST", "networks/{network_id}/user_access_token", r -> {
            String token;
            long id;
            if (r.body.has("email")) {
                r.app();
                JsonObject account = s.accounts.get(str(r.body, "email").trim().toLowerCase());
                if (account == null || !str(account, "password").equals(str(r.body, "password")))
                    throw new HttpError(401, "Invalid email or password.");
                id = num(account, "member_id", -1);
                token = "user-" + UUID.randomUUID();
                s.userTokens.put(token, id);
            } else if (r.body.has("mobile_user_access_token")) { // a mobile user access token the server issued, for that member's session
                r.app();
                String muat = str(r.body, "mobile_user_access_token");
                Long member = muat.startsWith("muat-") ? s.userTokens.get(muat) : null;
                if (member == null) throw new HttpError(401, "Invalid mobile user access token.");
                id = member;
                token = "user-" + UUID.randomUUID();
                s.userTokens.put(token, id);
            } else { // the member's own token without credentials: sign-out ends that session (a deleted member's too)
                if (r.auth == null || !r.auth.startsWith("Bearer ") || !s.userTokens.containsKey(r.auth.substring(7))) r.me();
                s.userTokens.remove(r.auth.substring(7));
                return new JsonObject();
            }
            JsonObject out = new JsonObject();
            out.addProperty("token", token);
            out.addProperty("user_id", id);
            return out;
        });
        on("POST", "networks/{network_id}/create_new_user", r -> {
            r.app();
            String email = required(r.body, "email").toLowerCase();
            String password = required(r.body, "password");
            if (r.body.has("password_confirmation") && !r.body.get("password_confirmation").isJsonNull()
                && !password.equals(str(r.body, "password_confirmation"))) throw new HttpError(422, "Password confirmation doesn't match");
            if (s.accounts.containsKey(email)) throw new HttpError(422, "Email has already been taken");
            long id = s.newId();
            JsonObject m = new JsonObject();
            m.addProperty("id", id);
            m.addProperty("first_name", required(r.body, "first_name"));
            m.addProperty("last_name", str(r.body, "last_name"));
            m.addProperty("role", "member");
            m.addProperty("email", email);
            m.addProperty("created_at", State.now());
            s.members.put(id, m);
            if (List.of("private", "paid").contains(str(s.network, "privacy"))) s.applicants.add(id); // a paid network's sign-up joins once her purchase goes through
            JsonObject account = new JsonObject();
            account.addProperty("email", email);
            account.addProperty("password", password);
            account.addProperty("member_id", id);
            s.accounts.put(email, account);
            String token = "user-" + UUID.randomUUID();
            s.userTokens.put(token, id);
            JsonObject out = s.user(id);
            out.addProperty("user_token", token);
            return out;
        });
        on("POST", "rate_password", r -> {
            r.app();
            String password = str(r.body, "password");
            String local = str(r.body, "email").split("@")[0].toLowerCase();
            boolean mixed = !password.equals(password.toLowerCase()) && password.matches(".*\\d.*");
            String strength = password.length() < 6 || (!local.isEmpty() && password.toLowerCase().contains(local)) ? "weak"
                : password.length() >= 10 && mixed ? "strong" : "good";
            JsonObject out = new JsonObject();
            out.addProperty("status", strength);
            out.addProperty("strength", strength);
            out.addProperty("reject", strength.equals("weak"));
            return out;
        });
        on("POST", "networks/{network_id}/bind_user_to_network", r -> {
            r.app();
            Long id = s.userTokens.get(String.valueOf(r.q("token")));
            if (id == null) throw new HttpError(401, "Invalid token.");
            JsonObject out = new JsonObject();
            out.addProperty("user_token", r.q("token"));
            out.add("user", s.user(id));
            return out;
        });
        on("POST", "networks/{network_id}/send_magic_link_email", r -> {
            r.app();
            String email = required(r.body, "email").toLowerCase();
            if (!s.accounts.containsKey(email)) throw new HttpError(404, "No account uses that email.");
            s.magicLinks.put(email, "link-" + UUID.randomUUID());
            return new JsonObject();
        });
        // a web page signs in with a short-lived token of the signed-in member
        on("GET", "networks/{network_id}/mobile_user_access_token", r -> {
            long me = r.me();
            String token = "muat-" + UUID.randomUUID();
            s.userTokens.put(token, me);
            JsonObject out = new JsonObject();
            out.addProperty("token", token);
            return out;
        });
        on("POST", "networks/{network_id}/sync_sso_user", r -> s.user(r.me()));

        // request access: the network's screening questions, and the applicant's answers kept as a pending request
        on("GET", "networks/{network_id}/request_access_questions", r -> {
            r.me();
            JsonObject out = new JsonObject();
            out.add("result", s.accessQuestions.deepCopy());
            return out;
        });
        on("GET", "networks/{network_id}/request_access_status", r -> {
            JsonObject request = s.accessRequests.get(r.me());
            JsonObject out = request == null ? new JsonObject() : request.deepCopy();
            out.add("profile_questions", s.accessQuestions.deepCopy());
            return out;
        });
        on("POST", "networks/{network_id}/submit_request_access_answers", r -> {
            long me = r.me();
            Map<Long, String> given = new HashMap<>();
            JsonArray sent = r.body.getAsJsonArray("profile_question_answers");
            if (sent != null) for (JsonElement e : sent) given.put(num(e.getAsJsonObject(), "profile_question_id", -1), str(e.getAsJsonObject(), "text").trim());
            JsonArray answers = new JsonArray();
            for (JsonElement e : s.accessQuestions) {
                JsonObject q = e.getAsJsonObject();
                String text = given.getOrDefault(num(q, "id", -1), "");
                if (text.isEmpty() && q.has("is_required") && q.get("is_required").getAsBoolean()) throw new HttpError(422, str(q, "text") + " can't be blank");
                if (text.isEmpty()) continue;
                JsonObject a = new JsonObject();
                a.addProperty("id", s.newId());
                a.addProperty("text", text);
                a.add("profile_question", q.deepCopy());
                answers.add(a);
            }
            JsonObject request = s.accessRequests.computeIfAbsent(me, k -> new JsonObject());
            if (!request.has("id")) { request.addProperty("id", s.newId()); request.addProperty("created_at", State.now()); }
            request.addProperty("status", "pending");
            request.addProperty("updated_at", State.now());
            request.add("profile_question_answers", answers);
            publishInviteRequest(me, s.networkId, "pending");
            return new JsonObject();
        });

        // user, profile, settings
        on("GET", "networks/{network_id}/user", r -> s.user(r.me()));
        on("PUT", "networks/{network_id}/user", r -> {
            long me = r.me();
            JsonObject m = s.members.get(me);
            List<Long> links = null; // her personal links: links resolved through embedded_link, in order
            if (r.body.has("personal_embedded_link_ids") && r.body.get("personal_embedded_link_ids").isJsonArray()) {
                links = new ArrayList<>();
                for (JsonElement e : r.body.getAsJsonArray("personal_embedded_link_ids")) {
                    if (!s.embeddedLinks.containsKey(e.getAsLong())) throw new HttpError(422, "Link not found");
                    links.add(e.getAsLong());
                }
            }
            for (String key : List.of("first_name", "last_name", "email", "short_bio", "location", "time_zone", "avatar_url", "badge"))
                if (r.body.has(key) && !r.body.get(key).isJsonNull()) m.addProperty(key, str(r.body, key));
            for (String key : List.of("avatar", "background_image")) // an uploaded picture, named by its asset id
                if (r.body.has(key + "_id") && !r.body.get(key + "_id").isJsonNull()) {
                    JsonObject a = s.assets.get(num(r.body, key + "_id", -1));
                    if (a == null || num(a, "creator_id", -1) != me || !str(a, "is_image").equals("true")) throw new HttpError(422, "Image not found");
                    m.addProperty(key + "_url", str(a, "asset_url"));
                    if (key.equals("background_image")) m.addProperty("canned_background_image_id", ""); // an uploaded cover replaces a bundled one
                }
            String canned = str(r.body, "canned_background_image_id"); // a bundled cover (back_1 to back_16), sent with each save; empty for none
            if (!canned.isEmpty() && !r.body.has("background_image_id")) {
                if (!canned.matches("back_([1-9]|1[0-6])")) throw new HttpError(422, "Unknown cover");
                m.addProperty("canned_background_image_id", canned);
                m.addProperty("background_image_url", secureUrl() + "canned_backgrounds/" + canned + ".gif");
            }
            JsonElement settings = r.body.get("notification_settings");
            if (settings != null && settings.isJsonObject())
                for (Map.Entry<String, JsonElement> e : settings.getAsJsonObject().entrySet())
                    s.settings.computeIfAbsent(me, k -> new HashMap<>()).put(e.getKey(), e.getValue().getAsBoolean());
            for (String consent : State.PRIVACY_CONSENTS)
                if (r.body.has(consent) && !r.body.get(consent).isJsonNull())
                    s.settings.computeIfAbsent(me, k -> new HashMap<>()).put(consent, r.body.get(consent).getAsBoolean());
            if (settings != null && settings.isJsonArray()) // the app sends [{"id", "value"}]
                for (JsonElement e : settings.getAsJsonArray())
                    s.settings.computeIfAbsent(me, k -> new HashMap<>()).put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject().get("value").getAsBoolean());
            JsonElement delivery = r.body.get("notification_delivery"); // the channels e-mail, e-mail digest and push: [{"id", "value"}]
            if (delivery != null && delivery.isJsonArray())
                for (JsonElement e : delivery.getAsJsonArray())
                    s.deliveries.computeIfAbsent(me, k -> new LinkedHashMap<>()).put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject().get("value").getAsBoolean());
            if (links != null) s.personalLinks.put(me, links);
            m.addProperty("updated_at", State.now());
            return s.user(me);
        });
        on("DELETE", "networks/{network_id}/user", r -> {
            long me = r.me();
            s.members.remove(me);
            s.accounts.values().removeIf(a -> num(a, "member_id", -1) == me);
            s.userTokens.entrySet().removeIf(e -> e.getValue() == me && !r.auth.equals("Bearer " + e.getKey())); // this token stays for the app's sign-out that follows
            return new JsonObject();
        });
        // leaving: a space's member list loses the member; leaving the network ends the membership and its sessions
        on("DELETE", "networks/{network_id}/solme_bexs/{solme_bex_id}/ownable_space_membership", r -> {
            long me = r.me();
            long id = r.id("solme_bex_id");
            if (id == s.networkId) {
                s.members.remove(me);
                s.userTokens.values().removeIf(v -> v == me);
                return new JsonObject();
            }
            JsonObject sp = found(s.spaces.get(id));
            Set<Long> ids = State.ids(sp.getAsJsonArray("member_ids"));
            if (!ids.remove(me)) throw new HttpError(404, "Not a member of this space.");
            sp.add("member_ids", State.array(ids));
            return new JsonObject();
        });
        on("GET", "networks/{network_id}/spaces_notification_settings", r -> {
            long me = r.me();
            List<JsonObject> items = new ArrayList<>();
            Map<String, Boolean> mine = s.settings.getOrDefault(me, Map.of());
            for (JsonObject sp : s.spaces.values()) {
                if (!State.ids(sp.getAsJsonArray("member_ids")).contains(me)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", String.valueOf(num(sp, "id", -1)));
                o.addProperty("label", str(sp, "name"));
                o.addProperty("description", "");
                o.addProperty("value", mine.getOrDefault(String.valueOf(num(sp, "id", -1)), true));
                items.add(o);
            }
            return page(r, items);
        });
        on("GET", "networks/{network_id}/users/{user_id}/member_personal_links", r -> {
            r.me();
            found(s.members.get(r.id("user_id")));
            List<JsonObject> links = new ArrayList<>();
            for (long id : s.personalLinks.getOrDefault(r.id("user_id"), List.of())) links.add(s.embeddedLinks.get(id).deepCopy());
            return all(links);
        });
        on("GET", "networks/{network_id}/spaces/{space_id}/users/{user_id}/referred_members", r -> { // the members the member brought in: none here
            r.me();
            found(s.members.get(r.id("user_id")));
            return page(r, new ArrayList<>());
        });

        // activity indicators: one entry per space the viewer belongs to, its posts newest first
        on("GET", "networks/{network_id}/indicators", r -> {
            long me = r.me();
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject sp : s.spaces.values()) {
                if (!State.ids(sp.getAsJsonArray("member_ids")).contains(me)) continue;
                long sid = num(sp, "id", -1);
                JsonObject o = new JsonObject();
                o.addProperty("space_id", sid);
                JsonArray top = new JsonArray();
                boolean events = false;
                for (JsonObject post : s.postsWhere(x -> num(x, "space_id", -1) == sid)) {
                    top.add(String.valueOf(num(post, "id", -1)));
                    events |= "event".equals(str(post, "type")) && str(post, "created_at").compareTo(s.eventsSeen.getOrDefault(me + ":" + sid, "")) > 0;
                }
                o.add("top_feed_ids", top);
                o.add("last_seen_feed_ids", s.lastSeenFeed.getOrDefault(sid + ":" + me, new JsonArray()));
                o.addProperty("has_new_events", events);
                items.add(o);
            }
            return all(items);
        });

        // notifications
        on("GET", "networks/{network_id}/notifications", r -> {
            long me = r.me();
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject n : s.notifications.values()) {
                if (num(n, "member_id", -1) != me) continue;
                JsonObject o = n.deepCopy();
                o.remove("member_id");
                if (str(n, "link").startsWith("posts/")) o.addProperty("link", "syrino://spaces/" + s.networkId + "/" + str(n, "link")); // the app's full link to the post
                o.addProperty("last_activity_at", str(n, "created_at"));
                o.addProperty("is_read", n.has("is_read") && n.get("is_read").getAsBoolean());
                items.add(0, o);
            }
            return page(r, items);
        });
        on("POST", "networks/{network_id}/notifications/{notification_id}/read", r -> {
            JsonObject n = found(s.notifications.get(r.id("notification_id")));
            if (num(n, "member_id", -1) != r.me()) throw new HttpError(404, "Not found");
            n.addProperty("is_read", true);
            return new JsonObject();
        });
        on("GET", "networks/{network_id}/notifications/{notification_id}/members", r -> { // who commented on or cheered the post it links to
            long me = r.me();
            JsonObject n = found(s.notifications.get(r.id("notification_id")));
            if (num(n, "member_id", -1) != me) throw new HttpError(404, "Not found");
            long postId = str(n, "link").startsWith("posts/") ? Long.parseLong(str(n, "link").substring(6)) : -1;
            Set<Long> ids = new LinkedHashSet<>();
            for (JsonObject c : s.comments.values()) if (num(c, "post_id", -1) == postId) ids.add(num(c, "user_id", -1));
            ids.addAll(s.postCheers.getOrDefault(postId, Set.of()));
            return all(membersOf(ids, me));
        });
        on("GET", "networks/{network_id}/announcements/{announcement_id}", r -> {
            long me = r.me();
            JsonObject a = found(s.announcements.get(r.id("announcement_id"))), o = new JsonObject(), creator = new JsonObject();
            o.addProperty("id", num(a, "id", -1));
            o.addProperty("text", str(a, "text"));
            o.addProperty("created_at", str(a, "created_at"));
            creator.addProperty("user_id", num(a, "creator_id", -1));
            creator.addProperty("avatar_url", str(s.members.get(num(a, "creator_id", -1)), "avatar_url"));
            o.add("creator", creator);
            if (s.posts.containsKey(num(a, "post_id", -1))) o.add("post", s.post(s.posts.get(num(a, "post_id", -1)), me));
            return o;
        });
        on("PUT", "networks/{network_id}/all_notification_as_read", r -> {
            long me = r.me();
            for (JsonObject n : s.notifications.values()) if (num(n, "member_id", -1) == me) n.addProperty("is_read", true);
            return new JsonObject();
        });

        // conversations and chat
        on("GET", "networks/{network_id}/conversations", r -> {
            long me = r.me();
            Set<Long> wanted = new HashSet<>();
            for (String v : r.qAll("member_ids[]")) wanted.add(Long.parseLong(v));
            if (!wanted.isEmpty()) wanted.add(me); // member_ids[]: the conversation of exactly these members and me
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject c : s.conversations.values()) {
                Set<Long> ids = State.ids(c.getAsJsonArray("member_ids"));
                if (!ids.contains(me) || !wanted.isEmpty() && !ids.equals(wanted)) continue;
                JsonObject out = s.conversation(c, me);
                StringBuilder names = new StringBuilder(str(c, "title"));
                for (Long id : ids) names.append(' ').append(str(s.members.get(id), "first_name")).append(' ').append(str(s.members.get(id), "last_name"));
                if (matches(names.toString(), r.q("term"))) items.add(out);
            }
            items.sort((a, b) -> str(b, "updated_at").compareTo(str(a, "updated_at")));
            return page(r, items);
        });
        on("GET", "networks/{network_id}/conversations/{conversation_id}", r -> { long me = r.me(); return s.conversation(conversation(r, me), me); });
        on("GET", "networks/{network_id}/conversations/{conversation_id}/messages/{message_id}", r -> {
            long me = r.me();
            JsonObject m = found(s.messages.get(r.id("message_id")));
            if (num(m, "conversation_id", -1) != num(conversation(r, me), "id", -2)) throw new HttpError(404, "Not found");
            return s.message(m);
        });
        on("GET", "networks/{network_id}/conversations/{conversation_id}/last_messages/{last_message_id}/messages", r -> {
            long me = r.me();
            List<JsonObject> msgs = s.messagesOf(num(conversation(r, me), "id", -1));
            long before = r.id("last_message_id");
            if (before > 0) msgs.removeIf(m -> num(m, "id", 0) >= before);
            int size = (int) r.qLong("page_size", 30);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject m : msgs.subList(Math.max(0, msgs.size() - size), msgs.size())) items.add(s.message(m));
            JsonObject list = all(items);
            list.addProperty("total_count", msgs.size());
            list.addProperty("total_count_before", Math.max(0, msgs.size() - size));
            return list;
        });
        on("POST", "networks/{network_id}/conversations/{conversation_id}/send_message", r -> {
            long me = r.me();
            JsonObject c = conversation(r, me);
            if (str(r.body, "text").isBlank() && !r.body.has("asset_id")) throw new HttpError(422, "Message can't be blank");
            JsonObject m = s.addMessage(num(c, "id", -1), me, r.body);
            publishMessage(c, m);
            return s.message(m);
        });
        on("POST", "networks/{network_id}/send_first_pair_message", r -> {
            long me = r.me();
            Set<Long> wanted = new TreeSet<>(State.ids(r.body.getAsJsonArray("user_ids")));
            for (Long id : wanted) found(s.members.get(id));
            wanted.add(me);
            if (wanted.size() < 2) throw new HttpError(422, "A conversation needs another member");
            JsonObject conv = null;
            for (JsonObject c : s.conversations.values()) if (new TreeSet<>(State.ids(c.getAsJsonArray("member_ids"))).equals(wanted)) conv = c;
            if (conv == null) {
                conv = new JsonObject();
                long id = s.newId();
                conv.addProperty("id", id);
                conv.addProperty("type", "private"); // one-to-one and group chats alike; the member count tells them apart
                conv.addProperty("title", "");
                conv.addProperty("creator_id", me);
                conv.add("member_ids", State.array(wanted));
                conv.addProperty("created_at", State.now());
                s.conversations.put(id, conv);
            }
            publishMessage(conv, s.addMessage(num(conv, "id", -1), me, r.body));
            return s.conversation(conv, me);
        });
        on("PUT", "networks/{network_id}/conversations/{conversation_id}/messages_read", r -> {
            long me = r.me();
            List<JsonObject> msgs = s.messagesOf(num(conversation(r, me), "id", -1));
            if (!msgs.isEmpty()) s.lastRead.put(r.id("conversation_id") + ":" + me, num(msgs.get(msgs.size() - 1), "id", 0));
            publishUnreadCounts(conversation(r, me), List.of(me));
            return new JsonObject();
        });
        on("POST", "networks/{network_id}/conversations/{conversation_id}/archive", r -> {
            long me = r.me();
            JsonObject c = conversation(r, me);
            Set<Long> ids = State.ids(c.getAsJsonArray("member_ids"));
            ids.remove(me);
            c.add("member_ids", State.array(ids));
            return new JsonObject();
        });
        on("PUT", "networks/{network_id}/conversations/{conversation_id}/mute_for_space", r -> {
            long me = r.me();
            JsonObject c = conversation(r, me);
            Set<Long> muted = State.ids(c.getAsJsonArray("muted_ids"));
            if (Boolean.parseBoolean(r.q("muted"))) muted.remove(me); else muted.add(me); // the app sends the inverse of muting (notifications stay on)
            c.add("muted_ids", State.array(muted));
            return new JsonObject();
        });

        // feeds and posts
        on("GET", "networks/{network_id}/spaces/{space_id}/feed", r -> {
            long me = r.me();
            long sid = num(space(r.id("space_id")), "id", -1);
            if (s.expired.contains(sid)) throw new HttpError(402, "Your subscription to this space has expired.", sid);
            List<JsonObject> items = new ArrayList<>();
            JsonObject prompts = promptSet(me); // the network feed opens with the member's prompt cards
            if (sid == s.networkId && prompts.getAsJsonArray("prompts").size() > 0) items.add(feedPrompts(prompts));
            JsonObject profilePrompts = profilePromptSet(me); // and the prompts for what the member's profile lacks
            if (sid == s.networkId && profilePrompts.getAsJsonArray("prompts").size() > 0) items.add(feedPrompts(profilePrompts));
            Map<String, String> kinds = Map.of("posts", "tip", "events", "event", "polls_and_questions", "poll", "articles", "article"); // the network's filters, by post type
            Set<String> types = new HashSet<>();
            for (String f : r.qAll("filter_query_values")) for (String v : f.split(",")) types.add(kinds.get(v)); // the app joins them with commas
            List<JsonObject> posts = s.postsWhere(p -> s.inSpace(p, sid) && !"course".equals(str(s.spaces.get(num(p, "space_id", -1)), "kind")) && (types.isEmpty() || types.contains(str(p, "type"))) && !s.reported(p, me));
            if ("oldest".equals(r.q("filter_query_sort"))) Collections.reverse(posts);
            for (JsonObject p : posts) items.add(s.feedItem(p, me));
            return page(r, items);
        });
        on("POST", "networks/{network_id}/dismiss_prompt", r -> {
            long me = r.me();
            String id = found(r.q("prompt_id"));
            boolean known = false;
            for (JsonElement p : promptSet(me).getAsJsonArray("prompts")) known |= id.equals(str(p.getAsJsonObject(), "id"));
            for (JsonElement p : profilePromptSet(me).getAsJsonArray("prompts")) known |= id.equals(str(p.getAsJsonObject(), "id"));
            if (!known) throw new HttpError(404, "Not found");
            s.dismissedPrompts.computeIfAbsent(me, k -> new HashMap<>()).put(id, "true".equals(r.q("is_permanent")));
            return new JsonObject();
        });
        on("GET", "networks/{network_id}/spaces/{space_id}/pinned_feed", r -> { // the space's posts pinned under pin_type
            long me = r.me();
            long sid = num(space(r.id("space_id")), "id", -1);
            JsonPrimitive type = new JsonPrimitive(String.valueOf(r.q("pin_type")));
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject p : s.postsWhere(p -> s.inSpace(p, sid) && p.has("pin_types") && p.getAsJsonArray("pin_types").contains(type) && !s.reported(p, me))) items.add(searchResult("post", s.post(p, me)));
            return page(r, items);
        });
        on("GET", "networks/{network_id}/spaces/{space_id}/feed_activity", r -> { // the space's latest post and what the member saw last
            long me = r.me();
            long sid = num(space(r.id("space_id")), "id", -1);
            JsonObject out = new JsonObject();
            out.addProperty("space_id", sid);
            out.addProperty("space_type", sid == s.networkId ? "Network" : str(s.spaces.get(sid), "type"));
            List<JsonObject> posts = s.postsWhere(p -> s.inSpace(p, sid));
            if (!posts.isEmpty()) {
                JsonObject p = posts.get(0);
                out.addProperty("post_id", num(p, "id", -1));
                out.addProperty("creator_id", num(p, "creator_id", -1));
                out.addProperty("post_type", str(p, "type"));
            }
            out.add("last_seen_feed_ids", s.lastSeenFeed.getOrDefault(sid + ":" + me, new JsonArray()));
            return out;
        });
        on("GET", "networks/{network_id}/posts/{post_id}/more_posts", r -> { // the post after this one in its space (a course's next lesson); none after the last
            long me = r.me();
            JsonObject cur = post(r);
            JsonObject out = new JsonObject();
            for (JsonObject p : s.postsWhere(p -> num(p, "space_id", -1) == num(cur, "space_id", -2) && num(p, "id", 0) > num(cur, "id", 0))) out.add("next", s.post(p, me));
            return out;
        });
        on("GET", "networks/{network_id}/member_feed", r -> {
            long me = r.me();
            long member = r.qLong("member_id", me);
            found(s.members.get(member));
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject p : s.postsWhere(p -> num(p, "creator_id", -1) == member && !s.reported(p, me))) items.add(s.feedItem(p, me));
            return page(r, items);
        });
        for (String[] kind : new String[][]{{"simple_posts", "tip", ""}, {"questions", "tip", "text"}, {"articles", "article", ""}}) { // questions are tips answered in text
            on("GET", "networks/{network_id}/spaces/{space_id}/" + kind[0], r -> {
                long me = r.me();
                long sid = num(space(r.id("space_id")), "id", -1);
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject p : s.postsWhere(p -> s.inSpace(p, sid) && kind[1].equals(str(p, "type")) && kind[2].equals(str(p, "answer_type")) && !s.reported(p, me))) items.add(s.post(p, me));
                return page(r, items);
            });
        }
        on("GET", "networks/{network_id}/posts/{post_id}", r -> s.post(post(r), r.me()));
        on("POST", "networks/{network_id}/post", r -> {
            long me = r.me();
            JsonObject p = new JsonObject();
            long id = s.newId();
            p.addProperty("id", id);
            p.addProperty("type", r.body.has("type") ? str(r.body, "type") : "tip");
            p.addProperty("creator_id", me);
            long spaceId = r.body.has("space_id") ? num(r.body, "space_id", s.networkId) : s.networkId;
            JsonElement tags = r.body.get("tags");
            if (tags != null && tags.isJsonArray())
                for (JsonElement t : tags.getAsJsonArray())
                    if (t.isJsonObject() && s.spaces.containsKey(num(t.getAsJsonObject(), "id", -1))) spaceId = num(t.getAsJsonObject(), "id", -1);
            if (spaceId != s.networkId) found(s.spaces.get(spaceId));
            p.addProperty("space_id", spaceId);
            applyPostFields(p, r.body);
            JsonElement choices = r.body.get("choices");
            if (choices != null && choices.isJsonArray()) {
                JsonArray cs = new JsonArray();
                for (JsonElement c : choices.getAsJsonArray()) {
                    JsonObject choice = new JsonObject();
                    choice.addProperty("id", s.newId());
                    choice.addProperty("text", str(c.getAsJsonObject(), "text"));
                    cs.add(choice);
                }
                if (cs.size() < 2) throw new HttpError(422, "A poll needs at least two choices");
                p.add("choices", cs);
                p.addProperty("type", "poll");
            }
            if (str(p, "text").isBlank() && str(p, "title").isBlank() && !p.has("main_image_id") && !p.has("file_id") && !p.has("embedded_link_id") && !p.has("main_video_external_asset_id"))
                throw new HttpError(422, "Post can't be blank");
            p.addProperty("created_at", State.now());
            s.posts.put(id, p);
            publishToNetwork("new_post", postActivity(p));
            publishToNetwork("feed_update", postActivity(p));
            if ("course".equals(str(s.spaces.get(spaceId), "kind"))) {
                publishToNetwork("new_coursework", postActivity(p));
                JsonObject available = postActivity(p);
                available.addProperty("has_new_coursework", true);
                for (long m : State.ids(s.spaces.get(spaceId).getAsJsonArray("member_ids"))) publishToMember(m, "toggle_coursework_available", available);
            }
            return s.post(p, me);
        });
        on("PUT", "networks/{network_id}/post", r -> {
            long me = r.me();
            JsonObject p = found(s.posts.get(r.qLong("post_id", -1)));
            ownerOrHost(p, "creator_id", me);
            applyPostFields(p, r.body);
            p.addProperty("updated_at", State.now());
            p.addProperty("last_edited_at", State.now());
            publishToNetwork("update_post", postActivity(p));
            return s.post(p, me);
        });
        on("DELETE", "networks/{network_id}/posts/{post_id}", r -> {
            long me = r.me();
            ownerOrHost(post(r), "creator_id", me);
            long id = r.id("post_id");
            publishToNetwork("remove_post", postActivity(post(r)));
            s.posts.remove(id);
            s.comments.values().removeIf(c -> num(c, "post_id", -1) == id);
            return new JsonObject();
        });
        // move to the space of the first known tag: in place, or with recreate as a new post without its comments and cheers
        on("POST", "networks/{network_id}/posts/{post_id}/patch", r -> {
            long me = r.me();
            JsonObject p = post(r);
            ownerOrHost(p, "creator_id", me);
            long spaceId = -1;
            JsonElement tags = r.body.get("tags");
            if (tags != null && tags.isJsonArray())
                for (JsonElement t : tags.getAsJsonArray())
                    if (spaceId < 0 && t.isJsonObject() && s.spaces.containsKey(num(t.getAsJsonObject(), "id", -1))) spaceId = num(t.getAsJsonObject(), "id", -1);
            if (spaceId < 0) throw new HttpError(422, "Choose a space to move the post to");
            p.addProperty("space_id", spaceId);
            if (r.body.has("recreate") && r.body.get("recreate").getAsBoolean()) {
                long old = num(p, "id", -1), id = s.newId();
                s.posts.remove(old);
                s.comments.values().removeIf(c -> num(c, "post_id", -1) == old);
                s.postCheers.remove(old);
                p.addProperty("id", id);
                p.addProperty("created_at", State.now());
                s.posts.put(id, p);
            }
            return s.post(p, me);
        });
        on("GET", "networks/{network_id}/tags", r -> {
            long me = r.me();
            boolean creating = "true".equals(r.q("can_create_content"));
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject sp : s.spaces.values()) {
                boolean member = State.ids(sp.getAsJsonArray("member_ids")).contains(me);
                if (!"space".equals(str(sp, "kind")) || !matches(str(sp, "name"), r.q("term")) || (creating && !member)) continue;
                JsonObject tag = new JsonObject();
                tag.addProperty("id", num(sp, "id", -1));
                tag.addProperty("type", str(sp, "type"));
                tag.addProperty("name", str(sp, "name"));
                tag.addProperty("can_create_content", member);
                tag.addProperty("is_visible", true);
                tag.add("enabled_features", State.spaceFeatures()); // members post quick posts and polls in their spaces
                items.add(tag);
            }
            return page(r, items);
        });
        on("GET", "networks/{network_id}/saved_posts", r -> {
            long me = r.me();
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject p : s.postsWhere(p -> s.saved.getOrDefault(me, Set.of()).contains(num(p, "id", -1)))) items.add(s.post(p, me));
            return page(r, items);
        });
        on("POST", "networks/{network_id}/add_saved_post", r -> {
            long me = r.me();
            long id = num(found(s.posts.get(num(r.body, "post_id", -1))), "id", -1);
            s.saved.computeIfAbsent(me, k -> new LinkedHashSet<>()).add(id);
            JsonObject out = new JsonObject(); // the member's saved posts after the change
            out.add("saved_post_ids", State.array(s.saved.get(me)));
            return out;
        });
        on("DELETE", "networks/{network_id}/posts/{post_id}/saved", r -> {
            long me = r.me();
            post(r);
            s.saved.getOrDefault(me, new HashSet<>()).remove(r.id("post_id"));
            return new JsonObject();
        });
        on("POST", "networks/{network_id}/posts/{post_id}/blacklist", r -> { long me = r.me(); post(r); s.postBlacklists.computeIfAbsent(me, k -> new LinkedHashMap<>()).put(r.id("post_id"), str(r.body, "blacklist_type")); return new JsonObject(); });
        on("DELETE", "networks/{network_id}/posts/{post_id}/blacklist", r -> { long me = r.me(); post(r); s.postBlacklists.getOrDefault(me, new HashMap<>()).remove(r.id("post_id")); return new JsonObject(); });

        // comments
        on("GET", "networks/{network_id}/posts/{post_id}/comments", r -> {
            r.me();
            long pid = num(post(r), "id", -1);
            long max = r.qLong("max_comment_id", Long.MAX_VALUE), min = r.qLong("min_comment_id", Long.MIN_VALUE);
            List<JsonObject> roots = new ArrayList<>();
            for (JsonObject c : s.comments.values())
                if (num(c, "post_id", -1) == pid && !c.has("reply_to_id") && num(c, "id", 0) <= max && num(c, "id", 0) >= min) roots.add(c);
            int size = (int) r.qLong("comment_page_size", 20);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject c : roots.subList(Math.max(0, roots.size() - size), roots.size())) items.add(s.comment(c));
            JsonObject list = all(items);
            list.addProperty("total_count", roots.size());
            list.addProperty("total_count_before", roots.size() - items.size());
            return list;
        });
        on("GET", "networks/{network_id}/posts/{post_id}/children_comments", r -> {
            r.me();
            post(r);
            long parent = r.qLong("parent_comment_id", r.qLong("comment_id", -1));
            found(s.comments.get(parent));
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject c : s.repliesTo(parent)) if (num(c, "id", 0) <= r.qLong("max_comment_id", Long.MAX_VALUE)) items.add(s.comment(c));
            int size = (int) r.qLong("reply_page_size", 20);
            return all(items.subList(Math.max(0, items.size() - size), items.size()));
        });
        on("GET", "networks/{network_id}/posts/{post_id}/comments/{comment_id}/single", r -> { r.me(); return s.comment(comment(r, "comment_id")); });
        on("POST", "networks/{network_id}/posts/{post_id}/comment", r -> s.comment(addComment(r, r.me(), null)));
        on("POST", "networks/{network_id}/posts/{post_id}/reply_tos/{reply_to_id}/child_comment", r -> {
            long me = r.me();
            return s.comment(addComment(r, me, num(comment(r, "reply_to_id"), "id", -1)));
        });
        on("PUT", "networks/{network_id}/posts/{post_id}/comments/{comment_id}", r -> {
            long me = r.me();
            JsonObject c = comment(r, "comment_id");
            ownerOrHost(c, "user_id", me);
            c.addProperty("text", required(r.body, "text"));
            return s.comment(c);
        });
        on("DELETE", "networks/{network_id}/posts/{post_id}/comments/{comment_id}", r -> {
            long me = r.me();
            JsonObject c = comment(r, "comment_id");
            ownerOrHost(c, "user_id", me);
            JsonObject out = s.comment(c);
            long id = num(c, "id", -1);
            s.comments.remove(id);
            s.comments.values().removeIf(x -> num(x, "reply_to_id", -1) == id);
            publishToNetwork("update_post", postActivity(post(r)));
            return out;
        });

        // cheers
        on("POST", "networks/{network_id}/posts/{post_id}/cheer", r -> {
            long me = r.me();
            JsonObject p = post(r);
            if (s.postCheers.computeIfAbsent(num(p, "id", -1), k -> new LinkedHashSet<>()).add(me))
                s.notify(num(p, "creator_id", -1), me, "cheered your post.", "posts/" + num(p, "id", -1));
            return s.cheer(s.newId(), me);
        });
        on("DELETE", "networks/{network_id}/posts/{post_id}/cheer", r -> {
            long me = r.me();
            s.postCheers.getOrDefault(num(post(r), "id", -1), new HashSet<>()).remove(me);
            return new JsonObject();
        });
        on("POST", "networks/{network_id}/posts/{post_id}/comments/{comment_id}/cheer", r -> {
            long me = r.me();
            s.commentCheers.computeIfAbsent(num(comment(r, "comment_id"), "id", -1), k -> new LinkedHashSet<>()).add(me);
            return s.cheer(s.newId(), me);
        });
        on("DELETE", "networks/{network_id}/posts/{post_id}/comments/{comment_id}/cheer", r -> {
            long me = r.me();
            s.commentCheers.getOrDefault(num(comment(r, "comment_id"), "id", -1), new HashSet<>()).remove(me);
            return new JsonObject();
        });
        on("GET", "networks/{network_id}/posts/{post_id}/cheers", r -> {
            r.me();
            List<JsonObject> items = new ArrayList<>();
            for (Long m : s.postCheers.getOrDefault(num(post(r), "id", -1), Set.of())) if (s.members.containsKey(m)) items.add(s.cheer(m, m));
            return page(r, items);
        });

        // polls
        on("POST", "networks/{network_id}/posts/{post_id}/answer_poll", r -> {
            long me = r.me();
            JsonObject p = post(r);
            long choiceId = num(r.body, "choice_id", -1);
            JsonObject choice = null;
            if (p.has("choices")) for (JsonElement c : p.getAsJsonArray("choices")) if (num(c.getAsJsonObject(), "id", -2) == choiceId) choice = c.getAsJsonObject();
            found(choice);
            long pid = num(p, "id", -1);
            int value = (int) num(r.body, "value", 0);
            if ("percentage".equals(str(p, "poll_treatment"))) { // a choice for each value voted: the member's answer is the choice at its value
                choice = null;
                for (JsonElement c : p.getAsJsonArray("choices")) if (c.getAsJsonObject().has("value") && num(c.getAsJsonObject(), "value", -1) == value) choice = c.getAsJsonObject();
                if (choice == null) {
                    choice = new JsonObject();
                    choice.addProperty("id", s.newId());
                    choice.addProperty("text", String.valueOf(value));
                    choice.addProperty("value", value);
                    p.getAsJsonArray("choices").add(choice);
                }
            }
            long answered = num(choice, "id", -1);
            s.pollAnswers.computeIfAbsent(pid, k -> new LinkedHashMap<>()).put(me, answered);
            s.pollValues.computeIfAbsent(pid, k -> new HashMap<>()).put(me, value);
            JsonObject out = new JsonObject();
            out.addProperty("id", s.newId());
            JsonObject c = choice.deepCopy();
            c.addProperty("tally", s.pollAnswers.get(pid).values().stream().filter(v -> v == answered).count()); // the members at its value
            out.add("choice", c);
            return out;
        });
        on("GET", "networks/{network_id}/posts/{post_id}/choices/{choice_id}/public_answerers", r -> {
            r.me();
            long choiceId = r.id("choice_id");
            List<Long> ids = new ArrayList<>();
            s.pollAnswers.getOrDefault(num(post(r), "id", -1), Map.of()).forEach((m, c) -> { if (c == choiceId) ids.add(m); });
            return page(r, membersOf(ids, -1)); // a page of them, as ListData
        });

        // members and follows
        on("GET", "networks/{network_id}/members/{member_id}", r -> { r.me(); return found(s.member(r.id("member_id"))); });
        on("POST", "networks/{network_id}/follow_user", r -> {
            long me = r.me();
            long target = num(r.body, "member_id", -1);
            found(s.members.get(target));
            if (target == me) throw new HttpError(422, "You can't follow yourself");
            if (s.follows.computeIfAbsent(me, k -> new LinkedHashSet<>()).add(target)) s.notify(target, me, "started following you.", "members/" + me);
            return new JsonObject();
        });
        on("DELETE", "networks/{network_id}/members/{member_id}/follow_user", r -> {
            long me = r.me();
            found(s.members.get(r.id("member_id")));
            s.follows.getOrDefault(me, new HashSet<>()).remove(r.id("member_id"));
            return new JsonObject();
        });
        on("GET", "networks/{network_id}/members/{member_id}/followed_members", r -> {
            r.me();
            found(s.members.get(r.id("member_id")));
            return page(r, membersOf(s.follows.getOrDefault(r.id("member_id"), Set.of()), -1));
        });
        on("GET", "networks/{network_id}/members/{member_id}/following_members", r -> {
            r.me();
            found(s.members.get(r.id("member_id")));
            return page(r, membersOf(s.followersOf(r.id("member_id")), -1));
        });
        on("POST", "networks/{network_id}/members/{member_id}/blacklist", r -> {
            long me = r.me();
            found(s.members.get(r.id("member_id")));
            s.blacklists.computeIfAbsent(me, k -> new LinkedHashSet<>()).add(r.id("member_id"));
            return new JsonObject();
        });
        on("DELETE", "networks/{network_id}/members/{member_id}/blacklist", r -> {
            long me = r.me();
            s.blacklists.getOrDefault(me, new HashSet<>()).remove(r.id("member_id"));
            return new JsonObject();
        });
        on("POST", "networks/{network_id}/members/{member_id}/report", r -> { r.me(); found(s.members.get(r.id("member_id"))); return new JsonObject(); });
        on("GET", "networks/{network_id}/spaces/{space_id}/all_members", r -> {
            r.me();
            Set<String> excluded = new HashSet<>();
            for (String v : r.qAll("exclude_user_ids")) excluded.addAll(Arrays.asList(v.split(",")));
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject m : spaceMembers(r.id("space_id") == 0 ? s.networkId : r.id("space_id"))) { // space 0: the network's members at large (the new-chat picker)
                if (excluded.contains(str(m, "id"))) continue;
                if (matches(str(m, "first_name") + " " + str(m, "last_name"), r.q("term"))) items.add(m);
            }
            return page(r, items);
        });
        on("GET", "networks/{network_id}/spaces/{space_id}/top_members", r -> {
            r.me();
            List<JsonObject> items = spaceMembers(r.id("space_id"));
            items.sort((a, b) -> Long.compare(num(b, "follower_count", 0), num(a, "follower_count", 0)));
            return page(r, items);
        });
        on("GET", "networks/{network_id}/spaces/{space_id}/presence_members", r -> { // members of the space with a session open
            r.me();
            List<JsonObject> items = spaceMembers(r.id("space_id"));
            items.removeIf(m -> !s.userTokens.containsValue(num(m, "id", -1)));
            return page(r, items);
        });
        on("GET", "networks/{network_id}/spaces/{space_id}/notify_all_count", r -> {
            long me = r.me();
            JsonObject o = new JsonObject();
            o.addProperty("count", spaceMembers(r.id("space_id")).stream().filter(m -> num(m, "id", -1) != me).count());
            return o;
        });
        on("GET", "networks/{network_id}/posts/{post_id}/instructors", r -> { // the host of the space that holds the post
            r.me();
            JsonObject sp = found(s.spaces.get(num(post(r), "space_id", -1)));
            return page(r, membersOf(List.of(num(sp, "creator_id", -1)), -1));
        });
        on("GET", "networks/{network_id}/spaces/{space_id}/new_members", r -> {
            r.me();
            List<JsonObject> items = spaceMembers(r.id("space_id"));
            Collections.reverse(items);
            return page(r, items);
        });
        on("GET", "networks/{network_id}/featured_members", r -> {
            long me = r.me();
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject m : membersOf(s.members.keySet(), me)) if ("host".equals(str(m, "role"))) items.add(m);
            return all(items);
        });
        on("GET", "networks/{network_id}/members/{member_id}/nearby_members", r -> {
            r.me();
            long id = r.id("member_id");
            String place = str(found(s.members.get(id)), "location");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject m : membersOf(s.members.keySet(), id)) if (!place.isEmpty() && place.equalsIgnoreCase(str(m, "location"))) items.add(m);
            return page(r, items);
        });
        on("GET", "networks/{network_id}/spaces/{space_id}/members_near_you", r -> { // the space's members who live where the member (member_id, else me) lives
            long id = r.qLong("member_id", r.me());
            String place = str(found(s.members.get(id)), "location");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject m : spaceMembers(r.id("space_id"))) if (num(m, "id", -1) != id && !place.isEmpty() && place.equalsIgnoreCase(str(m, "location"))) items.add(m);
            return page(r, items);
        });
        on("GET", "networks/{network_id}/location_suggestions", r -> { // the places the members live in whose names hold the search term
            r.me();
            String term = r.q("search_term") == null ? "" : r.q("search_term").toLowerCase(Locale.ROOT);
            Map<String, JsonObject> places = new TreeMap<>();
            for (JsonObject m : s.members.values()) {
                String place = str(m, "location");
                if (place.isEmpty() || !place.toLowerCase(Locale.ROOT).contains(term) || places.containsKey(place)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("location", place);
                o.addProperty("latitude", m.has("latitude") ? m.get("latitude").getAsDouble() : 0);
                o.addProperty("longitude", m.has("longitude") ? m.get("longitude").getAsDouble() : 0);
                places.put(place, o);
            }
            return page(r, new ArrayList<>(places.values()));
        });
        on("GET", "networks/{network_id}/segments", r -> { // the segments a member may pick for her profile whose titles hold the term
            r.me();
            List<JsonObject> items = new ArrayList<>();
            String[] titles = {"Makers", "Mentors", "Students"};
            for (int i = 0; i < titles.length; i++) {
                if (!matches(titles[i], r.q("term"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", i + 1);
                o.addProperty("title", titles[i]);
                items.add(o);
            }
            return page(r, items);
        });
        on("GET", "networks/{network_id}/members_for_mention", r -> {
            long me = r.me();
            JsonArray out = new JsonArray();
            for (JsonObject m : membersOf(s.members.keySet(), me)) if (matches(str(m, "first_name") + " " + str(m, "last_name"), r.q("term"))) out.add(m);
            return out;
        });
        on("POST", "networks/{network_id}/spaces/{space_id}/member_ids_for_mention", r -> {
            r.me();
            Set<Long> inSpace = new HashSet<>();
            for (JsonObject m : spaceMembers(r.id("space_id"))) inSpace.add(num(m, "id", -1));
            List<Long> ids = new ArrayList<>();
            for (Long id : State.ids(r.body.getAsJsonArray("member_ids"))) if (inSpace.contains(id)) ids.add(id);
            return all(membersOf(ids, -1));
        });

        // events and RSVPs
        on("GET", "networks/{network_id}/spaces/{space_id}/event_instances", r -> {
            long me = r.me();
            long sid = num(space(r.id("space_id")), "id", -1);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject e : s.postsWhere(p -> "event".equals(str(p, "type")) && s.inSpace(p, sid))) items.add(s.instance(e, me, true));
            items.sort(Comparator.comparing(i -> str(i, "start_at")));
            if ("past".equals(r.q("list_type"))) items.removeIf(i -> str(i, "end_at").compareTo(State.now()) > 0);
            else items.removeIf(i -> str(i, "end_at").compareTo(State.now()) < 0);
            String cursor = r.q("last_instance_index") != null ? r.q("last_instance_index") : r.q("before_instance_index");
            if (cursor != null) { // a later page: the instances that follow the last one shown
                int at = 0;
                while (at < items.size() && !cursor.equals(str(items.get(at), "index"))) at++;
                items = new ArrayList<>(items.subList(Math.min(at + 1, items.size()), items.size()));
            }
            return page(r, items);
        });
        on("GET", "networks/{network_id}/events/{event_id}/instance", r -> s.post(event(r), r.me()));
        on("GET", "networks/{network_id}/events/{event_id}/next_event_instance", r -> { r.me(); event(r); throw new HttpError(404, "No later instance"); });
        on("GET", "networks/{network_id}/events/{event_id}/previous_event_instance", r -> { r.me(); event(r); throw new HttpError(404, "No earlier instance"); });
        on("PUT", "networks/{network_id}/events/{event_id}/rsvp_status", r -> rsvp(r));
        on("POST", "networks/{network_id}/posts/{post_id}/reply_rsvp", r -> rsvp(r));
        on("GET", "networks/{network_id}/events/{event_id}/members_by_rsvp", r -> {
            r.me();
            JsonObject rsvps = event(r).getAsJsonObject("rsvps");
            List<Long> ids = new ArrayList<>();
            if (rsvps != null) for (Map.Entry<String, JsonElement> e : rsvps.entrySet())
                if (r.q("rsvp_status") == null || r.q("rsvp_status").equals(e.getValue().getAsString())) ids.add(Long.parseLong(e.getKey()));
            return page(r, membersOf(ids, -1)).getAsJsonArray("items"); // a page of them (page, per_page), as a bare array
        });
        on("GET", "networks/{network_id}/events/{event_id}/export_data", r -> {
            r.me();
            JsonObject e = event(r), o = new JsonObject();
            o.addProperty("export_title", str(e, "title"));
            o.addProperty("export_description", str(e, "text"));
            o.addProperty("export_location", str(e, "location"));
            return o;
        });
        on("GET", "networks/{network_id}/events/{event_id}/pass_data", r -> { // the join link goes to members who answered yes
            long me = r.me();
            JsonObject e = event(r), o = new JsonObject(), rsvps = e.getAsJsonObject("rsvps");
            boolean going = num(e, "creator_id", -1) == me || rsvps != null && rsvps.has(String.valueOf(me)) && "yes".equals(rsvps.get(String.valueOf(me)).getAsString());
            for (String k : List.of("external_event_link", "external_event_link_type", "external_event_id", "external_event_link_password"))
                o.addProperty(k, going ? str(e, k) : "");
            return o;
        });
        on("POST", "networks/{network_id}/events/{event_id}/message_all", r -> { // a notification to each member whose RSVP is among rsvp_statuses
            long me = r.me();
            JsonObject e = event(r), rsvps = e.getAsJsonObject("rsvps");
            String text = str(r.body, "message");
            if (text.isBlank()) throw new HttpError(422, "Message can't be blank");
            Set<String> statuses = new HashSet<>();
            for (JsonElement v : found(r.body.getAsJsonArray("rsvp_statuses"))) statuses.add(v.getAsString());
            int sent = 0;
            for (JsonObject m : spaceMembers(num(e, "space_id", s.networkId))) {
                String id = str(m, "id");
                if (!statuses.contains(rsvps != null && rsvps.has(id) ? rsvps.get(id).getAsString() : "none")) continue;
                JsonObject n = new JsonObject();
                long nid = s.newId();
                n.addProperty("id", nid);
                n.addProperty("member_id", num(m, "id", -1));
                n.addProperty("text", str(s.members.get(me), "first_name") + " about " + str(e, "title") + ": " + text);
                n.addProperty("link", "posts/" + num(e, "id", -1));
                n.addProperty("created_at", State.now());
                s.notifications.put(nid, n);
                sent++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("count", sent);
            return o;
        });
        on("GET", "networks/{network_id}/spaces/{space_id}/members/{member_id}/event_instances", r -> { // the events of the space the member answered yes to
            long me = r.me();
            long sid = num(space(r.id("space_id")), "id", -1);
            String member = String.valueOf(found(s.members.get(r.id("member_id"))).get("id").getAsLong());
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject e : s.postsWhere(p -> "event".equals(str(p, "type")) && s.inSpace(p, sid)
                    && p.has("rsvps") && "yes".equals(str(p.getAsJsonObject("rsvps"), member)))) items.add(s.instance(e, me, true));
            items.sort(Comparator.comparing(i -> str(i, "start_at")));
            return page(r, items);
        });
        on("PUT", "networks/{network_id}/spaces/{space_id}/events_seen", r -> {
            long me = r.me();
            s.eventsSeen.put(me + ":" + num(space(r.id("space_id")), "id", -1), State.now());
            JsonObject seen = new JsonObject();
            seen.addProperty("space_id", r.id("space_id"));
            seen.addProperty("space_type", r.id("space_id") == s.networkId ? "Network" : str(s.spaces.get(r.id("space_id")), "type"));
            publishToMember(me, "events_seen", seen);
            return new JsonObject();
        });
        on("DELETE", "networks/{network_id}/events/{event_id}/instance", r -> { // events here have one instance: it goes with its event
            long me = r.me();
            JsonObject e = event(r);
            ownerOrHost(e, "creator_id", me);
            s.posts.remove(num(e, "id", -1));
            return new JsonObject();
        });
        on("DELETE", "networks/{network_id}/events/{event_id}", r -> {
            long me = r.me();
            JsonObject e = event(r);
            ownerOrHost(e, "creator_id", me);
            s.posts.remove(num(e, "id", -1));
            return new JsonObject();
        });

        // spaces, collections, courses
        on("GET", "networks/{network_id}/spaces/{space_id}", r -> {
            long me = r.me();
            long id = r.id("space_id");
            JsonObject out = new JsonObject(); // a search result: the space under its kind's key
            if (id == s.networkId) out.add("network", network(me)); else out.add("flex_space", s.space(found(s.spaces.get(id)), me));
            return out;
        });
        on("PUT", "networks/{network_id}/spaces/{space_id}", r -> {
            long me = r.me();
            if (r.body.has("last_seen_feed_ids")) { // the top of the feed that the member has seen
                space(r.id("space_id"));
                s.lastSeenFeed.put(r.id("space_id") + ":" + me, r.body.getAsJsonArray("last_seen_feed_ids"));
                JsonObject seen = new JsonObject();
                seen.addProperty("space_id", r.id("space_id"));
                seen.addProperty("space_type", r.id("space_id") == s.networkId ? "Network" : str(s.spaces.get(r.id("space_id")), "type"));
                seen.add("last_seen_feed_ids", r.body.getAsJsonArray("last_seen_feed_ids"));
                publishToMember(me, "feed_seen", seen);
                return new JsonObject();
            }
            JsonObject sp = found(s.spaces.get(r.id("space_id")));
            if (r.body.has("receive_notifications")) { // the member's own switch for this space
                if (!State.ids(sp.getAsJsonArray("member_ids")).contains(me)) throw new HttpError(403, "Not a member of this space.");
                s.settings.computeIfAbsent(me, k -> new HashMap<>()).put(String.valueOf(r.id("space_id")), r.body.get("receive_notifications").getAsBoolean());
                return new JsonObject();
            }
            ownerOrHost(sp, "creator_id", me);
            for (String key : List.of("name", "description", "subtitle", "privacy"))
                if (r.body.has(key) && !r.body.get(key).isJsonNull()) sp.addProperty(key, str(r.body, key));
            return new JsonObject();
        });
        on("GET", "networks/{network_id}/solme_bex", r -> {
            long me = r.me();
            JsonObject sp = found(s.spaces.get(r.qLong("id", -1)));
            if (r.q("invite_token") != null && s.invites.getOrDefault(r.q("invite_token"), -1L) != num(sp, "id", -2)) throw new HttpError(404, "Invite not found");
            return s.space(sp, me);
        });
        on("GET", "networks/{network_id}/solme_bex_navigation", r -> {
            long me = r.me();
            JsonArray spaces = new JsonArray(), collections = new JsonArray();
            for (JsonObject sp : s.spaces.values()) ("collection".equals(str(sp, "kind")) ? collections : spaces).add(s.space(sp, me));
            JsonObject out = new JsonObject();
            out.add("spaces", spaces);
            out.add("spaces_collections", collections);
            return out;
        });
        on("GET", "networks/{network_id}/members/{member_id}/flex_spaces", r -> {
            r.me();
            long id = r.id("member_id");
            found(s.members.get(id));
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject sp : s.spaces.values()) {
                if (!State.ids(sp.getAsJsonArray("member_ids")).contains(id)) continue;
                JsonObject o = s.space(sp, id);
                o.addProperty("role", num(sp, "creator_id", -1) == id ? "host" : "member");
                items.add(o);
            }
            return all(items);
        });
        on("GET", "networks/{network_id}/solme_bex_collections/{solme_bex_collection_id}/spaces", r -> {
            long me = r.me();
            JsonObject c = found(s.spaces.get(r.id("solme_bex_collection_id")));
            if (!"collection".equals(str(c, "kind"))) throw new HttpError(404, "Not found");
            List<JsonObject> items = new ArrayList<>();
            for (Long id : State.ids(c.getAsJsonArray("space_ids"))) if (s.spaces.containsKey(id)) {
                JsonObject sp = s.space(s.spaces.get(id), me);
                String last = str(sp, "created_at"); // the space's newest post, else its creation
                for (JsonObject p : s.postsWhere(q -> num(q, "space_id", -1) == id)) if (str(p, "created_at").compareTo(last) > 0) last = str(p, "created_at");
                sp.addProperty("last_activity_at", last);
                items.add(searchResult("flex_space", sp));
            }
            return page(r, items);
        });
        // a non-member asks the space's host to let them in; the space then shows the pending request
        on("POST", "networks/{network_id}/spaces/{space_id}/request_invite_for", r -> {
            long me = r.me();
            long id = r.id("space_id");
            JsonObject sp = found(s.spaces.get(id));
            if (State.ids(sp.getAsJsonArray("member_ids")).contains(me)) throw new HttpError(422, "You are already a member of this space.");
            s.spaceRequests.computeIfAbsent(id, k -> new LinkedHashSet<>()).add(me);
            publishInviteRequest(me, id, "pending");
            JsonObject out = new JsonObject();
            out.addProperty("id", s.newId());
            out.addProperty("space_id", id);
            out.addProperty("status", "pending");
            return out;
        });
        on("POST", "networks/{network_id}/join_space", r -> {
            long me = r.me();
            JsonObject sp = found(s.spaces.get(num(r.body, "id", -1))); // the app sends the space under "id"
            if ("course".equals(str(sp, "kind")) && !paidFor(me, num(sp, "id", -1)) && num(sp, "creator_id", -1) != me)
                throw new HttpError(402, "This space is part of a paid bundle.", num(sp, "id", -1));
            Set<Long> ids = State.ids(sp.getAsJsonArray("member_ids"));
            ids.add(me);
            sp.add("member_ids", State.array(ids));
            return s.user(me);
        });
        on("GET", "networks/{network_id}/courses/{course_id}/content", r -> {
            long me = r.me();
            long cid = num(course(r, me), "id", -1);
            List<JsonObject> items = new ArrayList<>();
            int position = 0;
            for (JsonObject p : s.postsWhere(p -> num(p, "space_id", -1) == cid && num(p, "id", -1) != num(s.spaces.get(cid), "overview_id", -1))) { // the lessons, not the overview
                JsonObject o = new JsonObject();
                o.addProperty("id", num(p, "id", -1));
                o.addProperty("position", position++);
                o.addProperty("parent_id", cid);
                o.addProperty("title", str(p, "title"));
                o.addProperty("simple_text", str(p, "text"));
                o.addProperty("prompt_type", str(p, "prompt_type"));
                items.add(o);
            }
            Collections.reverse(items);
            return all(items);
        });
        on("GET", "networks/{network_id}/courses/{course_id}/progress_map", r -> {
            long me = r.me();
            return progress(me, num(course(r, me), "id", -1));
        });
        on("PUT", "networks/{network_id}/posts/{post_id}/progress", r -> {
            long me = r.me();
            JsonObject p = post(r);
            int value = "complete".equals(r.q("state")) || "completed".equals(r.q("state")) ? 100 : "started".equals(r.q("state")) ? 50 : 0;
            s.progress.computeIfAbsent(me, k -> new HashMap<>()).put(num(p, "id", -1), value);
            return progress(me, num(p, "space_id", -1));
        });

        // search
        on("POST", "networks/{network_id}/spaces/{space_id}/search", r -> {
            long me = r.me();
            long sid = num(space(r.id("space_id")), "id", -1);
            String term = r.q("term");
            String types = String.join(",", r.qAll("filter_types")); // the app sends one filter_types a type
            boolean any = types.isEmpty();
            List<JsonObject> items = new ArrayList<>();
            if (any || types.contains("members"))
                for (JsonObject m : spaceMembers(sid)) if (matches(str(m, "first_name") + " " + str(m, "last_name"), term)) items.add(searchResult("user", m));
            if (any || types.contains("flex_spaces"))
                for (JsonObject sp : s.spaces.values()) if (matches(str(sp, "name") + " " + str(sp, "description"), term)) items.add(searchResult("flex_space", s.space(sp, me)));
            if (any || types.contains("posts"))
                for (JsonObject p : s.postsWhere(p -> s.inSpace(p, sid))) if (matches(str(p, "title") + " " + str(p, "text"), term)) items.add(searchResult("post", s.post(p, me)));
            return page(r, items);
        });
        on("GET", "networks/{network_id}/spaces/{space_id}/hashtags", r -> { r.me(); return page(r, hashtags(num(space(r.id("space_id")), "id", -1), r.q("term"))); });
        on("POST", "networks/{network_id}/spaces/{space_id}/highlighted_hashtags", r -> { r.me(); return page(r, hashtags(num(space(r.id("space_id")), "id", -1), null)); });
        on("GET", "networks/{network_id}/spaces/{space_id}/discovery_contents", r -> { // one group a content type, members_per_row items each
            long me = r.me();
            long sid = num(space(r.id("space_id")), "id", -1);
            int per = (int) r.qLong("members_per_row", 10);
            Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
            for (String type : List.of("members", "posts", "events", "flex_spaces")) groups.put(type, new ArrayList<>());
            for (JsonObject m : spaceMembers(sid)) if (num(m, "id", -1) != me) groups.get("members").add(searchResult("user", m));
            for (JsonObject p : s.postsWhere(p -> s.inSpace(p, sid))) groups.get("event".equals(str(p, "type")) ? "events" : "posts").add(searchResult("post", s.post(p, me)));
            for (JsonObject sp : s.spaces.values()) if (!"collection".equals(str(sp, "kind"))) groups.get("flex_spaces").add(searchResult("flex_space", s.space(sp, me)));
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> g : groups.entrySet()) {
                if (g.getValue().isEmpty()) continue;
                JsonObject group = new JsonObject();
                group.addProperty("id", g.getKey());
                group.addProperty("label", g.getKey().replace('_', ' '));
                group.addProperty("more_link", "");
                group.add("items", State.array(g.getValue().subList(0, Math.min(per, g.getValue().size()))));
                out.add(group);
            }
            return all(out);
        });

        // welcome checklist: the network's spaces to visit, each checked off per member
        on("GET", "networks/{network_id}/target_networks/{target_network_id}/welcome_checklist", r -> {
            long me = r.me();
            List<JsonObject> items = checklist(me);
            JsonObject list = page(r, items);
            list.addProperty("total_completed_count", items.stream().filter(i -> i.get("completed").getAsBoolean()).count());
            return list;
        });
        on("PUT", "networks/{network_id}/target_networks/{target_network_id}/welcome_checklist_item_progress", r -> {
            long me = r.me();
            String key = str(r.body, "targetable_type") + "-" + num(r.body, "targetable_id", -1);
            List<JsonObject> items = checklist(me);
            JsonObject item = items.stream().filter(i -> key.equals(str(i, "targetable_type") + "-" + num(i, "targetable_id", -1)))
                    .findFirst().orElseThrow(() -> new HttpError(404, "Not on the welcome checklist."));
            boolean completed = required(r.body, "completed").equals("true");
            Set<String> done = s.checklistDone.computeIfAbsent(me, k -> new HashSet<>());
            if (completed) done.add(key); else done.remove(key);
            JsonObject out = new JsonObject();
            out.addProperty("id", str(item, "id"));
            out.addProperty("completed", completed);
            out.addProperty("total_count", items.size());
            out.addProperty("total_completed_count", items.stream().filter(i -> done.contains(str(i, "targetable_type") + "-" + num(i, "targetable_id", -1))).count());
            publishToMember(me, "welcome_checklist_item_updated", out);
            return out;
        });

        // invites
        on("GET", "networks/{network_id}/invite_token", r -> {
            r.app();
            Long space = s.invites.get(String.valueOf(r.q("invite_token")));
            if (space == null) throw new HttpError(404, "This invite is no longer valid.");
            JsonObject out = new JsonObject();
            out.addProperty("token", r.q("invite_token"));
            out.addProperty("network_id", s.networkId);
            out.addProperty("skip_network_payment", false);
            return out;
        });
        on("GET", "networks/{network_id}/spaces/{space_id}/referral_link", r -> {
            long me = r.me();
            long sid = num(space(r.id("space_id")), "id", -1);
            String token = null;
            for (Map.Entry<String, Long> e : s.invites.entrySet()) if (e.getValue() == sid && e.getKey().endsWith("-" + me)) token = e.getKey();
            if (token == null) { token = "invite-" + sid + "-" + me; s.invites.put(token, sid); }
            JsonObject out = new JsonObject();
            out.addProperty("referral_link", url() + "invites/" + token);
            return out;
        });

        // live spaces: a broadcast under a parent space, online until its broadcaster ends it
        on("GET", "networks/{network_id}/live_spaces", r -> {
            r.me();
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject l : s.liveSpaces.values()) if (l.get("is_active").getAsBoolean()) items.add(liveSpace(l));
            return all(items);
        });
        on("GET", "networks/{network_id}/live_spaces/{live_space_id}", r -> { r.me(); return liveSpace(live(r)); });
        on("POST", "networks/{network_id}/parent_spaces/{parent_space_id}/create_live_space", r -> {
            long me = r.me();
            JsonObject parent = space(r.id("parent_space_id"));
            long id = s.newId();
            JsonObject l = new JsonObject();
            l.addProperty("id", id);
            l.addProperty("type", "LiveSpace");
            l.addProperty("name", str(r.body, "name").isBlank() ? str(parent, "name") + " live" : str(r.body, "name"));
            l.addProperty("creator_id", me);
            l.addProperty("is_active", true);
            l.addProperty("channel_name", "private-live-space-" + id);
            JsonObject tag = new JsonObject();
            tag.addProperty("id", num(parent, "id", -1));
            tag.addProperty("type", str(parent, "type"));
            tag.addProperty("name", str(parent, "name"));
            l.add("parent_tag", tag);
            l.add("attendee_ids", State.array(List.of(me)));
            s.liveSpaces.put(id, l);
            publishToNetwork("live_space_broadcast_started", liveSpace(l));
            JsonObject out = liveSpace(l);
            out.add("broadcaster", meeting(l, me, true));
            return out;
        });
        on("POST", "networks/{network_id}/live_spaces/{live_space_id}/join_live_as_broadcaster", r -> {
            long me = r.me();
            JsonObject l = live(r);
            if (num(l, "creator_id", -1) != me) throw new HttpError(403, "Only the broadcaster can join as broadcaster.");
            return meeting(l, me, true);
        });
        on("POST", "networks/{network_id}/live_spaces/{live_space_id}/join_live_as_viewer", r -> {
            r.me();
            JsonObject l = live(r);
            if (!l.get("is_active").getAsBoolean()) throw new HttpError(422, "This live space has ended.");
            JsonObject out = new JsonObject();
            out.addProperty("space_id", num(l, "id", -1));
            out.addProperty("streaming_url", url() + "live/" + num(l, "id", -1) + ".m3u8");
            out.addProperty("aspect_ratio", 16f / 9f);
            return out;
        });
        on("POST", "networks/{network_id}/live_spaces/{live_space_id}/end", r -> {
            long me = r.me();
            JsonObject l = live(r);
            if (num(l, "creator_id", -1) != me) throw new HttpError(403, "Only the broadcaster can end the live space.");
            l.addProperty("is_active", false);
            JsonObject stopped = new JsonObject();
            stopped.addProperty("id", num(l, "id", -1));
            publishToNetwork("live_space_broadcast_stopped", stopped);
            return new JsonObject();
        });
        on("POST", "networks/{network_id}/live_spaces/{live_space_id}/invite_live_attendees", r -> {
            long me = r.me();
            JsonObject l = live(r);
            if (!State.ids(l.getAsJsonArray("attendee_ids")).contains(me) || !"speaker".equals(liveRole(l, me))) throw new HttpError(403, "Only a speaker can invite attendees to speak.");
            if (!l.get("is_active").getAsBoolean()) throw new HttpError(422, "This live space has ended.");
            JsonArray ids = r.body.has("attendee_ids") ? r.body.getAsJsonArray("attendee_ids") : new JsonArray();
            for (JsonElement e : ids) if (!s.members.containsKey(e.getAsLong())) throw new HttpError(422, "Only members of the network can be invited.");
            for (JsonElement e : ids) if (!"speaker".equals(liveRole(l, e.getAsLong()))) setLiveRole(l, e.getAsLong(), "invitee");
            return new JsonObject();
        });
        on("POST", "networks/{network_id}/live_spaces/{live_space_id}/join_live_as_attendee", r -> {
            long me = r.me();
            JsonObject l = live(r);
            if (!l.get("is_active").getAsBoolean()) throw new HttpError(422, "This live space has ended.");
            boolean invited = State.ids(l.getAsJsonArray("attendee_ids")).contains(me) && !"viewer".equals(liveRole(l, me));
            String role = str(r.body, "join_as").isBlank() ? (invited ? "speaker" : "viewer") : str(r.body, "join_as");
            if (!List.of("speaker", "invitee", "viewer").contains(role)) throw new HttpError(422, "Unknown live role: " + role);
            if (!role.equals("viewer") && !invited) throw new HttpError(403, "Only invited attendees can join as speakers.");
            setLiveRole(l, me, role);
            return meeting(l, me, num(l, "creator_id", -1) == me);
        });
        on("POST", "networks/{network_id}/live_spaces/{live_space_id}/attendees/{attendee_id}/demote_live", r -> {
            long me = r.me();
            JsonObject l = live(r);
            long attendee = r.id("attendee_id");
            if (num(l, "creator_id", -1) != me) throw new HttpError(403, "Only the broadcaster can demote speakers.");
            if (!State.ids(l.getAsJsonArray("attendee_ids")).contains(attendee)) throw new HttpError(404, "Not an attendee of this live space.");
            if (attendee == me) throw new HttpError(422, "The broadcaster can't be demoted.");
            String role = str(r.body, "role").isBlank() ? "viewer" : str(r.body, "role");
            if (!List.of("invitee", "viewer").contains(role)) throw new HttpError(422, "Unknown live role: " + role);
            setLiveRole(l, attendee, role);
            return new JsonObject();
        });
        on("DELETE", "networks/{network_id}/live_spaces/{live_space_id}/attendees/{attendee_id}/live_as", r -> {
            long me = r.me();
            JsonObject l = live(r);
            long attendee = r.id("attendee_id");
            if (attendee != me && num(l, "creator_id", -1) != me) throw new HttpError(403, "Attendees can only leave for themselves.");
            if (!State.ids(l.getAsJsonArray("attendee_ids")).contains(attendee)) throw new HttpError(404, "Not an attendee of this live space.");
            if (attendee == num(l, "creator_id", -1)) throw new HttpError(422, "The broadcaster ends the live space instead.");
            leaveLive(l, attendee);
            return new JsonObject();
        });
        on("DELETE", "networks/{network_id}/live_spaces/{live_space_id}/viewers/{viewer_id}/live_as", r -> {
            long me = r.me();
            JsonObject l = live(r);
            if (r.id("viewer_id") != me) throw new HttpError(403, "Viewers can only leave for themselves.");
            if ("viewer".equals(liveRole(l, me))) leaveLive(l, me);
            return new JsonObject();
        });
        on("GET", "networks/{network_id}/live_spaces/{live_space_id}/attendees", r -> {
            r.me();
            JsonObject l = live(r);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject m : membersOf(State.ids(l.getAsJsonArray("attendee_ids")), -1)) {
                if (!matches(str(m, "first_name") + " " + str(m, "last_name"), r.q("term"))) continue;
                JsonObject a = new JsonObject();
                a.addProperty("id", num(m, "id", -1));
                a.addProperty("space_id", num(l, "id", -1));
                a.addProperty("role", liveRole(l, num(m, "id", -1)));
                a.add("user", m);
                items.add(a);
            }
            return page(r, items);
        });
        on("GET", "networks/{network_id}/live_spaces/{live_space_id}/members", r -> { r.me(); return page(r, membersOf(State.ids(live(r).getAsJsonArray("attendee_ids")), -1)); });
        on("GET", "networks/{network_id}/live_space_usage", r -> {
            r.me();
            JsonObject out = new JsonObject();
            out.addProperty("remaining_hours", 10);
            out.addProperty("max_attendees", 10);
            return out;
        });

        // asset uploads: an inline picture (base64 "data") or a file copied from "source_url"
        // the GIF library: the gifs whose tags start with the term, per_page from the offset next_page
        on("GET", "gifs", r -> {
            r.me();
            String term = r.q("term") == null ? "" : r.q("term").trim().toLowerCase();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement g : s.gifs)
                for (JsonElement t : g.getAsJsonObject().getAsJsonArray("tags"))
                    if (t.getAsString().startsWith(term)) { found.add(g.getAsJsonObject()); break; }
            int from = (int) Math.min(found.size(), r.qLong("next_page", 0)), to = (int) Math.min(found.size(), from + r.qLong("per_page", 20));
            JsonArray results = new JsonArray();
            for (JsonObject g : found.subList(from, to)) {
                JsonObject media = new JsonObject();
                for (String format : List.of("gif", "tinygif")) {
                    JsonObject f = new JsonObject();
                    f.addProperty("url", secureUrl() + "gifs/" + str(g, "id") + "/" + format + ".gif");
                    // Each format reports fixed dims (480 by 360, 220 by 165), while the file at
                    // its url is always a one-pixel GIF; in Tenor the dims give the real size of
                    // the linked file.
                    f.add("dims", State.array(format.equals("gif") ? List.of(480, 360) : List.of(220, 165)));
                    media.add(format, f);
                }
                JsonObject gif = new JsonObject();
                gif.addProperty("id", str(g, "id"));
                gif.add("media", State.array(List.of(media)));
                results.add(gif);
            }
            JsonObject out = new JsonObject();
            out.add("results", results);
            out.addProperty("next", String.valueOf(to));
            return out;
        });
        on("GET", "gifs/{gif_id}/{format}.gif", r -> { // a GIF of the library: one pixel of a colour of its own
            for (JsonElement g : s.gifs)
                if (str(g.getAsJsonObject(), "id").equals(r.path.get("gif_id"))) return pixelGif(r.path.get("gif_id").hashCode());
            throw new HttpError(404, "Not found");
        });
        on("GET", "canned_backgrounds/{canned_id}.gif", r -> { // a bundled cover: one pixel of a colour of its own
            if (!r.path.get("canned_id").matches("back_([1-9]|1[0-6])")) throw new HttpError(404, "Not found");
            return pixelGif(r.path.get("canned_id").hashCode());
        });
        on("POST", "upload_asset", r -> {
            r.me();
            String source = str(r.body, "source_url");
            if (source.isBlank() && str(r.body, "data").isBlank()) throw new HttpError(422, "Nothing to upload");
            long id = s.newId();
            String name = source.isBlank() ? str(r.body, "style") + "-" + id + ".jpg" : source.replaceAll("[?#].*$", "").replaceAll("^.*/", "");
            String type = source.isBlank() ? "image/jpeg" : java.net.URLConnection.guessContentTypeFromName(name);
            JsonObject a = new JsonObject();
            a.addProperty("id", id);
            a.addProperty("original_filename", name);
            a.addProperty("mime_type", type == null ? "application/octet-stream" : type);
            a.addProperty("is_image", type != null && type.startsWith("image/"));
            a.addProperty("status", "ready");
            a.addProperty("asset_url", secureUrl() + "assets/" + id + "/" + name);
            s.assetBytes.put(id, source.isBlank() ? Base64.getMimeDecoder().decode(str(r.body, "data").replaceFirst("^data:[^,]*,", "")) : fetch(source));
            return keepAsset(r.me(), a);
        });
        // a file sent as the multipart part "file"; asset_style names it when the part has no file name
        on("POST", "upload_asset_multipart", r -> {
            long me = r.me();
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(r.type);
            if (!r.type.startsWith("multipart/") || !b.find()) throw new HttpError(422, "Nothing to upload");
            String body = new String(r.raw, StandardCharsets.ISO_8859_1);
            String name = null, type = null;
            long size = 0;
            byte[] content = null;
            for (String part : body.split(Pattern.quote("--" + b.group(1)))) {
                int end = part.indexOf("\r\n\r\n");
                if (end < 0) continue;
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, end));
                if (!file.find()) continue;
                Matcher t = Pattern.compile("(?i)content-type: *([^\r\n;]+)").matcher(part.substring(0, end));
                name = file.group(1);
                type = t.find() ? t.group(1).trim() : java.net.URLConnection.guessContentTypeFromName(name);
                size = Math.max(0, part.length() - end - 6);
                content = part.substring(end + 4, end + 4 + (int) size).getBytes(StandardCharsets.ISO_8859_1);
            }
            if (name == null || size == 0) throw new HttpError(422, "Nothing to upload");
            long id = s.newId();
            if (name.isBlank()) name = r.q("asset_style") + "-" + id;
            JsonObject a = new JsonObject();
            a.addProperty("id", id);
            a.addProperty("original_filename", name);
            a.addProperty("mime_type", type == null ? "application/octet-stream" : type);
            a.addProperty("is_image", type != null && type.startsWith("image/"));
            a.addProperty("status", "ready");
            a.addProperty("asset_url", secureUrl() + "assets/" + id + "/" + name);
            s.assetBytes.put(id, content);
            return keepAsset(me, a);
        });
        on("GET", "assets/{asset_id}/{name}", r -> found(s.assetBytes.get(r.id("asset_id")))); // the file an upload sent
        on("DELETE", "assets/{asset_id}", r -> {
            long me = r.me();
            JsonObject a = found(s.assets.get(r.id("asset_id")));
            if (num(a, "creator_id", -1) != me) throw new HttpError(403, "Only the uploader can delete this file.");
            s.assets.remove(r.id("asset_id"));
            return new JsonObject();
        });

        // videos: a grant to upload to the video store (on this server), the stored upload, and its stream
        on("POST", "request_kaltura_upload_grant", r -> {
            long me = r.me();
            JsonObject space = space(num(r.body, "space_id", -1));
            String upload = "upload-" + s.newId();
            JsonObject g = new JsonObject();
            g.addProperty("kaltura_session", "session-" + me + "-" + upload);
            g.addProperty("upload_url", url() + "video_store/uploads/" + upload);
            g.addProperty("upload_id", upload);
            JsonObject kept = g.deepCopy();
            kept.addProperty("member_id", me);
            kept.addProperty("space_id", num(space, "id", -1));
            s.kalturaGrants.put(upload, kept);
            return g;
        });
        on("POST", "video_store/uploads/{upload_id}", r -> {
            JsonObject g = found(s.kalturaGrants.get(r.path.get("upload_id")));
            if (r.raw.length == 0) throw new HttpError(422, "Nothing to upload");
            g.addProperty("uploaded", true);
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(r.type); // the multipart part "fileData" holds the video
            String body = new String(r.raw, StandardCharsets.ISO_8859_1);
            int start = body.indexOf("\r\n\r\n", body.indexOf("filename=")) + 4, end = b.find() ? body.indexOf("\r\n--" + b.group(1), start) : -1;
            s.videoUploads.put(r.path.get("upload_id"), end < 0 ? r.raw : body.substring(start, end).getBytes(StandardCharsets.ISO_8859_1));
            JsonObject out = new JsonObject();
            out.addProperty("id", r.path.get("upload_id"));
            out.addProperty("userId", "member-" + num(g, "member_id", -1));
            out.addProperty("status", "2");
            return out;
        });
        on("POST", "kaltura_store_upload", r -> {
            long me = r.me();
            Map<String, String> body = new HashMap<>();
            Matcher m = Pattern.compile("(\\w+)=([^,}]*)").matcher(String.valueOf(r.q("body")));
            while (m.find()) body.put(m.group(1), m.group(2).trim());
            JsonObject g = s.kalturaGrants.get(body.get("upload_id"));
            if (g == null || num(g, "member_id", -1) != me || !str(g, "kaltura_session").equals(body.get("kaltura_session")))
                throw new HttpError(422, "The upload grant is invalid.");
            long id = s.newId();
            JsonObject a = new JsonObject();
            a.addProperty("id", id);
            a.addProperty("original_filename", body.get("upload_id") + ".mp4");
            a.addProperty("mime_type", "video/mp4");
            a.addProperty("is_image", false);
            a.addProperty("status", g.has("uploaded") ? "processing" : "pending");
            a.addProperty("asset_url", url() + "videos/" + id + "/stream.m3u8");
            if (g.has("uploaded")) { // taken as transcoded at once: its bytes are kept, a thumbnail is captured, and the uploader hears both
                long thumb = s.newId();
                JsonObject t = new JsonObject();
                t.addProperty("id", thumb);
                t.addProperty("original_filename", "thumbnail.png");
                t.addProperty("mime_type", "image/png");
                t.addProperty("is_image", true);
                t.addProperty("status", "ready");
                t.addProperty("asset_url", secureUrl() + "assets/" + thumb + "/thumbnail.png");
                keepAsset(me, t);
                s.assetBytes.put(thumb, THUMBNAIL);
                s.assetBytes.put(id, s.videoUploads.get(body.get("upload_id")));
                a.addProperty("thumbnail_asset_id", thumb);
                JsonObject done = new JsonObject(); // VideoTranscodingFinishedData; no post holds the video yet
                done.addProperty("space_id", num(g, "space_id", -1));
                done.addProperty("asset_id", id);
                done.addProperty("asset_status", "complete");
                done.addProperty("external_asset_id", id);
                done.addProperty("thumbnail_asset_id", thumb);
                done.addProperty("thumbnail_url", str(t, "asset_url"));
                // a second later, once the app has taken this answer, so that its draft knows the video the notices name
                java.util.concurrent.CompletableFuture.delayedExecutor(1, java.util.concurrent.TimeUnit.SECONDS).execute(() -> {
                    synchronized (state) {
                        publishToNetwork("video_transcoding_update", done);
                        publishToMember(me, "video_thumbnail_captured", done);
                    }
                });
            }
            keepAsset(me, a);
            JsonObject out = new JsonObject();
            out.addProperty("asset_id", id);
            out.addProperty("video_url", str(a, "asset_url"));
            out.addProperty("status", str(a, "status"));
            return out;
        });
        // the stream: an HLS media playlist of one segment, the stored upload's bytes
        on("GET", "videos/{video_id}/stream.m3u8", r -> {
            found(s.assetBytes.get(r.id("video_id")));
            // The playlist always declares a single 10-second segment, however long the stored
            // upload is; in HLS the EXTINF value gives the segment's real duration, and players
            // take the video's length from it.
            return "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-PLAYLIST-TYPE:VOD\n#EXTINF:10.0,\nvideo.mp4\n#EXT-X-ENDLIST\n".getBytes(StandardCharsets.UTF_8);
        });
        on("GET", "videos/{video_id}/video.mp4", r -> found(s.assetBytes.get(r.id("video_id"))));
        on("GET", "networks/{network_id}/videos/{video_id}", r -> {
            r.me();
            JsonObject a = found(s.assets.get(r.id("video_id")));
            if (!str(a, "mime_type").startsWith("video/")) throw new HttpError(404, "Not a video.");
            JsonObject out = new JsonObject();
            out.addProperty("id", num(a, "id", -1));
            out.addProperty("streaming_url", url() + "videos/" + num(a, "id", -1) + "/stream.m3u8");
            out.addProperty("streaming_mime_type", "application/x-mpegURL");
            return out;
        });
        // a member's playhead for each video of a post
        on("GET", "networks/{network_id}/posts/{post_id}/video_progresses", r -> {
            long me = r.me();
            long post = num(post(r), "id", -1);
            List<JsonObject> items = new ArrayList<>();
            s.videoProgress.getOrDefault(me, Map.of()).forEach((k, v) -> { if (k.startsWith(post + "-")) items.add(v); });
            return all(items);
        });
        on("POST", "networks/{network_id}/posts/{post_id}/record_video_progress", r -> {
            long me = r.me();
            long post = num(post(r), "id", -1);
            long video = num(r.body, "video_tracking_id", -1), percent = num(r.body, "percentage_watched", -1), position = num(r.body, "position_seconds", -1);
            if (video < 0) throw new HttpError(422, "video_tracking_id is required");
            if (percent < 0 || percent > 100 || position < 0) throw new HttpError(422, "The progress is out of range.");
            JsonObject p = new JsonObject();
            p.addProperty("video_tracking_id", video);
            p.addProperty("position_seconds", position);
            p.addProperty("percentage_watched", percent);
            s.videoProgress.computeIfAbsent(me, k -> new LinkedHashMap<>()).put(post + "-" + video, p);
            return p;
        });

        // link previews: a post or space of this network by its address, any other page by its address alone
        on("POST", "embedded_link", r -> {
            long me = r.me();
            java.net.URI uri;
            String link = required(r.body, "url").trim();
            try { uri = new java.net.URI(link.matches("(?i)[a-z][a-z0-9+.-]*://.*") ? link : "http://" + link); } catch (java.net.URISyntaxException e) { throw new HttpError(422, "The link is not a valid address."); }
            if (uri.getHost() == null || !List.of("http", "https").contains(String.valueOf(uri.getScheme()).toLowerCase())) throw new HttpError(422, "The link is not a valid address.");
            String host = uri.getHost().toLowerCase().replaceFirst("^www\\.", "");
            String path = uri.getPath() == null ? "" : uri.getPath().replaceAll("/+$", "");
            String last = path.replaceAll("^.*/", "");
            long id = s.newId();
            JsonObject l = new JsonObject();
            l.addProperty("id", id);
            l.addProperty("url", uri.toString());
            l.addProperty("provider_name", host);
            l.addProperty("title", last.isBlank() ? host : last.replaceAll("\\.[^.]*$", "").replaceAll("[-_+]+", " "));
            l.addProperty("description", "");
            boolean picture = last.matches("(?i).*\\.(png|jpe?g|gif|webp|bmp)"); // a picture file is its own image
            l.addProperty("media_type", last.matches("(?i).*\\.(mp4|mov|webm|m3u8)") ? "video" : picture ? "photo" : "");
            if (picture) l.addProperty("image_url", uri.toString());
            Matcher own = Pattern.compile("/(posts|spaces)/(\\d+)").matcher(path);
            if (url().contains("//" + uri.getHost() + ":" + uri.getPort() + "/") && own.find()) {
                long target = Long.parseLong(own.group(2));
                if (own.group(1).equals("posts") && s.posts.containsKey(target)) {
                    JsonObject post = s.post(s.posts.get(target), me);
                    l.add("post", post);
                    l.addProperty("targetable_type", "Post");
                    l.addProperty("title", str(post, "title").isBlank() ? str(post, "text") : str(post, "title"));
                } else if (own.group(1).equals("spaces") && s.spaces.containsKey(target)) {
                    l.add("space", s.spaces.get(target).deepCopy());
                    l.addProperty("targetable_type", "Space");
                    l.addProperty("title", str(s.spaces.get(target), "name"));
                }
            }
            s.embeddedLinks.put(id, l);
            return l;
        });

        // diagnostics that the app reports (with the application's token)
        on("POST", "send_server_log", r -> {
            r.app();
            JsonObject log = r.body.has("log") && r.body.get("log").isJsonObject() ? r.body.getAsJsonObject("log") : new JsonObject();
            if (str(log, "label").isBlank()) throw new HttpError(422, "A log needs a label.");
            s.serverLog.add(log);
            return new JsonObject();
        });

        // web3 wallets: linked by a signed sign-in message that names the address
        on("GET", "networks/{network_id}/current_user_wallets", r -> all(new ArrayList<>(s.wallets.getOrDefault(r.me(), Map.of()).values())));
        on("POST", "networks/{network_id}/create_wallet", r -> {
            long me = r.me();
            String address = null;
            for (String line : str(r.body, "message").split("\n")) if (line.trim().matches("0x[0-9a-fA-F]{40}")) address = line.trim();
            if (address == null || str(r.body, "signature").isBlank()) throw new HttpError(422, "The wallet's signed message is invalid.");
            Map<Long, JsonObject> mine = s.wallets.computeIfAbsent(me, k -> new LinkedHashMap<>());
            for (JsonObject w : mine.values()) if (str(w, "address").equalsIgnoreCase(address)) throw new HttpError(422, "This wallet is already linked.");
            JsonObject w = new JsonObject();
            long id = s.newId();
            w.addProperty("id", id);
            w.addProperty("address", address);
            w.addProperty("provider", str(r.body, "provider"));
            w.addProperty("provider_image_url", "");
            w.addProperty("active", mine.isEmpty());
            mine.put(id, w);
            return w;
        });
        on("POST", "networks/{network_id}/unlink_wallet", r -> {
            long me = r.me();
            if (s.wallets.getOrDefault(me, new HashMap<>()).remove(r.qLong("id", -1)) == null) throw new HttpError(404, "Not found");
            return new JsonObject();
        });

        // bundles, plans, payments
        on("GET", "networks/{network_id}/bundles", r -> { // the plans on sale are listed to the application too (sign-up)
            long me = r.app();
            Set<String> excluded = new HashSet<>(r.qAll("excluded_bundle_ids"));
            List<String> types = r.q("bundle_types") == null ? null : Arrays.asList(r.q("bundle_types").split(",")); // the types asked, else all
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject b : s.bundles.values())
                if (!excluded.contains(str(b, "id")) && (types == null || types.contains(str(b, "bundle_type")))) items.add(s.bundle(b, me));
            return all(items);
        });
        on("GET", "networks/{network_id}/bundles/{bundle_id}", r -> s.bundle(bundle(r), r.app()));
        on("GET", "networks/{network_id}/packages/{package_id}/bundle_products", r -> {
            long me = r.app();
            JsonObject b = found(s.bundles.get(r.id("package_id")));
            List<JsonObject> items = new ArrayList<>();
            for (Long sid : State.ids(b.getAsJsonArray("space_ids"))) if (s.spaces.containsKey(sid)) items.add(searchResult("flex_space", s.space(s.spaces.get(sid), me)));
            return page(r, items);
        });
        on("GET", "billing_countries", r -> {
            r.app();
            List<JsonObject> items = new ArrayList<>();
            for (String[] c : new String[][] {{"US", "United States"}, {"GB", "United Kingdom"}, {"PT", "Portugal"}, {"NG", "Nigeria"}}) {
                JsonObject o = new JsonObject();
                o.addProperty("code", c[0]);
                o.addProperty("name", c[1]);
                o.addProperty("is_current", c[0].equals(s.billingCountry));
                o.addProperty("has_exemption_tax_id", VAT_RATES.containsKey(c[0])); // a valid tax id reverses the VAT
                items.add(o);
            }
            return all(items);
        });
        // the paying customer behind the member: no card or billing address until one is added
        on("GET", "networks/{network_id}/customer_data", r -> customer(r.me()));
        on("PUT", "networks/{network_id}/customer_data", r -> {
            JsonObject c = customer(r.me());
            if (r.body.has("billing_address") && r.body.get("billing_address").isJsonObject()) {
                JsonObject a = r.body.getAsJsonObject("billing_address"), held = c.getAsJsonObject("card");
                String zip = str(a, "postal_code"), country = a.has("country") && a.get("country").isJsonObject() ? str(a.getAsJsonObject("country"), "code") : "";
                // a card edit without tax details sends a blank address: the card on file keeps the one its form gave
                if (!(zip.isBlank() && country.isBlank() && r.body.has("card") && !str(held, "address_zip").isBlank())) {
                    if (zip.isBlank() || country.isBlank()) throw new HttpError(422, "The billing address needs a postal code and a country.");
                    c.add("billing_address", a);
                    if (r.body.has("card") && !str(held, "id").isEmpty()) { held.addProperty("address_zip", zip); held.addProperty("address_country", country); }
                }
            }
            if (r.body.has("card") && r.body.get("card").isJsonObject()) {
                JsonObject card = c.getAsJsonObject("card"), body = r.body.getAsJsonObject("card");
                if (str(card, "id").isEmpty()) throw new HttpError(404, "No card to update");
                long month = num(body, "exp_month", num(card, "exp_month", 0)), year = num(body, "exp_year", num(card, "exp_year", 0));
                if (month < 1 || month > 12 || year < java.time.Year.now().getValue()) throw new HttpError(422, "The card's expiry date is invalid.");
                card.addProperty("exp_month", month);
                card.addProperty("exp_year", year);
            }
            if (r.body.has("tax_id") && !r.body.get("tax_id").isJsonNull()) c.addProperty("tax_id", str(r.body, "tax_id"));
            return c;
        });
        // cards: a card-processor token stands for a test card; the card is stored, never charged
        on("POST", "networks/{network_id}/commit_card", r -> storeCard(r.me(), str(r.body, "stripe_token"), null));
        on("POST", "networks/{network_id}/create_payment_card", r -> cardUpdate(storeCard(r.me(), r.q("stripe_token"), r.q("tax_id"))));
        on("POST", "networks/{network_id}/confirm_payment_card", r -> {
            JsonObject card = customer(r.me()).getAsJsonObject("card");
            if (str(card, "id").isEmpty() || !("pm_" + str(card, "id")).equals(r.q("payment_method_id"))) throw new HttpError(404, "Unknown payment method");
            if (!"succeeded".equals(r.q("status"))) throw new HttpError(402, "The card could not be verified.");
            return cardUpdate(card);
        });
        on("DELETE", "networks/{network_id}/payment_card", r -> {
            JsonObject c = customer(r.me());
            if (str(c.getAsJsonObject("card"), "id").isEmpty() || !str(c.getAsJsonObject("card"), "id").equals(r.q("card_id"))) throw new HttpError(404, "Card not found");
            c.add("card", new JsonObject());
            return new JsonObject();
        });
        // taxes by billing country (VAT unless a valid tax id reverses the charge); a tax id is the country code and 8 to 12 digits
        on("POST", "networks/{network_id}/bundles/{bundle_id}/plans/{plan_id}/tax_info", r -> {
            r.me();
            JsonObject plan = found(s.planOf(bundle(r), r.id("plan_id")));
            String country = required(r.body, "country").toUpperCase();
            required(r.body, "zip");
            boolean validId = validTaxId(country, str(r.body, "tax_id"));
            JsonArray taxes = new JsonArray();
            Integer rate = VAT_RATES.get(country);
            if (rate != null && !validId) {
                JsonObject t = new JsonObject();
                t.addProperty("name", "VAT " + rate + "%");
                t.addProperty("amount", num(plan, "amount", 0) * rate / 100);
                t.addProperty("currency", str(plan, "currency"));
                taxes.add(t);
            }
            JsonObject out = new JsonObject();
            out.addProperty("is_tax_id_valid", validId);
            out.add("taxes", taxes);
            return out;
        });
        on("POST", "networks/{network_id}/tax_info", r -> {
            r.app();
            if (!validTaxId(required(r.body, "country").toUpperCase(), str(r.body, "tax_id"))) throw new HttpError(422, "The tax id is not valid for this country.");
            return new JsonObject();
        });
        on("GET", "networks/{network_id}/bundles/{bundle_id}/purchased", r -> {
            long me = r.me();
            JsonObject b = bundle(r);
            Long plan = s.purchases.getOrDefault(me, Map.of()).get(num(b, "id", -1));
            boolean canceled = plan == null && (plan = s.canceled.get(me + "-" + num(b, "id", -1))) != null; // canceled: shown as such
            if (plan == null) throw new HttpError(404, "Not purchased");
            JsonObject out = s.bundle(b, me);
            out.add("plan", s.planOf(b, plan));
            String bought = s.purchasedAt.getOrDefault(me + "-" + num(b, "id", -1), State.now());
            JsonObject purchase = new JsonObject();
            purchase.addProperty("created_at", bought);
            out.add("purchase", purchase);
            out.addProperty("has_card", !str(customer(me).getAsJsonObject("card"), "id").isEmpty());
            String interval = str(s.planOf(b, plan), "interval");
            if (!interval.isEmpty()) { // a recurring plan is a card subscription, renewed each period from the purchase on
                java.time.ZonedDateTime[] period = State.period(bought, interval);
                JsonObject sub = new JsonObject();
                sub.addProperty("id", num(b, "id", -1));
                sub.addProperty("bundle_id", num(b, "id", -1));
                sub.addProperty("status", canceled ? "canceled" : s.pastDue ? "past_due" : "active"); // while the members' are past due, as their tiny bundles
                sub.addProperty("cancel_at_period_end", canceled);
                sub.addProperty("payment_platform", "stripe");
                sub.addProperty("created_at", bought);
                sub.addProperty("started_at", bought);
                sub.addProperty("current_period_start", period[0].toInstant().toString());
                sub.addProperty("current_period_end", period[1].toInstant().toString());
                sub.add("plan", s.planOf(b, plan));
                out.add("subscription", sub);
                out.addProperty("can_resubscribe", true);
            }
            return out;
        });
        on("POST", "networks/{network_id}/bundles/{bundle_id}/plans/{plan_id}/buy", r -> purchase(r, r.me(), r.id("bundle_id"), r.id("plan_id")));
        on("POST", "networks/{network_id}/bundles/{bundle_id}/plans/{plan_id}/confirm_buy", r -> purchase(r, r.me(), r.id("bundle_id"), r.id("plan_id")));
        on("DELETE", "networks/{network_id}/bundles/{bundle_id}", r -> {
            long me = r.me();
            bundle(r);
            Long plan = s.purchases.getOrDefault(me, new HashMap<>()).remove(r.id("bundle_id"));
            if (plan == null) throw new HttpError(404, "Not purchased");
            s.canceled.put(me + "-" + r.id("bundle_id"), plan);
            return new JsonObject();
        });
        on("PUT", "networks/{network_id}/bundles/{bundle_id}/new_plans/{new_plan_id}/plan", r -> {
            long me = r.me();
            JsonObject b = bundle(r);
            found(s.planOf(b, r.id("new_plan_id")));
            Map<Long, Long> mine = s.purchases.getOrDefault(me, new HashMap<>());
            if (!mine.containsKey(r.id("bundle_id"))) throw new HttpError(404, "Not purchased");
            if (!s.paymentsSucceed) throw new HttpError(422, "Your payment was declined."); // a refused card, not a paywall (402)
            mine.put(r.id("bundle_id"), r.id("new_plan_id"));
            return new JsonObject();
        });
        on("GET", "networks/{network_id}/purchases", r -> purchased(r.me()));
        on("GET", "networks/{network_id}/subscriptions", r -> purchased(r.me()));
        // the settings' summary: upcoming charges and the subscriptions of recurring plans, one-time purchases, free bundles
        on("GET", "networks/{network_id}/payments_summary", r -> {
            long me = r.me();
            List<JsonObject> charges = new ArrayList<>(), subscriptions = new ArrayList<>(), oneTime = new ArrayList<>();
            for (Map.Entry<Long, Long> e : s.purchases.getOrDefault(me, Map.of()).entrySet()) {
                JsonObject b = s.bundles.get(e.getKey()), plan = b == null ? null : s.planOf(b, e.getValue());
                if (plan == null) continue;
                if (str(plan, "interval").isEmpty()) { oneTime.add(tiny(b, me)); continue; }
                subscriptions.add(tiny(b, me));
                JsonObject c = new JsonObject();
                c.addProperty("id", e.getKey());
                c.addProperty("bundle_id", e.getKey());
                c.addProperty("status", s.pastDue ? "past_due" : "active");
                c.addProperty("payment_platform", "stripe");
                c.addProperty("current_period_end", State.period(s.purchasedAt.getOrDefault(me + "-" + e.getKey(), State.now()), str(plan, "interval"))[1].toInstant().toString()); // the subscription's next payment
                c.add("plan", plan);
                charges.add(c);
            }
            JsonObject out = new JsonObject();
            out.add("upcoming_charges", all(charges));
            out.add("subscriptions", all(subscriptions));
            out.add("purchases", all(oneTime));
            out.add("free", all(List.of()));
            out.add("token_gated", all(List.of()));
            return out;
        });
        on("GET", "networks/{network_id}/upcoming_charges", r -> {
            long me = r.me();
            List<JsonObject> charges = new ArrayList<>();
            for (Map.Entry<Long, Long> e : s.purchases.getOrDefault(me, Map.of()).entrySet()) {
                JsonObject b = s.bundles.get(e.getKey()), plan = b == null ? null : s.planOf(b, e.getValue());
                if (plan == null || str(plan, "interval").isEmpty()) continue;
                JsonObject c = new JsonObject();
                c.addProperty("id", e.getKey());
                c.addProperty("bundle_id", e.getKey());
                c.addProperty("status", s.pastDue ? "past_due" : "active");
                c.addProperty("payment_platform", "stripe");
                c.addProperty("current_period_end", State.period(s.purchasedAt.getOrDefault(me + "-" + e.getKey(), State.now()), str(plan, "interval"))[1].toInstant().toString()); // the subscription's next payment
                c.add("plan", plan);
                charges.add(c);
            }
            return all(charges);
        });
        on("GET", "networks/{network_id}/token_gated_purchases", r -> {
            long me = r.me();
            List<JsonObject> items = new ArrayList<>();
            for (Map.Entry<Long, Long> e : s.purchases.getOrDefault(me, Map.of()).entrySet()) {
                JsonObject b = s.bundles.get(e.getKey()), plan = b == null ? null : s.planOf(b, e.getValue());
                if (plan != null && plan.has("token_gate")) items.add(tiny(b, me));
            }
            return all(items);
        });
        // members of a bundle: its buyers and the members of its spaces; a filter (hosts_moderators, instructors) gives the spaces' hosts
        on("GET", "networks/{network_id}/packages/{package_id}/bundle_members", r -> {
            r.app();
            JsonObject b = found(s.bundles.get(r.id("package_id")));
            Set<Long> ids = new LinkedHashSet<>(), hosts = new LinkedHashSet<>();
            for (Long sid : State.ids(b.getAsJsonArray("space_ids"))) {
                if (!s.spaces.containsKey(sid)) continue;
                hosts.add(num(s.spaces.get(sid), "creator_id", -1));
                ids.addAll(State.ids(s.spaces.get(sid).getAsJsonArray("member_ids")));
            }
            s.purchases.forEach((m, bought) -> { if (bought.containsKey(num(b, "id", -1))) ids.add(m); });
            r.query.put("page", r.qAll("selected_page_number"));
            return page(r, membersOf(r.q("filter_query") == null || r.q("filter_query").isEmpty() ? ids : hosts, -1));
        });
        on("GET", "networks/{network_id}/free", r -> {
            long me = r.me();
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject b : s.bundles.values()) {
                boolean free = true;
                for (JsonElement p : b.getAsJsonArray("plans")) if (num(p.getAsJsonObject(), "amount", 0) > 0) free = false;
                if (free) items.add(tiny(b, me));
            }
            return all(items);
        });
    }

    private void applyPostFields(JsonObject p, JsonObject body) {
        for (String key : List.of("text", "title", "public_answers", "poll_treatment", "answer_type", "main_image_id", "main_image_aspect_ratio",
                "file_id", "embedded_link_id", "main_video_external_asset_id", "prompt_type", "unlock_at")) // unlock_at: when a course's lesson unlocks (a drip lesson)
            if (body.has(key) && !body.get(key).isJsonNull()) {
                if (str(body, key).isEmpty()) p.remove(key); // an empty value clears the field (e.g. the aspect ratio of an uncropped image)
                else p.add(key, body.get(key));
            }
    }

    private JsonObject addComment(Req r, long me, Long replyTo) {
        JsonObject p = post(r);
        JsonObject c = new JsonObject();
        long id = state.newId();
        c.addProperty("id", id);
        c.addProperty("post_id", num(p, "id", -1));
        c.addProperty("user_id", me);
        String text = str(r.body, "text");
        if (text.isBlank() && !r.body.has("image_id") && !r.body.has("asset_ids") && !r.body.has("embedded_link_id")) throw new HttpError(422, "Comment can't be blank");
        c.addProperty("text", text);
        if (r.body.has("image_id")) c.add("image_id", r.body.get("image_id"));
        if (r.body.has("embedded_link_id")) c.add("embedded_link_id", r.body.get("embedded_link_id"));
        if (replyTo != null) c.addProperty("reply_to_id", replyTo);
        c.addProperty("created_at", State.now());
        state.comments.put(id, c);
        state.notify(num(p, "creator_id", -1), me, "commented on your post.", "posts/" + num(p, "id", -1));
        publishToNetwork("update_post", postActivity(p));
        return c;
    }

    private Object rsvp(Req r) {
        long me = r.me();
        JsonObject e = event(r);
        String status = required(r.body, "status");
        if (!List.of("yes", "no", "maybe", "none").contains(status)) throw new HttpError(422, "Unknown RSVP status");
        if (!e.has("rsvps")) e.add("rsvps", new JsonObject());
        e.getAsJsonObject("rsvps").addProperty(String.valueOf(me), status);
        return new JsonObject();
    }

    private List<JsonObject> spaceMembers(long spaceId) {
        JsonObject sp = space(spaceId);
        return membersOf(spaceId == state.networkId ? state.members.keySet() : State.ids(sp.getAsJsonArray("member_ids")), -1);
    }

    private JsonObject course(Req r, long me) {
        JsonObject c = found(state.spaces.get(r.id("course_id")));
        if (!"course".equals(str(c, "kind"))) throw new HttpError(404, "Not found");
        if ("paid".equals(str(c, "privacy")) && !State.ids(c.getAsJsonArray("member_ids")).contains(me) && !paidFor(me, num(c, "id", -1))) throw new HttpError(402, "This course is part of a paid bundle.", num(c, "id", -1));
        return c;
    }

    private boolean paidFor(long me, long spaceId) {
        for (Long b : state.purchases.getOrDefault(me, Map.of()).keySet())
            if (state.bundles.containsKey(b) && State.ids(state.bundles.get(b).getAsJsonArray("space_ids")).contains(spaceId)) return true;
        return false;
    }

    private JsonObject progress(long me, long courseId) {
        JsonObject map = new JsonObject();
        JsonObject unlocks = new JsonObject(); // each lesson's unlock date, while it lies ahead
        Map<Long, Integer> mine = state.progress.getOrDefault(me, Map.of());
        List<JsonObject> lessons = state.postsWhere(p -> num(p, "space_id", -1) == courseId && num(p, "id", -1) != num(state.spaces.get(courseId), "overview_id", -1));
        int sum = 0;
        for (JsonObject p : lessons) {
            int v = mine.getOrDefault(num(p, "id", -1), 0);
            map.addProperty(str(p, "id"), v);
            sum += v;
            if (p.has("unlock_at") && java.time.Instant.parse(str(p, "unlock_at")).isAfter(java.time.Instant.now())) unlocks.addProperty(str(p, "id"), str(p, "unlock_at"));
        }
        JsonObject out = new JsonObject();
        out.addProperty("percent_complete", lessons.isEmpty() ? 0 : sum / lessons.size());
        out.add("post_progress", map);
        out.add("post_unlock_dates", unlocks);
        return out;
    }

    /** The member's welcome checklist: every space and course of the network, with what the member checked off. */
    private List<JsonObject> checklist(long me) {
        List<JsonObject> items = new ArrayList<>();
        Set<String> done = state.checklistDone.getOrDefault(me, Set.of());
        for (JsonObject sp : state.spaces.values()) {
            if ("collection".equals(str(sp, "kind"))) continue;
            JsonObject item = searchResult("flex_space", state.space(sp, me));
            item.addProperty("targetable_type", "SolmeBex");
            item.addProperty("targetable_id", num(sp, "id", -1));
            item.addProperty("completed", done.contains("SolmeBex-" + num(sp, "id", -1)));
            String last = str(sp, "created_at"); // the space's newest post, else its creation
            for (JsonObject p : state.postsWhere(q -> num(q, "space_id", -1) == num(sp, "id", -1)))
                if (str(p, "created_at").compareTo(last) > 0) last = str(p, "created_at");
            if (!last.isEmpty()) item.getAsJsonObject("flex_space").addProperty("last_activity_at", last);
            items.add(item);
        }
        return items;
    }

    /** The member's prompt set: an invitation to each space the member has not joined, less the prompts dismissed. */
    private JsonObject promptSet(long me) {
        JsonArray prompts = new JsonArray();
        for (JsonObject sp : state.spaces.values()) {
            String id = "join-space-" + num(sp, "id", -1);
            if (!"space".equals(str(sp, "kind")) || State.ids(sp.getAsJsonArray("member_ids")).contains(me)
                    || state.dismissedPrompts.getOrDefault(me, Map.of()).containsKey(id)) continue;
            JsonObject p = new JsonObject();
            p.addProperty("id", id);
            p.addProperty("type", "advertisement");
            p.addProperty("title", "Join " + str(sp, "name"));
            p.addProperty("text", str(sp, "description"));
            p.addProperty("call_to_action_text", "Join");
            p.addProperty("call_to_action_color", str(state.network, "color"));
            p.addProperty("call_to_action_text_color", "#FFFFFF");
            p.addProperty("background_color", "#FFFFFF");
            p.addProperty("title_color", "#222222");
            p.addProperty("text_color", "#555555");
            p.addProperty("link", "syrino://spaces/" + state.networkId + "/spaces/" + num(sp, "id", -1));
            prompts.add(p);
        }
        JsonObject set = new JsonObject();
        set.addProperty("id", "spaces-to-join");
        set.add("prompts", prompts);
        return set;
    }

    /** The member's profile prompts: one for each of bio and location that the member's profile lacks, less the prompts dismissed. */
    private JsonObject profilePromptSet(long me) {
        JsonArray prompts = new JsonArray();
        JsonObject m = state.members.get(me);
        for (String[] item : new String[][]{{"bio", "short_bio", "Add a short bio so members know who you are"}, {"location", "location", "Add your location"}}) {
            String id = "profile-" + item[0];
            if (m == null || !str(m, item[1]).isBlank() || state.dismissedPrompts.getOrDefault(me, Map.of()).containsKey(id)) continue;
            JsonObject p = new JsonObject();
            p.addProperty("id", id);
            p.addProperty("type", "profile_builder");
            p.addProperty("item", item[0]);
            p.addProperty("size", "small");
            p.addProperty("title", item[2]);
            p.addProperty("title_color", "#FFFFFF");
            prompts.add(p);
        }
        JsonObject set = new JsonObject();
        set.addProperty("id", "profile-builder");
        set.add("prompts", prompts);
        return set;
    }

    /** A prompt set as the feed item that tops the first page (no post lies above it). */
    private static JsonObject feedPrompts(JsonObject set) {
        JsonObject f = new JsonObject();
        f.addProperty("id", "prompt-set-" + str(set, "id"));
        f.addProperty("position", Long.MAX_VALUE);
        f.add("prompt_set", set);
        return f;
    }

    /** The hashtags in the posts of a space that start with the term (any without one), the most used first. */
    private List<JsonObject> hashtags(long spaceId, String term) {
        String prefix = term == null ? "" : term.replaceFirst("^#", "").toLowerCase();
        Map<String, Integer> counts = new HashMap<>();
        for (JsonObject p : state.postsWhere(p -> state.inSpace(p, spaceId))) {
            Matcher m = Pattern.compile("#(\\w+)").matcher(str(p, "title") + " " + str(p, "text"));
            while (m.find()) if (m.group(1).toLowerCase().startsWith(prefix)) counts.merge(m.group(1).toLowerCase(), 1, Integer::sum);
        }
        List<String> texts = new ArrayList<>(counts.keySet());
        texts.sort((a, b) -> counts.get(b) - counts.get(a) != 0 ? counts.get(b) - counts.get(a) : a.compareTo(b));
        List<JsonObject> out = new ArrayList<>();
        for (String t : texts) {
            JsonObject h = new JsonObject();
            h.addProperty("id", Math.abs((long) t.hashCode()));
            h.addProperty("text", t);
            h.addProperty("count", counts.get(t));
            h.addProperty("is_highlighted", true);
            out.add(h);
        }
        return out;
    }

    private static JsonObject searchResult(String type, JsonObject item) {
        JsonObject o = new JsonObject();
        o.addProperty("id", type + "-" + num(item, "id", -1));
        o.addProperty("avatar_url", str(item, "avatar_url"));
        o.add(type, item);
        return o;
    }

    private JsonObject tiny(JsonObject b, long me) {
        JsonObject o = new JsonObject();
        o.addProperty("id", num(b, "id", -1));
        o.addProperty("name", str(b, "name"));
        o.addProperty("external", false);
        Long plan = state.purchases.getOrDefault(me, Map.of()).get(num(b, "id", -1));
        o.addProperty("is_past_due", state.pastDue && plan != null && !str(state.planOf(b, plan), "interval").isEmpty()); // her subscription, while the members' are past due
        o.add("avatar_urls", new JsonArray());
        o.addProperty("item_count", b.getAsJsonArray("space_ids").size());
        return o;
    }

    /** The paying customer behind the member: no card or billing address until one is added. */
    private JsonObject customer(long me) {
        return state.customers.computeIfAbsent(me, k -> {
            JsonObject c = new JsonObject();
            c.addProperty("id", "cus-" + me);
            c.add("card", new JsonObject());
            c.add("billing_address", new JsonObject());
            c.addProperty("tax_id", "");
            return c;
        });
    }

    /** Stores the test card that a card-processor token stands for (tok_visa, tok_mastercard, tok_amex) as the member's card. */
    private JsonObject storeCard(long me, String token, String taxId) {
        String[] known = Map.of("tok_visa", new String[] {"Visa", "4242"}, "tok_mastercard", new String[] {"MasterCard", "4444"},
                "tok_amex", new String[] {"American Express", "0005"}).get(String.valueOf(token));
        if (known == null) throw new HttpError(422, "Your card was declined.");
        JsonObject card = new JsonObject();
        card.addProperty("id", "card_" + state.newId());
        card.addProperty("name", str(state.members.get(me), "first_name") + " " + str(state.members.get(me), "last_name"));
        card.addProperty("brand", known[0]);
        card.addProperty("last4", known[1]);
        card.addProperty("exp_month", 12);
        card.addProperty("exp_year", java.time.Year.now().getValue() + 3);
        card.addProperty("address_zip", "94107"); // the postal code and country the card form gave the card processor
        card.addProperty("address_country", "US");
        JsonObject c = customer(me);
        c.add("card", card);
        if (taxId != null && !taxId.isBlank()) c.addProperty("tax_id", taxId);
        return card;
    }

    private static JsonObject cardUpdate(JsonObject card) {
        JsonObject out = new JsonObject();
        out.addProperty("requires_action", false);
        out.addProperty("intent_client_secret", "");
        out.add("card", card);
        out.addProperty("payment_method_id", "pm_" + str(card, "id"));
        return out;
    }

    private static final Map<String, Integer> VAT_RATES = Map.of("GB", 20, "PT", 23, "DE", 19);

    private static boolean validTaxId(String country, String taxId) {
        return taxId != null && taxId.toUpperCase().replaceAll("[^0-9A-Z]", "").matches("(" + Pattern.quote(country) + ")?[0-9]{8,12}");
    }

    private JsonObject purchased(long me) {
        List<JsonObject> items = new ArrayList<>();
        for (Long b : state.purchases.getOrDefault(me, Map.of()).keySet()) if (state.bundles.containsKey(b)) items.add(tiny(state.bundles.get(b), me));
        return all(items);
    }
}
