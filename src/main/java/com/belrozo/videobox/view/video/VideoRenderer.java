package com.belrozo.videobox.view.video;

public class VideoRenderer {
    public static com.belrozo.videobox.confapp.meeting.scene.Type Type;
    public static class Type {
    }
}
