package com.belrozo.videobox.confapp;

public interface IRendererUnit {
    public static class PicInfo {
        public int bmpWidth;
        public int bmpHeight;
        public PicInfo(long a0, int a1, int a2) {
        }
        public PicInfo() {
        }
    }
}
