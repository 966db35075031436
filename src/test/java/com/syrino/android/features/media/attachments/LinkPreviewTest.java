/*
 * Drives comment and post drafts against a local test server to check how links unfurl into
 * attachments: a typed external link, a link to one of the network's posts, a removed preview, and
 * a picture link. The comment and the post are then sent and checked on the server and in the
 * feed. The last part builds attachment views and inflates card layouts, and compares child
 * rectangles through the at helper, which lays each root out 360 dp wide. linkCard advances the
 * main looper past the typing pause before it looks for the composer's card.
 */
package com.syrino.android.features.media.attachments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.syrino.android.Harness;
import com.syrino.android.R;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.content.shared.data.DraftComment;
import com.syrino.android.features.content.shared.data.DraftMiveRo;
import com.syrino.android.features.feed.screens.PostFragment;
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachment;
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentDefaultView;
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachment;
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentDefaultView;
import com.syrino.android.features.media.attachments.link.event.EventLinkAttachmentSmallView;
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentSmallView;
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentDefaultView;
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentSmallView;
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentDefaultView;
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentSmallView;
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentDefaultView;
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentSmallView;
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentDefaultView;
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentSmallView;
import com.syrino.server.AppServer;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Link previews: a link typed in a comment unfurls into an external preview; a link to a post of the network into an internal one. */
@RunWith(RobolectricTestRunner.class)
public class LinkPreviewTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() {
        server = AppServer.start();
        // Set once for the class before the test signs in, so every step below runs with this
        // network feature on.
        server.setNetworkFeature("render_better_embedded_links", true);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aTypedLinkUnfurlsAndAPostLinkShowsAsInternal() {
        MainActivity activity = Harness.signedIn();
        DraftComment.create(201L);
        // The draft is read back through current(), so the rest of the test edits the draft that
        // create made current.
        DraftComment draft = DraftComment.current();
        draft.updateContent("Nice joints, see www.example.org/guides/box-joints.html for more");
        // Only the link is taken from the text, not the words around it: "Nice joints, see ... for
        // more" yields just the www address.
        assertEquals("www.example.org/guides/box-joints.html", draft.getPendingLink());
        AtomicBoolean resolved = new AtomicBoolean();
        // resolveLink reports completion through the callback, so the flag is the only signal the
        // test waits on before it reads the attachment.
        draft.resolveLink(activity, () -> resolved.set(true));
        Harness.waitFor(resolved::get);
        // The cast is part of the check: if the resolved link were any other attachment kind, a
        // ClassCastException would fail the test.
        ExternalLinkAttachment external = (ExternalLinkAttachment) draft.toAttachment();
        assertEquals("box joints", external.getTitle());
        assertEquals("example.org", draft.getEmbeddedLinkData().providerName);

        // a removed preview is not unfurled again; a link to a post of the network unfurls into that post
        draft.deleteAttachment();
        draft.updateContent("Nice joints, see www.example.org/guides/box-joints.html for more");
        assertTrue(draft.getPendingLink().isEmpty());
        // The link is set directly instead of typed, so it carries the server's own host and port
        // and points at post 201 of network 1.
        draft.setPendingLink(server.url() + "networks/1/posts/201");
        AtomicBoolean again = new AtomicBoolean();
        draft.resolveLink(activity, () -> again.set(true));
        Harness.waitFor(again::get);
        // Here the cast to InternalLinkAttachment checks that the link was recognised as the
        // network's own post, whose text becomes the title.
        InternalLinkAttachment internal = (InternalLinkAttachment) draft.toAttachment();
        assertEquals("Finished my first dovetail box today.", internal.getTitle());
        assertEquals(201L, draft.getEmbeddedLinkData().getPost().id);

        // the comment sent with its preview is stored with the link
        AtomicBoolean sent = new AtomicBoolean();
        // The error callback throws, so any failed commit fails the test; the success callback
        // only sets the flag waited on next.
        new app.drafts.callbacks.DraftCommitAction(draft, activity, e -> { throw new AssertionError(e.getMessage()); }, c -> sent.set(true)).run();
        Harness.waitFor(sent::get);
        // The check reads the server's stored comments for post 201, so it proves that the link
        // reached the server and not just the local draft.
        assertTrue(Harness.serverGet("networks/1/posts/201/comments").toString().contains("\"embedded_link\""));

        // a page link typed in a post's composer unfurls into the full-size card: a thumbnail band across its width, the title under it
        PostFragment.create(DraftMiveRo.create()).show();
        PostFragment composer = Harness.waitFor(() -> Harness.find(activity, PostFragment.class));
        EditText content = Harness.waitFor(() -> composer.requireView().findViewById(R.id.content_edit_text));
        content.setText("Box joints: www.example.org/guides/box-joints.html");
        // linkCard advances the clock past the typing pause, so no unfurl request has to be
        // triggered by hand here.
        ExternalLinkAttachmentDefaultView card = linkCard(composer, "box joints");
        View band = card.findViewById(R.id.link_thumbnail);
        // Density turns the 100 dp minimum into pixels: at density 2 the band must be at least 200
        // px tall.
        float dp = activity.getResources().getDisplayMetrics().density;
        assertTrue("thumbnail band " + band.getWidth() + "x" + band.getHeight(), band.getHeight() >= 100 * dp && band.getWidth() == card.getWidth());
        int[] top = new int[2], title = new int[2];
        band.getLocationInWindow(top);
        card.findViewById(R.id.link_title).getLocationInWindow(title);
        // Window coordinates put both views on one axis; index 1 is y, so the title's top must sit
        // at or below the band's bottom edge.
        assertTrue("the title under the band", title[1] >= top[1] + band.getHeight());

        // once that preview is removed, a link to a picture file (pasted: the typing's link finder reads no port) unfurls into that picture, drawn over the card's width
        Harness.tap(card.findViewById(R.id.link_remove_button));
        content.setText("Glue-up");
        // secureUrl gives an https address with the server's port, which is why the link is set
        // directly rather than typed.
        String picture = server.secureUrl() + "gifs/gif-sawdust/gif.gif";
        composer.getDraftPost().setPendingLink(picture);
        composer.getDraftPost().resolveLink(composer.getComposerComponent(), new app.dispatch5.TaskAction(composer.getComposerComponent(), 3));
        ExternalLinkAttachmentDefaultView image = linkCard(composer, null);
        assertEquals(picture, ((ExternalLinkAttachment) composer.getDraftPost().toAttachment()).getImageUrl());
        assertTrue(((ExternalLinkAttachment) composer.getDraftPost().toAttachment()).isImage());
        ImageView drawn = image.findViewById(R.id.image_view);
        // Either a plain bitmap or Glide's GifDrawable counts as drawn, since a GIF file may be
        // decoded as either.
        Harness.waitFor(() -> drawn.getDrawable() instanceof android.graphics.drawable.BitmapDrawable || drawn.getDrawable() instanceof com.bumptech.glide.load.resource.gif.GifDrawable);
        assertTrue("picture " + drawn.getWidth() + "x" + drawn.getHeight(), drawn.getHeight() >= 100 * dp && drawn.getWidth() == image.getWidth());
        assertTrue(server.requests().contains("GET gifs/gif-sawdust/gif.gif"));

        // posted, the picture link's card in the feed draws its picture at the band's height too, not as a 1 px line over it
        composer.confirmAndSubmit(); // a host is asked whether to notify everyone
        Harness.click(Harness.waitFor(() -> Harness.find(activity, com.syrino.android.features.content.posts.dialogs.NotifyAllDialog.NotifyAllFragment.class)).requireView(), activity.getString(com.syrino.android.R.string.dont_notify));
        Harness.waitFor(() -> Harness.find(activity, PostFragment.class) == null);
        // Searches the whole window, because the card's place in the feed is not fixed; only a
        // shown card with a laid-out, drawn picture matches, and the first such card is returned.
        ImageView fed = Harness.waitFor(() -> {
            for (ExternalLinkAttachmentDefaultView v : Harness.collect(activity.getWindow().getDecorView(), ExternalLinkAttachmentDefaultView.class)) {
                ImageView i = v.findViewById(R.id.image_view);
                if (v.isShown() && i.getWidth() > 0 && (i.getDrawable() instanceof android.graphics.drawable.BitmapDrawable || i.getDrawable() instanceof com.bumptech.glide.load.resource.gif.GifDrawable)) return i;
            }
            return null;
        });
        assertTrue("feed picture " + fed.getWidth() + "x" + fed.getHeight(), fed.getHeight() >= 100 * dp);

        // a small preview starts its row with the thumbnail, its text beside it; a full-size internal, event, space or plan preview reads thumbnail, title, then its text, the Remove box off the text
        // (a space's avatar beside its title); a poll's backdrop fills the preview
        for (ViewGroup v : new ViewGroup[]{new InternalLinkAttachmentSmallView(activity), new ExternalLinkAttachmentSmallView(activity), new EventLinkAttachmentSmallView(activity), new PlanLinkAttachmentSmallView(activity), new SpaceLinkAttachmentSmallView(activity)}) {
            Rect thumb = at(v, v.findViewById(R.id.link_thumbnail)), text = at(v, (View) v.findViewById(R.id.link_title).getParent());
            assertTrue(v.getClass().getSimpleName() + " thumbnail " + thumb + " text " + text, thumb.right <= text.left && thumb.top < text.bottom && text.top < thumb.bottom);
        }
        for (ViewGroup v : new ViewGroup[]{new InternalLinkAttachmentDefaultView(activity), new EventLinkAttachmentDefaultView(activity), new SpaceLinkAttachmentDefaultView(activity), new PlanLinkAttachmentDefaultView(activity)}) {
            // Event cards show a date where the others show a description, so that view stands for
            // their text.
            Rect thumb = at(v, v.findViewById(R.id.link_thumbnail)), text = at(v, v.findViewById(v instanceof EventLinkAttachmentDefaultView ? R.id.link_date : R.id.link_description));
            Rect heading = at(v, v.findViewById(R.id.link_title)), remove = at(v, v.findViewById(R.id.link_remove_button));
            // Rect.intersects is false for rectangles that only touch at an edge, so the Remove
            // box may sit flush against the title or the text.
            assertTrue(v.getClass().getSimpleName() + " thumbnail " + thumb + " title " + heading + " text " + text + " remove " + remove,
                    thumb.bottom <= heading.top && heading.bottom <= text.top && !Rect.intersects(remove, heading) && !Rect.intersects(remove, text));
        }
        SpaceLinkAttachmentDefaultView space = new SpaceLinkAttachmentDefaultView(activity);
        Rect avatar = at(space, space.findViewById(R.id.link_avatar)), named = at(space, space.findViewById(R.id.link_title));
        assertTrue("space avatar " + avatar + " title " + named, avatar.right <= named.left && avatar.top < named.bottom && named.top < avatar.bottom);
        for (ViewGroup v : new ViewGroup[]{new PollLinkAttachmentDefaultView(activity), new PollLinkAttachmentSmallView(activity)}) {
            Rect backdrop = at(v, v.findViewById(R.id.link_background));
            assertTrue(v.getClass().getSimpleName() + " backdrop " + backdrop + " of " + v.getWidth() + "x" + v.getHeight(), backdrop.width() == v.getWidth() && backdrop.height() == v.getHeight());
        }
        // a play mark draws its picture over the card's picture
        for (int[] ids : new int[][]{{R.layout.component_post_preview_card, R.id.image, R.id.play_button}, {R.layout.component_course_progress_card, R.id.content_image, R.id.play_icon},
                {R.layout.component_image_title, R.id.image, R.id.play_button}, {R.layout.component_image_box, R.id.image, R.id.play_icon}}) {
            ViewGroup v = (ViewGroup) LayoutInflater.from(activity).inflate(ids[0], null);
            ImageView mark = v.findViewById(ids[2]);
            Rect shown = at(v, v.findViewById(ids[1])), over = at(v, mark);
            // The mark needs a drawable and a rectangle wholly inside the picture's; Rect.contains
            // accepts shared edges.
            assertTrue(activity.getResources().getResourceEntryName(ids[0]) + " mark " + over + " picture " + shown, mark.getDrawable() != null && shown.contains(over));
        }
    }

    /** Where the view lies in root, root laid out 360 dp wide. */
    private static Rect at(ViewGroup root, View view) {
        // At density 3 this is 1080 px; each call measures and lays out again, so several calls on
        // one root see the same layout.
        int width = (int) (360 * root.getResources().getDisplayMetrics().density);
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        root.layout(0, 0, width, root.getMeasuredHeight());
        Rect r = new Rect(0, 0, view.getWidth(), view.getHeight());
        // Shifts the view's local rectangle by every offset up to root; the view must be a
        // descendant of root, or the call throws.
        root.offsetDescendantRectToMyCoords(view, r);
        return r;
    }

    /** The composer's full-size link card, once its link is unfurled (after the 3 s pause in typing) and laid out with the given title shown, or with none. */
    private static ExternalLinkAttachmentDefaultView linkCard(PostFragment composer, String title) {
        // Advances the main looper's clock by 3 s and runs whatever falls due, so a delayed unfurl
        // starts without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return Harness.waitFor(() -> {
            for (ExternalLinkAttachmentDefaultView v : Harness.collect(composer.requireView(), ExternalLinkAttachmentDefaultView.class)) {
                View shown = v.findViewById(R.id.link_title);
                // A width above zero means the card is laid out; when a title is given, the title
                // view must be shown and that text must be found inside the card.
                if (v.getWidth() > 0 && (title == null ? !shown.isShown() : shown.isShown() && Harness.text(v, title) != null)) return v;
            }
            return null;
        });
    }
}
