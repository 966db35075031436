package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import com.belrozo.videobox.conference.jni.confinst.IDefaultConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.syrino.android.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 60: the conference screen shows the in-memory meeting and its toolbar acts on the engine. */
@RunWith(RobolectricTestRunner.class)
public class ConfActivityTest {

    @Test
    public void conferenceScreenShowsTheMeetingAndItsToolbarTogglesVideoAndLeaves() {
        IDefaultConfInst conf = ZmDefaultConfInst.getDefaultConfInst();
        conf.joinMeeting("123456789", "Ada Lovelace");
        ConfActivityNormal activity = Robolectric.buildActivity(ConfActivityNormal.class).setup().get();
        android.view.View root = activity.getWindow().getDecorView();
        assertNotNull(Harness.text(root, "Meeting 123456789 (1)"));
        assertNotNull(Harness.text(root, "Ada Lovelace (Host)"));

        Button video = (Button) Harness.text(root, "Start Video");
        video.performClick();
        assertTrue(conf.getVideoObj().isVideoStarted());
        assertEquals("Stop Video", video.getText().toString());

        ((TextView) Harness.text(root, "Leave")).performClick();
        assertFalse(conf.isConfConnected());
        assertEquals(IDefaultConfInst.LEAVE_REASON_LEFT, conf.getLeaveReason());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void conferenceScreenClosesWithoutAMeetingAndItsBarsHideAfterAWhile() {
        IDefaultConfInst conf = ZmDefaultConfInst.getDefaultConfInst();
        conf.joinMeeting("123456789", "Ada Lovelace");
        conf.leaveConference();
        assertTrue(Robolectric.buildActivity(ConfActivityNormal.class).setup().get().isFinishing());

        conf.joinMeeting("123456789", "Ada Lovelace");
        ConfActivityNormal activity = Robolectric.buildActivity(ConfActivityNormal.class).setup().get();
        assertTrue(activity.isToolbarShowing());
        org.robolectric.shadows.ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(activity.isToolbarShowing());
        activity.switchToolbar();
        assertTrue(activity.isToolbarShowing());
    }
}
