package com.syrino.android.app.navigation.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrino.android.app.managers.App;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How DeepLinkManager resolves links against the @MNDeepLink routes, and when it defers or refuses them. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkRoutingTest {

    private static DeepLinkResult handle(String link) {
        AtomicReference<DeepLinkResult> result = new AtomicReference<>();
        DeepLinkManager.handleLink(link, true, result::set);
        return result.get();
    }

    @Test
    public void linksThatMatchNoRouteAreUnresolvedAndRoutedLinksWaitForTheSession() {
        App.INSTANCE.setState(100);
        // an unknown segment, or a word where a route wants an id, matches no route
        assertFalse(handle("android://spaces/1/nowhere").isSuccess());
        assertFalse(handle("android://spaces/1/posts/first").isSuccess());

        // a post link needs a signed-in member: kept for later, in app and in web form
        assertTrue(handle("android://spaces/1/posts/201").isDeferred());
        assertTrue(handle("https://members.example.com/1148/spaces/1/posts/201").isDeferred());
        assertTrue(DeepLinkManager.getHasDeferredLink());
        assertTrue(DeepLinkManager.getDeferredLinkRequiresSession());

        // a new link while the manager is busy (authenticating) is refused and the waiting link stays
        DeepLinkManager.INSTANCE.transitionState(5);
        assertFalse(handle("android://spaces/1/conversations/501").isDeferred());
        assertTrue(DeepLinkManager.getHasDeferredLink());
        DeepLinkManager.INSTANCE.transitionState(4);
    }

    @Test
    public void theBlockedAppRefusesLinksAndTheBootingAppKeepsThem() {
        App.INSTANCE.setState(1);
        assertTrue(handle("android://spaces/1/conversations/501").isDeferred());

        App.INSTANCE.setState(888);
        DeepLinkResult refused = handle("android://spaces/1/conversations/501");
        assertFalse(refused.isSuccess());
        assertEquals(20, refused.getErrorCode());
    }
}
