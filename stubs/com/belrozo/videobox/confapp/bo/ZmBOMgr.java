// Stand-in for the native meeting engine's breakout room manager (ZmBOMgr): the rooms of the in-memory meeting,
// which the host creates and opens and the members join and leave; participants choose their room.
package com.belrozo.videobox.confapp.bo;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.utils.meeting.MeetingUtil;

public class ZmBOMgr {
    // Breakout control status: no rooms open, rooms open (started), rooms closed.
    public static final int BO_STATUS_NONE = 0;
    public static final int BO_STATUS_STARTED = 2;
    public static final int BO_STATUS_STOPPED = 3;

    private final java.util.List<BOObject> rooms = new java.util.ArrayList<>();
    private int controlStatus = BO_STATUS_NONE;
    private BOObject myRoom;

    public static com.belrozo.videobox.confapp.bo.ZmBOMgr getInstance() {
        if (sInstance == null) {
            sInstance = new ZmBOMgr();
        }
        return sInstance;
    }
    // The host creates a room; rooms created before the breakout rooms are opened wait for start().
    public BOObject createBO(String name) {
        BOObject room = new BOObject("bo-" + (rooms.size() + 1), name);
        rooms.add(room);
        return room;
    }
    // The host opens the rooms created.
    public boolean start() {
        if (rooms.isEmpty()) {
            return false;
        }
        controlStatus = BO_STATUS_STARTED;
        return true;
    }
    public boolean isInBOMeeting() {
        return myRoom != null;
    }
    // Leaving is possible only from inside a breakout room; the user is back in the main meeting.
    public boolean leaveBO() {
        if (myRoom == null) {
            return false;
        }
        CmmUser myself = ConfInstMgr.getInstance().getDefaultConfInst().getMyself();
        if (myself != null) {
            myRoom.removeUser(myself.getUserGUID());
        }
        myRoom = null;
        return true;
    }
    public int getStopWaitingSeconds() {
        return 0;
    }
    // The room the user is in (status 2 or 3); no room is assigned (status 1), as participants choose theirs.
    public com.belrozo.videobox.confapp.bo.BOObject getMyBOMeeting(int a0) {
        return a0 == 1 ? null : myRoom;
    }
    public int getBOObjectCount() {
        return controlStatus == BO_STATUS_STARTED ? rooms.size() : 0;
    }
    public com.belrozo.videobox.confapp.bo.BOObject getBOObjectByIndex(int a0) {
        return a0 >= 0 && a0 < getBOObjectCount() ? rooms.get(a0) : null;
    }
    public java.lang.Object joinBO(java.lang.Object a0, int a1) {
        return joinBO(String.valueOf(a0), a1);
    }
    // A participant's request to join the room: granted at once, as participants may choose their room.
    public boolean sendWantJoinThisBORequest(java.lang.Object a0) {
        return isCanSelectBO() && joinBO(String.valueOf(a0), 0);
    }
    public int getBOControlStatus() {
        return controlStatus;
    }
    public boolean isCanSelectBO() {
        return controlStatus == BO_STATUS_STARTED;
    }
    public boolean isTimerEnabled() {
        return false;
    }
    // The host runs the breakout rooms.
    public boolean isBOController() {
        return MeetingUtil.isHost();
    }
    public boolean isTimerAutoEndEnabled() {
        return false;
    }
    public void notifyHelpRequestHandled(java.lang.String a0, int a1) {
    }
    public boolean isBOStartedAndUnassigned() {
        return controlStatus == BO_STATUS_STARTED && myRoom == null;
    }
    // Closes the rooms: everyone is back in the main meeting.
    public boolean stop(int a0) {
        if (controlStatus != BO_STATUS_STARTED) {
            return false;
        }
        leaveBO();
        controlStatus = BO_STATUS_STOPPED;
        return true;
    }
    // Moves the user into the room with that id (out of the room the user was in).
    public boolean joinBO(java.lang.String a0, int a1) {
        CmmUser myself = ConfInstMgr.getInstance().getDefaultConfInst().getMyself();
        if (controlStatus != BO_STATUS_STARTED || myself == null) {
            return false;
        }
        for (BOObject room : rooms) {
            if (room.getBID().equals(a0)) {
                leaveBO();
                room.addUser(myself.getUserGUID());
                myRoom = room;
                return true;
            }
        }
        return false;
    }
    // The host's option that members join their room at once when it opens; off unless the host sets it.
    private boolean autoJoin;
    public void setAutoJoinEnable(boolean enable) {
        autoJoin = enable;
    }
    public boolean isAutoJoinEnable() {
        return autoJoin;
    }
    public boolean isBOControllerStarted() {
        return controlStatus == BO_STATUS_STARTED;
    }
    public boolean assignMasterConfHost(long a0) {
        return false;
    }
    public boolean canBeAssignedHost(long a0, boolean a1) {
        return false;
    }
    public boolean canSelectBO() {
        return isCanSelectBO();
    }
    public boolean endAllBO() {
        return stop(0);
    }
    public void initialize(long a0) {
    }
    public boolean isInitialized() {
        return true;
    }
    public boolean isBackToMainSessionEnabled() {
        return controlStatus == BO_STATUS_STARTED;
    }
    public boolean isParticipantsChooseRoomEnabled() {
        return true;
    }
    public void addObserve(android.content.Context a0) {
    }
    public void removeObserve(android.content.Context a0) {
    }
    public void askForBOHelp() {
    }
    public void closeAllBOUI() {
    }
    public void requestForHelp() {
    }
    // Shows the room picker on the meeting screen in front.
    public void showBORoomSelectFragment() {
        us.zoom.androidlib.app.ZMActivity activity = us.zoom.androidlib.app.ZMActivity.getFrontActivity();
        if (activity != null) {
            com.belrozo.videobox.confapp.bo.view.ZmBORoomSelectFragment.showNow(activity.getSupportFragmentManager());
        }
    }
    // The meeting ended: its rooms go with it.
    public void cleanup() {
        rooms.clear();
        myRoom = null;
        controlStatus = BO_STATUS_NONE;
    }
    private static ZmBOMgr sInstance;
}
