// Stand-in for the obfuscated InnerMsg: a message between the meeting's UI parts, its type and data.
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;

public class InnerMsg<T0> {
    private ZmConfInnerMsgType type;
    private java.lang.Object data;

    public InnerMsg(ZmConfInnerMsgType type, java.lang.Object data) {
        this.type = type;
        this.data = data;
    }
    public InnerMsg() {
    }
    public ZmConfInnerMsgType getMsgType() {
        return type;
    }
    @SuppressWarnings("unchecked")
    public <T> T getData() {
        return (T) data;
    }
}
