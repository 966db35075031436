/*
 * Wraps a target of any type in a weak reference and implements the inner message callback, which
 * here ignores each message.
 */
package com.belrozo.videobox.conference.model.handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import us.zoom.proguard.InnerMsg;
import us.zoom.proguard.InnerMsgHandler;

public class WeakInnerMsgHandler<V> implements InnerMsgHandler {
    @Nullable
    public WeakReference<V> mRef;

    public WeakInnerMsgHandler(@NonNull V target) {
        this.mRef = new WeakReference<>(target);
    }
    public void setTarget(@NonNull V target) {
        if (this.mRef != null) {
            this.mRef.clear();
        }
        this.mRef = new WeakReference<>(target);
    }


    /**
     * Returns false for every message, whatever its payload type T.
     */
    @Override
    public <T> boolean handleInnerMsg(@NonNull InnerMsg<T> msg) {
        return false;
    }
}
