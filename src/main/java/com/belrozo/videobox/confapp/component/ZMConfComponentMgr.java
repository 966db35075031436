/*
 * Keeps one lazily made instance that passes hide-leave requests to the currently active leave
 * container; sinkInMuteVideo ignores its flag.
 */
package com.belrozo.videobox.confapp.component;

public class ZMConfComponentMgr {
    public static com.belrozo.videobox.confapp.component.ZMConfComponentMgr getInstance() {
        if (sInstance == null) {
            sInstance = new ZMConfComponentMgr();
        }
        return sInstance;
    }
    public void sinkInMuteVideo(boolean a0) {
    }
    // Closes the leave panel of the active leave container.
    public void hideLeaveMeetingUI() {
        com.belrozo.videobox.conference.ui.container.leave.ZmLeaveContainer container =
                com.belrozo.videobox.conference.ui.container.leave.LeaveContainerMgr.getInstance().getActiveContainer();
        // With no active container there is no leave panel to close, so the call does nothing.
        if (container != null) {
            container.hideLeaveUI();
        }
    }
    private static ZMConfComponentMgr sInstance;
}
