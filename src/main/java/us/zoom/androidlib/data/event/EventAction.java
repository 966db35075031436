package us.zoom.androidlib.data.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.data.IUIElement;

/**
 * Work queued on an EventTaskManager; it runs against the screen once that screen is active.
 */
public abstract class EventAction {
    @Nullable
    private final String name;

    public EventAction() {
        this(null);
    }

    public EventAction(@Nullable String name) {
        this.name = name;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public abstract void run(@NonNull IUIElement ui);
}
