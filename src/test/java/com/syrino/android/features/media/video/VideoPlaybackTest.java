package com.syrino.android.features.media.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.syrino.android.Harness;
import com.syrino.android.R;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.contexts.MediaActivity;
import com.syrino.android.features.content.posts.dialogs.NotifyAllDialog;
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment;
import com.syrino.android.features.feed.screens.GlobalFeedFragment;
import com.syrino.android.features.feed.screens.PostFragment;
import com.syrino.android.features.media.services.VideoUploadService;
import com.syrino.android.features.media.video.screens.VideoDialog;
import com.syrino.android.features.media.views.VideoUploadThumbnailView;
import com.syrino.server.AppServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Video posts: a video picked in the composer uploads while the composer is open, and the post carries it. */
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
    public void aVideoPickedInTheComposerIsUploadedAndPosted() throws Exception {
        server.setNetworkFeature("post_native_video", true); // a host lets the network post videos
        MainActivity activity = Harness.signedIn();
        GlobalFeedFragment feed = Harness.waitFor(() -> Harness.find(activity, GlobalFeedFragment.class));
        Harness.tap(Harness.waitFor(() -> {
            View fab = feed.requireView().findViewById(R.id.floating_action_button);
            return fab != null && fab.isShown() ? fab : null;
        }));
        GlobalCreationFragment creation = Harness.waitFor(() -> Harness.find(activity, GlobalCreationFragment.class));
        Harness.waitFor(() -> Harness.text(creation.requireView(), "Workshop"));
        Harness.click(creation.requireView(), "Workshop");
        Harness.waitFor(() -> Harness.text(creation.requireView(), "Quick post"));
        Harness.click(creation.requireView(), "Quick post");
        PostFragment composer = Harness.waitFor(() -> Harness.find(activity, PostFragment.class));

        // the video button opens the gallery for a video
        while (shadowOf(activity).getNextStartedActivityForResult() != null) { }
        Harness.tap(Harness.<View>waitFor(() -> composer.requireView().findViewById(R.id.media_button)));
        Intent gallery = Harness.waitFor(() -> shadowOf(activity).getNextStartedActivityForResult()).intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertArrayEquals(new String[] {"video/*"}, gallery.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));

        // the picked video is uploaded by the upload service, run as Android runs it, with the composer bound to it
        VideoUploadService upload = Robolectric.buildService(VideoUploadService.class).create().get();
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(activity, VideoUploadService.class), upload.onBind(new Intent()));
        File clip = File.createTempFile("jig", ".mp4");
        Files.write(clip.toPath(), new byte[64 * 1024]);
        while (shadowOf(activity.getApplication()).getNextStartedService() != null) { }
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        Intent started = Harness.waitFor(() -> shadowOf(activity.getApplication()).getNextStartedService());
        upload.onStartCommand(started, 0, 1);
        // progress reaches the open composer, and the grant, upload and store finish
        Harness.waitFor(() -> composer.getDraftPost().getHasUploadedVideoAsset());
        // a tap on Close in the preview's top bar removes the video, which is then picked again
        Harness.tap(Harness.<View>waitFor(() -> composer.requireView().findViewById(R.id.video_upload)).findViewById(R.id.close_button));
        Harness.waitFor(() -> !composer.getDraftPost().getHasUploadedVideoAsset());
        Harness.tap(composer.requireView().findViewById(R.id.media_button));
        while (shadowOf(activity.getApplication()).getNextStartedService() != null) { }
        shadowOf(activity).receiveResult(Harness.waitFor(() -> shadowOf(activity).getNextStartedActivityForResult()).intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        upload.onStartCommand(Harness.waitFor(() -> shadowOf(activity.getApplication()).getNextStartedService()), 0, 2);
        Harness.waitFor(() -> composer.getDraftPost().getHasUploadedVideoAsset());

        // the text is typed and the post is sent with the uploaded video
        EditText content = Harness.waitFor(() -> composer.requireView().findViewById(R.id.content_edit_text));
        content.setText("Router jig walkthrough");
        composer.confirmAndSubmit(); // what the title's "Post" button runs; a host is asked whether to notify everyone
        NotifyAllDialog.NotifyAllFragment ask = Harness.waitFor(() -> Harness.find(activity, NotifyAllDialog.NotifyAllFragment.class));
        Harness.click(ask.requireView(), activity.getString(R.string.dont_notify));
        Harness.waitFor(() -> Harness.serverGet("networks/1/spaces/1/feed").toString().contains("Router jig walkthrough"));

        // the space's feed shows the post's card with the video's thumbnail and its play icon
        VideoUploadThumbnailView card = Harness.waitFor(() -> {
            for (VideoUploadThumbnailView v : Harness.collect(activity.getWindow().getDecorView(), VideoUploadThumbnailView.class))
                if (v.isShown() && v.findViewById(R.id.thumb_icon).isShown()) return v;
            return null;
        });
        assertFalse(card.findViewById(R.id.close_button).isShown() || card.findViewById(R.id.replace_thumb_button).isShown()); // and neither Close nor Replace
        // the thumbnail draws the captured picture that the server serves, asked for with https
        Harness.waitFor(() -> ((ImageView) card.findViewById(R.id.image_view)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        // a tap plays the video's stream from the server in MediaActivity's video dialog
        while (shadowOf(activity.getApplication()).getNextStartedActivity() != null) { }
        Harness.tap(card.findViewById(R.id.thumbnail));
        Intent play = Harness.waitFor(() -> shadowOf(activity.getApplication()).getNextStartedActivity());
        assertEquals(MediaActivity.class.getName(), play.getComponent().getClassName());
        MediaActivity media = Robolectric.buildActivity(MediaActivity.class, play).setup().get();
        VideoDialog dialog = Harness.waitFor(() -> Harness.find(media.getSupportFragmentManager(), VideoDialog.class));
        assertNotNull(dialog.player);
        Harness.waitFor(() -> server.requests().stream().anyMatch(r -> r.startsWith("GET videos/")));
        // Back closes it
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the player's shutdown takes a moment
        Harness.waitFor(media::isFinishing);
    }
}
