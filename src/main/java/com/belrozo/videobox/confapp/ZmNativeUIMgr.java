/*
 * Keeps one lazily made instance whose image save and layout check answer false and whose
 * immersive switch does nothing.
 */
package com.belrozo.videobox.confapp;

public class ZmNativeUIMgr {
    public static com.belrozo.videobox.confapp.ZmNativeUIMgr getInstance() {
        // Created on the first call and kept in sInstance, so every later call returns the same
        // object.
        if (sInstance == null) {
            sInstance = new ZmNativeUIMgr();
        }
        return sInstance;
    }
    public boolean saveImageData(java.lang.String a0, android.graphics.Bitmap a1) {
        return false;
    }
    public boolean isLayoutCompatible(java.lang.String a0, boolean a1) {
        return false;
    }
    public void disableImmersiveView() {
    }
    private static ZmNativeUIMgr sInstance;
}
