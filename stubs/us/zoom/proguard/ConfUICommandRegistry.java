// Stand-in for the native meeting engine's UI command registry: keeps, per command type, the UI sessions
// registered for it and hands each dispatched UICommand to them.
package us.zoom.proguard;

import com.belrozo.videobox.conference.context.ConfGroupSession;
import com.belrozo.videobox.conference.context.ConfUISession;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public class ConfUICommandRegistry {
    private final HashMap<ZmConfUICmdType, LinkedHashSet<Object>> sessions = new HashMap<>();

    public void addConfUICommands(Object session, Set<ZmConfUICmdType> types) {
        for (ZmConfUICmdType type : types) {
            LinkedHashSet<Object> set = sessions.get(type);
            if (set == null) {
                set = new LinkedHashSet<>();
                sessions.put(type, set);
            }
            set.add(session);
        }
    }

    public void removeConfUICommands(Object session, Set<ZmConfUICmdType> types) {
        for (ZmConfUICmdType type : types) {
            LinkedHashSet<Object> set = sessions.get(type);
            if (set != null) {
                set.remove(session);
            }
        }
    }

    // Returns true when a registered session handled the command.
    public <T> boolean dispatchUICommand(UICommand<T> cmd) {
        LinkedHashSet<Object> set = sessions.get(cmd.getCmdInfo().getType());
        if (set == null) {
            return false;
        }
        boolean handled = false;
        for (Object session : new ArrayList<>(set)) {
            if (session instanceof ConfGroupSession) {
                handled |= ((ConfGroupSession) session).handleUICommand(cmd);
            } else if (session instanceof ConfUISession) {
                handled |= ((ConfUISession) session).onConfUICommand(cmd);
            }
        }
        return handled;
    }
}
