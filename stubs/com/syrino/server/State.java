// Stands in for the app's server data store: the community's state in memory, seeded from seed.json.
package com.syrino.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.*;
import java.util.function.Predicate;

class State {
    final JsonObject network;
    final long networkId;
    final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    final Map<Long, JsonObject> members = new LinkedHashMap<>();
    final Map<Long, Set<Long>> follows = new HashMap<>();
    final Map<Long, Set<Long>> blacklists = new HashMap<>();
    final Map<Long, Map<Long, String>> postBlacklists = new HashMap<>(); // member -> post -> the blacklist type sent with the report
    final Map<Long, JsonObject> spaces = new LinkedHashMap<>();
    final Map<Long, JsonObject> posts = new LinkedHashMap<>();
    final Map<Long, JsonObject> comments = new LinkedHashMap<>();
    final Map<Long, Set<Long>> postCheers = new HashMap<>();
    final Map<Long, Set<Long>> commentCheers = new HashMap<>();
    final Map<Long, Map<Long, Long>> pollAnswers = new HashMap<>();
    final Map<Long, Map<Long, Integer>> pollValues = new HashMap<>(); // post -> member -> the value sent with the answer (a percentage poll's slider)
    final Map<Long, Set<Long>> saved = new HashMap<>();
    final Map<Long, Map<Long, Integer>> progress = new HashMap<>();
    final Map<Long, JsonObject> conversations = new LinkedHashMap<>();
    final Map<Long, JsonObject> messages = new LinkedHashMap<>();
    final Map<String, Long> lastRead = new HashMap<>();
    final Map<String, JsonArray> lastSeenFeed = new HashMap<>(); // "space:member" -> the feed ids last shown
    final Map<Long, JsonObject> bundles = new LinkedHashMap<>();
    final Map<Long, JsonObject> liveSpaces = new LinkedHashMap<>();
    final Map<Long, JsonObject> assets = new LinkedHashMap<>();
    final Map<Long, byte[]> assetBytes = new HashMap<>(); // what each upload sent, served at its asset_url
    final Map<String, JsonObject> kalturaGrants = new HashMap<>();
    final Map<String, byte[]> videoUploads = new HashMap<>(); // what each upload to the video store sent, by upload id
    final Map<Long, JsonObject> embeddedLinks = new LinkedHashMap<>();
    final Map<Long, List<Long>> personalLinks = new HashMap<>(); // member -> the embedded links she lists on her profile, in order
    final Map<Long, Map<String, JsonObject>> videoProgress = new HashMap<>();
    final List<JsonObject> serverLog = new ArrayList<>();
    final Map<Long, Map<Long, JsonObject>> wallets = new HashMap<>();
    final Map<Long, Map<Long, Long>> purchases = new HashMap<>();
    final Map<String, String> purchasedAt = new HashMap<>(); // "member-bundle" -> when it was bought
    final Map<Long, JsonObject> customers = new HashMap<>();
    final Map<Long, JsonObject> notifications = new LinkedHashMap<>();
    final Map<Long, JsonObject> announcements = new LinkedHashMap<>();
    final JsonArray settingDefaults;
    final JsonArray gifs; // the GIF library: id and search tags
    final Map<Long, Map<String, Boolean>> settings = new HashMap<>();
    final Map<Long, Map<String, Boolean>> deliveries = new HashMap<>(); // member -> delivery channel ("email", "email_digest", "push") -> on
    final Map<String, Long> invites = new HashMap<>();
    final Map<Long, Set<String>> checklistDone = new HashMap<>();
    final Map<Long, Map<String, Boolean>> dismissedPrompts = new HashMap<>(); // member -> prompt id -> permanent
    final Map<String, String> eventsSeen = new HashMap<>();
    final List<JsonObject> eventLog = new ArrayList<>();
    final Map<String, Long> userTokens = new HashMap<>();
    final Set<String> appTokens = new HashSet<>();
    final Map<String, String> installation = new HashMap<>();
    final Map<String, String> magicLinks = new HashMap<>();
    final JsonArray accessQuestions;
    final Map<Long, JsonObject> accessRequests = new HashMap<>();
    final Set<Long> applicants = new HashSet<>(); // signed up to a private network, not yet let in by a host, or to a paid one, not yet bought
    final Map<Long, Set<Long>> spaceRequests = new HashMap<>();
    final List<String> networkListEmails = new ArrayList<>();
    String maintenanceMessage = "";
    boolean paymentsSucceed = false;
    final Map<String, Long> canceled = new HashMap<>(); // "member-bundle" -> the plan of a canceled purchase
    boolean pastDue = false; // the members' subscriptions' last charge failed
    final Set<Long> expired = new HashSet<>(); // spaces whose members' purchase has expired
    String billingCountry = "US"; // where the caller is located
    boolean strictPrivacy = false;
    boolean bugReporter = false;
    RealtimeServer realtime; // where state changes are published
    String webUrl = ""; // the server's address, before the links of its web pages
    private long nextId = 10000;

    State(Reader seedReader) {
        JsonObject seed = JsonParser.parseReader(seedReader).getAsJsonObject();
        network = seed.getAsJsonObject("network");
        networkId = network.get("id").getAsLong();
        for (JsonElement e : seed.getAsJsonArray("accounts")) accounts.put(e.getAsJsonObject().get("email").getAsString().toLowerCase(), e.getAsJsonObject());
        index(seed, "members", members);
        index(seed, "spaces", spaces);
        index(seed, "posts", posts);
        index(seed, "comments", comments);
        index(seed, "conversations", conversations);
        index(seed, "messages", messages);
        index(seed, "bundles", bundles);
        index(seed, "notifications", notifications);
        index(seed, "announcements", announcements);
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("follows").entrySet())
            follows.put(Long.parseLong(e.getKey()), ids(e.getValue().getAsJsonArray()));
        for (JsonElement e : seed.getAsJsonArray("invites"))
            invites.put(e.getAsJsonObject().get("token").getAsString(), e.getAsJsonObject().get("space_id").getAsLong());
        settingDefaults = seed.getAsJsonArray("notification_settings");
        gifs = seed.getAsJsonArray("gifs");
        accessQuestions = seed.has("profile_questions") ? seed.getAsJsonArray("profile_questions") : new JsonArray();
    }

    static State load() {
        try (Reader r = new InputStreamReader(State.class.getResourceAsStream("/com/syrino/server/seed.json"), StandardCharsets.UTF_8)) {
            return new State(r);
        } catch (Exception e) {
            throw new IllegalStateException("seed.json not readable", e);
        }
    }

    private static void index(JsonObject seed, String key, Map<Long, JsonObject> into) {
        for (JsonElement e : seed.getAsJsonArray(key)) into.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
    }

    static Set<Long> ids(JsonArray a) {
        Set<Long> s = new LinkedHashSet<>();
        if (a != null) for (JsonElement e : a) s.add(e.getAsLong());
        return s;
    }

    static JsonArray array(Collection<?> values) {
        JsonArray a = new JsonArray();
        for (Object v : values) {
            if (v instanceof JsonElement) a.add((JsonElement) v);
            else if (v instanceof Number) a.add((Number) v);
            else a.add(String.valueOf(v));
        }
        return a;
    }

    synchronized long newId() { return ++nextId; }

    static String now() { return Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString(); } // the app reads whole seconds

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long num(JsonObject o, String key, long fallback) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull() || e.getAsString().isEmpty()) return fallback;
        return (long) e.getAsDouble();
    }

    // ---- members and users

    JsonObject member(long id) {
        JsonObject m = members.get(id);
        if (m == null) return null;
        JsonObject out = m.deepCopy();
        out.remove("email");
        out.addProperty("avatar_url", str(m, "avatar_url"));
        out.addProperty("is_default_avatar", str(m, "avatar_url").isEmpty());
        // the member's cover, which her profile and the profile editor load before they show: a small grey picture until she sets one
        if (str(out, "background_image_url").isEmpty()) out.addProperty("background_image_url", "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGMITSvHihiGlgQA2/tMgX83PBoAAAAASUVORK5CYII=");
        out.addProperty("following_count", follows.getOrDefault(id, Set.of()).size());
        out.addProperty("follower_count", followersOf(id).size());
        return out;
    }

    List<Long> followersOf(long id) {
        List<Long> out = new ArrayList<>();
        for (Map.Entry<Long, Set<Long>> e : follows.entrySet()) if (e.getValue().contains(id) && members.containsKey(e.getKey())) out.add(e.getKey());
        return out;
    }

    static final List<String> PRIVACY_CONSENTS = List.of("privacy_for_members_accepted", "privacy_for_hosts_accepted",
            "privacy_for_activity_emails_accepted", "privacy_for_commercial_emails_accepted");

    JsonObject user(long id) {
        JsonObject u = member(id);
        u.addProperty("email", str(members.get(id), "email"));
        u.addProperty("is_member", members.containsKey(id) && !applicants.contains(id));
        u.addProperty("channel_name", "private-user-" + id);
        u.add("followed_member_ids", array(follows.getOrDefault(id, Set.of())));
        u.add("blacklisted_member_ids", array(blacklists.getOrDefault(id, Set.of())));
        List<Long> cheered = new ArrayList<>(), cheeredComments = new ArrayList<>(), commented = new ArrayList<>(), replied = new ArrayList<>();
        postCheers.forEach((p, s) -> { if (s.contains(id)) cheered.add(p); });
        commentCheers.forEach((c, s) -> { if (s.contains(id)) cheeredComments.add(c); });
        for (JsonObject c : comments.values()) {
            if (num(c, "user_id", -1) != id) continue;
            commented.add(num(c, "post_id", -1));
            if (c.has("reply_to_id")) replied.add(num(c, "reply_to_id", -1));
        }
        u.add("cheered_post_ids", array(cheered));
        u.add("cheered_comment_ids", array(cheeredComments));
        u.add("commented_post_ids", array(new LinkedHashSet<>(commented)));
        u.add("replied_comment_ids", array(replied));
        JsonArray answered = new JsonArray();
        pollAnswers.forEach((p, byMember) -> {
            if (!byMember.containsKey(id)) return;
            JsonObject a = new JsonObject();
            a.addProperty("post_id", p);
            a.addProperty("choice_id", byMember.get(id));
            a.addProperty("value", pollValues.getOrDefault(p, Map.of()).getOrDefault(id, 0));
            answered.add(a);
        });
        u.add("answered_post_ids", answered);
        List<Long> joined = new ArrayList<>(), hosted = new ArrayList<>();
        for (JsonObject s : spaces.values()) {
            if (ids(s.getAsJsonArray("member_ids")).contains(id)) joined.add(num(s, "id", -1));
            if (num(s, "creator_id", -1) == id) hosted.add(num(s, "id", -1));
        }
        u.add("flex_space_ids", array(joined));
        u.add("host_flex_space_ids", array(hosted));
        u.add("moderator_flex_space_ids", new JsonArray());
        u.add("notification_settings", settingsOf(id));
        JsonArray delivery = new JsonArray();
        deliveries.getOrDefault(id, Map.of()).forEach((channel, on) -> { JsonObject d = new JsonObject(); d.addProperty("id", channel); d.addProperty("value", on); delivery.add(d); });
        u.add("notification_delivery", delivery);
        u.addProperty("unread_notification_count", notifications.values().stream().filter(n -> num(n, "member_id", -1) == id && !(n.has("is_read") && n.get("is_read").getAsBoolean())).count());
        for (String consent : PRIVACY_CONSENTS) u.addProperty(consent, settings.getOrDefault(id, Map.of()).getOrDefault(consent, false));
        JsonObject rsvps = new JsonObject();
        for (JsonObject p : posts.values()) {
            JsonObject r = p.getAsJsonObject("rsvps");
            if (r != null && r.has(String.valueOf(id))) rsvps.add(String.valueOf(num(p, "id", -1)), r.get(String.valueOf(id)));
        }
        u.add("rsvps_by_event_ids", rsvps);
        JsonObject muted = new JsonObject();
        postBlacklists.getOrDefault(id, Map.of()).forEach((p, type) -> muted.addProperty(String.valueOf(p), type));
        u.add("blacklisted_by_post_id", muted);
        Map<Long, Long> bought = purchases.getOrDefault(id, Map.of());
        u.add("purchased_bundle_ids", array(bought.keySet()));
        u.add("subscribed_bundle_ids", array(bought.keySet()));
        List<Long> paidSpaces = new ArrayList<>();
        for (Long b : bought.keySet()) if (bundles.containsKey(b)) paidSpaces.addAll(ids(bundles.get(b).getAsJsonArray("space_ids")));
        u.add("purchased_space_ids", array(paidSpaces));
        u.addProperty("has_ongoing_subscription", !bought.isEmpty());
        String ending = ""; // a cancelled recurring plan not bought again ends with its current period
        for (Map.Entry<String, Long> c : canceled.entrySet()) {
            long b = Long.parseLong(c.getKey().substring(c.getKey().indexOf('-') + 1));
            String interval = bundles.containsKey(b) ? str(planOf(bundles.get(b), c.getValue()), "interval") : "";
            if (c.getKey().startsWith(id + "-") && !bought.containsKey(b) && !interval.isEmpty()) ending = period(purchasedAt.getOrDefault(c.getKey(), now()), interval)[1].toInstant().toString();
        }
        u.addProperty("has_canceling_network_subscription", !ending.isEmpty());
        if (!ending.isEmpty()) u.addProperty("canceling_network_subscription_end_date", ending);
        u.addProperty("has_payments_past_due_subscription", pastDue && !bought.isEmpty());
        return u;
    }

    // ---- spaces

    /** The features a space has on, in its answer and its tag alike: members post quick posts and polls in their spaces. */
    static JsonObject spaceFeatures() {
        JsonObject features = new JsonObject();
        for (String f : List.of("feed", "posts", "polls", "member_post_creation", "member_poll_creation")) features.addProperty(f, true);
        return features;
    }

    JsonObject space(JsonObject s, long viewer) {
        JsonObject out = s.deepCopy();
        Set<Long> memberIds = ids(s.getAsJsonArray("member_ids"));
        out.remove("member_ids");
        out.addProperty("member_count", memberIds.size());
        out.addProperty("is_member", memberIds.contains(viewer));
        out.addProperty("is_host", num(s, "creator_id", -1) == viewer);
        out.addProperty("receive_notifications", settings.getOrDefault(viewer, Map.of()).getOrDefault(String.valueOf(num(s, "id", -1)), true));
        out.addProperty("host_count", 1);
        out.addProperty("has_pending_invite_request", spaceRequests.getOrDefault(num(s, "id", -1), Set.of()).contains(viewer));
        out.addProperty("settings_link", webUrl + "web/spaces/" + num(s, "id", -1) + "/settings");
        if (!out.has("privacy")) out.addProperty("privacy", "public");
        if (!out.has("created_at")) out.addProperty("created_at", str(network, "created_at"));
        if (!out.has("enabled_features")) out.add("enabled_features", spaceFeatures());
        for (JsonObject c : spaces.values()) // the collection that lists the space
            if (c.has("space_ids") && ids(c.getAsJsonArray("space_ids")).contains(num(s, "id", -1))) out.addProperty("spaces_collection_id", num(c, "id", -1));
        return out;
    }

    JsonObject networkFor(long viewer) {
        JsonObject out = network.deepCopy();
        out.addProperty("member_count", members.size());
        out.addProperty("is_member", members.containsKey(viewer));
        out.addProperty("is_host", "host".equals(str(members.get(viewer), "role")));
        out.addProperty("has_bundles", !bundles.isEmpty());
        return out;
    }

    boolean inSpace(JsonObject post, long spaceId) {
        return spaceId == networkId || num(post, "space_id", networkId) == spaceId;
    }

    // ---- posts, comments, cheers

    JsonObject post(JsonObject p, long viewer) {
        long id = num(p, "id", -1);
        JsonObject out = p.deepCopy();
        out.remove("creator_id");
        out.remove("space_id");
        out.remove("rsvps");
        out.add("creator", member(num(p, "creator_id", -1)));
        JsonArray tags = new JsonArray();
        JsonObject space = spaces.get(num(p, "space_id", -1));
        if (space != null) {
            JsonObject tag = new JsonObject();
            tag.addProperty("id", num(space, "id", -1));
            tag.addProperty("type", str(space, "type"));
            tag.addProperty("name", str(space, "name"));
            tag.addProperty("is_visible", true);
            tags.add(tag);
        }
        out.add("tags", tags);
        out.addProperty("position", id);
        out.addProperty("cheer_count", postCheers.getOrDefault(id, Set.of()).size());
        long all = comments.values().stream().filter(c -> num(c, "post_id", -1) == id).count();
        long roots = comments.values().stream().filter(c -> num(c, "post_id", -1) == id && !c.has("reply_to_id")).count();
        out.addProperty("comment_count", all);
        out.addProperty("root_comment_count", roots);
        out.addProperty("has_visible_children", all > 0);
        out.addProperty("comments_enabled", true);
        out.addProperty("cheers_enabled", true);
        if (!out.has("updated_at")) out.addProperty("updated_at", str(p, "created_at"));
        if (!out.has("last_edited_at")) out.addProperty("last_edited_at", str(p, "created_at"));
        out.addProperty("last_activity_at", str(p, "updated_at").isEmpty() ? str(p, "created_at") : str(p, "updated_at"));
        if (p.has("choices")) {
            Map<Long, Long> answers = pollAnswers.getOrDefault(id, Map.of());
            JsonArray choices = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("choices")) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                long cid = num(c, "id", -1);
                c.addProperty("tally", answers.values().stream().filter(v -> v == cid).count());
                JsonArray answerers = new JsonArray(); // the members who picked it, whose avatars the choice row stacks
                answers.forEach((m, v) -> { if (v == cid && members.containsKey(m)) answerers.add(member(m)); });
                c.add("answerers", answerers);
                choices.add(c);
            }
            out.add("choices", choices);
        }
        if ("event".equals(str(p, "type"))) {
            out.addProperty("rsvp_enabled", true);
            out.addProperty("is_recurring", false);
            out.add("event_instance", instance(p, viewer, false));
        }
        JsonObject image = assets.get(num(p, "main_image_id", -1)), link = embeddedLinks.get(num(p, "embedded_link_id", -1));
        JsonObject video = assets.get(num(p, "main_video_external_asset_id", -1));
        if (video != null && assetBytes.containsKey(num(video, "id", -1))) { // a stored upload counts as transcoded at once: the post is posted, with the upload's thumbnail unless it names an image
            out.addProperty("is_video", true);
            out.addProperty("status", "posted");
            if (image == null) image = assets.get(num(video, "thumbnail_asset_id", -1));
        }
        if (image != null) out.addProperty("main_image_url", str(image, "asset_url")); // what the cards show
        if (link != null) out.add("embedded_link", link.deepCopy());
        return out;
    }

    JsonObject instance(JsonObject event, long viewer, boolean withEvent) {
        JsonObject i = new JsonObject();
        long id = num(event, "id", -1);
        i.addProperty("id", id);
        i.addProperty("index", String.valueOf(id)); // events here have one instance, so its index names it among the space's instances
        i.addProperty("event_id", id);
        i.addProperty("start_at", str(event, "start_at"));
        i.addProperty("end_at", str(event, "end_at"));
        JsonObject r = event.getAsJsonObject("rsvps");
        i.addProperty("rsvp_status", r != null && r.has(String.valueOf(viewer)) ? r.get(String.valueOf(viewer)).getAsString() : "none");
        i.addProperty("going_count", r == null ? 0 : r.entrySet().stream().filter(e -> "yes".equals(e.getValue().getAsString())).count());
        i.addProperty("starts_at", str(event, "start_at"));
        i.addProperty("ends_at", str(event, "end_at"));
        for (String answer : List.of("yes", "maybe", "no"))
            i.addProperty("rsvp_" + answer + "_count", r == null ? 0 : r.entrySet().stream().filter(e -> answer.equals(e.getValue().getAsString())).count());
        if (withEvent) i.add("event", post(event, viewer));
        return i;
    }

    JsonObject feedItem(JsonObject p, long viewer) {
        JsonObject f = new JsonObject();
        long id = num(p, "id", -1);
        f.addProperty("id", id);
        f.addProperty("position", id);
        f.addProperty("action_at", str(p, "created_at"));
        f.add("post", post(p, viewer));
        return f;
    }

    List<JsonObject> postsWhere(Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : posts.values()) if (filter.test(p)) out.add(p);
        out.sort((a, b) -> Long.compare(num(b, "id", 0), num(a, "id", 0)));
        return out;
    }

    /** Whether the viewer reported the post (spam, offensive, not interesting): their feeds leave it out; a post muted ("unfollow") stays. */
    boolean reported(JsonObject p, long viewer) {
        String type = postBlacklists.getOrDefault(viewer, Map.of()).get(num(p, "id", -1));
        return type != null && !"unfollow".equals(type);
    }

    JsonObject comment(JsonObject c) {
        long id = num(c, "id", -1);
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.addProperty("created_at", str(c, "created_at"));
        out.addProperty("text", str(c, "text"));
        out.add("user", member(num(c, "user_id", -1)));
        if (c.has("reply_to_id")) out.addProperty("reply_to_id", num(c, "reply_to_id", -1));
        if (c.has("image_id")) {
            out.addProperty("image_id", num(c, "image_id", -1));
            out.addProperty("image_url", str(assets.get(num(c, "image_id", -1)), "asset_url"));
        }
        if (embeddedLinks.containsKey(num(c, "embedded_link_id", -1))) out.add("embedded_link", embeddedLinks.get(num(c, "embedded_link_id", -1)).deepCopy());
        out.addProperty("cheer_count", commentCheers.getOrDefault(id, Set.of()).size());
        List<JsonObject> replies = repliesTo(id);
        out.addProperty("reply_count", replies.size());
        JsonArray latest = new JsonArray();
        for (JsonObject r : replies.subList(Math.max(0, replies.size() - 2), replies.size())) latest.add(comment(r));
        out.add("latest_replies", latest);
        return out;
    }

    List<JsonObject> repliesTo(long commentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : comments.values()) if (num(c, "reply_to_id", -1) == commentId) out.add(c);
        return out;
    }

    JsonObject cheer(long id, long memberId) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("created_at", now());
        c.add("user", member(memberId));
        return c;
    }

    // ---- chat

    JsonObject conversation(JsonObject c, long viewer) {
        long id = num(c, "id", -1);
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        Set<Long> memberIds = ids(c.getAsJsonArray("member_ids"));
        List<String> others = new ArrayList<>();
        for (Long m : memberIds) if (m != viewer && members.containsKey(m)) others.add((str(members.get(m), "first_name") + " " + str(members.get(m), "last_name")).trim());
        // a group chat with no title of its own is named after its other members, as the viewer sees them
        out.addProperty("title", str(c, "title").isEmpty() && others.size() > 1 ? String.join(", ", others) : str(c, "title"));
        out.addProperty("type", str(c, "type"));
        out.addProperty("channel_name", "private-conversation-" + id);
        out.addProperty("creator_id", num(c, "creator_id", -1));
        out.addProperty("member_count", memberIds.size());
        JsonArray users = new JsonArray();
        JsonArray avatars = new JsonArray();
        for (Long m : memberIds) if (members.containsKey(m)) { users.add(member(m)); if (m != viewer) avatars.add(str(members.get(m), "avatar_url")); }
        out.add("users", users);
        out.add("avatar_urls", avatars);
        out.addProperty("is_muted", ids(c.getAsJsonArray("muted_ids")).contains(viewer));
        List<JsonObject> msgs = messagesOf(id);
        long seen = lastRead.getOrDefault(id + ":" + viewer, 0L);
        out.addProperty("unread_message_count", msgs.stream().filter(m -> num(m, "id", 0) > seen && num(m, "creator_id", -1) != viewer).count());
        out.addProperty("created_at", str(c, "created_at"));
        if (!msgs.isEmpty()) {
            JsonObject last = msgs.get(msgs.size() - 1);
            out.add("last_message", message(last));
            out.addProperty("last_message_at", str(last, "created_at"));
            out.addProperty("updated_at", str(last, "created_at"));
        } else {
            out.addProperty("updated_at", str(c, "created_at"));
        }
        return out;
    }

    List<JsonObject> messagesOf(long conversationId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : messages.values()) if (num(m, "conversation_id", -1) == conversationId) out.add(m);
        out.sort(Comparator.comparingLong(m -> num(m, "id", 0)));
        return out;
    }

    JsonObject message(JsonObject m) {
        JsonObject out = new JsonObject();
        out.addProperty("id", num(m, "id", -1));
        out.addProperty("creator_id", num(m, "creator_id", -1));
        out.addProperty("type", m.has("type") ? str(m, "type") : "text");
        out.addProperty("html_text", str(m, "text"));
        out.addProperty("created_at", str(m, "created_at"));
        out.add("user", member(num(m, "creator_id", -1)));
        return out;
    }

    JsonObject addMessage(long conversationId, long creator, JsonObject body) {
        JsonObject m = new JsonObject();
        long id = newId();
        m.addProperty("id", id);
        m.addProperty("conversation_id", conversationId);
        m.addProperty("creator_id", creator);
        m.addProperty("type", body.has("type") && !body.get("type").isJsonNull() ? str(body, "type") : "text");
        m.addProperty("text", str(body, "text"));
        m.addProperty("created_at", now());
        messages.put(id, m);
        lastRead.put(conversationId + ":" + creator, id);
        return m;
    }

    void notify(long memberId, long actorId, String text, String link) {
        if (memberId == actorId || !members.containsKey(memberId)) return;
        JsonObject n = new JsonObject();
        long id = newId();
        n.addProperty("id", id);
        n.addProperty("member_id", memberId);
        n.addProperty("text", str(members.get(actorId), "first_name") + " " + text);
        n.addProperty("avatar_url", str(members.get(actorId), "avatar_url"));
        n.addProperty("link", link);
        n.addProperty("created_at", now());
        notifications.put(id, n);
        JsonObject published = n.deepCopy(); // as the member's notification list shows it
        published.remove("member_id");
        published.addProperty("last_activity_at", str(n, "created_at"));
        published.addProperty("is_read", false);
        realtime.publish("private-user-" + memberId, "new_persistent_notification", published);
    }

    // ---- bundles and settings

    JsonObject bundle(JsonObject b, long viewer) {
        JsonObject out = b.deepCopy();
        out.remove("space_ids");
        JsonArray products = new JsonArray();
        for (Long s : ids(b.getAsJsonArray("space_ids"))) if (spaces.containsKey(s)) products.add(space(spaces.get(s), viewer));
        out.add("products", products);
        out.addProperty("product_count", products.size());
        out.addProperty("total_product_count", products.size());
        boolean owned = purchases.getOrDefault(viewer, Map.of()).containsKey(num(b, "id", -1));
        out.addProperty("can_buy", !owned);
        JsonArray plans = out.getAsJsonArray("plans");
        for (JsonElement p : plans) p.getAsJsonObject().addProperty("bundle_id", num(b, "id", -1));
        if (plans.size() > 0) out.add("suggested_plan", plans.get(0));
        return out;
    }

    // a recurring plan's current period, {start, end}: renewed each month or year from its purchase on
    static java.time.ZonedDateTime[] period(String bought, String interval) {
        java.time.ZonedDateTime start = Instant.parse(bought).atZone(java.time.ZoneOffset.UTC), end = start;
        while (!end.toInstant().isAfter(Instant.now())) { start = end; end = "year".equals(interval) ? end.plusYears(1) : end.plusMonths(1); }
        return new java.time.ZonedDateTime[] {start, end};
    }

    JsonObject planOf(JsonObject bundle, long planId) {
        for (JsonElement p : bundle.getAsJsonArray("plans")) if (num(p.getAsJsonObject(), "id", -1) == planId) return p.getAsJsonObject();
        return null;
    }

    JsonArray settingsOf(long memberId) {
        JsonArray out = new JsonArray();
        Map<String, Boolean> mine = settings.getOrDefault(memberId, Map.of());
        for (JsonElement e : settingDefaults) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            if (mine.containsKey(str(s, "id"))) s.addProperty("value", mine.get(str(s, "id")));
            out.add(s);
        }
        return out;
    }
}
