package com.syrino.android.features.profile;

import static org.junit.Assert.assertNotNull;

import com.syrino.android.Harness;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.features.profile.screens.ProfileFragment;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Member profile: a member's profile screen shows the member from the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    @Test
    public void memberProfileShowsTheServersMember() {
        MainActivity activity = Harness.signedIn();
        FragmentNavigator.showFragment(ProfileFragment.createForUser(102L, 0));
        ProfileFragment profile = Harness.waitFor(() -> Harness.find(activity, ProfileFragment.class));
        assertNotNull(Harness.waitFor(() -> Harness.text(profile.requireView(), "Electronics tinkerer.")));
    }
}
