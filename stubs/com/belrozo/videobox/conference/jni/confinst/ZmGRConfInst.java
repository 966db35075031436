// Stand-in for the native meeting engine's green-room conference instance: the users in the green room.
package com.belrozo.videobox.conference.jni.confinst;

import com.belrozo.videobox.confapp.CmmUser;

public class ZmGRConfInst extends ZmDefaultConfInst {
    private static ZmGRConfInst instance;

    private ZmGRConfInst() {
        super(4);
    }

    public static synchronized IConfInst getInstance() {
        if (instance == null) {
            instance = new ZmGRConfInst();
        }
        return instance;
    }

    // This client's user of the meeting enters the green room under the same name and role, or leaves it.
    public void enterGR(CmmUser meetingUser) {
        myself = new CmmUser(userList.nextNodeId(), meetingUser.getScreenName(), true);
        myself.setHost(meetingUser.isHost());
        myself.setCoHost(meetingUser.isCoHost());
        userList.addUser(myself);
    }

    public void leaveGR() {
        if (myself != null) {
            userList.removeUser(myself.getNodeId());
            myself = null;
        }
    }
}
