// Stand-in for the native meeting engine type ConfInnerMsg: plain Java, state kept in memory.
package us.zoom.proguard;

public class ConfInnerMsg<T0> {
    public com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType getType() {
        return null;
    }
    public T getData() {
        return null;
    }
    public com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType getMsgType() {
        return null;
    }
}
