package com.belrozo.videobox.view.video;

public class BaseVideoScene {
    public int getSceneWidth() {
        return 0;
    }
    public int getSceneHeight() {
        return 0;
    }
}
