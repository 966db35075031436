package com.belrozo.videobox.confapp.meeting.scene.uservideo;

public class ZmGalleryDataCache {
    public static com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmGalleryDataCache getInstance() {
        return null;
    }
    public void onGalleryDataChanged(int a0) {
    }
}
