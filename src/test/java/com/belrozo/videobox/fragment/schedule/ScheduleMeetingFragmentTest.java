package com.belrozo.videobox.fragment.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.belrozo.videobox.view.ScheduledMeetingItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.zoom.androidlib.app.ZMActivity;

/** Job 68: the new-meeting screen opens in its activity and hands the scheduled meeting back as the result. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleMeetingFragmentTest {

    @Test
    public void schedulingAMeetingReturnsItToTheCaller() {
        ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
        ScheduleMeetingFragment.showNewMeeting(activity);
        shadowOf(Looper.getMainLooper()).idle();
        ScheduleMeetingFragment fragment = (ScheduleMeetingFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ScheduleMeetingFragment.class.getName());
        assertNotNull(fragment);

        ScheduledMeetingItem meeting = new ScheduledMeetingItem();
        fragment.finishWithMeeting(meeting);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertSame(meeting, shadowOf(activity).getResultIntent().getSerializableExtra("meetingItem"));
    }
}
