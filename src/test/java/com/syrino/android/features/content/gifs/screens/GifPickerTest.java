package com.syrino.android.features.content.gifs.screens;

import static org.junit.Assert.assertEquals;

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
        composer.confirmAndSubmit(); // what the title's "Post" button runs
        Harness.waitFor(() -> Harness.serverGet("networks/1/spaces/1/feed").toString().contains("/gif.gif"));

        // a post's comment composer opens the picker from its own GIF button
        com.syrino.android.ui.dialogs.FullScreenContainerDialog.dismissIfShowing();
        Harness.waitFor(() -> Harness.find(activity, PostFragment.class) == null);
        com.syrino.android.features.content.posts.ContentController.selectPostId(201L).go();
        com.syrino.android.features.feed.screens.PostDetailFragment detail = Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.feed.screens.PostDetailFragment.class));
        Harness.tap(Harness.<android.view.View>waitFor(() -> detail.requireView().findViewById(R.id.gif_button)));
        Harness.waitFor(() -> { GifPickerPopup shown = Harness.find(activity, GifPickerPopup.class); return shown != null && shown != picker ? shown : null; });
    }
}
