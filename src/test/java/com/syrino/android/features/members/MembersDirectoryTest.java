package com.syrino.android.features.members;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.syrino.android.Harness;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.app.navigation.commands.NavigateToMembersDirectory;
import com.syrino.android.features.members.screens.SpaceMembersFragment;
import com.syrino.android.utils.NavigationKt;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Members directory: the navigation command opens the directory, which lists the network's members from the server. */
@RunWith(RobolectricTestRunner.class)
public class MembersDirectoryTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    @Test
    public void membersDirectoryListsTheNetworksMembers() {
        MainActivity activity = Harness.signedIn();
        NavigationKt.sendNavigationCommand(new NavigateToMembersDirectory(1L, 1, () -> {}, null));
        SpaceMembersFragment members = Harness.waitFor(() -> Harness.find(activity, SpaceMembersFragment.class));
        assertNotNull(Harness.waitFor(() -> Harness.filledList(members.requireView())));
    }
}
