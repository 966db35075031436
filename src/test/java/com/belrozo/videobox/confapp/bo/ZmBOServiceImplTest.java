package com.belrozo.videobox.confapp.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.confapp.bo.view.ZmBORoomSelectFragment;

import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 64: while no breakout rooms are open, the join button stays hidden and leaving or ending rooms does nothing. */
@RunWith(RobolectricTestRunner.class)
public class ZmBOServiceImplTest {

    @Test
    public void withoutOpenRoomsThereIsNothingToJoinLeaveOrEnd() {
        ZmDefaultConfInst.getDefaultConfInst().joinMeeting("123456789", "Ada Lovelace");
        ZmBOServiceImpl service = new ZmBOServiceImpl();
        assertFalse(service.isBOStarted());
        assertFalse(service.isBOJoinButtonNeedShow());
        assertEquals("", service.getMyBOMeetingName(1));
        service.onClickJoinBO();
        assertFalse(service.isInBOMeeting());
        assertFalse(service.leaveBO());
        assertFalse(service.endBO(0));
        service.checkBOStatus();
        assertTrue(ZmDefaultConfInst.getDefaultConfInst().isConfConnected());
    }

    @Test
    public void roomPickerClosesItselfWhileNoRoomIsOpen() {
        ZmDefaultConfInst.getDefaultConfInst().joinMeeting("123456789", "Ada Lovelace");
        ConfActivityNormal activity = Robolectric.buildActivity(ConfActivityNormal.class).setup().get();
        ZmBORoomSelectFragment.showNow(activity.getSupportFragmentManager());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ZmBORoomSelectFragment"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ZmBORoomSelectFragment"));
    }
}
