// Stand-in for the native meeting engine type CmmUser: plain Java, state kept in memory.
package com.belrozo.videobox.confapp;

public class CmmUser {
    public CmmUser(java.lang.Object a0) {
    }
    public CmmUser() {
    }
    public java.lang.String getNodeId() {
        return "";
    }
    public java.lang.String getScreenName() {
        return "";
    }
    public boolean isIdpIdentitySharing() {
        return false;
    }
    public com.belrozo.videobox.confapp.ConfAppProtos.CmmIdpIdentity getIdpIdentity() {
        return null;
    }
    public int getFeedback() {
        return 0;
    }
    public boolean getRaiseHandState() {
        return false;
    }
    public com.belrozo.videobox.confapp.ConfAppProtos.CmmAudioStatus getAudioStatusObj() {
        return null;
    }
    public boolean inSilentMode() {
        return false;
    }
    public boolean isFailoverUser() {
        return false;
    }
    public com.belrozo.videobox.confapp.ConfAppProtos.CmmVideoStatus getVideoStatusObj() {
        return null;
    }
    public boolean isHost() {
        return false;
    }
    public java.lang.String getEmail() {
        return "";
    }
    public java.lang.Object getAttendeeID() {
        return null;
    }
    public com.belrozo.videobox.confapp.CmmUserNameTag getUserNameTag() {
        return null;
    }
    public java.lang.Object getUserGUID() {
        return null;
    }
    public boolean isCoHost() {
        return false;
    }
    public int getAudioConnectStatus() {
        return 0;
    }
    public boolean isBOModerator() {
        return false;
    }
    public boolean isUnencrypted() {
        return false;
    }
    public boolean isViewOnlyUserCanTalk() {
        return false;
    }
    public int getUserAuthStatus() {
        return 0;
    }
    public boolean isSharingPureComputerAudio() {
        return false;
    }
    public boolean isInterpreter() {
        return false;
    }
}
