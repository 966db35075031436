/*
 * Refresh calls for archive, meeting and NDI status; each ignores its arguments and does nothing.
 */
package com.belrozo.videobox.conference.viewmodel.model;

public class MeetingStatusViewModel extends androidx.lifecycle.ViewModel {
    public void refreshArchive(us.zoom.proguard.ArchiveRefreshInfo a0) {
    }
    public void refreshMeetingStatus(boolean a0, boolean a1) {
    }
    public void refreshNdiStatus() {
    }
}
