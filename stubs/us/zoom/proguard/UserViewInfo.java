// Stand-in for the native meeting engine type UserViewInfo: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class UserViewInfo {
    public void setLinked(boolean a0) {
    }
    public void setUser(com.belrozo.videobox.confapp.CmmUser a0) {
    }
    public boolean isLinked() {
        return false;
    }
    public boolean getId() {
        return false;
    }
    public java.lang.String getSortName() {
        return "";
    }
    public boolean getLinkId() {
        return false;
    }
    public java.lang.Object getUser() {
        return null;
    }
    public boolean isMyself() {
        return false;
    }
    public boolean isHost() {
        return false;
    }
    public boolean isSharingComputerAudio() {
        return false;
    }
    public boolean isHandRaised() {
        return false;
    }
    public long getHandRaiseTime() {
        return 0;
    }
    public boolean isCoHost() {
        return false;
    }
    public boolean isInterpreter() {
        return false;
    }
    public java.lang.Object getAudioStatus() {
        return null;
    }
    public long getAudioType() {
        return 0;
    }
    public boolean isMuted() {
        return false;
    }
    public java.lang.String getScreenName() {
        return "";
    }
    public void setLinkId(java.lang.String a0) {
    }
    public void setSortName(java.lang.Object a0) {
    }
    public void setId(java.lang.Object a0) {
    }
    public void setScreenName(java.lang.Object a0) {
    }
    public void setMyself(boolean a0) {
    }
    public void setHost(boolean a0) {
    }
    public void setCoHost(boolean a0) {
    }
}
