/*
 * Keeps one lazily created instance that owns a single ZmImmersiveDataMgr for its lifetime.
 * getDataMgr hands out that same object each time, so layout data loaded through it is seen by
 * every caller. The remaining checks answer false, and the clear, set and toolbar calls do
 * nothing.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

public class ZmImmersiveMgr {
    public static com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr getInstance() {
        // Created on the first call and kept in sInstance, so every later call shares it and its
        // data manager.
        if (sInstance == null) {
            sInstance = new ZmImmersiveMgr();
        }
        return sInstance;
    }
    public com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveDataMgr getDataMgr() {
        return dataMgr;
    }
    /**
     * Final and built with the instance, so it is never null and never swapped; clearData leaves
     * it as it is.
     */
    private final com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveDataMgr dataMgr = new com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveDataMgr();
    public void setCurrentResumedFragment(java.lang.Object a0) {
    }
    public boolean shouldEraseMyVideoBackground() {
        return false;
    }
    public boolean shouldLockImmersiveGalleryView() {
        return false;
    }
    public boolean isImmerseModeDisabled() {
        return false;
    }
    public void clearEraseBackgroundUserSet() {
    }
    public void clearInSceneUserSet() {
    }
    public void clearData() {
    }
    public boolean isSceneController() {
        return false;
    }
    public void onToolbarVisibilityChanged() {
    }
    public boolean isInImmersiveShareFragment() {
        return false;
    }
    private static ZmImmersiveMgr sInstance;
}
