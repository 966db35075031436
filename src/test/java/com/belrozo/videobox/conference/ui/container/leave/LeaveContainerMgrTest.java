/*
 * Drives the conference screen's leave panel for the shared instance in three cases. A host ends
 * the meeting. A non-host sees no End button and leaves. A host with another user present must
 * pick a new host before leaving. Each case checks the instance's connection, its leave reason and
 * whether the activity finishes. In the hand-off case, the attendee row's checked state is
 * followed through a pick, Back, and a reopened list.
 */
package com.belrozo.videobox.conference.ui.container.leave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.syrino.android.Harness;

import us.zoom.androidlib.widget.QuickSearchListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.zoom.videomeetings.R;

/** Job 62: the conference screen's Leave opens the leave panel, where the host ends the meeting and a member leaves it. */
@RunWith(RobolectricTestRunner.class)
public class LeaveContainerMgrTest {

    @Test
    public void hostEndsTheMeetingAndAMemberLeavesIt() {
        VideoBoxApplication.initialize(RuntimeEnvironment.getApplication(), false, 0);
        IDefaultConfInst conf = ZmDefaultConfInst.getDefaultConfInst();
        conf.joinMeeting("123456789", "Ada Lovelace");
        ConfActivityNormal host = Robolectric.buildActivity(ConfActivityNormal.class).setup().get();
        View root = host.getWindow().getDecorView();
        Harness.click(root, "Leave");
        // The End button is found by its string resource, which is also how the member case checks
        // that End is absent.
        Harness.click(root, host.getString(R.string.zm_sip_meet_inmeeting_dialog_end_108086));
        assertFalse(conf.isConfConnected());
        assertEquals(IDefaultConfInst.LEAVE_REASON_ENDED_BY_HOST, conf.getLeaveReason());
        assertTrue(host.isFinishing());

        conf.joinMeeting("987654321", "Ben Okafor");
        // The user is made a non-host before the screen is built, so the panel that screen builds
        // carries no End button.
        conf.getMyself().setHost(false);
        ConfActivityNormal member = Robolectric.buildActivity(ConfActivityNormal.class).setup().get();
        root = member.getWindow().getDecorView();
        Harness.click(root, "Leave");
        // A null result means no view under the root carries the End label for a member.
        assertNull(Harness.text(root, member.getString(R.string.zm_sip_meet_inmeeting_dialog_end_108086)));
        Harness.click(root, member.getString(R.string.zm_btn_leave_conference));
        assertFalse(conf.isConfConnected());
        assertEquals(IDefaultConfInst.LEAVE_REASON_LEFT, conf.getLeaveReason());
        assertTrue(member.isFinishing());
    }

    @Test
    public void hostLeavingWhileOthersAreInHandsTheRoleOn() {
        VideoBoxApplication.initialize(RuntimeEnvironment.getApplication(), false, 0);
        IDefaultConfInst conf = ZmDefaultConfInst.getDefaultConfInst();
        conf.joinMeeting("123456789", "Ada Lovelace");
        // The other user is created with true as the third argument and becomes the only row
        // offered as a new host.
        CmmUser ben = new CmmUser(conf.getUserList().nextNodeId(), "Ben Okafor", true);
        conf.getUserList().addUser(ben);
        ConfActivityNormal host = Robolectric.buildActivity(ConfActivityNormal.class).setup().get();
        View root = host.getWindow().getDecorView();
        Harness.click(root, "Leave");
        // With another user present, the host's leave button opens the list of attendees instead
        // of leaving, so the meeting stays connected.
        Harness.tap(root.findViewById(R.id.btnLeaveMeeting));
        assertTrue(conf.isConfConnected());

        QuickSearchListView attendees = root.findViewById(R.id.attendeesListView);
        // The list holds a single row for the other user, because the local host is not offered.
        assertEquals(1, attendees.getListView().getCount());
        // Ben's row reads light on the dark panel; a finger picks him.
        android.widget.TextView benRow = Harness.waitFor(() -> Harness.text(root, "Ben Okafor"));
        assertEquals(android.graphics.Color.WHITE, benRow.getCurrentTextColor());
        assertFalse(((android.widget.Checkable) benRow).isChecked());
        Harness.tap(benRow);
        // One second of looper time lets the tapped row update its checked state.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // His row is marked as the pick.
        assertTrue(((android.widget.Checkable) Harness.text(root, "Ben Okafor")).isChecked());
        // Back drops the pick: the reopened list has no row checked and assigns nobody.
        Harness.tap(root.findViewById(R.id.btnBack));
        Harness.tap(root.findViewById(R.id.btnLeaveMeeting));
        benRow = Harness.waitFor(() -> Harness.text(root, "Ben Okafor"));
        assertFalse(((android.widget.Checkable) benRow).isChecked());
        // Pressing Assign and Leave with nothing picked does nothing: the other user stays a
        // non-host and the meeting stays connected.
        Harness.click(root, "Assign and Leave");
        assertFalse(ben.isHost());
        assertTrue(conf.isConfConnected());
        Harness.tap(benRow);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        Harness.click(root, "Assign and Leave");
        // With the pick made, the other user becomes host, and the local user leaves with the left
        // reason, not the ended-by-host reason.
        assertTrue(ben.isHost());
        assertFalse(conf.isConfConnected());
        assertEquals(IDefaultConfInst.LEAVE_REASON_LEFT, conf.getLeaveReason());
        assertTrue(host.isFinishing());
    }
}
