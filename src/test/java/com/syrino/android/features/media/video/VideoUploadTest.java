/*
 * Exercises both upload paths against a local AppServer started once for the class. A temporary
 * file is turned into a LocalFileInfo the way a picker result would be, and the .jpg and .mp4 go
 * through their own handlers. Each result is awaited through done, and the uploaded video's id
 * then resolves to an HLS playlist URL on the same server.
 */
package com.syrino.android.features.media.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.syrino.android.Harness;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.data.json.AssetData;
import com.syrino.android.data.models.VideoSource;
import com.syrino.android.features.media.AssetHandler;
import com.syrino.android.features.media.data.LocalFileInfo;
import com.syrino.android.presenters.utils.ExternalServiceHelper;
import com.syrino.server.AppServer;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Media upload from the device: a picked photo goes up as a multipart asset; a picked video goes to the video store under a grant and streams. */
@RunWith(RobolectricTestRunner.class)
public class VideoUploadTest {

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
    public void aPickedPhotoAndVideoUploadAndTheVideoStreams() throws Exception {
        MainActivity activity = Harness.signedIn();
        // One failure holder serves both uploads, so an error from the photo upload also fails the
        // later wait for the video.
        AtomicReference<CommandError> failed = new AtomicReference<>();
        AtomicReference<AssetData> photo = new AtomicReference<>();
        AssetHandler.uploadFile(activity, picked("box", ".jpg"), photo::set, failed::set);
        AssetData uploadedPhoto = Harness.waitFor(() -> done(photo, failed));
        assertTrue(uploadedPhoto.isImage);
        assertEquals("file.jpeg", uploadedPhoto.name); // a file: uri has no display name: the name comes from the type

        AtomicReference<AssetData> video = new AtomicReference<>();
        // The last two callbacks are left empty, because only the finished asset or an error
        // matters here.
        VideoAssetHandler.Companion.uploadVideoAsset(activity, 11L, picked("clip", ".mp4"), video::set, failed::set, p -> { }, c -> { });
        AssetData uploadedVideo = Harness.waitFor(() -> done(video, failed));
        assertFalse(uploadedVideo.isImage);
        // The video is still reported as processing, yet its id is already enough to resolve a
        // streaming URI below.
        assertEquals("processing", uploadedVideo.status);

        VideoSource source = VideoSource.createSimpleMighty(uploadedVideo.id);
        AtomicBoolean resolved = new AtomicBoolean();
        source.fetchStreamingUri(activity, () -> resolved.set(true), e -> { throw new AssertionError(e.getMessage()); });
        Harness.waitFor(resolved::get);
        assertEquals(server.url() + "videos/" + uploadedVideo.id + "/stream.m3u8", source.getStreamingUri());
    }

    private static LocalFileInfo picked(String name, String suffix) throws Exception {
        // File.createTempFile needs a prefix of at least three characters, which "box" and "clip"
        // both meet; the suffix gives the file its extension.
        File file = File.createTempFile(name, suffix);
        // 4096 zero bytes give the upload a non-empty body; the test never checks the content.
        Files.write(file.toPath(), new byte[4096]);
        // The file is wrapped in a RESULT_OK result Intent, so it passes through the same helper
        // that reads a picker's answer.
        return ExternalServiceHelper.getLocalFileFromResult(1234, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static AssetData done(AtomicReference<AssetData> asset, AtomicReference<CommandError> failed) {
        // A recorded error ends the wait at once with its message; otherwise a null asset keeps
        // waitFor waiting.
        if (failed.get() != null) throw new AssertionError(failed.get().getMessage());
        return asset.get();
    }
}
