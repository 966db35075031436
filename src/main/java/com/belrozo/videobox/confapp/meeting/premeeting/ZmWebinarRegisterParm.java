/*
 * Carries whether webinar registration needs approval. In foregroundRun it forwards that flag to
 * the ConfControllerMgr singleton as a JB_WEBINAR_NEED_REGISTER native message for the stored
 * instance type.
 */
package com.belrozo.videobox.confapp.meeting.premeeting;

import app.builder.TextBuilder;

import androidx.annotation.NonNull;

import text.BuilderBoolFormat;

import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.state.ConfControllerMgr;

import us.zoom.proguard.NativeMsgEvent;
import us.zoom.proguard.MsgPayload;

public class ZmWebinarRegisterParm extends ZmJBConfirmParm {
    private final boolean mNeedApproval;

    public ZmWebinarRegisterParm(int instType, boolean needApproval) {
        super(instType);
        this.mNeedApproval = needApproval;
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = TextBuilder.newBuilder("ZmWebinarRegisterParm{mNeedApproval=");
        return BuilderBoolFormat.appendAndClose(sb, this.mNeedApproval, '}');
    }

    @Override
    public void foregroundRun() {
        ConfControllerMgr controllerMgr = ConfControllerMgr.getInstance();
        // The body is a boxed Boolean rather than a dedicated result object like those the sibling
        // parameter classes send.
        NativeMsgEvent nativeMsgEvent = new NativeMsgEvent(new MsgPayload(mInstType, ZmConfNativeMsgType.JB_WEBINAR_NEED_REGISTER), Boolean.valueOf(this.mNeedApproval));
        controllerMgr.onConfNativeMsg(nativeMsgEvent);
    }
}
