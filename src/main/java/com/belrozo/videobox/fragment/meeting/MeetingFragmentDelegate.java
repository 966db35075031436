/*
 * Can be built with or without a VideoMenuFragment. Its saveState, restoreState and
 * promoteOrDowngrade all do nothing, so no Bundle is written or read.
 */
package com.belrozo.videobox.fragment.meeting;

public class MeetingFragmentDelegate {
    public MeetingFragmentDelegate(com.belrozo.videobox.conference.ui.dialog.VideoMenuFragment a0) {
    }
    public MeetingFragmentDelegate() {
    }
    public void restoreState(android.os.Bundle a0) {
    }
    public void saveState(android.os.Bundle a0) {
    }
    public void promoteOrDowngrade(com.belrozo.videobox.confapp.meeting.PromoteOrDowngradeItem a0, boolean a1) {
    }
}
