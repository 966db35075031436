package com.syrino.android.features.welcomechecklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.Harness;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklist;
import com.syrino.android.features.welcomechecklist.views.dialogs.WelcomeChecklistCompleteDialog;
import com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistFragment;
import com.syrino.server.AppServer;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 54: the home screen reads the checklist's totals; the welcome checklist lists the network's spaces from the server with their last activity; checking one off moves the server's totals; the last one opens the completion dialog. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeChecklistTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    /** The texts of the list's rows as its adapter creates and binds them. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static String rowTexts(MainActivity activity, RecyclerView.Adapter adapter) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(i));
            adapter.onBindViewHolder(row, i);
            texts(row.itemView, out);
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }

    @Test
    public void theChecklistFillsFromTheServerAndCheckingItemsOffCountsThereUntilItIsComplete() {
        MainActivity activity = Harness.signedIn("ben@example.com", "ben-pass-1");
        // the home screen reads the checklist's totals by itself, before the list is ever opened
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Harness.waitFor(() -> Network.current().getWelcomeChecklist().getTotalCount() == 3);
        WelcomeChecklistFragment.create().show();
        WelcomeChecklistFragment screen = Harness.waitFor(() -> Harness.find(activity, WelcomeChecklistFragment.class));
        WelcomeChecklist checklist = screen.getChecklist();
        // the list's adapter holds the network's three spaces and courses that the server lists
        Harness.waitFor(() -> screen.getLegacyAdapter().getDataItemCount() == 3);
        // each row, as the list binds it, names its space and when it was last active
        String rows = Harness.waitFor(() -> { String t = rowTexts(activity, screen.getLegacyAdapter()); return t.contains("Active ") ? t : null; });
        assertTrue(rows, rows.contains("Workshop"));
        assertFalse(rows, rows.contains("1970"));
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

    @Test
    @Config(qualifiers = "w320dp-h640dp-mdpi")
    public void onANarrowScreenEachRowKeepsItsTitleAndAFingerTicksItsCheckbox() {
        server.setNetworkFeature("welcome_checklist", true); // the home screen shows the checklist's progress and its View list
        MainActivity activity = Harness.signedIn("cleo@example.com", "cleo-pass-1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Harness.waitFor(() -> Network.current().getWelcomeChecklist().getTotalCount() == 3);
        Harness.click(activity.getWindow().getDecorView(), "View list");
        WelcomeChecklistFragment screen = Harness.waitFor(() -> Harness.find(activity, WelcomeChecklistFragment.class));
        WelcomeChecklist checklist = screen.getChecklist();
        for (String name : new String[] {"Workshop", "Electronics", "Joinery Basics"}) {
            TextView title = Harness.waitFor(() -> Harness.text(screen.requireView(), name));
            View row = title;
            while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            View box = row.findViewById(com.syrino.android.R.id.checkbox_icon);
            int[] at = new int[2];
            box.getLocationOnScreen(at);
            assertTrue(name + "'s title is " + title.getWidth() + " px wide", title.getWidth() >= 100);
            assertTrue(name + "'s checkbox at x=" + at[0], at[0] >= 0 && at[0] + box.getWidth() <= 320);
            int done = checklist.getTotalCompletedCount();
            Harness.tap(box);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Harness.waitFor(() -> checklist.getTotalCompletedCount() == done + 1);
        }
        server.setNetworkFeature("welcome_checklist", false);
        com.syrino.android.app.managers.App.signOut(Harness.find(activity, com.syrino.android.app.navigation.bottom.MainFragment.class)); // the other test boots to the sign-in screen
        Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.onboarding.screens.authentication.signin.SignInFragment.class));
    }
}
