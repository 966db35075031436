/*
 * getInstance creates the single instance on its first call and returns that same object
 * afterwards; both page-info refresh methods ignore their arguments.
 */
package com.belrozo.videobox.view.video;

public class AudioRouteMgr {
    public static com.belrozo.videobox.view.video.AudioRouteMgr getInstance() {
        if (sInstance == null) {
            sInstance = new AudioRouteMgr();
        }
        return sInstance;
    }
    public void refreshCurrentPageInfo(com.belrozo.videobox.confapp.meeting.scene.ZmScrollableGalleryPageInfo a0, int a1, int a2) {
    }
    public void refreshBasePageInfo(com.belrozo.videobox.confapp.meeting.scene.ZmScrollableGalleryPageInfo a0, int a1, int a2) {
    }
    private static AudioRouteMgr sInstance;
}
