// Stand-in for the native meeting engine type InnerMsgHandler: plain Java, state kept in memory.
package us.zoom.proguard;

public interface InnerMsgHandler {
    default boolean handleInnerMsg(us.zoom.proguard.InnerMsg<T> a0) {
        return false;
    }
}
