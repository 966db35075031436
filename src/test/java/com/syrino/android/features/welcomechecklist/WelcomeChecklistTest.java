package com.syrino.android.features.welcomechecklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.syrino.android.Harness;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklist;
import com.syrino.android.features.welcomechecklist.views.dialogs.WelcomeChecklistCompleteDialog;
import com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistFragment;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 54: the welcome checklist lists the network's spaces from the server with their last activity; checking one off moves the server's totals; the last one opens the completion dialog. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeChecklistTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    @Test
    public void theChecklistFillsFromTheServerAndCheckingItemsOffCountsThereUntilItIsComplete() {
        MainActivity activity = Harness.signedIn("ben@example.com", "ben-pass-1");
        WelcomeChecklistFragment.create().show();
        WelcomeChecklistFragment screen = Harness.waitFor(() -> Harness.find(activity, WelcomeChecklistFragment.class));
        WelcomeChecklist checklist = screen.getChecklist();
        // the list's adapter holds the network's three spaces and courses that the server lists
        Harness.waitFor(() -> screen.getLegacyAdapter().getDataItemCount() == 3);
        // each row names its space and when it was last active
        assertNotNull(Harness.waitFor(() -> Harness.text(screen.requireView(), "Workshop")));
        assertNotNull(Harness.text(screen.requireView(), "Last active"));
        assertNull(Harness.text(screen.requireView(), "1970"));
        assertEquals(3, checklist.getCount());
        assertEquals(0, checklist.getTotalCompletedCount());
        checklist.getItem(0).updateProgress(null, true);
        // the server's answer carries the new totals
        Harness.waitFor(() -> checklist.getTotalCompletedCount() == 1);
        assertEquals(33, checklist.getProgress());
        assertFalse(checklist.isComplete());

        // back on the home screen, checking off the last ones completes the checklist and opens its dialog
        activity.onBackPressed();
        Harness.waitFor(() -> Harness.find(activity, WelcomeChecklistFragment.class) == null);
        checklist.getItem(1).updateProgress(null, true);
        Harness.waitFor(() -> checklist.getTotalCompletedCount() == 2);
        checklist.getItem(2).updateProgress(null, true);
        assertNotNull(Harness.waitFor(() -> Harness.find(activity, WelcomeChecklistCompleteDialog.class)));
    }
}
