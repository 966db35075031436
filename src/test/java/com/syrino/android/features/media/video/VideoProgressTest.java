/*
 * Checks saved video progress end to end against a local AppServer started once for the class. A
 * signed-in activity fetches post 201, the post becomes a card, and a clip on that server becomes
 * a VideoSource watched by a ProgressObserver. Two status updates go to the observer and the
 * server's stored progress is read back. A fresh VideoSource built from the same card and clip
 * must then load that progress as its cue point.
 */
package com.syrino.android.features.media.video;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syrino.android.Harness;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.data.json.PostData;
import com.syrino.android.data.json.webui.JSVideoSourceData;
import com.syrino.android.data.models.VideoSource;
import com.syrino.android.data.models.VideoStatus;
import com.syrino.android.features.feed.models.PostCard;
import com.syrino.android.features.media.video.observers.ProgressObserver;
import com.syrino.server.AppServer;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Video progress: pausing a post's video records its playhead, and the video later starts from there. */
@RunWith(RobolectricTestRunner.class)
public class VideoProgressTest {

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
    public void aPausedVideoRecordsItsPlayheadAndResumesThere() {
        MainActivity activity = Harness.signedIn();
        AtomicReference<PostData> post = new AtomicReference<>();
        // Lambdas can only capture effectively final locals, so the fetched post lands in an
        // AtomicReference; the error callback throws, so a failed fetch shows up as a test failure
        // instead of a silent wait.
        NetworkPresenter.getPost(activity, 201L, post::set, e -> { throw new AssertionError(e.getMessage()); });
        PostCard card = PostCard.create(Harness.waitFor(post::get));
        JSVideoSourceData clip = new JSVideoSourceData();
        clip.videoTrackingId = 7;
        clip.type = "video/mp4";
        clip.url = server.url() + "media/clip.mp4";
        VideoSource source = VideoSource.createFromCard(card, clip);
        ProgressObserver observer = new ProgressObserver(source);

        // while playing, progress goes out only on the configured beat (none is configured); a pause always reports
        VideoStatus playing = VideoStatus.create(source, 31, 60);
        playing.updateState(10);
        observer.update(activity, playing);
        VideoStatus paused = VideoStatus.create(source, 30, 60);
        paused.updateState(12);
        observer.update(activity, paused);
        JsonObject saved = Harness.waitFor(() -> {
            JsonArray items = Harness.serverGet("networks/1/posts/201/video_progresses").getAsJsonObject().getAsJsonArray("items");
            // Returning null keeps waitFor waiting until the server has stored at least one
            // progress item; only the first one is checked.
            return items.size() == 0 ? null : items.get(0).getAsJsonObject();
        });
        // Expecting 30 rather than the playing status's 31 shows the stored item came from the
        // pause; 50 is 30 of 60 seconds as a percentage.
        assertEquals(30, saved.get("position_seconds").getAsInt());
        assertEquals(50, saved.get("percentage_watched").getAsInt());

        // A second source from the same card and clip must get its cue point of 30 through
        // fetchSavedProgress, whose completion callback sets the flag that waitFor watches.
        VideoSource again = VideoSource.createFromCard(card, clip);
        AtomicBoolean loaded = new AtomicBoolean();
        again.fetchSavedProgress(activity, () -> loaded.set(true));
        Harness.waitFor(loaded::get);
        assertEquals(30, again.getCueTo());
    }
}
