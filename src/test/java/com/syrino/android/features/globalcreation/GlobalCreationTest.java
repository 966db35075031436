/*
 * Drives the signed-in app, against a local test server started once for the class, from the
 * global feed to the post composer: it waits for the feed's floating action button to show, taps
 * it, picks the Workshop space and then "Quick post" on the creation screen, and checks that the
 * composer's draft is owned by space 11.
 */
package com.syrino.android.features.globalcreation;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.syrino.android.Harness;
import com.syrino.android.R;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment;
import com.syrino.android.features.feed.screens.GlobalFeedFragment;
import com.syrino.android.features.feed.screens.PostFragment;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 25: the feed's creation button lists the member's spaces; a space and "Quick post" open the composer for it. */
@RunWith(RobolectricTestRunner.class)
public class GlobalCreationTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    @Test
    public void creationButtonLeadsFromASpaceAndAContentTypeToTheComposer() {
        MainActivity activity = Harness.signedIn();
        GlobalFeedFragment feed = Harness.waitFor(() -> Harness.find(activity, GlobalFeedFragment.class));
        // Returning null until the button both exists and is shown keeps the wait polling, because
        // findViewById alone can return a view that is still hidden.
        View button = Harness.waitFor(() -> {
            View fab = feed.requireView().findViewById(R.id.floating_action_button);
            return fab != null && fab.isShown() ? fab : null;
        });
        Harness.tap(button);

        GlobalCreationFragment creation = Harness.waitFor(() -> Harness.find(activity, GlobalCreationFragment.class));
        // Each click first waits for its label, since the space list and then the content-type
        // list are filled after the creation screen opens.
        Harness.waitFor(() -> Harness.text(creation.requireView(), "Workshop"));
        Harness.click(creation.requireView(), "Workshop");
        Harness.waitFor(() -> Harness.text(creation.requireView(), "Quick post"));
        Harness.click(creation.requireView(), "Quick post");

        PostFragment composer = Harness.waitFor(() -> Harness.find(activity, PostFragment.class));
        // Space 11 is the Workshop picked above, so this proves the draft carries the chosen
        // space.
        assertEquals(11L, composer.getDraftPost().getOwningSpaceTag().getId());
    }
}
