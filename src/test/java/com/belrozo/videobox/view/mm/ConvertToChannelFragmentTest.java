/*
 * Two Robolectric tests of chat screens opened from a plain fragment hosted in a ZMActivity. Each
 * launcher starts a SimpleActivity, which the test builds from the captured intent. The first test
 * registers a named group with the messenger and checks that the topic field and the warning start
 * from that name. It also checks that an empty topic disables Convert, and that converting renames
 * the group behind a non-cancelable waiting dialog and ends with RESULT_OK. The second test checks
 * the recorder's duration format, the permissions it requests, and that the time label shows once
 * recording starts.
 */
package com.belrozo.videobox.view.mm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.syrino.android.Harness;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * Job 69: a team chat screen opens from the chat that launched it; converting a group renames it into a channel, with
 * a waiting message meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
public class ConvertToChannelFragmentTest {

    @Test
    public void convertToChannelScreenOpensAndConvertsTheGroup() {
        ZoomGroup group = new ZoomGroup("group-1", "Launch team");
        // The group is registered before launch; the screen's topic field shows its name for the
        // id passed to the launcher.
        PTApp.getInstance().getZoomMessenger().addGroup(group);
        ZMActivity host = Robolectric.buildActivity(ZMActivity.class).setup().get();
        Fragment chat = new Fragment();
        // commitNow attaches the fragment at once, so the launcher below is called with an added
        // fragment.
        host.getSupportFragmentManager().beginTransaction().add(chat, "chat").commitNow();
        ConvertToChannelFragment.ConvertToChannelLauncher.launch(chat, "group-1", 7);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SimpleActivity.class.getName(), started.getComponent().getClassName());

        SimpleActivity screen = Robolectric.buildActivity(SimpleActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        EditText topic = root.findViewById(R.id.editChatTopic);
        Button convert = root.findViewById(R.id.btnConvert);
        assertTrue(topic.isShown());
        assertEquals("Launch team", topic.getText().toString());
        assertNotNull(Harness.text(root, screen.getString(R.string.zm_convert_to_channel_warn_msg_312009, "Launch team")));
        // Clearing the topic disables Convert, and new non-empty text enables it again.
        topic.setText("");
        assertFalse(convert.isEnabled());
        topic.setText("Launch plans");
        assertTrue(convert.isEnabled());
        Harness.tap(convert);
        // idleFor advances the looper clock by half a second, so delayed work posted during the
        // conversion also runs before the name is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("Launch plans", group.getGroupName());
        // The conversion showed the waiting message, which the member could not cancel, until it was done.
        android.app.AlertDialog waiting = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.zm_msg_waiting), shadowOf(waiting).getMessage().toString());
        assertFalse(shadowOf(waiting).isCancelable());
        // hasBeenDismissed shows the waiting dialog was closed again after the rename.
        assertTrue(shadowOf(waiting).hasBeenDismissed());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void videoRecorderShowsTheMaximumDurationItWasOpenedWith() {
        com.belrozo.videobox.VideoBoxApplication.initialize(org.robolectric.RuntimeEnvironment.getApplication(), false, 0);
        ZMActivity host = Robolectric.buildActivity(ZMActivity.class).setup().get();
        Fragment chat = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(chat, "chat").commitNow();
        // 60_000 ms is one minute, which appears as 01:00 in the format checked below; null and 8
        // are passed as given.
        MMRecordVideoFragment.startForResult(chat, null, 60_000, 8);
        // As above, the started intent is only recorded, so the screen is built from it here.
        SimpleActivity screen = Robolectric.buildActivity(SimpleActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Harness.find returns the resumed recorder fragment anywhere in the manager tree, or
        // null.
        MMRecordVideoFragment recorder = Harness.find(screen.getSupportFragmentManager(), MMRecordVideoFragment.class);
        // The two %02d slots are left for the running time, while the maximum is already filled
        // in.
        assertEquals("%02d:%02d / 01:00", MMRecordVideoFragment.getDurationFormat(recorder));
        // The recorder asks for the camera and the microphone together, as its preview needs both.
        assertArrayEquals(new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO},
                shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        // Once the member grants both, recording starts and its running time shows.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        // Both permissions are granted before the click, so the click starts recording instead of
        // asking again.
        recorder.requireView().findViewById(R.id.record_video_btn).performClick();
        assertEquals(android.view.View.VISIBLE, recorder.requireView().findViewById(R.id.txtTime).getVisibility());
    }
}
