// Stand-in for the native meeting engine type ViewStateResult: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ViewStateResult {
    public void setShowLoading(boolean a0) {
    }
    public void setWebinarRoleChanged(boolean a0) {
    }
    public void setViewMode(java.lang.Object a0) {
    }
    public void setVideoOff(boolean a0) {
    }
    public java.lang.Object getViewMode() {
        return null;
    }
    public void setAudioMuted(boolean a0) {
    }
    public void setJoinReasonInfo(us.zoom.proguard.ViewStateResult.JoinReasonInfo a0) {
    }
    public static class JoinReasonInfo {
        public void setJoiningBO(boolean a0) {
        }
        public void setBOJoinReason(int a0) {
        }
    }
}
