package com.belrozo.videobox.confapp.meeting.scene;

/**
 * Render unit showing a user's shared content, with its own drawing area and annotation.
 */
public interface IZmShareRenderUnit extends IZmUserSubscribingRenderUnit {

    /**
     * Update the drawing rectangle info
     */
    void changeDestArea(int right, int bottom, int left, int top);

    /**
     * Close the annotation
     */
    void closeAnnotation();
}
