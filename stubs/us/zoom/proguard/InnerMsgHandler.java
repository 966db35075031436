// Stand-in for the obfuscated InnerMsgHandler: handles inner messages; a message is passed on to the handler of its kind.
package us.zoom.proguard;

public interface InnerMsgHandler {
    @SuppressWarnings("unchecked")
    default <T> boolean handleInnerMsg(us.zoom.proguard.InnerMsg<T> msg) {
        if (msg instanceof ConfInnerMsg) {
            return handleInnerMsg((ConfInnerMsg<T>) msg);
        }
        if (msg instanceof InnerMessage) {
            return handleInnerMsg((InnerMessage<T>) msg);
        }
        return false;
    }
    default <T> boolean handleInnerMsg(ConfInnerMsg<T> msg) {
        return false;
    }
    default <T> boolean handleInnerMsg(InnerMessage<T> msg) {
        return false;
    }
}
