// Stand-in for the engine-side type UserViewInfo: a participant as the participant list sorts it (id, names, roles, link).
package us.zoom.proguard;

public class UserViewInfo {
    private boolean linked;
    private com.belrozo.videobox.confapp.CmmUser user;
    private long id;
    private String sortName = "";
    private String screenName = "";
    private boolean myself;
    private boolean host;
    private boolean coHost;
    public void setLinked(boolean a0) {
        linked = a0;
    }
    public void setUser(com.belrozo.videobox.confapp.CmmUser a0) {
        user = a0;
    }
    public boolean isLinked() {
        return linked;
    }
    public long getId() {
        return id;
    }
    public java.lang.String getSortName() {
        return sortName;
    }
    private long linkId;
    public long getLinkId() {
        return linkId;
    }
    public com.belrozo.videobox.confapp.CmmUser getUser() {
        return user;
    }
    public boolean isMyself() {
        return myself;
    }
    public boolean isHost() {
        return host;
    }
    public boolean isSharingComputerAudio() {
        return false;
    }
    public boolean isHandRaised() {
        return user != null && user.getRaiseHandState();
    }
    public long getHandRaiseTime() {
        return 0;
    }
    public boolean isCoHost() {
        return coHost;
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
        return screenName;
    }
    public void setLinkId(long a0) {
        linkId = a0;
    }
    public void setSortName(java.lang.String a0) {
        sortName = a0 == null ? "" : a0;
    }
    public void setId(long a0) {
        id = a0;
    }
    public void setScreenName(java.lang.String a0) {
        screenName = a0 == null ? "" : a0;
    }
    public void setMyself(boolean a0) {
        myself = a0;
    }
    public void setHost(boolean a0) {
        host = a0;
    }
    public void setCoHost(boolean a0) {
        coHost = a0;
    }
}
