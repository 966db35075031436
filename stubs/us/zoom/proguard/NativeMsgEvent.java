// Stand-in for the native meeting engine type NativeMsgEvent: a native message (its header and payload) passed to the meeting controllers.
package us.zoom.proguard;

public class NativeMsgEvent<T0> {
    private us.zoom.proguard.MsgPayload header;
    private java.lang.Object data;

    public NativeMsgEvent(us.zoom.proguard.MsgPayload a0, java.lang.Object a1) {
        header = a0;
        data = a1;
    }
    public NativeMsgEvent(us.zoom.proguard.MsgPayload a0) {
        this(a0, null);
    }
    public NativeMsgEvent() {
        this(new us.zoom.proguard.MsgPayload(), null);
    }
    @SuppressWarnings("unchecked")
    public <T> T getData() {
        return (T) data;
    }
    public us.zoom.proguard.MsgPayload getHeader() {
        return header;
    }
}
