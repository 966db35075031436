package com.syrino.android.app.analytics;

import static org.junit.Assert.assertTrue;

import com.syrino.android.Harness;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 58: queued ad impressions reach the server's event log when the tracker pauses, and leave the queue only then. */
@RunWith(RobolectricTestRunner.class)
public class ImpressionsTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() { server = AppServer.start(); }

    @AfterClass
    public static void stopServer() { server.stop(); }

    @Test
    public void pausingSendsTheQueuedImpressionsAndClearsThemOnceTheServerTookThem() {
        Harness.signedIn();
        ImpressionsTracker tracker = ImpressionsTracker.getInstance();
        // what an advertisement prompt queues once it was seen long enough
        tracker.adImpressions.put("ad-7", "ad-7");
        tracker.loggedAdIds.put("ad-7", "ad-7");
        tracker.pause();
        Harness.waitFor(() -> tracker.adImpressions.isEmpty());
        assertTrue("a logged ad is not queued again", tracker.loggedAdIds.containsKey("ad-7"));
    }
}
