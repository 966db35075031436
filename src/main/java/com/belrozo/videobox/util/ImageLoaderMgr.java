package com.belrozo.videobox.util;

public class ImageLoaderMgr {
    public static java.lang.Object getInstance() {
        return null;
    }
}
