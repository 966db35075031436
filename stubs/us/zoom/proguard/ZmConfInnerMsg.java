// Stand-in for the native meeting engine type ZmConfInnerMsg: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ZmConfInnerMsg<T0> {
    public com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType getMsgType() {
        return null;
    }
}
