package com.belrozo.videobox.conference.ui.container.leave;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Leave panels: of the panels with the same tag, a high-priority one is active; releasing it hands back to the other. */
@RunWith(RobolectricTestRunner.class)
public class LeaveContainerMgrTest {

    @Test
    public void highPriorityLeavePanelWinsAndReleasingItHandsBack() {
        LeaveContainerMgr mgr = LeaveContainerMgr.getInstance();
        ZmLeaveContainer normal = new ZmLeaveContainer();
        ZmLeaveContainer assignHost = new ZmLeaveContainer();
        normal.init(null, 0, ZmLeaveContainer.Priority.LOW, "leave", 0);
        assertSame(normal, mgr.getActiveContainer());
        assignHost.init(null, 1, ZmLeaveContainer.Priority.HIGH, "leave", 0);
        assertSame(assignHost, mgr.getActiveContainer());
        normal.setActive(true); // refreshing the low one keeps the high one active
        assertSame(assignHost, mgr.getActiveContainer());

        assignHost.release();
        assertSame(normal, mgr.getActiveContainer());
        normal.release();
        assertNull(mgr.getActiveContainer());
    }
}
