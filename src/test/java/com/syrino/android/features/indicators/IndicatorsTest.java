package com.syrino.android.features.indicators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrino.android.Harness;
import com.syrino.android.features.indicators.api.Indicators;
import com.syrino.android.features.indicators.api.IndicatorsRepository;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Activity indicators: after sign-in the network's indicators from the server fill the repository. */
@RunWith(RobolectricTestRunner.class)
public class IndicatorsTest {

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
    public void signingInLoadsEachSpacesIndicators() {
        com.syrino.android.contexts.MainActivity activity = Harness.signedIn("ben@example.com", "ben-pass-1");
        // Ada's message to Ben is unread: the Chat tab shows its badge
        com.google.android.material.tabs.TabLayout tabs = Harness.find(activity, com.syrino.android.app.navigation.bottom.MainFragment.class).requireView().findViewById(com.syrino.android.R.id.tab_layout);
        assertTrue(Harness.waitFor(() -> tabs.getTabAt(1).view.findViewById(com.syrino.android.R.id.indicator_badge).isShown()));
        // its count (Ada's one message) is shown, drawn at the top end of the tab's icon, in a colour of its own
        android.view.View tab = tabs.getTabAt(1).view;
        android.widget.TextView count = Harness.waitFor(() -> {
            android.widget.TextView text = tab.findViewById(com.syrino.android.R.id.indicator_text);
            return text.isShown() && "1".contentEquals(text.getText()) ? text : null;
        });
        android.graphics.Rect badge = new android.graphics.Rect(), icon = new android.graphics.Rect();
        assertTrue(count.getGlobalVisibleRect(badge) && !badge.isEmpty());
        assertTrue(tab.findViewById(com.syrino.android.R.id.image_view).getGlobalVisibleRect(icon));
        assertTrue("badge " + badge + " at the top end of icon " + icon, badge.left < icon.right && badge.right > icon.right && badge.top < icon.centerY() && badge.bottom > icon.top);
        assertTrue(((android.graphics.drawable.ColorDrawable) count.getBackground()).getColor() != count.getCurrentTextColor());
        Indicators workshop = Harness.waitFor(() -> IndicatorsRepository.INSTANCE.get(11L));
        // the workshop holds posts 201, 203 and 205 (an event)
        assertTrue(workshop.getTopFeedIds().contains("201"));
        assertTrue(workshop.getHasNewEvents());
        assertEquals(null, IndicatorsRepository.INSTANCE.get(13L));
    }
}
