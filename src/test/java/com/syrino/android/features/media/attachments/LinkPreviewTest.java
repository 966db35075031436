package com.syrino.android.features.media.attachments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrino.android.Harness;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.content.shared.data.DraftComment;
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachment;
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachment;
import com.syrino.server.AppServer;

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
        DraftComment draft = DraftComment.current();
        draft.updateContent("Nice joints, see www.example.org/guides/box-joints.html for more");
        assertEquals("www.example.org/guides/box-joints.html", draft.getPendingLink());
        AtomicBoolean resolved = new AtomicBoolean();
        draft.resolveLink(activity, () -> resolved.set(true));
        Harness.waitFor(resolved::get);
        ExternalLinkAttachment external = (ExternalLinkAttachment) draft.toAttachment();
        assertEquals("box joints", external.getTitle());
        assertEquals("example.org", draft.getEmbeddedLinkData().providerName);

        // a removed preview is not unfurled again; a link to a post of the network unfurls into that post
        draft.deleteAttachment();
        draft.updateContent("Nice joints, see www.example.org/guides/box-joints.html for more");
        assertTrue(draft.getPendingLink().isEmpty());
        draft.setPendingLink(server.url() + "networks/1/posts/201");
        AtomicBoolean again = new AtomicBoolean();
        draft.resolveLink(activity, () -> again.set(true));
        Harness.waitFor(again::get);
        InternalLinkAttachment internal = (InternalLinkAttachment) draft.toAttachment();
        assertEquals("Finished my first dovetail box today.", internal.getTitle());
        assertEquals(201L, draft.getEmbeddedLinkData().getPost().id);

        // the comment sent with its preview is stored with the link
        AtomicBoolean sent = new AtomicBoolean();
        new app.drafts.callbacks.DraftCommitAction(draft, activity, e -> { throw new AssertionError(e.getMessage()); }, c -> sent.set(true)).run();
        Harness.waitFor(sent::get);
        assertTrue(Harness.serverGet("networks/1/posts/201/comments").toString().contains("\"embedded_link\""));
    }
}
