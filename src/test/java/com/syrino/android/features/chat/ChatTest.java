package com.syrino.android.features.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.Harness;
import com.syrino.android.R;
import com.syrino.android.app.navigation.bottom.MainFragment;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment;
import com.syrino.android.features.chat.fragments.ConversationListFragment;
import com.syrino.android.ui.dialogs.SmallDialog;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Chat: the Chat tab lists the member's conversation from the server; the conversation shows its messages, a message
 * typed and sent there is stored by the server, and its more menu mutes and then archives it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    @Test
    public void aConversationShowsItsMessagesStoresASentOneAndItsMoreMenuMutesAndArchivesIt() {
        server.setNetworkFeature("conversation_muting", true);
        MainActivity activity = Harness.signedIn();
        Harness.find(activity, MainFragment.class).switchToConversationsTab();
        ConversationListFragment list = Harness.waitFor(() -> Harness.find(activity, ConversationListFragment.class));
        View item = Harness.waitFor(() -> Harness.text(list.requireView(), "radio kit"));
        // the online-members strip (grey_2) shows its names in a colour that reads on it
        android.widget.TextView name = Harness.waitFor(() -> list.requireView().findViewById(R.id.first_name_textview));
        assertEquals(activity.getColor(R.color.white), name.getCurrentTextColor()); // the theme's #333333 hardly reads on #4F4F4F
        // Cleo starts a chat with Ada meanwhile: a pull at the list's top loads it again, the spinner stops, and a swipe then scrolls (issue 79)
        com.syrino.android.features.feed.screens.SpaceFeedTest.post("Bearer " + server.signInWithSso("cleo@example.com"), "networks/1/send_first_pair_message", "{\"user_ids\": [101], \"text\": \"Is the lathe still for sale?\"}");
        com.syrino.android.features.feed.screens.SpaceFeedTest.pull(list.requireView());
        Harness.waitFor(() -> Harness.text(list.requireView(), "Is the lathe still for sale?") != null && !list.getRecyclerComponent().isRecyclerRefreshing());
        assertFalse(Harness.collect(list.requireView(), androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class).get(0).isRefreshing());
        com.syrino.android.features.feed.screens.PinnedFeedTest.drag(activity, list.getRecyclerComponent().getRecycler(), -35);
        item = Harness.waitFor(() -> Harness.text(list.requireView(), "radio kit"));

        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        Harness.tap(item);
        BaseConversationDetailFragment detail = Harness.waitFor(() -> Harness.find(activity, BaseConversationDetailFragment.class));
        assertNotNull(Harness.waitFor(() -> Harness.text(detail.requireView(), "Hi Ben, coming to the workshop night?")));
        assertNotNull(Harness.text(detail.requireView(), "Yes, I will bring my radio kit."));
        EditText input = Harness.waitFor(() -> Harness.collect(detail.requireView(), EditText.class).stream().findFirst().orElse(null));
        input.setText("See you at the workshop night");
        // typing slides the composer's send button in
        View send = Harness.waitFor(() -> { View b = detail.requireView().findViewById(com.syrino.android.R.id.commit_icon_button); return b != null && b.isShown() ? b : null; });
        Harness.tap(send);
        assertTrue(Harness.waitFor(() -> Harness.serverGet("networks/1/conversations/501/last_messages/0/messages")
                .toString().contains("See you at the workshop night")));
        assertNotNull(Harness.waitFor(() -> Harness.text(detail.requireView(), "See you at the workshop night")));

        // tapping the conversation's title opens its members (the title's own "Ben Okafor": Ben's name over his messages opens his profile)
        Harness.click(detail.getTitleHeader().getRootView(), "Ben Okafor");
        Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.chat.fragments.ConversationMemberFragment.class));
        com.syrino.android.app.navigation.FragmentNavigator.handleBackPressed();
        Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.chat.fragments.ConversationMemberFragment.class) == null && detail.isResumed());

        String mute = activity.getString(R.string.mute_conversation);
        Harness.tap(Harness.waitFor(() -> moreButton(detail.requireView())));
        SmallDialog menu = Harness.waitFor(() -> dialogWith(activity, mute, null));
        Harness.click(menu.requireView(), mute);
        SmallDialog confirm = Harness.waitFor(() -> dialogWith(activity, mute, menu));
        Harness.click(confirm.requireView(), mute);
        assertTrue(Harness.waitFor(() -> Harness.serverGet("networks/1/conversations/501").toString().contains("\"is_muted\":true")));

        String archive = activity.getString(R.string.archive_conversation);
        Harness.tap(Harness.waitFor(() -> moreButton(detail.requireView())));
        SmallDialog second = Harness.waitFor(() -> dialogWith(activity, archive, confirm));
        Harness.click(second.requireView(), archive);
        // the archived conversation leaves the member's list and its screen closes
        Harness.waitFor(() -> !detail.isResumed());
        assertFalse(Harness.serverGet("networks/1/conversations").toString().contains("\"id\":501"));

        // typing a name in the new-chat member picker's search hides its online members bar
        com.syrino.android.features.chat.fragments.ConversationMemberFragment.create("", 1L, 1).show();
        com.syrino.android.features.chat.fragments.ConversationMemberFragment picker = Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.chat.fragments.ConversationMemberFragment.class));
        EditText search = Harness.waitFor(() -> Harness.collect(picker.requireView(), EditText.class).stream().findFirst().orElse(null));
        search.setText("Cle");
        search.setText("Cleo");
        Harness.waitFor(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // typing stops
            return picker.getPresenceBar().getModel().isGone();
        });
    }

    /** The title bar's "more" icon, or null while it is not shown. */
    private static View moreButton(View root) {
        for (ImageView icon : Harness.collect(root, ImageView.class)) {
            if (icon.getDrawable() == null || shadowOf(icon.getDrawable()).getCreatedFromResId() != R.drawable.more_24) continue;
            View view = icon;
            while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            return view;
        }
        return null;
    }

    /** The shown small dialog, other than the one given, that offers the given words. */
    private static SmallDialog dialogWith(MainActivity activity, String words, SmallDialog other) {
        SmallDialog dialog = Harness.find(activity, SmallDialog.class);
        return dialog != null && dialog != other && dialog.getView() != null && Harness.text(dialog.getView(), words) != null ? dialog : null;
    }
}
