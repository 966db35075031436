package com.belrozo.videobox.confapp;

public interface IRendererUnit {
    public static class PicInfo {
    }
}
