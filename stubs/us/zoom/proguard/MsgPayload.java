// Stand-in for the native meeting engine type MsgPayload: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class MsgPayload {
    public MsgPayload(int a0, int a1) {
    }
    public MsgPayload() {
    }
    public com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType getMsgType() {
        return null;
    }
    public int getInstType() {
        return 0;
    }
}
