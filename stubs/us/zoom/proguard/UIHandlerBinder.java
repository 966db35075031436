// Stand-in for the module's obfuscated handler binder: keeps which handler each screen registered for
// which command types (the engine that would send the commands is not here).
package us.zoom.proguard;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class UIHandlerBinder {
    private static final Map<Object, Map<Object, Set<Object>>> BINDINGS = new WeakHashMap<>();

    private static synchronized void add(Object owner, Object handler, Collection<?> types) {
        if (owner == null || handler == null) {
            return;
        }
        Set<Object> set = BINDINGS.computeIfAbsent(owner, k -> new WeakHashMap<>()).computeIfAbsent(handler, k -> new HashSet<>());
        if (types != null) {
            set.addAll(types);
        }
    }

    private static synchronized void remove(Object owner, Object handler) {
        Map<Object, Set<Object>> handlers = BINDINGS.get(owner);
        if (handlers != null) {
            handlers.remove(handler);
            if (handlers.isEmpty()) {
                BINDINGS.remove(owner);
            }
        }
    }

    public static void bind(Object owner, Object sessionType, Object handler, Collection<?> types) {
        add(owner, handler, types);
    }

    public static void bind(Object owner, Object sessionType, Object handler, Collection<?> types, boolean initialize) {
        add(owner, handler, types);
    }

    public static void bindInnerHandler(Object owner, Object sessionType, Object handler, Collection<?> types) {
        add(owner, handler, types);
    }

    public static void bindUIHandler(Object owner, Object sessionType, Object handler, Collection<?> types) {
        add(owner, handler, types);
    }

    public static void register(Object owner, Object sessionType, Object handler, Collection<?> types) {
        add(owner, handler, types);
    }

    public static void registerInnerMsgHandler(Object owner, Object sessionType, Object handler, Collection<?> types) {
        add(owner, handler, types);
    }

    public static void registerUICmdHandler(Object owner, Object sessionType, Object handler, Collection<?> types) {
        add(owner, handler, types);
    }

    public static void unbind(Object owner, Object sessionType, Object handler, Collection<?> types) {
        remove(owner, handler);
    }

    public static void unbind(Object owner, Object sessionType, Object handler, Collection<?> types, boolean release) {
        remove(owner, handler);
    }

    public static void unbindUIHandler(Object owner, Object sessionType, Object handler, Collection<?> types) {
        remove(owner, handler);
    }

    public static void unregister(Object owner, Object sessionType, Object handler, Collection<?> types) {
        remove(owner, handler);
    }

    public static void unregister(Object owner, Object sessionType, Object handler, Collection<?> types, boolean release) {
        remove(owner, handler);
    }

    public static void unregisterInnerMsgHandler(Object owner, Object sessionType, Object handler, Collection<?> types) {
        remove(owner, handler);
    }

    public static void unregisterUICmdHandler(Object owner, Object sessionType, Object handler, Collection<?> types) {
        remove(owner, handler);
    }

    public static void unregisterUICmdHandler(Object owner, Object sessionType, Object handler, Collection<?> types, boolean release) {
        remove(owner, handler);
    }

    public static void releaseInnerHandler(Object owner, Object sessionType, Object handler, Collection<?> types) {
        remove(owner, handler);
    }

    public static void releaseInnerHandler(Object owner, Object sessionType, Object handler, Collection<?> types, boolean release) {
        remove(owner, handler);
    }

}
