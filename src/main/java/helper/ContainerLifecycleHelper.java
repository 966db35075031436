package helper;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.ui.container.control.BaseMainControlContainer;

import java.util.ArrayList;
import java.util.List;

/** Keeps the main control containers that are currently registered for meeting callbacks. */
public final class ContainerLifecycleHelper {

    private static final List<BaseMainControlContainer> registered = new ArrayList<>();

    private ContainerLifecycleHelper() {
    }

    /** Adds the container once; registering it again has no effect. */
    public static synchronized void register(@NonNull BaseMainControlContainer container) {
        if (!registered.contains(container)) {
            registered.add(container);
        }
    }

    public static synchronized void unregister(@NonNull BaseMainControlContainer container) {
        registered.remove(container);
    }

    public static synchronized boolean isRegistered(@NonNull BaseMainControlContainer container) {
        return registered.contains(container);
    }
}
