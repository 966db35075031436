package com.belrozo.videobox.confapp.qa;

public class ZoomQAUI {
    public static java.lang.Object getInstance() {
        return null;
    }
}
