/*
 * Carries a ConfStatusEvent for one instance type. When foregroundRun is called, it forwards the
 * event to the ConfControllerMgr singleton as a CONF_CMD_STATUS_CHANGED native message. The event
 * is stored unchanged and becomes the message body, while the instance type from the base class
 * goes into the MsgPayload.
 */
package com.belrozo.videobox.confapp.meeting.premeeting;

import app.builder.TextBuilder;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.state.ConfControllerMgr;

import us.zoom.proguard.ConfStatusEvent;
import us.zoom.proguard.NativeMsgEvent;
import us.zoom.proguard.MsgPayload;

public class ZmCmdConfStatusChangedParm extends ZmJBConfirmParm {
    @NonNull
    private final ConfStatusEvent zmCmdResult;

    public ZmCmdConfStatusChangedParm(int instType, @NonNull ConfStatusEvent zmCmdResult) {
        super(instType);
        this.zmCmdResult = zmCmdResult;
    }

    @Override
    @NonNull
    public String toString() {
        // Produces ZmCmdConfStatusChangedParm{zmCmdResult=...}, where the inner text comes from
        // the event's own toString.
        StringBuilder sb = TextBuilder.newBuilder("ZmCmdConfStatusChangedParm{zmCmdResult=");
        sb.append(this.zmCmdResult);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public void foregroundRun() {
        ConfControllerMgr controllerMgr = ConfControllerMgr.getInstance();
        NativeMsgEvent nativeMsgEvent = new NativeMsgEvent(new MsgPayload(mInstType, ZmConfNativeMsgType.CONF_CMD_STATUS_CHANGED), this.zmCmdResult);
        controllerMgr.onConfNativeMsg(nativeMsgEvent);
    }
}
