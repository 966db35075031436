// Stand-in for the native meeting engine type ZmUIEventObserverHelper: keeps the registered UI event observers in memory.
package us.zoom.proguard;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ZmUIEventObserverHelper {
    private static final Map<Object, Set<Object>> observers = new HashMap<>();

    public static synchronized void addUIObservers(Object owner, Object sessionType, Object handler, Set<?> types) {
        Set<Object> handlers = observers.get(sessionType);
        if (handlers == null) {
            handlers = new HashSet<>();
            observers.put(sessionType, handlers);
        }
        handlers.add(handler);
    }

    /** With remove true the handler is dropped from the session, otherwise it is (re)added. */
    public static synchronized void updateUIObservers(Object owner, Object sessionType, Object handler, Set<?> types, boolean remove) {
        if (!remove) {
            addUIObservers(owner, sessionType, handler, types);
            return;
        }
        Set<Object> handlers = observers.get(sessionType);
        if (handlers != null) {
            handlers.remove(handler);
        }
    }
}
