/*
 * Drives breakout rooms from the conference screen for a non-host member. The room manager
 * singleton is given two rooms and started before the screen is built. For each room, the
 * toolbar's join button opens the room picker dialog, the room is chosen and joined, and the Leave
 * path returns to the main meeting. A separate service object is only read, to confirm being in a
 * room, the room's name, and the auto-join and timer flags.
 */
package com.belrozo.videobox.confapp.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.syrino.android.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.zoom.videomeetings.R;

/** Job 64: a member goes from the conference screen into each of two breakout rooms the host opened, and back. */
@RunWith(RobolectricTestRunner.class)
public class ZmBOServiceImplTest {

    @Test
    public void memberJoinsAndLeavesTwoBreakoutRooms() {
        VideoBoxApplication.initialize(RuntimeEnvironment.getApplication(), false, 0);
        ZmDefaultConfInst.getDefaultConfInst().joinMeeting("123456789", "Ada Lovelace");
        // The local user is made a non-host so that the screen offers a member's breakout
        // controls.
        ZmDefaultConfInst.getDefaultConfInst().getMyself().setHost(false);
        ZmBOMgr.getInstance().createBO("Room 1");
        ZmBOMgr.getInstance().createBO("Room 2");
        // The rooms are created and started before the activity is built, so the screen can offer
        // the join button when it is shown.
        ZmBOMgr.getInstance().start();
        ZmBOServiceImpl service = new ZmBOServiceImpl();
        ConfActivityNormal activity = Robolectric.buildActivity(ConfActivityNormal.class).setup().get();
        View root = activity.getWindow().getDecorView();

        for (String room : new String[] {"Room 1", "Room 2"}) {
            // The toolbar is shown again on each pass, so its join button is there to be clicked
            // by its label.
            activity.showToolbar(true, false);
            Harness.click(root, activity.getString(R.string.zm_bo_btn_join_bo));
            shadowOf(Looper.getMainLooper()).idle();
            // The picker is found by its fragment tag, and its views are searched in its own
            // dialog window rather than under the activity's decor view.
            DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ZmBORoomSelectFragment");
            View pickerRoot = picker.getDialog().getWindow().getDecorView();
            Harness.click(pickerRoot, room);
            Harness.click(pickerRoot, activity.getString(R.string.zm_bo_btn_join_bo));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(service.isInBOMeeting());
            // The name the service reports must match the room picked in this pass.
            assertEquals(room, service.getMyBOMeetingName(2));

            Harness.click(root, "Leave");
            Harness.click(root, "Leave breakout room");
            assertFalse(service.isInBOMeeting());
            // Leaving the breakout room keeps the main meeting connected, so the next pass can
            // join the other room.
            assertTrue(ZmDefaultConfInst.getDefaultConfInst().isConfConnected());
        }

        // Auto-join follows the host's auto-join option, not the timer's auto-end option.
        assertFalse(service.isAutoJoinEnable());
        ZmBOMgr.getInstance().setAutoJoinEnable(true);
        assertTrue(service.isAutoJoinEnable());
        assertFalse(service.isTimerAutoEndEnabled());
    }
}
