package com.belrozo.videobox.fragment.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belrozo.videobox.view.ScheduledMeetingItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/** Job 68: a new meeting with a typed topic is scheduled and handed back to the caller; a blank topic is refused. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleMeetingFragmentTest {

    @Test
    public void aMeetingWithATypedTopicIsScheduledAndABlankTopicIsRefused() {
        ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
        // The home toolbar's Schedule opens the schedule screen.
        com.belrozo.videobox.view.schedule.MeetingToolbar toolbar = new com.belrozo.videobox.view.schedule.MeetingToolbar(activity);
        activity.setContentView(toolbar);
        shadowOf(Looper.getMainLooper()).idle();
        com.syrino.android.Harness.tap(toolbar.scheduleButton);
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        EditText topic = root.findViewById(R.id.edtTopic);
        Button save = root.findViewById(R.id.btnSave);

        topic.setText("   ");
        assertFalse(save.isEnabled());

        topic.setText("Design review");
        assertTrue(save.isEnabled());
        com.syrino.android.Harness.tap(save);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ScheduledMeetingItem meeting = (ScheduledMeetingItem) shadowOf(activity).getResultIntent().getSerializableExtra("meetingItem");
        assertEquals("Design review", meeting.getTopic());
    }
}
