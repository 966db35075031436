/*
 * End-to-end check that actions another account makes by plain HTTP posts to the local AppServer
 * show up on screens open in a Robolectric MainActivity. The signed-in side must have its channels
 * registered, and the server must report them heard, before anything is sent, so no event is
 * published before a listener exists. The signIn, send and post helpers bypass the app's own
 * client, so the app can learn of each change only over the realtime connection. Each step records
 * a baseline, such as the message count or the unread count, before sending and then waits for it
 * to move.
 */
package com.syrino.android.app.realtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrino.android.Harness;
import com.syrino.android.app.navigation.bottom.MainFragment;
import com.syrino.android.app.navigation.commands.NavigateToSpace;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment;
import com.syrino.android.features.chat.fragments.ConversationListFragment;
import com.syrino.android.features.feed.screens.ContextualFeedFragment;
import com.syrino.android.features.indicators.api.Indicators;
import com.syrino.android.features.indicators.api.IndicatorsRepository;
import com.syrino.android.features.notifications.NotificationManager;
import com.syrino.android.utils.NavigationKt;
import com.syrino.server.AppServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 38: what Ada does through the server reaches Ben's open screens over the realtime connection, with no refresh. */
@RunWith(RobolectricTestRunner.class)
public class RealtimeTest {

    /**
     * Started once for the class before the test and stopped after it.
     */
    private static AppServer server;

    @BeforeClass
    public static void startServer() {
        server = AppServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void adasMessagePostAndCommentReachBensOpenScreens() {
        MainActivity activity = Harness.signedIn("ben@example.com", "ben-pass-1");
        assertTrue(Realtime.isChannelRegistered("private-user-102"));
        // Registration in Realtime is local; this also waits until the server has heard both the
        // user and the network channel.
        assertTrue(Harness.waitFor(() -> server.isHeard("private-user-102") && server.isHeard("private-network-1")));
        // Ben has looked at the Workshop's feed, then opens his conversation with Ada
        NavigationKt.sendNavigationCommand(new NavigateToSpace(11L));
        // Waiting for the feed fragment lets the space visit finish before the tab switch.
        Harness.waitFor(() -> Harness.find(activity, ContextualFeedFragment.class));
        Harness.find(activity, MainFragment.class).switchToConversationsTab();
        ConversationListFragment list = Harness.waitFor(() -> Harness.find(activity, ConversationListFragment.class));
        // The row is found by its visible text; the loop climbs from the text view to the
        // RecyclerView's direct child so the tap goes to the whole row.
        View item = Harness.waitFor(() -> Harness.text(list.requireView(), "radio kit"));
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        Harness.tap(item);
        BaseConversationDetailFragment detail = Harness.waitFor(() -> Harness.find(activity, BaseConversationDetailFragment.class));
        // The conversation's own channel must be heard before the message is sent, or the message
        // could arrive unobserved.
        Harness.waitFor(() -> server.isHeard("private-conversation-501"));

        // Baseline count; the wait below needs the list to grow past it and the last message to
        // carry the sent text.
        int shown = detail.getAdapter().getItemCount();
        String ada = signIn("ada@example.com", "ada-pass-1");
        send(ada, "networks/1/conversations/501/send_message", "{\"text\": \"Bring the oak offcuts too\"}");
        // the open conversation's list takes the message in
        Harness.waitFor(() -> detail.getAdapter().getItemCount() > shown && "Bring the oak offcuts too".equals(detail.getConversation().getLastMessage().htmlText));

        // The new post's id is read from the response so the indicator check can look for it as a
        // string in getTopFeedIds.
        long post = send(ada, "networks/1/post", "{\"text\": \"New bench vice arrived\", \"space_id\": 11}").get("id").getAsLong();
        // the Workshop's indicator is fetched anew and holds Ada's post
        Harness.waitFor(() -> {
            // get returns null until indicators for space 11 have been fetched, hence the null
            // check.
            Indicators workshop = IndicatorsRepository.INSTANCE.get(11L);
            return workshop != null && workshop.getTopFeedIds().contains(String.valueOf(post));
        });

        // Baseline unread count: the comment must raise it by exactly one, and the newest
        // notification is read at index 0.
        int unread = NotificationManager.INSTANCE.getUnreadCount();
        send(ada, "networks/1/posts/202/comment", "{\"text\": \"A temperature-controlled one.\"}");
        Harness.waitFor(() -> NotificationManager.INSTANCE.getUnreadCount() == unread + 1);
        assertEquals("Ada commented on your post.", NotificationManager.INSTANCE.getNotifications().get(0).text);
    }

    /** Ada signs in on her own device: the server's token for her. */
    private static String signIn(String email, String password) {
        // Two steps: Basic credentials create an application token, which then as a Bearer token
        // authorizes the user_access_token request with email and password; the user's token is
        // returned.
        String app = post("Basic " + java.util.Base64.getEncoder().encodeToString("test:test".getBytes(StandardCharsets.UTF_8)), "create_application_token", "{}").get("token").getAsString();
        return post("Bearer " + app, "networks/1/user_access_token", "{\"email\": \"" + email + "\", \"password\": \"" + password + "\"}").get("token").getAsString();
    }

    /**
     * Adds only the Bearer prefix to the user token.
     */
    private static JsonObject send(String token, String path, String json) {
        return post("Bearer " + token, path, json);
    }

    private static JsonObject post(String auth, String path, String json) {
        try {
            // The path has no leading slash and is appended to the syrino.server.url property as
            // is, so that property must end with a slash.
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("syrino.server.url") + path).openConnection();
            c.setRequestMethod("POST");
            // setDoOutput must be set before getOutputStream, or writing the body fails.
            c.setDoOutput(true);
            c.setRequestProperty("Authorization", auth);
            c.setRequestProperty("Content-Type", "application/json");
            // The body is written and closed first; getInputStream then reads the response and
            // throws IOException on an error status.
            try (OutputStream out = c.getOutputStream()) { out.write(json.getBytes(StandardCharsets.UTF_8)); }
            try (Reader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject();
            }
        } catch (IOException e) {
            // Any I/O failure, including an HTTP error status, fails the test as an
            // AssertionError.
            throw new AssertionError(e);
        }
    }
}
