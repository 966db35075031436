package com.syrino.android.features.carousel;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.syrino.android.Harness;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.app.navigation.commands.NavigateToDiscovery;
import com.syrino.android.features.carousel.screens.DiscoveryFragment;
import com.syrino.android.utils.NavigationKt;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Discovery carousel: the navigation command opens discovery, whose carousel fills with the server's contents. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    @Test
    public void discoveryCarouselFillsFromTheServer() {
        MainActivity activity = Harness.signedIn();
        NavigationKt.sendNavigationCommand(new NavigateToDiscovery(1L, () -> {}, null));
        DiscoveryFragment discovery = Harness.waitFor(() -> Harness.find(activity, DiscoveryFragment.class));
        assertNotNull(Harness.waitFor(() -> Harness.filledList(discovery.requireView())));
        // the server's groups show: the members strip and the posts strip with its first card (the newest post, an article)
        assertNotNull(Harness.waitFor(() -> Harness.text(discovery.requireView(), "members")));
        assertNotNull(Harness.waitFor(() -> Harness.text(discovery.requireView(), "posts")));
        assertNotNull(Harness.waitFor(() -> Harness.text(discovery.requireView(), "Lesson 1: the butt joint")));
    }
}
