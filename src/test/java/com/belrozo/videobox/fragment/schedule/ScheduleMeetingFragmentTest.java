package com.belrozo.videobox.fragment.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;

import com.belrozo.videobox.AudioOptionActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.view.ScheduledMeetingItem;
import com.syrino.android.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * Job 68: a new meeting with a typed topic, a time zone and an audio option picked on their screens is scheduled
 * through the engine, which numbers it, and handed back to the caller; a blank topic is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleMeetingFragmentTest {

    @Test
    public void aMeetingWithATypedTopicIsScheduledAndABlankTopicIsRefused() {
        ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
        // The home toolbar's Schedule opens the schedule screen.
        com.belrozo.videobox.view.schedule.MeetingToolbar toolbar = new com.belrozo.videobox.view.schedule.MeetingToolbar(activity);
        activity.setContentView(toolbar);
        shadowOf(Looper.getMainLooper()).idle();
        Harness.click(toolbar, "Schedule");
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        EditText topic = root.findViewById(R.id.edtTopic);
        Button save = root.findViewById(R.id.btnSave);

        topic.setText("   ");
        assertFalse(save.isEnabled());

        // The time zone row opens the time zone list; the zone tapped comes back to the row.
        Harness.click(root, "Time zone:");
        Activity zones = pick(activity, SimpleActivity.class);
        CheckedTextView firstZone = Harness.collect(zones.getWindow().getDecorView(), CheckedTextView.class).get(0);
        String zone = firstZone.getText().toString();
        Harness.tap(firstZone);
        handBack(activity, zones);
        assertNotNull(Harness.text(root, "Time zone: " + zone));

        Harness.click(root, "Audio:");
        Activity audio = pick(activity, AudioOptionActivity.class);
        Harness.click(audio.getWindow().getDecorView(), "Computer audio");
        handBack(activity, audio);
        assertNotNull(Harness.text(root, "Audio: Computer audio"));

        topic.setText("Design review");
        assertTrue(save.isEnabled());
        Harness.tap(save);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ScheduledMeetingItem meeting = (ScheduledMeetingItem) shadowOf(activity).getResultIntent().getSerializableExtra("meetingItem");
        assertEquals("Design review", meeting.getTopic());
        assertTrue(meeting.getMeetingNo() > 0);
        assertEquals(zone, meeting.getTimeZoneId());
        assertEquals(2, meeting.getAudioType());
    }

    // The option screen the schedule screen started, opened with its intent.
    private static Activity pick(Activity from, Class<? extends Activity> screen) {
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    // The option screen closed with its pick, which goes back to the schedule screen.
    private static void handBack(Activity to, Activity picker) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.isFinishing());
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
