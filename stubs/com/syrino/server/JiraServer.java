// Stands in for the issue tracker (Jira's REST API, version 2) that the bug reporter files to: a small HTTP server on a
// free loopback port with its projects, users and filed issues in memory. start() points the "syrino.jira.url"
// setting at it; every call needs the Basic credentials of its one API account, which the app's configuration hands out.
package com.syrino.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JiraServer {
    private static final Gson GSON = new Gson();

    /** The API account: its e-mail and key make the Basic credentials. */
    final String email = "bugs@example.com";
    final String key = "jira-" + UUID.randomUUID();

    private final HttpServer http;
    private final List<JsonObject> projects = new ArrayList<>();
    private final Map<String, List<JsonObject>> assignable = new HashMap<>(); // project key -> its users
    private final Map<String, JsonObject> issues = new LinkedHashMap<>(); // issue key -> issue
    private int nextIssue = 1;
    private long nextId = 10000;
    private volatile boolean refuseLists; // set by a test: the project and user lists answer 500

    private static final class Failure extends RuntimeException {
        final int status;
        Failure(int status, String message) { super(message); this.status = status; }
    }

    private JiraServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        project("MN", "Main Squad", user("712020:grace", "Grace Hopper", "grace@example.com"), user("712020:alan", "Alan Kay", "alan@example.com"));
        project("PAY", "Payments Squad", user("712020:alan", "Alan Kay", "alan@example.com"));
        http.start();
    }

    public static JiraServer start() {
        try {
            JiraServer j = new JiraServer();
            System.setProperty("syrino.jira.url", j.url());
            return j;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the issue tracker stand-in", e);
        }
    }

    public String url() { return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort() + "/"; }

    public void stop() { http.stop(0); }

    /** Makes the project and user lists fail with a server error (true) or answer again (false). */
    public void setRefuseLists(boolean refuse) { refuseLists = refuse; }

    /** The filed issues, in filing order: each with its fields and the attachments uploaded to it (file name, type, size). */
    public synchronized List<JsonObject> issues() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject i : issues.values()) out.add(i.deepCopy());
        return out;
    }

    private void project(String projectKey, String name, JsonObject... users) {
        JsonObject p = new JsonObject();
        p.addProperty("id", String.valueOf(nextId++));
        p.addProperty("key", projectKey);
        p.addProperty("name", name);
        projects.add(p);
        assignable.put(projectKey, Arrays.asList(users));
    }

    private static JsonObject user(String accountId, String name, String mail) {
        JsonObject u = new JsonObject();
        u.addProperty("accountId", accountId);
        u.addProperty("displayName", name);
        u.addProperty("emailAddress", mail);
        u.addProperty("active", true);
        return u;
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object result;
        try {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String expected = "Basic " + Base64.getEncoder().encodeToString((email + ":" + key).getBytes(StandardCharsets.UTF_8));
            if (!expected.equals(auth)) throw new Failure(401, "Client must be authenticated to access this resource.");
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "").replaceAll("/+$", "");
            Map<String, String> query = new HashMap<>();
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                query.putIfAbsent(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String method = ex.getRequestMethod();
            // Every GET fails with 500 while refuseLists is set, including unknown GET paths and
            // not only the project and user lists; Jira has no such switch.
            if (refuseLists && method.equals("GET")) throw new Failure(500, "Internal server error");
            Matcher attach = Pattern.compile("rest/api/2/issue/([^/]+)/attachments").matcher(path);
            synchronized (this) {
                if (method.equals("GET") && path.equals("rest/api/2/project")) {
                    // Each project here carries only id, key and name, while Jira's project list
                    // also gives fields such as self and avatarUrls.
                    result = projects;
                } else if (method.equals("GET") && path.equals("rest/api/2/user/assignable/search")) {
                    result = assignableUsers(query);
                } else if (method.equals("POST") && path.equals("rest/api/2/issue")) {
                    result = fileIssue(JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
                    status = 201;
                } else if (method.equals("POST") && attach.matches()) {
                    if (!"nocheck".equals(ex.getRequestHeaders().getFirst("X-Atlassian-Token"))) throw new Failure(403, "XSRF check failed");
                    result = attach(attach.group(1), String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")), body);
                } else {
                    throw new Failure(404, "Not found");
                }
            }
        } catch (Failure e) {
            status = e.status;
            result = errors(e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            result = errors("Bad request: " + e.getMessage());
        }
        byte[] out = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private static JsonObject errors(String message) {
        JsonObject o = new JsonObject();
        JsonArray messages = new JsonArray();
        messages.add(message);
        o.add("errorMessages", messages);
        return o;
    }

    /** The users assignable in a project whose name or e-mail holds the username text (blank: all), at most maxResults. */
    private List<JsonObject> assignableUsers(Map<String, String> query) {
        List<JsonObject> users = assignable.get(String.valueOf(query.get("project")));
        if (users == null) throw new Failure(404, "No project could be found with key '" + query.get("project") + "'.");
        String term = String.valueOf(query.getOrDefault("username", "")).trim().toLowerCase();
        int max = Integer.parseInt(query.getOrDefault("maxResults", "50"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : users) {
            String text = (u.get("displayName").getAsString() + " " + u.get("emailAddress").getAsString()).toLowerCase();
            if (out.size() < max && text.contains(term)) out.add(u);
        }
        return out;
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Files an issue from its fields: a known project, an issue type, a summary and, as reporter, a user of that project. */
    private JsonObject fileIssue(JsonObject request) {
        JsonObject fields = request.getAsJsonObject("fields");
        if (fields == null) throw new Failure(400, "The issue needs its fields.");
        // The project is looked up by key only, while Jira also accepts a project given by its id.
        String projectKey = text(fields.getAsJsonObject("project"), "key");
        JsonObject project = null;
        for (JsonObject p : projects) if (text(p, "key").equals(projectKey)) project = p;
        if (project == null) throw new Failure(400, "Specify a valid project ID or key");
        // Only a non-empty type name is required, and any name passes; Jira also accepts an issue
        // type given by id and refuses a type the project lacks.
        if (text(fields.getAsJsonObject("issuetype"), "name").isEmpty()) throw new Failure(400, "Specify an issue type");
        if (text(fields, "summary").isBlank()) throw new Failure(400, "You must specify a summary of the issue.");
        // An absent reporter reads as empty and is refused below, whereas Jira files the issue
        // with the calling account as reporter.
        String reporter = text(fields.getAsJsonObject("reporter"), "accountId");
        boolean known = false;
        for (JsonObject u : assignable.get(projectKey)) if (text(u, "accountId").equals(reporter)) known = true;
        if (!known) throw new Failure(400, "The reporter specified is not a user.");
        String issueKey = projectKey + "-" + nextIssue++;
        JsonObject issue = new JsonObject();
        issue.addProperty("id", String.valueOf(nextId++));
        issue.addProperty("key", issueKey);
        issue.addProperty("self", url() + "rest/api/2/issue/" + issue.get("id").getAsString());
        JsonObject kept = issue.deepCopy();
        kept.add("fields", fields);
        kept.add("attachments", new JsonArray());
        issues.put(issueKey, kept);
        return issue;
    }

    /** Keeps the files of a multipart upload (form field "file") with the issue; answers them as Jira lists attachments. */
    private JsonArray attach(String issueKey, String contentType, byte[] body) {
        JsonObject issue = issues.get(issueKey);
        if (issue == null) throw new Failure(404, "Issue does not exist or you do not have permission to see it.");
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!contentType.startsWith("multipart/form-data") || !b.find()) throw new Failure(415, "Expected a multipart upload");
        String all = new String(body, StandardCharsets.ISO_8859_1); // one char a byte, so lengths are byte counts
        JsonArray added = new JsonArray();
        for (String part : all.split("--" + Pattern.quote(b.group(1)))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0) continue;
            String headers = part.substring(0, headersEnd);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find() || !name.group(1).equals("file") || !file.find()) continue;
            Matcher type = Pattern.compile("(?i)Content-Type:\\s*([^\\r\\n]+)").matcher(headers);
            String data = part.substring(headersEnd + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            JsonObject a = new JsonObject();
            a.addProperty("id", String.valueOf(nextId++));
            a.addProperty("filename", file.group(1));
            a.addProperty("mimeType", type.find() ? type.group(1).trim() : "application/octet-stream");
            // Only the file name, type and byte count are kept, and the uploaded content is
            // dropped; Jira's answer also gives each attachment's self, author, created and
            // content fields.
            a.addProperty("size", data.length());
            issue.getAsJsonArray("attachments").add(a);
            added.add(a);
        }
        if (added.size() == 0) throw new Failure(400, "No file was uploaded.");
        return added;
    }
}
