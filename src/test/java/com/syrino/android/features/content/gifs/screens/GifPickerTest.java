package com.syrino.android.features.content.gifs.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.syrino.android.Harness;
import com.syrino.android.R;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.content.gifs.data.Gifs;
import com.syrino.android.features.content.shared.data.DraftMiveRo;
import com.syrino.android.features.feed.screens.GlobalFeedFragment;
import com.syrino.android.features.feed.screens.PostFragment;
import com.syrino.server.AppServer;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 24: the composer's GIF button opens the GIF picker, which lists the server's GIF library. */
@RunWith(RobolectricTestRunner.class)
public class GifPickerTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    @Test
    public void gifButtonOpensThePickerWithTheLibrary() {
        MainActivity activity = Harness.signedIn();
        GlobalFeedFragment feed = Harness.waitFor(() -> Harness.find(activity, GlobalFeedFragment.class));
        AtomicReference<OwnableSpace> workshop = new AtomicReference<>();
        OwnableSpace.Companion.getSpaceById(feed, 11L, workshop::set, e -> {});
        PostFragment.create(DraftMiveRo.createForSpace(Harness.waitFor(workshop::get))).show();
        PostFragment composer = Harness.waitFor(() -> Harness.find(activity, PostFragment.class));

        Harness.tap(Harness.<android.view.View>waitFor(() -> composer.requireView().findViewById(R.id.gif_button)));
        GifPickerPopup picker = Harness.waitFor(() -> Harness.find(activity, GifPickerPopup.class));
        // the picker's list (its loader row asks for the next page when it binds) holds the server's GIF library
        Gifs.INSTANCE.fetchNext(picker, count -> {}, error -> { throw new AssertionError(error.getMessage()); });
        Harness.waitFor(() -> Gifs.INSTANCE.getCount() >= 3); // the row's fetch and this one may both answer the first page
        assertEquals("gif-sawdust", Gifs.INSTANCE.getItem(0).getGifData().id);
        // a finger's pick attaches the GIF and closes only the picker: the post stays open, and the sent post carries the GIF
        Harness.tap((android.view.View) Harness.<android.view.View>waitFor(() -> picker.requireView().findViewById(R.id.gif_view)).getParent());
        Harness.waitFor(() -> Harness.find(activity, GifPickerPopup.class) == null && Harness.find(activity, PostFragment.class) == composer);
        composer.confirmAndSubmit(); // what the title's "Post" button runs; a host is asked whether to notify everyone
        Harness.click(Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.content.posts.dialogs.NotifyAllDialog.NotifyAllFragment.class)).requireView(), activity.getString(com.syrino.android.R.string.dont_notify));
        Harness.waitFor(() -> Harness.serverGet("networks/1/spaces/1/feed").toString().contains("/gif.gif"));

        // a post's comment composer opens the picker from its own GIF button
        com.syrino.android.ui.dialogs.FullScreenContainerDialog.dismissIfShowing();
        Harness.waitFor(() -> Harness.find(activity, PostFragment.class) == null);
        com.syrino.android.features.content.posts.ContentController.selectPostId(201L).go();
        com.syrino.android.features.feed.screens.PostDetailFragment detail = Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.feed.screens.PostDetailFragment.class));
        android.widget.ImageView expand = Harness.waitFor(() -> detail.requireView().findViewById(R.id.expand_attachments_icon));
        assertNotNull("the \"+\" that shows the attachment buttons draws an icon", expand.getDrawable());
        Harness.tap(expand);
        Harness.tap(Harness.<android.view.View>waitFor(() -> detail.requireView().findViewById(R.id.gif_button)));
        GifPickerPopup commentPicker = Harness.waitFor(() -> { GifPickerPopup shown = Harness.find(activity, GifPickerPopup.class); return shown != null && shown != picker ? shown : null; });

        // a GIF picked there is sent as a comment, whose row draws the GIF that the server serves for it
        Harness.tap((android.view.View) Harness.<android.view.View>waitFor(() -> commentPicker.requireView().findViewById(R.id.gif_view)).getParent());
        Harness.waitFor(() -> Harness.find(activity, GifPickerPopup.class) == null);
        android.view.View send = detail.requireView().findViewById(R.id.commit_icon_button);
        Harness.waitFor(send::isShown);
        Harness.tap(send);
        String sent = Harness.waitFor(() -> {
            java.util.regex.Matcher image = java.util.regex.Pattern.compile("\"image_url\":\"https://[^\"]*/(assets/[^\"]*gif\\.gif)\"").matcher(Harness.serverGet("networks/1/posts/201/comments").toString());
            return image.find() ? image.group(1) : null;
        });
        Harness.waitFor(() -> {
            for (android.widget.ImageView image : Harness.collect(Harness.filledList(detail.requireView()), android.widget.ImageView.class))
                if (image.getId() == R.id.thumbnail_view && (image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable || image.getDrawable() instanceof com.bumptech.glide.load.resource.gif.GifDrawable)) return image;
            return null;
        });
        assertTrue(server.requests().contains("GET " + sent));

        // a page that fails after a page loaded keeps the cursor: the next fetch asks for the page after it, not the first again
        Gifs.setSearchTerm("s"); // sawdust ("saw") and solder
        Gifs.INSTANCE.fetchNext(detail, count -> {}, error -> { throw new AssertionError(error.getMessage()); });
        Harness.waitFor(() -> Gifs.INSTANCE.getCount() == 2);
        Gifs.INSTANCE.handleFetchError(error -> {}, com.syrino.android.app.network.CommandError.badApplicationState());
        AtomicReference<Integer> fetched = new AtomicReference<>();
        Gifs.INSTANCE.fetchNext(detail, fetched::set, error -> { throw new AssertionError(error.getMessage()); });
        assertEquals(0, (int) Harness.waitFor(fetched::get));
        assertEquals(2, Gifs.INSTANCE.getCount());
    }
}
