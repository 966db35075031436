package com.belrozo.videobox.view.video;

/**
 * The normal (speaker/active video) scene; a tap on its thumbnail swaps the thumbnail and the
 * main video.
 */
public class NormalVideoScene extends BaseVideoScene {
    private boolean mThumbnailSwapped;

    public void handleThumbnailClick() {
        mThumbnailSwapped = !mThumbnailSwapped;
        onThumbnailClick();
    }

    public boolean isThumbnailSwapped() {
        return mThumbnailSwapped;
    }
}
