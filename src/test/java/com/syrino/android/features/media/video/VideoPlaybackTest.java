package com.syrino.android.features.media.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syrino.android.Harness;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.contexts.MediaActivity;
import com.syrino.android.data.models.VideoSource;
import com.syrino.android.features.media.video.screens.VideoDialog;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Video playback: launching a video starts MediaActivity, which opens the full-screen video dialog with a player. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlaybackTest {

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
    public void launchingAnMp4OpensMediaActivityWithTheVideoDialog() {
        MainActivity main = Harness.signedIn();
        String url = server.url() + "media/clip.mp4";
        VideoManager.launch(main, VideoSource.Companion.createSimpleMP4(url));
        Intent started = Harness.waitFor(() -> shadowOf(main.getApplication()).getNextStartedActivity());
        assertEquals(MediaActivity.class.getName(), started.getComponent().getClassName());

        MediaActivity media = Robolectric.buildActivity(MediaActivity.class, started).setup().get();
        assertEquals(url, media.getVideoSource().getUri().toString());
        VideoDialog dialog = Harness.waitFor(() -> Harness.find(media.getSupportFragmentManager(), VideoDialog.class));
        assertNotNull(dialog.player);
    }
}
