/*
 * Opens an announcement through DeepLinkManager for a signed-in MainActivity backed by a local
 * AppServer. It then waits for AnnouncementFragment to appear and show the text the server serves
 * for id 951.
 */
package com.syrino.android.ui.screens;

import static org.junit.Assert.assertNotNull;

import com.syrino.android.Harness;
import com.syrino.android.app.navigation.deeplink.DeepLinkManager;
import com.syrino.android.contexts.MainActivity;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Announcements: the announcements/{id} link fetches the announcement and opens its screen with the host's text. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    @Test
    public void announcementLinkOpensTheAnnouncement() {
        MainActivity activity = Harness.signedIn();
        DeepLinkManager.handleLink("android://spaces/1/announcements/951");
        AnnouncementFragment screen = Harness.waitFor(() -> Harness.find(activity, AnnouncementFragment.class));
        // Polled, because the text arrives only after the fetch completes.
        assertNotNull(Harness.waitFor(() -> Harness.text(screen.requireView(), "Workshop night moves to the big hall.")));
    }
}
