package us.zoom.androidlib.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;

/**
 * Runs event actions against a screen: at once while it is active, otherwise when it becomes active.
 * A named action replaces a pending one of the same name.
 */
public class EventTaskManager {
    @NonNull
    private final IUIElement uiElement;
    @NonNull
    private final Handler handler = new Handler(Looper.getMainLooper());
    @NonNull
    private final List<EventAction> pending = new ArrayList<>();
    private boolean active;

    public EventTaskManager(@NonNull IUIElement uiElement) {
        this.uiElement = uiElement;
    }

    public void setActive(boolean active) {
        this.active = active;
        if (active) {
            List<EventAction> actions = new ArrayList<>(pending);
            pending.clear();
            for (EventAction action : actions) {
                action.run(uiElement);
            }
        }
    }

    public void push(@Nullable String name, @NonNull EventAction action) {
        if (active) {
            action.run(uiElement);
            return;
        }
        if (name != null) {
            Iterator<EventAction> it = pending.iterator();
            while (it.hasNext()) {
                if (name.equals(it.next().getName())) {
                    it.remove();
                }
            }
        }
        pending.add(action);
    }

    public void push(@NonNull EventAction action) {
        push(action.getName(), action);
    }

    public void pushLater(@NonNull EventAction action) {
        handler.post(() -> push(action));
    }

    public void pushLater(@Nullable String name, @NonNull EventAction action) {
        handler.post(() -> push(name, action));
    }

    // Like pushLater; with replaceSameName false an earlier pending action of the same name is kept too.
    public void pushEventLater(@Nullable String name, @NonNull EventAction action, boolean replaceSameName) {
        handler.post(() -> {
            if (replaceSameName || active) {
                push(name, action);
            } else {
                pending.add(action);
            }
        });
    }
}
