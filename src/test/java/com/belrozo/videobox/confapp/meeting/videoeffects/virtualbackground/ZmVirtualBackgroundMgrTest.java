package com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.meeting.videoeffects.ZmVideoEffectsMgr;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 65: the virtual background list offers "none" and "blur", which can't be removed even in edit mode. */
@RunWith(RobolectricTestRunner.class)
public class ZmVirtualBackgroundMgrTest {

    @Test
    public void virtualBackgroundListHoldsTheFixedNoneAndBlurItems() {
        VideoBoxApplication.initialize(RuntimeEnvironment.getApplication(), false, 0);
        ZmDefaultConfInst.getDefaultConfInst().joinMeeting("123456789", "Ada Lovelace");
        ZmVirtualBackgroundMgr mgr = ZmVirtualBackgroundMgr.getInstance();
        mgr.reloadData();

        List<ConfVideoBackgroundItem> items = mgr.getItemData();
        assertEquals(2, items.size());
        assertTrue(items.get(0).isNoneBtn());
        assertEquals("None", items.get(0).getName());
        assertTrue(items.get(1).isBlurBtn());
        ZmVideoEffectsMgr.getInstance().setInEditMode(true);
        assertFalse(mgr.canRemoveItem(items.get(1)));
        assertFalse(mgr.onRemoveItem(items.get(1), 0L)); // no image manager without the engine's images
        assertEquals(2, mgr.getItemData().size());
    }
}
