/*
 * Adds a scene width and height, both always 0, to ActiveVideoScene.
 */
package com.belrozo.videobox.view.video;

public class BaseVideoScene extends com.belrozo.videobox.view.video.ActiveVideoScene {
    public int getSceneWidth() {
        return 0;
    }
    public int getSceneHeight() {
        return 0;
    }
}
