/*
 * Holds a target of any type only through a weak reference, so the handler never keeps it alive,
 * and gives the three activity lifecycle callbacks empty bodies.
 */
package com.belrozo.videobox.conference.model.handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import us.zoom.proguard.ActivityLifecycleHandler;

public class WeakActivityLifecycleHandler<V> implements ActivityLifecycleHandler {
    @Nullable
    public WeakReference<V> target;

    public WeakActivityLifecycleHandler(@NonNull V target) {
        this.target = new WeakReference<>(target);
    }

    /**
     * The old reference is cleared first, so code that read the public field earlier now gets null
     * from it; then the new target is wrapped.
     */
    public void setTarget(@NonNull V target) {
        if (this.target != null) {
            this.target.clear();
        }
        this.target = new WeakReference<>(target);
    }

    @Override
    public void onActivityResume() {
    }

    @Override
    public void onActivityDestroy() {
    }

    @Override
    public void onActivityStateChanged() {
    }
}
