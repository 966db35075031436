package com.syrino.android.features.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
        // the row's title reads on the white that the row paints
        android.widget.TextView title = ((View) item.getParent()).findViewById(R.id.title_text);
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(title.getCurrentTextColor(), activity.getColor(R.color.white)) >= 4.5);
        // the row is one line: the name lies beside the avatar (or the stacked avatars), not under it
        View conversationRow = title;
        while (conversationRow.findViewById(R.id.avatar_image) == null) conversationRow = (View) conversationRow.getParent();
        View face = conversationRow.findViewById(R.id.avatar_image).getVisibility() == View.VISIBLE ? conversationRow.findViewById(R.id.avatar_image) : conversationRow.findViewById(R.id.stacked_avatar_image);
        Harness.waitFor(() -> face.getWidth() > 0 && title.getWidth() > 0 && !face.isLayoutRequested());
        int[] faceAt = new int[2], nameAt = new int[2];
        face.getLocationOnScreen(faceAt);
        title.getLocationOnScreen(nameAt);
        assertTrue("avatar " + faceAt[0] + "," + faceAt[1] + " " + face.getWidth() + "x" + face.getHeight() + ", name " + nameAt[0] + "," + nameAt[1],
            faceAt[0] + face.getWidth() <= nameAt[0] && nameAt[1] < faceAt[1] + face.getHeight());
        // the online-members strip (grey_2) shows its names in a colour that reads on it
        android.widget.TextView name = Harness.waitFor(() -> list.requireView().findViewById(R.id.first_name_textview));
        assertEquals(activity.getColor(R.color.white), name.getCurrentTextColor()); // the theme's #333333 hardly reads on #4F4F4F
        // the strip's see-more tile shows its picture
        assertNotNull(Harness.waitFor(() -> Harness.collect(list.requireView(), ImageView.class).stream().filter(i -> i.getId() == R.id.see_more_icon).findFirst().orElse(null)).getDrawable());
        // Cleo starts a chat with Ada meanwhile: a pull at the list's top loads it again, the spinner stops, and a swipe then scrolls
        java.util.List<Throwable> uncaught = new java.util.concurrent.CopyOnWriteArrayList<>(); // what reaches the realtime thread's end
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        String cleo = "Bearer " + server.signInWithSso("cleo@example.com");
        com.google.gson.JsonObject chat = com.syrino.android.features.feed.screens.SpaceFeedTest.post(cleo, "networks/1/send_first_pair_message", "{\"user_ids\": [101], \"text\": \"Is the lathe still for sale?\"}");
        com.syrino.android.features.feed.screens.SpaceFeedTest.pull(list.requireView());
        Harness.waitFor(() -> Harness.text(list.requireView(), "Is the lathe still for sale?") != null && !list.getRecyclerComponent().isRecyclerRefreshing());
        assertFalse(Harness.collect(list.requireView(), androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class).get(0).isRefreshing());
        // Cleo writes again while the list shows: her row counts two unread, and the app stays open
        com.syrino.android.features.feed.screens.SpaceFeedTest.post(cleo, "networks/1/conversations/" + chat.get("id") + "/send_message", "{\"text\": \"Or the drill press?\"}");
        Harness.waitFor(() -> !uncaught.isEmpty() || Harness.collect(list.requireView(), com.syrino.android.ui.views.IndicatorView.class).stream().anyMatch(b -> b.getCount() == 2));
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertEquals(java.util.List.of(), uncaught);
        // the new-chat picker's rows read: a name and the line under it on black_alpha80 over grey_1 (the theme's #333333 hardly does);
        // picking Ben there opens Ada's conversation 501 with him, its history loaded
        Harness.tap(Harness.waitFor(() -> iconButton(list.requireView(), R.drawable.add_boxed_fill_24)));
        View row = (View) Harness.waitFor(() -> { com.syrino.android.features.chat.fragments.ConversationMemberFragment p = Harness.find(activity, com.syrino.android.features.chat.fragments.ConversationMemberFragment.class); return p == null ? null : Harness.text(p.requireView(), "Ben Okafor"); }).getParent();
        int surface = androidx.core.graphics.ColorUtils.compositeColors(activity.getColor(R.color.black_alpha80), activity.getColor(R.color.grey_1));
        for (int id : new int[] {R.id.user_name_text, R.id.attribution_text})
            assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(((android.widget.TextView) row.findViewById(id)).getCurrentTextColor(), surface) >= 4.5);
        Harness.click(row, "Ben Okafor");
        BaseConversationDetailFragment picked = Harness.waitFor(() -> Harness.find(activity, BaseConversationDetailFragment.class));
        assertNotNull(Harness.waitFor(() -> Harness.text(picked.requireView(), "Hi Ben, coming to the workshop night?")));
        assertNotNull(Harness.text(picked.requireView(), "Yes, I will bring my radio kit."));
        com.syrino.android.app.navigation.FragmentNavigator.handleBackPressed();
        Harness.waitFor(list::isResumed);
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
        Harness.tapFound(() -> iconButton(detail.requireView(), R.drawable.more_24));
        SmallDialog menu = Harness.waitFor(() -> dialogWith(activity, mute, null));
        Harness.click(menu.requireView(), mute);
        SmallDialog confirm = Harness.waitFor(() -> dialogWith(activity, mute, menu));
        Harness.click(confirm.requireView(), mute);
        assertTrue(Harness.waitFor(() -> Harness.serverGet("networks/1/conversations/501").toString().contains("\"is_muted\":true")));

        String archive = activity.getString(R.string.archive_conversation);
        Harness.tapFound(() -> iconButton(detail.requireView(), R.drawable.more_24));
        SmallDialog second = Harness.waitFor(() -> dialogWith(activity, archive, confirm));
        Harness.click(second.requireView(), archive);
        // the archived conversation leaves the member's list and its screen closes
        Harness.waitFor(() -> !detail.isResumed());
        assertFalse(Harness.serverGet("networks/1/conversations").toString().contains("\"id\":501"));

        // the title's new-chat icon opens the member picker over the network's members (space 0) but Ada;
        // typing a name there narrows them and hides its online members bar, and a term with no match finds nobody
        Harness.tap(Harness.waitFor(() -> list.isResumed() ? iconButton(list.requireView(), R.drawable.add_boxed_fill_24) : null));
        com.syrino.android.features.chat.fragments.ConversationMemberFragment picker = Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.chat.fragments.ConversationMemberFragment.class));
        Harness.waitFor(() -> Harness.text(picker.requireView(), "Ben Okafor") != null && Harness.text(picker.requireView(), "Cleo Marsh") != null);
        assertNull(Harness.text(picker.requireView(), "Ada Lind"));
        EditText search = Harness.waitFor(() -> Harness.collect(picker.requireView(), EditText.class).stream().findFirst().orElse(null));
        search.setText("Cle");
        search.setText("Cleo");
        Harness.waitFor(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // typing stops
            return picker.getPresenceBar().getModel().isGone() && Harness.text(picker.requireView(), "Ben Okafor") == null && Harness.text(picker.requireView(), "Cleo Marsh") != null;
        });
        search.setText("zzqx");
        Harness.waitFor(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            return Harness.text(picker.requireView(), "Cleo Marsh") == null && Harness.text(picker.requireView(), activity.getString(R.string.no_results)) != null;
        });
        // the search bar's back arrow closes the picker over the chat list
        Harness.tap(picker.requireView().findViewById(R.id.icon_back_arrow));
        Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.chat.fragments.ConversationMemberFragment.class) == null && list.isResumed());

        // with group chat on (the network refreshed), Next on the picker with Ben and Cleo picked opens their new group chat,
        // whose first message reaches the server
        server.setNetworkFeature("group_chat", true);
        com.syrino.android.app.models.spaces.api.Network.current().refresh(null, () -> { }, e -> { });
        Harness.waitFor(() -> com.syrino.android.app.models.spaces.api.Network.current().isFeatureFlagEnabled(com.syrino.android.app.models.spaces.FeatureFlag.GROUP_CHAT) && list.isResumed());
        Harness.tap(Harness.waitFor(() -> iconButton(list.requireView(), R.drawable.add_boxed_fill_24)));
        com.syrino.android.features.chat.fragments.ConversationMemberFragment group = Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.chat.fragments.ConversationMemberFragment.class));
        Harness.click(Harness.waitFor(() -> Harness.text(group.requireView(), "Ben Okafor") != null ? group.requireView() : null), "Ben Okafor");
        Harness.click(group.requireView(), "Cleo Marsh");
        Harness.click(Harness.find(activity, com.syrino.android.ui.dialogs.FullScreenContainerDialog.class).requireView(), activity.getString(R.string.next)); // the picker's title bar
        BaseConversationDetailFragment created = Harness.waitFor(() -> Harness.find(activity, BaseConversationDetailFragment.class));
        EditText first = Harness.waitFor(() -> Harness.collect(created.requireView(), EditText.class).stream().findFirst().orElse(null));
        first.setText("Welcome to the workshop group");
        Harness.tap(Harness.waitFor(() -> { View b = created.requireView().findViewById(R.id.commit_icon_button); return b != null && b.isShown() ? b : null; }));
        assertTrue(Harness.waitFor(() -> Harness.serverGet("networks/1/conversations?member_ids[]=102&member_ids[]=103").toString().contains("Welcome to the workshop group")));
        // the group chat is named after its other members in its title bar and its row
        assertNotNull(Harness.waitFor(() -> Harness.text(created.getTitleHeader().getRootView(), "Ben Okafor, Cleo Marsh")));
        com.syrino.android.app.navigation.FragmentNavigator.handleBackPressed();
        assertNotNull(Harness.waitFor(() -> list.isResumed() ? Harness.text(list.requireView(), "Ben Okafor, Cleo Marsh") : null));
        // Cleo alone picked then opens her chat with Ada, not the newer group chat that she is in too
        Harness.tap(Harness.waitFor(() -> list.isResumed() ? iconButton(list.requireView(), R.drawable.add_boxed_fill_24) : null));
        com.syrino.android.features.chat.fragments.ConversationMemberFragment alone = Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.chat.fragments.ConversationMemberFragment.class));
        Harness.click(Harness.waitFor(() -> Harness.text(alone.requireView(), "Cleo Marsh") != null ? alone.requireView() : null), "Cleo Marsh");
        Harness.click(Harness.find(activity, com.syrino.android.ui.dialogs.FullScreenContainerDialog.class).requireView(), activity.getString(R.string.next));
        BaseConversationDetailFragment pair = Harness.waitFor(() -> Harness.find(activity, BaseConversationDetailFragment.class));
        assertNotNull(Harness.waitFor(() -> Harness.text(pair.requireView(), "Or the drill press?")));
        assertNull(Harness.text(pair.requireView(), "Welcome to the workshop group"));
        com.syrino.android.app.navigation.FragmentNavigator.handleBackPressed();

        // the list's search bar draws its style's field (grey_3) and bar (grey_2) behind the typed term, which reads on them
        Harness.tap(Harness.waitFor(() -> list.isResumed() ? iconButton(list.requireView(), R.drawable.search_24) : null));
        View bar = Harness.waitFor(() -> list.getSearchBarComponent().rootView.isShown() ? list.getSearchBarComponent().rootView : null);
        assertEquals(activity.getColor(R.color.grey_3), drawnColour(bar.findViewById(R.id.search_container)));
        assertEquals(activity.getColor(R.color.grey_2), drawnColour(bar));
    }

    @Test
    public void aPullOnTheEmptyChatTabListsTheChatsOthersStarted() {
        // Cleo has no chats; Ada and Ben each write to her, and a finger pull on the empty Chat tab lists both
        MainActivity activity = Harness.signedIn("cleo@example.com", "cleo-pass-1");
        Harness.find(activity, MainFragment.class).switchToConversationsTab();
        ConversationListFragment list = Harness.waitFor(() -> Harness.find(activity, ConversationListFragment.class));
        Harness.waitFor(() -> Harness.text(list.requireView(), activity.getString(R.string.conversation_list_empty_state_text)));
        for (String writer : new String[] {"Ada", "Ben"})
            com.syrino.android.features.feed.screens.SpaceFeedTest.post("Bearer " + server.signInWithSso(writer.toLowerCase() + "@example.com"),
                "networks/1/send_first_pair_message", "{\"user_ids\": [103], \"text\": \"Welcome to the workshop, from " + writer + "\"}");
        com.syrino.android.features.feed.screens.SpaceFeedTest.pull(list.requireView());
        Harness.waitFor(() -> Harness.text(list.requireView(), "from Ada") != null && Harness.text(list.requireView(), "from Ben") != null);
        com.syrino.android.app.managers.App.signOut(list); // the other test boots to the sign-in screen
        Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.onboarding.screens.authentication.signin.SignInFragment.class));
    }

    /** The title bar's icon drawn from the given drawable ("more", "search"), or null while it is not shown. */
    private static View iconButton(View root, int drawable) {
        for (ImageView icon : Harness.collect(root, ImageView.class)) {
            if (icon.getDrawable() == null || shadowOf(icon.getDrawable()).getCreatedFromResId() != drawable) continue;
            View view = icon;
            while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            return view;
        }
        return null;
    }

    /** The colour that the view's background paints, its tint applied; 0 without a background. */
    private static int drawnColour(View view) {
        int[] colour = {0};
        if (view.getBackground() != null) view.getBackground().draw(new android.graphics.Canvas() {
            @Override public void drawRect(android.graphics.Rect bounds, android.graphics.Paint paint) {
                colour[0] = paint.getColorFilter() instanceof android.graphics.BlendModeColorFilter ? ((android.graphics.BlendModeColorFilter) paint.getColorFilter()).getColor() : paint.getColor();
            }
        });
        return colour[0];
    }

    /** The shown small dialog, other than the one given, that offers the given words. */
    private static SmallDialog dialogWith(MainActivity activity, String words, SmallDialog other) {
        SmallDialog dialog = Harness.find(activity, SmallDialog.class);
        return dialog != null && dialog != other && dialog.getView() != null && Harness.text(dialog.getView(), words) != null ? dialog : null;
    }
}
