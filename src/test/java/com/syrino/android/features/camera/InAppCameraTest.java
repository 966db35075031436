/*
 * Checks the in-app camera screen under Robolectric against an app server shared by the class. The
 * test signs in, shows the camera screen for an existing user and checks that its preview view
 * exists. It then taps the picker and checks that the activity launched for a result asks for
 * content.
 */
package com.syrino.android.features.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.syrino.android.Harness;
import com.syrino.android.R;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.camera.screens.CameraFragment;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** In-app camera (no device camera here): the camera screen opens with its preview, and its picker opens the photo gallery. */
@RunWith(RobolectricTestRunner.class)
public class InAppCameraTest {

    /**
     * Started once before any test and stopped after all of them.
     */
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
    public void cameraScreenShowsThePreviewAndItsPickerOpensTheGallery() {
        MainActivity activity = Harness.signedIn();
        CameraFragment.Companion.createForExistingUser(false).show();
        CameraFragment camera = Harness.waitFor(() -> Harness.find(activity, CameraFragment.class));
        assertNotNull(camera.requireView().findViewById(R.id.camera_preview));

        // The picker button is polled for rather than read once.
        View picker = Harness.waitFor(() -> camera.requireView().findViewById(R.id.picker_button));
        Harness.tap(picker);
        Intent chooser = Harness.waitFor(() -> shadowOf(activity).getNextStartedActivityForResult()).intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // A chooser wraps the pick request in EXTRA_INTENT. A direct launch has no wrapped intent,
        // so its own action is checked, and either form passes.
        assertEquals(Intent.ACTION_GET_CONTENT, (pick == null ? chooser : pick).getAction());
    }
}
