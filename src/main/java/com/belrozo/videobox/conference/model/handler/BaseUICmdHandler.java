package com.belrozo.videobox.conference.model.handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.List;

import us.zoom.proguard.ZmConfUICmd;

/**
 * Base of the handlers that receive a view's UI commands and user status changes; it keeps the view
 * only weakly. Nothing is consumed here: every method returns false.
 */
public class BaseUICmdHandler<V> {
    @Nullable
    public WeakReference<V> mRef;

    public BaseUICmdHandler(@NonNull V target) {
        this.mRef = new WeakReference<>(target);
    }

    public <T> boolean handleUICommand(@NonNull ZmConfUICmd<T> cmd) {
        return false;
    }

    public boolean onUserStatusChanged(int confInstType, int cmd, long userId, int value) {
        return false;
    }

    public boolean onUsersStatusChanged(int confInstType, boolean bGallery, int action, @NonNull List<Long> userList) {
        return false;
    }
}
