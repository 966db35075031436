// Stand-in for the native meeting engine type ZmConfInnerMsg: plain Java, state kept in memory.
package us.zoom.proguard;

public class ZmConfInnerMsg<T0> {
    public com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType getMsgType() {
        return null;
    }
}
