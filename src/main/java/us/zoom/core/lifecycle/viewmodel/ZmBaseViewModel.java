/*
 * ViewModel base that answers each IZmLifecycleObserver callback and onCleared with only a debug
 * log under the subclass's getTag(); subclasses that override these keep the log by calling super.
 */
package us.zoom.core.lifecycle.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.IZmLifecycleObserver;

public abstract class ZmBaseViewModel extends ViewModel implements IZmLifecycleObserver {
    @Override
    public void onCleared() {
        super.onCleared();
        ZMLog.d(getTag(), "onCleared");
    }

    public abstract @NonNull String getTag();

    @Override
    public void onAny(LifecycleOwner owner, Lifecycle.Event event) {
        // Reads the owner's class name and the event name, so both must be non-null.
        ZMLog.d(getTag(), "onAny owner=%s event=%s", owner.getClass().getName(), event.name());
    }

    @Override
    public void onCreate() {
        ZMLog.d(getTag(), "onCreate");
    }

    @Override
    public void onDestroy() {
        ZMLog.d(getTag(), "onDestroy");
    }

    @Override
    public void onPause() {
        ZMLog.d(getTag(), "onPause");
    }

    @Override
    public void onResume() {
        ZMLog.d(getTag(), "onResume");
    }

    @Override
    public void onStart() {
        ZMLog.d(getTag(), "onStart");
    }

    @Override
    public void onStop() {
        ZMLog.d(getTag(), "onStop");
    }
}
