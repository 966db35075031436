/*
 * Runs UrlUtil.handleUrl with a signed-in MainActivity against a local AppServer that is started
 * once for the class and stopped after it. A URL built from server.url() is expected to open
 * SettingsNotificationsFragment inside the activity and start no outside activity. A URL on
 * another host is expected to leave the app as a started ACTION_VIEW intent carrying the unchanged
 * address.
 */
package com.syrino.android.models.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syrino.android.Harness;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 55: a link is opened in the app when the server knows it as the network's, and handed to the browser otherwise. */
@RunWith(RobolectricTestRunner.class)
public class HandOffTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    @Test
    public void networkLinksOpenInTheAppAndOtherLinksInTheBrowser() {
        MainActivity activity = Harness.signedIn();
        UrlUtil.handleUrl(server.url() + "spaces/1/app-settings/notifications");
        Harness.waitFor(() -> Harness.find(activity, SettingsNotificationsFragment.class));
        assertNull("no other app was asked", shadowOf(activity).getNextStartedActivity());

        UrlUtil.handleUrl("https://example.org/guide");
        // Polled, since the browser intent need not be started by the time handleUrl returns.
        Intent browser = Harness.waitFor(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/guide", browser.getDataString());
    }
}
