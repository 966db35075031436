package com.belrozo.videobox.fragment.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;

import com.belrozo.videobox.ApproveOrBlockRegionsOptionActivity;
import com.belrozo.videobox.AudioOptionActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;
import com.belrozo.videobox.view.ScheduledMeetingItem;
import com.syrino.android.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * Job 68: a new meeting with a typed topic, a time zone, an audio option (with a dial-in country) and a blocked
 * country picked on their screens is scheduled through the engine, which numbers it, and handed back to the caller;
 * a blank topic is refused.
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
        // The dial-in countries row opens the country picker; the country ticked there rides in the audio option.
        Harness.click(audio.getWindow().getDecorView(), "Dial-in countries:");
        pickCountry("Germany");
        assertNotNull(Harness.text(audio.getWindow().getDecorView(), "Dial-in countries: Germany"));
        Harness.click(audio.getWindow().getDecorView(), "Computer audio");
        AudioOptionParcelItem audioItem = shadowOf(audio).getResultIntent().getParcelableExtra("RESULT_SELECT_AUDIO_OPTION_ITEM");
        assertEquals(Collections.singletonList("DE"), audioItem.getmSelectedDialInCountries());
        handBack(activity, audio);
        assertNotNull(Harness.text(root, "Audio: Computer audio"));
        // Reopened, Audio shows the dial-in country the meeting keeps.
        Harness.click(root, "Audio:");
        audio = pick(activity, AudioOptionActivity.class);
        assertNotNull(Harness.text(audio.getWindow().getDecorView(), "Dial-in countries: Germany"));
        Harness.click(audio.getWindow().getDecorView(), "Computer audio");
        handBack(activity, audio);

        // Blocked countries: the edit strip opens the country picker, and the country ticked there is blocked.
        Harness.click(root, "Approve or block entry from regions:");
        Activity regions = pick(activity, ApproveOrBlockRegionsOptionActivity.class);
        Harness.click(regions.getWindow().getDecorView(), "Blocked countries");
        // The picked type's row draws its box ticked, the others unticked.
        shadowOf(Looper.getMainLooper()).idle();
        CheckedTextView blocked = (CheckedTextView) Harness.text(regions.getWindow().getDecorView(), "Blocked countries");
        CheckedTextView never = (CheckedTextView) Harness.text(regions.getWindow().getDecorView(), "Never");
        assertTrue(blocked.isChecked() && !never.isChecked());
        assertNotEquals(blocked.getCheckMarkDrawable().getCurrent().getConstantState(),
                never.getCheckMarkDrawable().getCurrent().getConstantState());
        Harness.click(regions.getWindow().getDecorView(), "Edit countries");
        pickCountry("Japan");
        Harness.click(regions.getWindow().getDecorView(), "Done");
        handBack(activity, regions);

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
        assertEquals(Collections.singletonList("DE"), meeting.getDialInCountries());
        assertEquals(BaseRegionSelectFragment.TYPE_DENY, meeting.getJoinRegionsType());
        assertTrue(meeting.getJoinRegionsCountries().contains("JP"));
    }

    // Ticks the country in the dial-in country picker that opened, then Done.
    private static void pickCountry(String country) {
        Dialog picker = Harness.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        Harness.click(picker.getWindow().getDecorView(), country);
        Harness.click(picker.getWindow().getDecorView(), "Done");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(picker.isShowing());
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
