// Stand-in for the native meeting engine type ViewStateResult: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ViewStateResult {
    public void setShowLoading(boolean a0) {
    }
    public void setWebinarRoleChanged(boolean a0) {
    }
    private com.belrozo.videobox.conference.model.data.ZmConfViewMode viewMode;
    public void setViewMode(com.belrozo.videobox.conference.model.data.ZmConfViewMode a0) {
        viewMode = a0;
    }
    public void setVideoOff(boolean a0) {
    }
    public com.belrozo.videobox.conference.model.data.ZmConfViewMode getViewMode() {
        return viewMode;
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
    private int titleRes;

    public int getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }
    private int messageRes;

    public int getMessageRes() {
        return messageRes;
    }

    public void setMessageRes(int messageRes) {
        this.messageRes = messageRes;
    }
}
