/*
 * Base activity that records its most recently resumed instance in a static weak reference. It
 * switches its EventTaskManager on while resumed and off while paused. onCreate sets a static
 * created flag. onDestroy clears the front reference only when it still points at this instance,
 * so destroying an older activity keeps a newer front activity. The manager is created on the
 * first resume or the first non-null getter call, so getEventTaskManager returns null before
 * either happens.
 */
package us.zoom.androidlib.app;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.util.EventTaskManager;

/**
 * Base activity of the meeting module: tracks the front activity and runs queued event actions while
 * it is resumed.
 */
public class ZMActivity extends AppCompatActivity implements IUIElement {
    /**
     * Weak so that the static field does not hold a destroyed activity in memory. Read it through
     * getFrontActivity, which returns null once the referent is collected.
     */
    @Nullable
    private static WeakReference<ZMActivity> frontActivity;
    private static boolean hasActivityCreated;
    @Nullable
    private EventTaskManager eventTaskManager;
    private boolean active;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasActivityCreated(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
        frontActivity = new WeakReference<>(this);
        getNonNullEventTaskManagerOrThrowException().setActive(true);
    }

    @Override
    protected void onPause() {
        active = false;
        // The manager is null when neither onResume nor the non-null getter has run, and pausing
        // then skips it rather than creating one.
        if (eventTaskManager != null) {
            eventTaskManager.setActive(false);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (getFrontActivity() == this) {
            frontActivity = null;
        }
        super.onDestroy();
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

    public boolean isActive() {
        return active;
    }

    @Nullable
    public static ZMActivity getFrontActivity() {
        return frontActivity == null ? null : frontActivity.get();
    }

    public void zm_requestPermissions(@NonNull String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    public static void setHasActivityCreated(boolean created) {
        hasActivityCreated = created;
    }
}
