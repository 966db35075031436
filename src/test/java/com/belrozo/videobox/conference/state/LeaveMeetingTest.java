/*
 * Sends the engine's ask-to-leave native message to the conference controller manager and checks
 * the shared instance. A reason of 0 leaves with the left reason. After a rejoin, a reason of 51
 * leaves with the ended-by-host reason. Each message disconnects the instance, so the test joins
 * again between the two checks.
 */
package com.belrozo.videobox.conference.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.conference.jni.confinst.IDefaultConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.proguard.MsgPayload;
import us.zoom.proguard.NativeMsgEvent;

/** Job 62: the engine's ask-to-leave message leaves the meeting, a declined call ends it. */
@RunWith(RobolectricTestRunner.class)
public class LeaveMeetingTest {

    /**
     * The reason is wrapped as the payload of a native message of the ask-to-leave type with
     * instance type 1. The results are read right after, with no looper idle.
     */
    private static void askToLeave(int reason) {
        ConfControllerMgr.getInstance().onConfNativeMsg(
                new NativeMsgEvent<Integer>(new MsgPayload(1, ZmConfNativeMsgType.PT_ASK_TO_LEAVE), reason));
    }

    @Test
    public void askToLeaveLeavesAndADeclinedCallEndsTheMeeting() {
        IDefaultConfInst conf = ZmDefaultConfInst.getDefaultConfInst();
        conf.joinMeeting("123456789", "Ada Lovelace");
        askToLeave(0);
        assertFalse(conf.isConfConnected());
        assertEquals(IDefaultConfInst.LEAVE_REASON_LEFT, conf.getLeaveReason());

        conf.joinMeeting("123456789", "Ada Lovelace");
        // This confirms that the rejoin reconnected the instance, so the second check cannot be
        // reading the first leave.
        assertTrue(conf.isConfConnected());
        askToLeave(51);
        assertFalse(conf.isConfConnected());
        assertEquals(IDefaultConfInst.LEAVE_REASON_ENDED_BY_HOST, conf.getLeaveReason());
    }
}
