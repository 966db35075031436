/*
 * Starts one test server for the class and signs in, then opens ViewImageDialog twice. With a
 * server image URL, it checks that the full-image view exists and that dismissing the dialog
 * removes it. With an empty URL, it checks that no such fragment stays in the activity's fragment
 * manager.
 */
package com.syrino.android.features.media.attachments;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.syrino.android.Harness;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.ui.dialogs.ViewImageDialog;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Media viewing: an image opens full screen in ViewImageDialog; without an image URL the dialog closes itself. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentViewingTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() {
        server = AppServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void anImageOpensFullScreenAndAnEmptyUrlClosesTheDialog() {
        MainActivity activity = Harness.signedIn();
        ViewImageDialog.createUsingUrl(server.url() + "media/box.jpg?w=200").show();
        ViewImageDialog dialog = Harness.waitFor(() -> Harness.find(activity, ViewImageDialog.class));
        assertNotNull(dialog.requireView().findViewById(com.syrino.android.R.id.full_image_view));
        dialog.dismiss();
        // Waiting for the first dialog to leave keeps it from satisfying the checks on the
        // empty-URL case below.
        Harness.waitFor(() -> Harness.find(activity, ViewImageDialog.class) == null);

        ViewImageDialog.createUsingUrl("").show();
        // Every fragment in the support fragment manager is scanned, and find then confirms the
        // same result with an assertion.
        Harness.waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof ViewImageDialog));
        assertNull(Harness.find(activity, ViewImageDialog.class));
    }
}
