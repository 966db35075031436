// Stand-in for the native meeting engine's meeting participant (CmmUser): name, role, audio and video state in memory.
package com.belrozo.videobox.confapp;

public class CmmUser {
    private final long nodeId;
    private String screenName;
    private final String userGUID;
    private boolean host;
    private boolean coHost;
    private boolean inWaitingRoom;
    private boolean raiseHand;
    private int audioConnectStatus;
    private long audioType;
    private boolean audioMuted = true;
    private boolean sendingVideo;

    // A user known only by the handle the engine passed to the UI.
    public CmmUser(long nodeId) {
        this(nodeId, "", false);
    }

    public CmmUser(long nodeId, String screenName, boolean inMeeting) {
        this.nodeId = nodeId;
        this.screenName = screenName == null ? "" : screenName;
        this.userGUID = Long.toHexString(nodeId);
        this.inWaitingRoom = !inMeeting;
    }

    public long getNodeId() {
        return nodeId;
    }
    public String getScreenName() {
        return screenName;
    }
    public void setScreenName(String screenName) {
        this.screenName = screenName == null ? "" : screenName;
    }
    public boolean isIdpIdentitySharing() {
        return false;
    }
    public ConfAppProtos.CmmIdpIdentity getIdpIdentity() {
        return null;
    }
    public int getFeedback() {
        return raiseHand ? 1 : feedback;
    }
    public boolean getRaiseHandState() {
        return raiseHand;
    }
    public void setRaiseHandState(boolean raiseHand) {
        this.raiseHand = raiseHand;
    }
    public ConfAppProtos.CmmAudioStatus getAudioStatusObj() {
        return new ConfAppProtos.CmmAudioStatus(audioType, audioMuted);
    }
    public void setAudio(long audioType, boolean muted) {
        this.audioType = audioType;
        this.audioMuted = muted;
    }
    public boolean inSilentMode() {
        return inWaitingRoom;
    }
    public void setInWaitingRoom(boolean inWaitingRoom) {
        this.inWaitingRoom = inWaitingRoom;
    }
    public boolean isFailoverUser() {
        return false;
    }
    public ConfAppProtos.CmmVideoStatus getVideoStatusObj() {
        return new ConfAppProtos.CmmVideoStatus(sendingVideo);
    }
    public boolean isSendingVideo() {
        return sendingVideo;
    }
    public void setSendingVideo(boolean sendingVideo) {
        this.sendingVideo = sendingVideo;
    }
    public boolean isHost() {
        return host;
    }
    public void setHost(boolean host) {
        this.host = host;
    }
    public String getEmail() {
        return "";
    }
    public long getAttendeeID() {
        return nodeId;
    }
    public CmmUserNameTag getUserNameTag() {
        return null;
    }
    public String getUserGUID() {
        return userGUID;
    }
    public boolean isCoHost() {
        return coHost;
    }
    public void setCoHost(boolean coHost) {
        this.coHost = coHost;
    }
    public int getAudioConnectStatus() {
        return audioConnectStatus;
    }
    public void setAudioConnectStatus(int audioConnectStatus) {
        this.audioConnectStatus = audioConnectStatus;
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
    // The nonverbal feedback the user shows (2 yes, 3 no, 4 faster, 5 slower, 9 coffee; 0 none) and the last
    // emoji reaction they sent on their video (0 none).
    private int feedback;
    private int emojiReaction;
    public void setFeedback(int feedback) {
        this.feedback = feedback;
    }
    public int getEmojiReaction() {
        return emojiReaction;
    }
    public void setEmojiReaction(int emojiReaction) {
        this.emojiReaction = emojiReaction;
    }
}
