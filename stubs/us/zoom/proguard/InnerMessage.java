// Stand-in for the native meeting engine type InnerMessage: plain Java, state kept in memory.
package us.zoom.proguard;

public class InnerMessage<T0> {
    public com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType getMsgType() {
        return null;
    }
    public T getData() {
        return null;
    }
}
