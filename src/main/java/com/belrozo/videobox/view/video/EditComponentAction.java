package com.belrozo.videobox.view.video;

public class EditComponentAction {
    public static com.belrozo.videobox.view.video.EditComponentAction getInstance() {
        if (sInstance == null) {
            sInstance = new EditComponentAction();
        }
        return sInstance;
    }
    public void calculateLayout(com.belrozo.videobox.confapp.meeting.scene.ZmGalleryPageInfo a0) {
    }
    public int getMaxVideoCountInPage() {
        return 0;
    }
    private static EditComponentAction sInstance;
}
