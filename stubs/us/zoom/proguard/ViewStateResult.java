// Stand-in for the native meeting engine type ViewStateResult: plain Java, state kept in memory.
package us.zoom.proguard;

public class ViewStateResult {
    public void setShowLoading(boolean a0) {
    }
    public void setWebinarRoleChanged(boolean a0) {
    }
    public void setViewMode(com.belrozo.videobox.conference.model.data.ZmConfViewMode a0) {
    }
    public void setVideoOff(boolean a0) {
    }
    public int getViewMode() {
        return 0;
    }
    public void setAudioMuted(boolean a0) {
    }
    public void setJoinReasonInfo(com.belrozo.videobox.conference.viewmodel.model.pip.JoinReasonInfo a0) {
    }
    public static class JoinReasonInfo {
    }
}
