// Stand-in for the obfuscated InnerMessage: an inner message raised by the meeting's scenes.
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;

public class InnerMessage<T0> extends InnerMsg<T0> {
    public InnerMessage(ZmConfInnerMsgType type, java.lang.Object data) {
        super(type, data);
    }
    public InnerMessage() {
    }
}
