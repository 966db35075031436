/*
 * Runs end-to-end checks against a local AppServer that starts once for the class. Opening post
 * 201 must show its existing comment on screen, and a reply row laid out on its own must place its
 * indentation bar left of the avatar. The composer's attachment tray, typed text and send button
 * must stand out from their backgrounds. A sent comment must then appear in the detail's items,
 * raise a toast that later goes away, and come back in a fresh server read. Last, post 205, an
 * event, must show its RSVP answer and three RSVP buttons once the answer is changed.
 */
package com.syrino.android.features.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;

import com.syrino.android.Harness;
import com.syrino.android.R;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.data.json.CommentData;
import com.syrino.android.data.json.ListData;
import com.syrino.android.features.content.posts.ContentController;
import com.syrino.android.features.content.shared.data.PostDetail;
import com.syrino.android.features.detail.data.CommentItem;
import com.syrino.android.features.feed.screens.GlobalFeedFragment;
import com.syrino.android.features.feed.screens.PostDetailFragment;
import com.syrino.server.AppServer;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 23 and 27: a post opens with its comments shown, a comment written in its composer is posted and shown, and an event opens with its RSVP buttons. */
@RunWith(RobolectricTestRunner.class)
public class PostCommentTest {

    /**
     * Starts before and stops after the class, so the comment posted here is still on the server
     * for the fresh read further down.
     */
    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    /**
     * Scans the detail items in order and returns the first CommentItem whose text matches
     * exactly. The instanceof check skips items that are not comments. It returns null when none
     * matches, which the waits that call it treat as not loaded yet.
     */
    private static CommentItem comment(PostDetail detail, String text) {
        for (int i = 0; i < detail.getDetailItemsCount(); i++) {
            if (detail.get(i) instanceof CommentItem && text.equals(((CommentItem) detail.get(i)).getComment().getText())) {
                return (CommentItem) detail.get(i);
            }
        }
        return null;
    }

    /** The view is shown, has a size and lies (at least in part) inside the window. */
    private static boolean onScreen(View view) {
        // Passing null returns false, so callers can hand in a lookup that found nothing. The
        // visible-rect check comes last and is false when the view is wholly clipped out of the
        // window, so a view laid out below the visible area fails even if it is shown and has a
        // size.
        return view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(new Rect());
    }

    @Test
    public void postDetailShowsTheCommentsAndACommentPostedInItsComposerReachesTheServer() {
        MainActivity activity = Harness.signedIn();
        Harness.waitFor(() -> Harness.find(activity, GlobalFeedFragment.class));
        ContentController.selectPostId(201L).go();
        PostDetailFragment detail = Harness.waitFor(() -> Harness.find(activity, PostDetailFragment.class));
        // Waits first on the data model and then on the drawn text, so a failure tells apart a
        // comment that never loaded from one that loaded but was not shown on screen.
        assertNotNull(Harness.waitFor(() -> comment(detail.postDetail, "Beautiful joints!")));
        assertTrue(Harness.waitFor(() -> { View t = Harness.text(detail.requireView(), "Beautiful joints!"); return t != null && Harness.whole(t) && onScreen(t); }));
        // a comment's menu draws its picture
        assertTrue("options without picture", ((android.widget.ImageView) detail.requireView().findViewById(R.id.options_icon)).getDrawable() != null);
        // a reply row lays its indentation bar beside (left of) the reply's avatar
        View reply = android.view.LayoutInflater.from(activity).inflate(R.layout.component_comment_reply, null);
        // The row is inflated without a parent and measured at a fixed width of 320 px with
        // unbounded height, so its children get real bounds without joining any window.
        reply.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        reply.layout(0, 0, reply.getMeasuredWidth(), reply.getMeasuredHeight());
        View bar = reply.findViewById(R.id.indentation), avatar = reply.findViewById(R.id.reply_avatar);
        // bar.getRight() <= avatar.getLeft() puts the bar wholly left of the avatar, and
        // bar.getTop() < avatar.getBottom() keeps the two on the same band rather than stacked.
        assertTrue("indentation not beside the avatar", bar.getWidth() > 0 && bar.getRight() <= avatar.getLeft() && bar.getTop() < avatar.getBottom());

        EditText input = detail.requireView().findViewById(R.id.input_edit);
        // after "+" the photo button shows on the tray's ground; the typed text reads on the grey_2 input box
        Harness.tap(detail.requireView().findViewById(R.id.expand_attachments_icon));
        android.widget.ImageView photo = Harness.waitFor(() -> detail.requireView().findViewById(R.id.photo_button).isShown() ? detail.requireView().findViewById(R.id.photo_button) : null);
        android.graphics.drawable.Drawable tray = detail.requireView().findViewById(R.id.attachment_options_container).getBackground();
        // When the tray's background is not a plain ColorDrawable, white is used as the ground.
        int ground = tray instanceof android.graphics.drawable.ColorDrawable ? ((android.graphics.drawable.ColorDrawable) tray).getColor() : android.graphics.Color.WHITE;
        // Reads the icon's tint as a PorterDuffColorFilter, so the cast fails if the icon has no
        // such filter. A tint equal to the ground would leave the button invisible on the tray.
        assertNotEquals("photo button hidden on the tray", ground, ((android.graphics.PorterDuffColorFilter) photo.getDrawable().getColorFilter()).getColor());
        input.setText("Which finish did you use?");
        // 4.5 is the WCAG AA contrast ratio for normal text, measured between the typed text
        // colour and grey_2.
        assertTrue("typed text unreadable", androidx.core.graphics.ColorUtils.calculateContrast(input.getCurrentTextColor(), activity.getColor(R.color.grey_2)) >= 4.5);
        Harness.waitFor(() -> detail.requireView().findViewById(R.id.commit_icon_button).isShown());
        android.graphics.drawable.Drawable send = ((android.widget.ImageView) detail.requireView().findViewById(R.id.commit_icon_button)).getDrawable();
        // The send icon's fill is read from its GradientDrawable, and 3 is the WCAG minimum
        // contrast for graphical objects.
        assertTrue("send button hidden on the input row", androidx.core.graphics.ColorUtils.calculateContrast(((android.graphics.drawable.GradientDrawable) send).getColor().getDefaultColor(), activity.getColor(R.color.grey_2)) >= 3);
        Harness.tap(detail.requireView().findViewById(R.id.commit_icon_button));
        // Checks only that the screen's model gains the new comment; what the server stored is
        // checked separately below.
        assertNotNull(Harness.waitFor(() -> comment(detail.postDetail, "Which finish did you use?")));
        // the "Comment posted" toast shows, and after its 7 s its windows are gone
        Harness.waitFor(() -> WindowManagerGlobal.getInstance().getWindowViews().stream().anyMatch(w -> Harness.text(w, "Comment posted") != null));
        // Eight seconds is one more than the toast's lifetime, so its timed removal has run before
        // each window is checked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) assertNull(Harness.text(window, "Comment posted"));

        // the server keeps the comment: a fresh read of the post's comments holds it
        AtomicReference<ListData<CommentData>> fetched = new AtomicReference<>();
        // Reads the comments through the network layer instead of the screen's model, so the
        // assertion rests on what the server kept. The error callback does nothing, so a failed
        // request leaves the reference null for the wait below.
        NetworkPresenter.getComments(detail, 201L, null, null, null, fetched::set, e -> {});
        boolean stored = false;
        // ORs across every returned comment, so a match anywhere in the list counts.
        for (CommentData c : Harness.waitFor(fetched::get).items) stored |= "Which finish did you use?".equals(c.text);
        assertEquals(true, stored);

        // an event's detail shows its RSVP answer; changing it brings up the RSVP buttons
        ContentController.selectPostId(205L).go();
        // Filters on id 205 because the detail fragment of post 201 can still be the one found
        // while the event's detail is opening.
        PostDetailFragment event = Harness.waitFor(() -> {
            PostDetailFragment shown = Harness.find(activity, PostDetailFragment.class);
            return shown != null && shown.getPostCard().getPostId() == 205L ? shown : null;
        });
        assertTrue(Harness.waitFor(() -> onScreen(Harness.text(event.requireView(), "You are going!"))));
        Harness.click(event.requireView(), "Change RSVP");
        for (int id : new int[] {R.id.rsvp_yes_button, R.id.rsvp_maybe_button, R.id.rsvp_no_button})
            assertTrue(Harness.waitFor(() -> onScreen(event.requireView().findViewById(id))));
    }
}
