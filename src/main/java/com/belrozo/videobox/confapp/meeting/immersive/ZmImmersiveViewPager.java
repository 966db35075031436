package com.belrozo.videobox.confapp.meeting.immersive;

public class ZmImmersiveViewPager {
    public void lockImmersiveGalleryView(boolean a0) {
    }
    public void applyView(us.zoom.androidlib.app.ZMActivity a0) {
    }
    public void destroyView() {
    }
}
