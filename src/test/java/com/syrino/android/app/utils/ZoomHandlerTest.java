/*
 * Checks that, with the meeting SDK left uninitialised after sign-in, starting a meeting from an
 * event shows an error popup and opens nothing. The event card is built from bare EventData whose
 * eventType is "zoom_meeting", and the event pass gets a meeting id and password before
 * handleLiveVideo is called. The outcome is read through Robolectric's shadow application: the
 * latest popup window must contain the not-initialised string, no activity may have been started
 * and no conference may be connected.
 */
package com.syrino.android.app.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;


import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.syrino.android.Harness;
import com.syrino.android.contexts.MainActivity;
import com.syrino.android.data.json.EventData;
import com.syrino.android.data.json.FeedData;
import com.syrino.android.data.models.Event;
import com.syrino.android.features.feed.components.events.EventInfoModel;
import com.syrino.android.features.feed.models.EventCard;
import com.syrino.server.AppServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.zoom.sdk.ZoomSDK;

/** Job 45: the boot initialises the meeting SDK without a key, so joining a meeting event shows an error. */
@RunWith(RobolectricTestRunner.class)
public class ZoomHandlerTest {

    /**
     * Started once before the test and stopped after it.
     */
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
    public void withoutSdkKeyTheJoinButtonOfAMeetingEventShowsTheNotInitializedError() {
        MainActivity activity = Harness.signedIn();
        // the session step initialised the SDK; with no key configured it answered "illegal key"
        assertFalse(ZoomSDK.getInstance().isInitialized());
        assertNull(ZoomSDK.getInstance().getMeetingService());

        EventData data = new EventData();
        data.eventType = "zoom_meeting";
        EventInfoModel model = new EventInfoModel();
        model.setEventCardModel(new EventCard(FeedData.fromPostData(data)));
        Event event = model.getEventCardModel().getEvent();
        // The pass carries join details, so the join path has a meeting id and password to work
        // with.
        event.getEventPass().externalEventId = "123456789";
        event.getEventPass().externalEventPassword = "pw";
        // Drops activities queued earlier, so the assertNull below sees only what handleLiveVideo
        // started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        model.handleLiveVideo(event.getVideoSource());
        Harness.waitFor(() -> true);

        // The error is shown as a popup window, which the shadow application records as its
        // latest.
        PopupWindow toast = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(toast);
        assertNotNull(Harness.text(toast.getContentView(), activity.getString(com.syrino.android.R.string.error_zoom_not_initialized)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // No conference connection was opened either.
        assertFalse(ZmDefaultConfInst.getDefaultConfInst().isConfConnected());
    }
}
