/*
 * Checks that the media player launcher ignores an empty path, and that for a file URI it starts
 * the player activity, whose player view holds that URI as its current item.
 */
package com.belrozo.videobox.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belrozo.videobox.VideoBoxApplication;
import com.google.android.exoplayer2.ui.PlayerView;

import us.zoom.videomeetings.R.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 71: the media player opens for a video path, and plays it in its player view. */
@RunWith(RobolectricTestRunner.class)
public class ZMMediaPlayerActivityTest {

    @Test
    public void mediaPlayerStartsForAPathAndPlaysIt() {
        VideoBoxApplication.initialize(RuntimeEnvironment.getApplication(), false, 0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ZMMediaPlayerActivity.startFromActivity(host, "");
        // An empty path starts nothing, so the next started activity is null.
        assertNull(shadowOf(host).getNextStartedActivity());
        ZMMediaPlayerActivity.startFromActivity(host, "file:///sdcard/clip.mp4");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ZMMediaPlayerActivity.class.getName(), intent.getComponent().getClassName());

        // Robolectric only records the started activity, so the player is built here from the
        // captured intent that carries the path.
        ZMMediaPlayerActivity player = Robolectric.buildActivity(ZMMediaPlayerActivity.class, intent).setup().get();
        PlayerView view = player.findViewById(ViewIds.playerView);
        assertNotNull(view.getPlayer());
        // The URI read back through the player's current media item must equal the exact string
        // passed to startFromActivity.
        assertEquals("file:///sdcard/clip.mp4",
                view.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
    }
}
