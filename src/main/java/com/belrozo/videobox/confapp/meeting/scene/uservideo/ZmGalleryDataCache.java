package com.belrozo.videobox.confapp.meeting.scene.uservideo;

public class ZmGalleryDataCache {
    public static com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmGalleryDataCache getInstance() {
        if (sInstance == null) {
            sInstance = new ZmGalleryDataCache();
        }
        return sInstance;
    }
    // The meeting's users changed: the gallery of the meeting screen in front shows them anew.
    public void onGalleryDataChanged(int a0) {
        com.belrozo.videobox.conference.viewmodel.model.scene.GalleryViewModel galleryViewModel =
                (com.belrozo.videobox.conference.viewmodel.model.scene.GalleryViewModel) com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider
                        .getInstance().getViewModel(us.zoom.androidlib.app.ZMActivity.getFrontActivity(),
                                com.belrozo.videobox.conference.viewmodel.model.scene.GalleryViewModel.class.getName());
        if (galleryViewModel != null) {
            galleryViewModel.updateSubscriptionOrSwitchScene();
        }
    }
    private static ZmGalleryDataCache sInstance;
}
