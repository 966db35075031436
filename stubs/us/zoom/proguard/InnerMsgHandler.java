// Stand-in for the native meeting engine type InnerMsgHandler: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public interface InnerMsgHandler {
    default <T> boolean handleInnerMsg(us.zoom.proguard.InnerMsg<T> a0) {
        return false;
    }
}
