// Stand-in for the native meeting engine type InnerMsg: plain Java, state kept in memory.
package us.zoom.proguard;

public class InnerMsg<T0> {
    public com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType getMsgType() {
        return null;
    }
    public T getData() {
        return null;
    }
}
