package com.syrino.android.app.navigation.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.syrino.android.Harness;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.feed.screens.PostDetailFragment;
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In-app links open their screens through DeepLinkManager.handleLink and the @MNDeepLink routes. */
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
    public void settingsAndPostLinksOpenTheirScreens() {
        MainActivity activity = Harness.signedIn();

        DeepLinkManager.handleLink("android://spaces/1/app-settings/notifications");
        SettingsNotificationsFragment settings = Harness.waitFor(() -> Harness.find(activity, SettingsNotificationsFragment.class));
        // the member's notification settings from the server
        assertNotNull(Harness.waitFor(() -> Harness.text(settings.requireView(), "Comments")));

        // the manager is free again for the next link
        DeepLinkManager.handleLink("android://spaces/1/posts/201");
        PostDetailFragment detail = Harness.waitFor(() -> Harness.find(activity, PostDetailFragment.class));
        assertEquals(201L, detail.postDetail.getPostId());
    }
}
