// Stand-in for the native meeting engine's conference instance (IConfInst): one meeting kept in memory
// with its users, audio/video/share sessions, context and status.
package com.belrozo.videobox.conference.jni.confinst;

import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;

public class IConfInst {
    protected final int confinstType;
    protected final CmmUserList userList = new CmmUserList();
    protected final AudioSessionMgr audioObj = new AudioSessionMgr(this);
    protected final VideoSessionMgr videoObj = new VideoSessionMgr(this);
    protected final ShareSessionMgr shareObj;
    protected final IDefaultConfContext confContext = new IDefaultConfContext();
    protected final IDefaultConfStatus confStatus = new IDefaultConfStatus();
    {
        confStatus.confInst = this;
    }
    protected CmmUser myself;

    public IConfInst() {
        this(1);
    }

    protected IConfInst(int confinstType) {
        this.confinstType = confinstType;
        this.shareObj = new ShareSessionMgr(confinstType);
    }

    public int getConfinstType() {
        return confinstType;
    }
    public CmmUser getMyself() {
        return myself;
    }
    public AudioSessionMgr getAudioObj() {
        return audioObj;
    }
    public VideoSessionMgr getVideoObj() {
        return videoObj;
    }
    public boolean noOneIsSendingVideo() {
        for (CmmUser user : userList.getUsers()) {
            if (user.isSendingVideo()) {
                return false;
            }
        }
        return true;
    }
    public IConfContext getConfContext() {
        return confContext;
    }
    public ShareSessionMgr getShareObj() {
        return shareObj;
    }
    public IDefaultConfStatus getConfStatusObj() {
        return confStatus;
    }
    // Session type 0 is the conf callback, 3 the share sink; other types (audio, video) run in this object.
    public com.belrozo.videobox.conference.module.confinst.ConfInstSession getConfInstSession(int sessionType) {
        return com.belrozo.videobox.conference.module.confinst.ConfInstStateMgr.getInstance().getConfInstSink(confinstType, sessionType);
    }
    public CmmUser getUserById(long nodeId) {
        return userList.getUserById(nodeId);
    }
    // Host commands the module sends for a user, applied to the in-memory meeting:
    // 34 assign host, 50 assign co-host, 41 connect audio, 48/49 admit from the waiting room, 76 start video later.
    public boolean handleUserCmd(int cmd, long nodeId) {
        if (cmd == 76) {
            return true;
        }
        CmmUser user = getUserById(nodeId);
        if (user == null) {
            return false;
        }
        switch (cmd) {
            case 34:
                for (CmmUser u : userList.getUsers()) {
                    u.setHost(false);
                }
                user.setHost(true);
                return true;
            case 50:
                user.setCoHost(true);
                return true;
            case 41:
                user.setAudioConnectStatus(1);
                return true;
            case 48:
            case 49:
                user.setInWaitingRoom(false);
                return true;
            default:
                return false;
        }
    }
    private final com.belrozo.videobox.confapp.RecordMgr recordMgr = new com.belrozo.videobox.confapp.RecordMgr();
    public com.belrozo.videobox.confapp.RecordMgr getRecordMgr() {
        return recordMgr;
    }
    public CmmUserList getUserList() {
        return userList;
    }
    // The cloud document manager; none without the engine's documents.
    public <T> T getCloudDocumentMgr() {
        return null;
    }
    public int getUserCount(boolean includeSelf) {
        int count = userList.getUserCount();
        return includeSelf || myself == null ? count : count - 1;
    }
    public boolean isShareDisabledByExternalLimit() {
        return false;
    }
    public com.belrozo.videobox.confapp.CmmConfAppMgr getConfAppMgr() {
        return null;
    }

    // Users in the meeting who are not held in silent mode (the waiting room), optionally counting myself.
    public int getClientWithoutOnHoldUserCount(boolean includeMyself) {
        int count = 0;
        for (CmmUser user : userList.getUsers()) {
            if (!user.inSilentMode() && (includeMyself || user != myself)) {
                count++;
            }
        }
        return count;
    }

    // Overridden by the meeting instances (IDefaultConfInst); a bare instance is never connected.
    public boolean isConfConnected() {
        return false;
    }
    public com.belrozo.videobox.confapp.InterpretationMgr getInterpretationObj() {
        return null;
    }
    private final com.belrozo.videobox.confapp.CmmConfLTTMgr lttMgr = new com.belrozo.videobox.confapp.CmmConfLTTMgr();
    public com.belrozo.videobox.confapp.CmmConfLTTMgr getConfLTTMgr() {
        return lttMgr;
    }
}
