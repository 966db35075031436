// Stand-in for the native meeting engine type MsgPayload: the header of a native message (conference instance and message type).
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;

public class MsgPayload {
    private int instType;
    private ZmConfNativeMsgType msgType;

    public MsgPayload(int a0, ZmConfNativeMsgType a1) {
        instType = a0;
        msgType = a1;
    }
    public MsgPayload() {
    }
    public ZmConfNativeMsgType getMsgType() {
        return msgType;
    }
    public int getInstType() {
        return instType;
    }
}
