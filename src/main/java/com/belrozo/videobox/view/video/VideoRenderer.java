/*
 * Only holds the nested Type enum with its nine constants.
 */
package com.belrozo.videobox.view.video;

public class VideoRenderer {
    public enum Type {
        VideoMenu, Immerse, Thumbnail, VEPreview, JoinPreview, GalleryVideo, BaseVideo, BaseShare, StartPreview;
    }
}
