// Stand-in for the native meeting engine type ConfInnerMsg: an in-app meeting message (its type and data).
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;

public class ConfInnerMsg<T0> {
    private ZmConfInnerMsgType type;
    private java.lang.Object data;

    public ConfInnerMsg(ZmConfInnerMsgType a0, java.lang.Object a1) {
        type = a0;
        data = a1;
    }
    public ConfInnerMsg() {
    }
    public ZmConfInnerMsgType getType() {
        return type;
    }
    @SuppressWarnings("unchecked")
    public <T> T getData() {
        return (T) data;
    }
    public ZmConfInnerMsgType getMsgType() {
        return type;
    }
}
