/*
 * onThumbnailClick does nothing and returns null; subclasses such as BaseVideoScene inherit it.
 */
package com.belrozo.videobox.view.video;

public class ActiveVideoScene {
    public java.lang.Object onThumbnailClick() {
        return null;
    }
}
