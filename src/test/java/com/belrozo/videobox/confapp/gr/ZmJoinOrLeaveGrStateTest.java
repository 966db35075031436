package com.belrozo.videobox.confapp.gr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.GreenRoomTransformActivity;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.dialog.MoveAllToGRDialog;
import com.syrino.android.Harness;

import com.belrozo.videobox.VideoBoxApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 67: the host moves everyone, themselves included, into the green room and back; a screen shows each move. */
@RunWith(RobolectricTestRunner.class)
public class ZmJoinOrLeaveGrStateTest {

    @Test
    public void hostEntersTheGreenRoomAndLeavesItForTheMeeting() {
        VideoBoxApplication.initialize(RuntimeEnvironment.getApplication(), false, 0);
        ZmDefaultConfInst.getDefaultConfInst().joinMeeting("123456789", "Ada Lovelace");
        ZmDefaultConfInst.getDefaultConfInst().getConfContext().setGreenRoom(true);
        ActivityController<ConfActivityNormal> conf = Robolectric.buildActivity(ConfActivityNormal.class).setup();

        moveAllIncludingMe(conf, true, "Go to backstage");
        assertTrue(GRMgr.getInstance().isInGR());
        IConfInst greenRoom = ConfInstMgr.getInstance().getCurrentConfInst();
        assertEquals(4, greenRoom.getConfinstType());
        assertEquals("Ada Lovelace", greenRoom.getMyself().getScreenName());

        moveAllIncludingMe(conf, false, "Go to webinar");
        assertFalse(GRMgr.getInstance().isInGR());
        assertEquals(1, ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType());
        assertEquals(0, greenRoom.getUserCount(true));

        // A webinar with a green room: the host's leave panel ends it for all.
        android.view.View root = conf.get().getWindow().getDecorView();
        Harness.click(root, "Leave");
        assertNotNull(Harness.text(root, conf.get().getString(us.zoom.videomeetings.R.string.zm_gr_end_webinar_for_all)));

        // A slow rebuild after a move: the first timeout rebuilds the screen once more, and when that retry (which
        // destroys the screen itself) times out too, the move ends instead of rebuilding again.
        ZmJoinOrLeaveGrState slow = new ZmJoinOrLeaveGrState();
        slow.setState(ZmJoinOrLeaveGrState.State.JoinOrleavedSucess);
        android.app.Activity screen = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        slow.onConfUICreateTimeOut();
        slow.onConfUIStarted(screen);
        slow.onConfUIDestroyed();
        slow.onConfUICreateTimeOut();
        slow.onConfUIStarted(screen);
        assertEquals(ZmJoinOrLeaveGrState.State.None, slow.getState());
    }

    // The host's "move all, including myself" in the move-all dialog: the move runs, its screen opened saying where
    // it goes and closes once it is done, and the conference screen is in front again.
    private static void moveAllIncludingMe(ActivityController<ConfActivityNormal> conf, boolean toGreenRoom, String words) {
        MoveAllToGRDialog.showMoveAllDialog(conf.get(), toGreenRoom);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Harness.tap(dialog.getButton(DialogInterface.BUTTON_NEUTRAL));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(conf.get()).getNextStartedActivity();
        assertEquals(GreenRoomTransformActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<GreenRoomTransformActivity> transform = Robolectric.buildActivity(GreenRoomTransformActivity.class, started).setup();
        assertNotNull(Harness.text(transform.get().getWindow().getDecorView(), words));
        assertTrue(transform.get().isFinishing());
        transform.pause().stop().destroy();
        conf.pause().resume();
    }
}
