package com.syrino.android.app.navigation.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.syrino.android.Harness;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment;
import com.syrino.android.features.feed.screens.PostDetailFragment;
import com.syrino.android.features.onboarding.screens.authentication.signin.SignInFragment;
import com.syrino.android.features.members.screens.GeneralMembersListFragment;
import com.syrino.android.features.payments.screens.ProductListPopup;
import com.syrino.android.features.profile.screens.ProfileFragment;
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment;
import com.syrino.android.features.webui.screens.WebFragment;
import com.syrino.server.AppServer;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A link opened before sign-in opens once the member signs in; in-app links open their screens through DeepLinkManager.handleLink and the @MNDeepLink routes: settings, a post, a member, a conversation, a bundle's products. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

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
    public void settingsPostMemberConversationAndProductLinksOpenTheirScreens() {
        // the network lets its members create events, on its event creation page
        server.setNetworkFeature("events", true);
        server.setNetworkField("event_creation_link", server.url() + "web/events/new");
        // a link opened cold while signed out waits for the sign-in, then opens
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("android://spaces/1/posts/201"))).setup().get();
        SignInFragment signIn = Harness.waitFor(() -> Harness.find(activity, SignInFragment.class));
        List<EditText> fields = Harness.collect(signIn.requireView(), EditText.class);
        fields.get(0).setText("ada@example.com");
        fields.get(1).setText("ada-pass-1");
        fields.get(1).onEditorAction(EditorInfo.IME_ACTION_DONE);
        PostDetailFragment opened = Harness.waitFor(() -> Harness.find(activity, PostDetailFragment.class));
        assertEquals(201L, opened.postDetail.getPostId());

        // a notification's members link lists who answered the post it tells of
        DeepLinkManager.handleLink("android://spaces/1/notifications/901/members");
        GeneralMembersListFragment members = Harness.waitFor(() -> Harness.find(activity, GeneralMembersListFragment.class));
        assertNotNull(Harness.waitFor(() -> Harness.text(members.requireView(), "Ben")));

        DeepLinkManager.handleLink("android://spaces/1/app-settings/notifications");
        SettingsNotificationsFragment settings = Harness.waitFor(() -> Harness.find(activity, SettingsNotificationsFragment.class));
        // the member's notification settings from the server
        assertNotNull(Harness.waitFor(() -> Harness.text(settings.requireView(), "Comments")));

        // the manager is free again for the next link
        DeepLinkManager.handleLink("android://spaces/1/posts/201");
        PostDetailFragment detail = Harness.waitFor(() -> Harness.find(activity, PostDetailFragment.class));
        assertEquals(201L, detail.postDetail.getPostId());

        // a member link opens the member's profile
        DeepLinkManager.handleLink("android://spaces/1/members/102");
        ProfileFragment profile = Harness.waitFor(() -> Harness.find(activity, ProfileFragment.class));
        assertNotNull(Harness.waitFor(() -> Harness.text(profile.requireView(), "Electronics tinkerer.")));

        // a conversation link opens that conversation
        DeepLinkManager.handleLink("android://spaces/1/conversations/501");
        BaseConversationDetailFragment chat = Harness.waitFor(() -> Harness.find(activity, BaseConversationDetailFragment.class));
        assertEquals(501L, chat.getConversation().getId());

        // the products link of a bundle lists the spaces it gives access to
        DeepLinkManager.handleLink("android://spaces/1/bundles/701/products");
        ProductListPopup products = Harness.waitFor(() -> Harness.find(activity, ProductListPopup.class));
        assertNotNull(Harness.waitFor(() -> Harness.text(products.requireView(), "Joinery Basics")));

        // the new-event link opens the event creation page
        DeepLinkManager.handleLink("android://spaces/1/spaces/1/events/new");
        WebFragment creation = Harness.waitFor(() -> Harness.find(activity, WebFragment.class));
        assertTrue(creation.getPayload().getTargetUrl().contains("events/new"));
    }
}
