// Stand-in for the obfuscated ConfInnerMsg: an inner message raised by the conference state.
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;

public class ConfInnerMsg<T0> extends InnerMsg<T0> {
    public ConfInnerMsg(ZmConfInnerMsgType type, java.lang.Object data) {
        super(type, data);
    }
    public ConfInnerMsg() {
    }
    public ZmConfInnerMsgType getType() {
        return getMsgType();
    }
}
