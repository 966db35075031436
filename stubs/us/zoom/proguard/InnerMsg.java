// Stand-in for the native meeting engine type InnerMsg: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class InnerMsg<T0> {
    public com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType getMsgType() {
        return null;
    }
    public <T> T getData() {
        return null;
    }
}
