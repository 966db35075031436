package com.syrino.android.features.webui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.syrino.android.Harness;
import com.syrino.android.app.models.spaces.api.SolmeBex;
import com.syrino.android.app.navigation.commands.NavigateToNetworkSettings;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.webui.screens.WebFragment;
import com.syrino.android.utils.NavigationKt;
import com.syrino.server.AppServer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 52: the network-settings command opens the web admin screen on the network's settings page; no page, no screen. */
@RunWith(RobolectricTestRunner.class)
public class WebUiTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    @Test
    public void networkSettingsOpenTheWebScreenOnTheSettingsLinkOfTheServer() {
        MainActivity activity = Harness.signedIn();
        // a space whose settings page the server does not give opens nothing and says so
        AtomicReference<SolmeBex> space = new AtomicReference<>();
        SolmeBex.fetchSpace(null, 12, space::set, error -> { });
        AtomicBoolean absent = new AtomicBoolean();
        WebUiNavigator.inSpace(Harness.waitFor(space::get)).settings().show(null, () -> absent.set(true));
        assertTrue(absent.get());
        assertNull(Harness.find(activity, WebFragment.class));

        NavigationKt.sendNavigationCommand(new NavigateToNetworkSettings(() -> { }, null));
        WebFragment web = Harness.waitFor(() -> Harness.find(activity, WebFragment.class));
        String loaded = Harness.waitFor(() -> shadowOf(web.webView).getLastLoadedUrl());
        assertEquals(server.url() + "web/networks/1/settings", loaded);
    }
}
