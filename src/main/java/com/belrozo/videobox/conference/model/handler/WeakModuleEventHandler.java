/*
 * Implements the polling event callbacks while keeping its target only through a weak reference.
 * All three callbacks have empty bodies, so polling counts and status objects are ignored.
 */
package com.belrozo.videobox.conference.model.handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import us.zoom.module.data.model.PollingStatus;
import us.zoom.proguard.PollingEventHandler;

public class WeakModuleEventHandler<V> implements PollingEventHandler {
    @Nullable
    public WeakReference<V> target;

    public WeakModuleEventHandler(@NonNull V target) {
        this.target = new WeakReference<>(target);
    }

    /**
     * Clearing before reassigning means a reference read earlier from the public field now yields
     * null instead of the replaced target.
     */
    public void setTarget(@NonNull V target) {
        if (this.target != null) {
            this.target.clear();
        }
        this.target = new WeakReference<>(target);
    }


    @Override
    public void onPollingCountChanged(int addCount) {
    }

    @Override
    public void onPollingStatusUpdated(@NonNull PollingStatus status) {
    }

    @Override
    public void onPollingStatusChanged(@NonNull PollingStatus status) {

    }
}
