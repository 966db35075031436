package com.belrozo.videobox.confapp.meeting.scene.uservideo;

public class ZmGalleryDataCache {
    public static com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmGalleryDataCache getInstance() {
        if (sInstance == null) {
            sInstance = new ZmGalleryDataCache();
        }
        return sInstance;
    }
    public void onGalleryDataChanged(int a0) {
    }
    private static ZmGalleryDataCache sInstance;
}
