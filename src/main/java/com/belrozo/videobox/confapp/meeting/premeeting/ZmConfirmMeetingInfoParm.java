/*
 * Holds the outcome of a meeting-info confirmation: a success flag, plus whether a password and a
 * name are present. In foregroundRun it repackages the three flags into a MeetingInfoConfirmResult
 * and sends it to ConfControllerMgr as a JB_CONFIRM_MEETING_INFO native message tagged with the
 * instance type.
 */
package com.belrozo.videobox.confapp.meeting.premeeting;

import app.builder.TextBuilder;

import androidx.annotation.NonNull;

import text.BuilderBoolFormat;

import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.state.ConfControllerMgr;

import us.zoom.proguard.MeetingInfoConfirmResult;
import us.zoom.proguard.NativeMsgEvent;
import us.zoom.proguard.MsgPayload;

public class ZmConfirmMeetingInfoParm extends ZmJBConfirmParm {
    private final boolean hasP;
    private final boolean hasSName;
    private final boolean mSuccess;

    /**
     * The constructor order is isSuccess, hasPwd, hasName, while the fields are declared in a
     * different order, so assignments must be matched by name.
     */
    public ZmConfirmMeetingInfoParm(int instType, boolean isSuccess, boolean hasPwd, boolean hasName) {
        super(instType);
        this.mSuccess = isSuccess;
        this.hasP = hasPwd;
        this.hasSName = hasName;
    }

    @Override
    public void foregroundRun() {
        // Argument order is success, then hasP, then hasSName. Swapping two booleans here would
        // still compile but deliver the wrong flags.
        MeetingInfoConfirmResult meetingInfo = new MeetingInfoConfirmResult(this.mSuccess, this.hasP, this.hasSName);
        ConfControllerMgr controllerMgr = ConfControllerMgr.getInstance();
        NativeMsgEvent nativeMsgEvent = new NativeMsgEvent(new MsgPayload(mInstType, ZmConfNativeMsgType.JB_CONFIRM_MEETING_INFO), meetingInfo);
        controllerMgr.onConfNativeMsg(nativeMsgEvent);
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = TextBuilder.newBuilder("ZmConfirmMeetingInfoParm{mSuccess=");
        sb.append(this.mSuccess);
        sb.append(", hasP=");
        sb.append(this.hasP);
        sb.append(", hasSName=");
        // The last flag and the closing brace are appended by BuilderBoolFormat, whose result is
        // returned directly.
        return BuilderBoolFormat.appendAndClose(sb, this.hasSName, '}');
    }
}
