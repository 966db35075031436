/*
 * Creates its two control containers lazily on first request and then reuses them. The kind of
 * toolbar container is chosen once, from whether the device counts as a tablet at the moment of
 * that first call.
 */
package com.belrozo.videobox.conference.ui.view;

import com.belrozo.videobox.conference.ui.container.control.ConfStatusContainer;
import com.belrozo.videobox.conference.ui.container.control.MobileMeetingControlContainer;
import com.belrozo.videobox.conference.ui.container.control.TabletMeetingControlContainer;
import com.belrozo.videobox.conference.ui.container.control.ZmBaseMeetingControlContainer;

import us.zoom.androidlib.utils.ZmDeviceUtils;

// The root of the meeting controls: it holds the toolbar container (tablet or phone) and the status container.
public class ZmBaseMainControlLayout extends android.widget.FrameLayout {
    /**
     * Null until getMeetingControlContainer first runs; after that it is never replaced, even if a
     * later tablet check would give a different answer.
     */
    private ZmBaseMeetingControlContainer meetingControlContainer;
    private ConfStatusContainer meetingStatusContainer;

    public ZmBaseMainControlLayout(android.content.Context a0) {
        super(a0);
    }
    public ZmBaseMainControlLayout(android.content.Context a0, android.util.AttributeSet a1) {
        super(a0, a1);
    }
    public ZmBaseMainControlLayout(android.content.Context a0, android.util.AttributeSet a1, int a2) {
        super(a0, a1, a2);
    }
    public ZmBaseMeetingControlContainer getMeetingControlContainer() {
        if (meetingControlContainer == null) {
            // For example, on a device that ZmDeviceUtils.isTabletNew reports as a tablet, the
            // first call builds a TabletMeetingControlContainer and every later call returns that
            // same object.
            meetingControlContainer = ZmDeviceUtils.isTabletNew(getContext())
                    ? new TabletMeetingControlContainer() : new MobileMeetingControlContainer();
        }
        return meetingControlContainer;
    }
    public ConfStatusContainer getMeetingStatusContainer() {
        // Built on the first call with no device check, and the same instance is returned
        // afterwards.
        if (meetingStatusContainer == null) {
            meetingStatusContainer = new ConfStatusContainer();
        }
        return meetingStatusContainer;
    }
}
