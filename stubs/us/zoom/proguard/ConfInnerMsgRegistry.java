// Stand-in for the native meeting engine's inner message registry: keeps, per message type, the UI sessions
// registered for it and hands each ConfInnerMsg to them.
package us.zoom.proguard;

import com.belrozo.videobox.conference.context.ConfGroupSession;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public class ConfInnerMsgRegistry {
    private final HashMap<ZmConfInnerMsgType, LinkedHashSet<ConfGroupSession>> sessions = new HashMap<>();

    public void addConfInnerMsgTypes(ConfGroupSession session, Set<ZmConfInnerMsgType> types) {
        for (ZmConfInnerMsgType type : types) {
            LinkedHashSet<ConfGroupSession> set = sessions.get(type);
            if (set == null) {
                set = new LinkedHashSet<>();
                sessions.put(type, set);
            }
            set.add(session);
        }
    }

    public void removeConfInnerMsgTypes(ConfGroupSession session, Set<ZmConfInnerMsgType> types) {
        for (ZmConfInnerMsgType type : types) {
            LinkedHashSet<ConfGroupSession> set = sessions.get(type);
            if (set != null) {
                set.remove(session);
            }
        }
    }

    public <T> boolean dispatchInnerMsg(ConfInnerMsg<T> msg) {
        LinkedHashSet<ConfGroupSession> set = sessions.get(msg.getType());
        if (set == null) {
            return false;
        }
        boolean handled = false;
        for (ConfGroupSession session : new ArrayList<>(set)) {
            handled |= session.handleInnerMsg(msg);
        }
        return handled;
    }
}
