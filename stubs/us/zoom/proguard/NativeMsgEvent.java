// Stand-in for the native meeting engine type NativeMsgEvent: plain Java, state kept in memory.
package us.zoom.proguard;

public class NativeMsgEvent<T0> {
    public T getData() {
        return null;
    }
    public us.zoom.proguard.MsgPayload getHeader() {
        return null;
    }
}
