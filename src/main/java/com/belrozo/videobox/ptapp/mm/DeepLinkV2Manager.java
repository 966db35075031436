/*
 * Wraps a native deep-link object that is known only by its handle. Each public method checks that
 * the handle is nonzero and then calls the matching native method with the handle as its first
 * argument. With a zero handle every call does nothing, and isZoomLink returns false.
 */
package com.belrozo.videobox.ptapp.mm;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.DeepLinkV2ManagerUI;

public class DeepLinkV2Manager {
    private long mNativeHandle = 0;

    public DeepLinkV2Manager(long nativeHandle) {
        this.mNativeHandle = nativeHandle;
    }

    public void followLink(@Nullable String text) {
        if (mNativeHandle == 0 || text == null) {
            return;
        }
        followLink(mNativeHandle, text);
    }

    /**
     * Unlike followLink, a null text is passed on to native code. The primitive result is boxed
     * into a Boolean.
     */
    public Boolean isZoomLink(@Nullable String text) {
        if (mNativeHandle == 0) {
            return false;
        }
        return isZoomLink(mNativeHandle, text);
    }

    public void makeLink(@Nullable String msg, @Nullable String sessionId, long messageId) {
        if (mNativeHandle == 0) {
            return;
        }
        // The renderer handle is read from the DeepLinkV2ManagerUI singleton on every call.
        makeLinkImpl(mNativeHandle, msg, sessionId, messageId, DeepLinkV2ManagerUI.getInstance().getNativeHandle());
    }

    private native void followLink(long nativeHandle, String text);

    private native boolean isZoomLink(long nativeHandle, String text);

    private native void makeLinkImpl(long nativeHandle, String msg, String sessionId, long messageId, long nativeRenderer);
}
