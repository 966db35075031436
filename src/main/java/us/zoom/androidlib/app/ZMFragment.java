/*
 * Base fragment that creates its EventTaskManager lazily and marks it active only between onResume
 * and onPause, keeping the same instance across resumes.
 */
package us.zoom.androidlib.app;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.util.EventTaskManager;

/**
 * Base fragment of the meeting screens: event actions queued on it run while it is resumed.
 */
public class ZMFragment extends Fragment implements IUIElement {
    @Nullable
    private EventTaskManager eventTaskManager;

    /** True while the host activity is shown in split-screen. */
    public boolean isInMultWindowMode() {
        FragmentActivity activity = getActivity();
        // The SDK check comes first because isInMultiWindowMode exists only from API 24 (N). A
        // detached fragment or an older device yields false.
        return activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode();
    }

    @Override
    public void onResume() {
        super.onResume();
        getNonNullEventTaskManagerOrThrowException().setActive(true);
    }

    @Override
    public void onPause() {
        // Pausing before any resume or getter call leaves the manager null instead of creating
        // one.
        if (eventTaskManager != null) {
            eventTaskManager.setActive(false);
        }
        super.onPause();
    }

    @Nullable
    public EventTaskManager getEventTaskManager() {
        return eventTaskManager;
    }

    @NonNull
    public EventTaskManager getNonNullEventTaskManagerOrThrowException() {
        if (eventTaskManager == null) {
            eventTaskManager = new EventTaskManager(this);
        }
        return eventTaskManager;
    }
}
