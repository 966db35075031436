/*
 * Drives the signed-in app against a local AppServer that starts once for the class and stops
 * after it. It opens post 201 from the global feed, taps its cheer button and checks that the
 * server's cheer_count goes from 0 to 1. It then finds comment 401's row, scrolls its cheer icon
 * into the window and taps it, checking both the server's count for that comment and the "1" label
 * drawn inside the icon.
 */
package com.syrino.android.features.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;

import com.syrino.android.Harness;
import com.syrino.android.R;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.content.posts.ContentController;
import com.syrino.android.features.feed.screens.GlobalFeedFragment;
import com.syrino.android.features.feed.screens.PostDetailFragment;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 23: the cheer button of an opened post cheers it on the server, and a comment's cheer icon cheers the comment there and shows its count. */
@RunWith(RobolectricTestRunner.class)
public class PostCheerTest {

    /**
     * Shared by the class: it starts before and stops after the test, so the server's data carries
     * across every step of the test.
     */
    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    @Test
    public void cheerButtonOfThePostDetailCheersThePostOnTheServer() {
        MainActivity activity = Harness.signedIn();
        Harness.waitFor(() -> Harness.find(activity, GlobalFeedFragment.class));
        // Baseline read, because the later expectation of exactly 1 proves a single cheer only if
        // the post starts with none.
        assertEquals(0, Harness.serverGet("networks/1/posts/201").getAsJsonObject().get("cheer_count").getAsInt());

        ContentController.selectPostId(201L).go();
        PostDetailFragment detail = Harness.waitFor(() -> Harness.find(activity, PostDetailFragment.class));
        // Yields null until the button is both found and shown, so the tap below goes to a
        // displayed view.
        View cheer = Harness.waitFor(() -> {
            View button = detail.requireView().findViewById(R.id.cheer_button);
            return button != null && button.isShown() ? button : null;
        });
        Harness.tap(cheer);

        // Returns null while the server still reports 0, so only the first positive count comes
        // back, and it must be exactly 1, which fails if the tap were counted twice.
        assertEquals(1, (int) Harness.waitFor(() -> {
            int count = Harness.serverGet("networks/1/posts/201").getAsJsonObject().get("cheer_count").getAsInt();
            return count > 0 ? count : null;
        }));

        // the comment's row shows inside the window (below the title bar, once the list is scrolled to it); its cheer icon cheers the comment on the server and shows the count
        View row = Harness.waitFor(() -> Harness.text(detail.requireView(), "Beautiful joints!"));
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // The loop above climbs from the matched text to the RecyclerView's direct child, so this
        // lookup finds the cheer icon of that comment's own row and not another row's.
        View commentCheer = row.findViewById(R.id.cheer_icon);
        assertTrue(commentCheer.isShown() && commentCheer.getWidth() > 0 && commentCheer.getHeight() > 0);
        commentCheer.requestRectangleOnScreen(new Rect(0, 0, commentCheer.getWidth(), commentCheer.getHeight()), true); // a finger scrolls the list to it
        // A wait that is met at once, placed so the scroll requested above can settle before the
        // visible-rect check.
        Harness.waitFor(() -> true);
        // getGlobalVisibleRect returns false when no part of the icon lies inside the window, so
        // this fails if the icon is still clipped off screen.
        assertTrue(commentCheer.getGlobalVisibleRect(new Rect()));
        Harness.tap(commentCheer);
        // Scans the post's comment list for id 401 and returns its count only once it is positive;
        // the expected value is exactly 1.
        assertEquals(1, (int) Harness.waitFor(() -> {
            for (JsonElement c : Harness.serverGet("networks/1/posts/201/comments").getAsJsonObject().getAsJsonArray("items"))
                if (c.getAsJsonObject().get("id").getAsLong() == 401 && c.getAsJsonObject().get("cheer_count").getAsInt() > 0)
                    return c.getAsJsonObject().get("cheer_count").getAsInt();
            return null;
        }));
        // Searches for a "1" label within the icon's view and requires a laid-out width, so a
        // label that exists but was never measured does not pass.
        assertNotNull(Harness.waitFor(() -> {
            TextView count = Harness.text(commentCheer, "1");
            return count != null && count.getWidth() > 0 ? count : null;
        }));
    }
}
