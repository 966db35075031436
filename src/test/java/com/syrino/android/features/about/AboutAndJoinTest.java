/*
 * Drives the about screens against the local AppServer as one signed-in member, then measures
 * ButtonView layouts directly. The network's about screen must show its name, and space 11's
 * header must keep title and badge above the scroll body and pass badge taps to the tag listener.
 * Space 12 is switched to private through Harness.serverSend, access is requested, it is switched
 * back, and finally it is joined; each change is checked on the server with serverGet. Every about
 * screen is closed with handleBackPressed, and the test waits until it is gone before opening the
 * next, so Harness.find cannot return the old fragment.
 */
package com.syrino.android.features.about;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syrino.android.Harness;
import com.syrino.android.R;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.features.about.screens.AboutNetworkFragment;
import com.syrino.android.features.about.screens.AboutSolmeBexFragment;
import com.syrino.android.features.content.posts.ContentController;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** About and join: the network's about screen shows the network, and "Join" on a space's about screen makes the member one of it on the server. */
@RunWith(RobolectricTestRunner.class)
public class AboutAndJoinTest {

    /**
     * Started once before the test and stopped after it.
     */
    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    @Test
    public void aboutNetworkShowsTheNetworkAndJoinOnASpaceIsStored() {
        MainActivity activity = Harness.signedIn();
        FragmentNavigator.showFragment(AboutNetworkFragment.create(false, false));
        // The fragment is found first, then its view is polled until the network name appears.
        AboutNetworkFragment network = Harness.waitFor(() -> Harness.find(activity, AboutNetworkFragment.class));
        assertNotNull(Harness.waitFor(() -> Harness.text(network.requireView(), "Makers Circle")));

        // Ada hosts "Workshop" (11): its about header's title and "Host" badge lie above the body, and a tap on the badge reaches it
        ContentController.selectSpaceIdForAboutPopup(11L).go();
        AboutSolmeBexFragment workshop = Harness.waitFor(() -> Harness.find(activity, AboutSolmeBexFragment.class));
        android.view.View badge = workshop.requireView().findViewById(R.id.bottom_badge), title = workshop.requireView().findViewById(R.id.expanded_title);
        // Positions are read only after the badge has its text and no layout is pending, so they
        // reflect the final layout.
        Harness.waitFor(() -> Harness.text(badge, "Host") != null && !workshop.requireView().isLayoutRequested());
        // getLocationOnScreen fills [x, y]; only index 1, the y value, is compared.
        int[] body = new int[2], at = new int[2];
        workshop.requireView().findViewById(R.id.scroll_container).getLocationOnScreen(body);
        title.getLocationOnScreen(at);
        // Bottom edge is top y plus height; a title at y=200 that is 48 tall ends at 248 and
        // passes if the body starts at 248 or lower.
        assertTrue("title ends at y=" + (at[1] + title.getHeight()) + ", body starts at y=" + body[1], at[1] + title.getHeight() <= body[1]);
        badge.getLocationOnScreen(at);
        assertTrue("badge ends at y=" + (at[1] + badge.getHeight()) + ", body starts at y=" + body[1], at[1] + badge.getHeight() <= body[1]);
        java.util.concurrent.atomic.AtomicBoolean tapped = new java.util.concurrent.atomic.AtomicBoolean();
        // Replaces the header's tag listener with one that sets the flag, so the tap below can be
        // observed.
        workshop.getHeaderComponent().setTagClickListener(header -> tapped.set(true));
        Harness.tap(badge);
        assertTrue(tapped.get());
        FragmentNavigator.handleBackPressed();
        Harness.waitFor(() -> Harness.find(activity, AboutSolmeBexFragment.class) == null);

        // while "Electronics" (12) is private, its about screen offers "Request access"; once stored it reads "Request sent"
        Harness.serverSend("PUT", "networks/1/spaces/12", "{\"privacy\": \"private\"}");
        ContentController.selectSpaceIdForAboutPopup(12L).go();
        AboutSolmeBexFragment request = Harness.waitFor(() -> Harness.find(activity, AboutSolmeBexFragment.class));
        Harness.waitFor(() -> Harness.text(request.requireView(), "Request access"));
        Harness.click(request.requireView(), "Request access");
        assertNotNull(Harness.waitFor(() -> Harness.text(request.requireView(), "Request sent")));
        // The request is checked in the server's raw JSON for the space.
        assertTrue(Harness.serverGet("networks/1/spaces/12").toString().contains("\"has_pending_invite_request\":true"));
        // Reverts to public and refreshes the app's copy of the space, so the next about screen
        // offers Join instead of the request state.
        Harness.serverSend("PUT", "networks/1/spaces/12", "{\"privacy\": \"public\"}");
        java.util.concurrent.atomic.AtomicBoolean refreshed = new java.util.concurrent.atomic.AtomicBoolean();
        ((com.syrino.android.app.models.spaces.api.SolmeBex) request.getSpace()).refresh(activity, () -> refreshed.set(true), e -> {});
        Harness.waitFor(refreshed::get);
        FragmentNavigator.handleBackPressed();
        Harness.waitFor(() -> Harness.find(activity, AboutSolmeBexFragment.class) == null);

        // Ada is not in the public space "Electronics" (12): its about screen offers "Join", which the server stores
        assertFalse(isMember(12));
        ContentController.selectSpaceIdForAboutPopup(12L).go();
        AboutSolmeBexFragment about = Harness.waitFor(() -> Harness.find(activity, AboutSolmeBexFragment.class));
        Harness.waitFor(() -> Harness.text(about.requireView(), "Join"));
        Harness.click(about.requireView(), "Join");
        // Membership is polled on the server until the Join is stored.
        assertTrue(Harness.waitFor(() -> isMember(12)));

        // a button of the wrap size (3) fits the height its parent gives, and one whose right icon is cleared centres its label again
        int wide = android.view.View.MeasureSpec.makeMeasureSpec(320, android.view.View.MeasureSpec.EXACTLY), tall = android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.AT_MOST);
        com.syrino.android.ui.views.ButtonView button = new com.syrino.android.ui.views.ButtonView(activity);
        button.setSize(3);
        button.setText("Join");
        button.measure(wide, tall);
        // The layout height is capped at the same 1000 px the parent allows.
        button.layout(0, 0, 320, Math.min(button.getMeasuredHeight(), 1000));
        assertTrue("wrap button " + button.getMeasuredHeight() + " px tall", button.getMeasuredHeight() < 1000);
        button.setSize(0);
        button.setIcon(R.drawable.arrow_tip_forward, com.syrino.android.app.models.colors.MNColor.white, 2, R.dimen.pixel_5dp);
        // The right icon is set and then cleared before measuring, so centring is checked after
        // removal.
        button.clearIcon();
        button.measure(wide, tall);
        button.layout(0, 0, 320, button.getMeasuredHeight());
        android.view.View label = button.findViewById(R.id.button_view_text);
        // Centred within 1 px: a label 100 px wide in 320 sits from 110 to 210, leaving gaps of
        // 110 and 110.
        assertTrue("label from x=" + label.getLeft() + " to x=" + label.getRight() + " of 320", label.getLeft() > 0 && Math.abs(label.getLeft() - (320 - label.getRight())) <= 1);

        // an icon moved from the right of the label to its left stands at the left edge, with the label after it
        button.setIcon(R.drawable.arrow_tip_forward, com.syrino.android.app.models.colors.MNColor.white, 2, R.dimen.pixel_5dp);
        // The second setIcon replaces the first icon instead of adding one.
        button.setIcon(R.drawable.arrow_tip_forward, com.syrino.android.app.models.colors.MNColor.white, 0, R.dimen.pixel_5dp);
        button.measure(wide, tall);
        button.layout(0, 0, 320, button.getMeasuredHeight());
        android.view.View icon = button.findViewById(R.id.button_view_icon);
        // The icon must start at x=0 and end before the label begins.
        assertTrue("icon from x=" + icon.getLeft() + " to x=" + icon.getRight() + ", label from x=" + label.getLeft(), icon.getLeft() == 0 && icon.getRight() <= label.getLeft());
    }

    /**
     * Reads flex_space.is_member from the server's JSON for the space, so membership reflects
     * stored state rather than what the app shows.
     */
    private static boolean isMember(long spaceId) {
        return Harness.serverGet("networks/1/spaces/" + spaceId).getAsJsonObject().getAsJsonObject("flex_space").get("is_member").getAsBoolean();
    }
}
