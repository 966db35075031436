// Stand-in for the native meeting engine's green room (the webinar backstage): this client's user moves from the
// meeting into the green room's conference instance and back, in memory. The engine tells the meeting screen when a
// move begins and when it is done (CmmGREventSink); the move completes on the main thread after the screen showed it.
package com.belrozo.videobox.confapp.gr;

import android.os.Handler;
import android.os.Looper;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmGRConfInst;

public class GRMgr {
    public static com.belrozo.videobox.confapp.gr.GRMgr getInstance() {
        if (sInstance == null) {
            sInstance = new GRMgr();
        }
        return sInstance;
    }
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean inGR;
    private boolean moving;

    public long transformGRUserToWebinarUser(long a0) {
        return 0;
    }
    // The green room ends with its meeting.
    public boolean isInGR() {
        if (inGR && !ZmDefaultConfInst.getDefaultConfInst().isConfConnected()) {
            ((ZmGRConfInst) ZmGRConfInst.getInstance()).leaveGR();
            inGR = false;
        }
        return inGR;
    }
    public void nativeInit() {
    }
    public void leaveGR() {
        move(false);
    }
    public boolean needShowBackstageGuide() {
        return false;
    }
    public boolean needPromptGreenRoomGuide() {
        return false;
    }
    public void increaseGreenRoomGuidePromptCount() {
    }
    public boolean needShowJoinWebinarTip() {
        return false;
    }
    public boolean needShowJoinBackstageTip() {
        return false;
    }
    // Enabled in a meeting that has a green room.
    public boolean isGREnable() {
        IDefaultConfInst meeting = ZmDefaultConfInst.getDefaultConfInst();
        return meeting.isConfConnected() && meeting.getConfContext().hasGreenRoom();
    }
    // The host and co-hosts of the meeting may go to the green room while they are not in it.
    public boolean canIJoinViaEntrance() {
        IDefaultConfInst meeting = ZmDefaultConfInst.getDefaultConfInst();
        CmmUser myself = meeting.getMyself();
        return !isInGR() && meeting.isConfConnected() && myself != null && (myself.isHost() || myself.isCoHost());
    }
    public void joinGR() {
        move(true);
    }
    // Every client moves its own user; this one moves only when the host is included.
    public void moveAllEnterGR(boolean a0) {
        if (a0) {
            joinGR();
        }
    }
    public void moveAllLeaveGR(boolean a0) {
        if (a0) {
            leaveGR();
        }
    }
    public java.lang.String getHostWillBeBackText() {
        return "";
    }

    private void move(boolean join) {
        IDefaultConfInst meeting = ZmDefaultConfInst.getDefaultConfInst();
        CmmUser myself = meeting.getMyself();
        if (moving || isInGR() == join || !meeting.isConfConnected() || myself == null) {
            return;
        }
        moving = true;
        CmmGREventSink.getInstance().onBeginJoinOrLeaveGR(join);
        handler.post(() -> {
            moving = false;
            // A meeting that ended meanwhile takes nobody anywhere.
            boolean success = meeting.isConfConnected();
            if (success) {
                ZmGRConfInst greenRoom = (ZmGRConfInst) ZmGRConfInst.getInstance();
                if (join) {
                    greenRoom.enterGR(myself);
                } else {
                    greenRoom.leaveGR();
                }
                inGR = join;
            }
            CmmGREventSink.getInstance().onJoinOrLeaveGREnd(success);
        });
    }
    private static GRMgr sInstance;
}
