package com.syrino.android.features.webui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** Job 52: the network-settings command opens the web admin screen on the network's settings page; a space's settings open on the page the server gives the space. */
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
        NavigationKt.sendNavigationCommand(new NavigateToNetworkSettings(() -> { }, null));
        WebFragment web = Harness.waitFor(() -> Harness.find(activity, WebFragment.class));
        String loaded = Harness.waitFor(() -> shadowOf(web.webView).getLastLoadedUrl());
        assertEquals(server.url() + "web/networks/1/settings", loaded);

        // a space's settings (its about's settings row) open on the settings page the server gives the space
        AtomicReference<SolmeBex> space = new AtomicReference<>();
        SolmeBex.fetchSpace(null, 12, space::set, error -> { });
        AtomicBoolean absent = new AtomicBoolean();
        WebUiNavigator.inSpace(Harness.waitFor(space::get)).settings().show(null, () -> absent.set(true));
        assertFalse(absent.get());
        Harness.waitFor(() -> {
            WebFragment shown = Harness.find(activity, WebFragment.class);
            return shown != null && (server.url() + "web/spaces/12/settings").equals(shadowOf(shown.webView).getLastLoadedUrl());
        });
    }
}
