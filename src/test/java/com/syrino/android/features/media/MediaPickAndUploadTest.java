package com.syrino.android.features.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.syrino.android.Harness;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.data.json.AssetData;
import com.syrino.android.features.feed.screens.GlobalFeedFragment;
import com.syrino.android.features.media.data.ExternalFileInfo;
import com.syrino.android.features.media.data.LocalFileInfo;
import com.syrino.android.presenters.utils.ExternalServiceHelper;
import com.syrino.server.AppServer;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Media pick and upload: the gallery is asked for images, a picked file is read from the result, and a file is uploaded as an asset; the composer previews an uploaded photo, and a comment composer's photo button offers the photo library's pick, whose photo the sent comment carries. */
@RunWith(RobolectricTestRunner.class)
public class MediaPickAndUploadTest {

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
    public void aPickedFileIsReadFromTheResultAndAnAssetUploads() throws java.io.IOException {
        MainActivity activity = Harness.signedIn();
        GlobalFeedFragment feed = Harness.waitFor(() -> Harness.find(activity, GlobalFeedFragment.class));
        ExternalServiceHelper.openPhotoGallery(feed, picked -> { });
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, (pick == null ? chooser : pick).getAction());

        Intent result = new Intent().setData(Uri.parse("file:///sdcard/DCIM/box.jpg"));
        LocalFileInfo file = ExternalServiceHelper.getLocalFileFromResult(1234, Activity.RESULT_OK, result);
        assertNotNull(file);
        assertEquals("image/jpeg", file.getMimeType());
        assertNull(ExternalServiceHelper.getLocalFileFromResult(1234, Activity.RESULT_CANCELED, result));
        assertNull(ExternalServiceHelper.getLocalFileFromResult(1234, Activity.RESULT_OK, new Intent()));

        AtomicReference<AssetData> asset = new AtomicReference<>();
        AssetHandler.uploadFile(activity, ExternalFileInfo.Companion.create("image/gif", server.url() + "gifs/wave.gif?size=small", null),
                asset::set, e -> { throw new AssertionError(e.getMessage()); });
        AssetData uploaded = Harness.waitFor(asset::get);
        assertEquals("wave.gif", uploaded.name);
        assertTrue(uploaded.isImage);

        // a photo picked from the composer's photo button is uploaded, attached to the draft and shown
        java.io.File photo = java.io.File.createTempFile("box", ".jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 6, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        com.syrino.android.features.feed.screens.PostFragment.create(com.syrino.android.features.content.shared.data.DraftMiveRo.create()).show();
        com.syrino.android.features.feed.screens.PostFragment composer = Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.feed.screens.PostFragment.class));
        while (shadowOf(activity).getNextStartedActivityForResult() != null) { }
        Harness.tap(Harness.<android.view.View>waitFor(() -> composer.requireView().findViewById(com.syrino.android.R.id.photo_button)));
        Intent gallery = Harness.waitFor(() -> shadowOf(activity).getNextStartedActivityForResult()).intent;
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Harness.waitFor(() -> composer.getDraftPost().getHasUploadedImageAsset());
        android.view.View preview = composer.requireView().findViewById(com.syrino.android.R.id.attachment_preview_layout);
        assertTrue(preview.isShown());
        // the preview loads the uploaded picture from the server
        assertNotNull(Harness.waitFor(() -> {
            for (android.widget.ImageView image : Harness.collect(preview, android.widget.ImageView.class))
                if (image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable) return image;
            return null;
        }));

        // a post's comment composer: its photo button offers the photo library, which starts the pick
        composer.confirmAndSubmit(); // what the title's "Post" button runs: a host is asked whether to notify everyone, then the post closes once sent
        Harness.click(Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.content.posts.dialogs.NotifyAllDialog.NotifyAllFragment.class)).requireView(), activity.getString(com.syrino.android.R.string.dont_notify));
        Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.feed.screens.PostFragment.class) == null);
        // the posted photo's card draws the uploaded picture (8 by 6), not its placeholder
        android.widget.ImageView picture = Harness.waitFor(() -> {
            for (android.widget.ImageView image : Harness.collect(activity.getWindow().getDecorView(), android.widget.ImageView.class))
                if (image.getId() == com.syrino.android.R.id.thumbnail_view && image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                        && ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap().getWidth() * 6 == ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap().getHeight() * 8) return image;
            return null;
        });
        // in a view as wide as the card gives it and as tall as the picture's ratio makes that width, not a 48 px square
        Harness.waitFor(picture::isLaidOut);
        assertTrue(picture.getWidth() + "x" + picture.getHeight(), picture.getWidth() > 48 && Math.abs(picture.getHeight() * 8 - picture.getWidth() * 6) <= 8);
        com.syrino.android.features.content.posts.ContentController.selectPostId(201L).go();
        com.syrino.android.features.feed.screens.PostDetailFragment detail = Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.feed.screens.PostDetailFragment.class));
        // an empty comment composer shows no send button; typed text slides it in, and clearing the text slides it out
        android.view.View send = detail.requireView().findViewById(com.syrino.android.R.id.commit_icon_button);
        assertFalse(send.isShown());
        assertFalse(detail.requireView().findViewById(com.syrino.android.R.id.input_spinner).isShown()); // and no spinner
        android.widget.EditText input = detail.requireView().findViewById(com.syrino.android.R.id.input_edit);
        input.setText("Lovely glaze");
        Harness.waitFor(send::isShown);
        input.setText("");
        Harness.waitFor(() -> !send.isShown());
        Harness.tap(Harness.<android.view.View>waitFor(() -> detail.requireView().findViewById(com.syrino.android.R.id.expand_attachments_icon)));
        Harness.tap(Harness.<android.view.View>waitFor(() -> detail.requireView().findViewById(com.syrino.android.R.id.photo_button)));
        com.syrino.android.ui.dialogs.SmallDialog photoChooser = Harness.waitFor(() -> Harness.find(activity, com.syrino.android.ui.dialogs.SmallDialog.class));
        Harness.click(Harness.waitFor(photoChooser::getView), activity.getString(com.syrino.android.R.string.photo_library));
        Intent commentPick = Harness.waitFor(() -> shadowOf(activity).getNextStartedActivityForResult()).intent;
        // the picked photo comes back to the comment composer, and the sent comment carries it
        shadowOf(activity).receiveResult(commentPick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Harness.tap(Harness.<android.view.View>waitFor(() -> { android.view.View b = detail.requireView().findViewById(com.syrino.android.R.id.commit_icon_button); return b.isShown() ? b : null; }));
        Harness.waitFor(() -> Harness.serverGet("networks/1/posts/201/comments").toString().contains("\"image_id\""));
    }
}
