package com.belrozo.videobox.conference.model.handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import us.zoom.proguard.ZmConfInnerMsg;

/**
 * Base of the handlers that receive a view's inner messages; it keeps the view only weakly, and
 * consumes nothing by itself.
 */
public class BaseInnerMsgHandler<V> {
    @Nullable
    public WeakReference<V> mRef;

    public BaseInnerMsgHandler(@NonNull V target) {
        this.mRef = new WeakReference<>(target);
    }

    public <T> boolean handleInnerMsg(@NonNull ZmConfInnerMsg<T> msg) {
        return false;
    }
}
