package com.belrozo.videobox.confapp;

/**
 * A video render unit drawn by the engine; pictures (name tags, watermarks, ...) are laid over it.
 */
public interface IRendererUnit {
    /** Width of the unit's render area in pixels. */
    int getWidth();

    /** Height of the unit's render area in pixels. */
    int getHeight();

    /** A picture placed on the unit: the engine's handle and the bitmap size. */
    public static class PicInfo {
        public long picHandle;
        public int bmpWidth;
        public int bmpHeight;
        public PicInfo(long picHandle, int bmpWidth, int bmpHeight) {
            this.picHandle = picHandle;
            this.bmpWidth = bmpWidth;
            this.bmpHeight = bmpHeight;
        }
        public PicInfo() {
        }
    }
}
