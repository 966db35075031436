package com.belrozo.videobox.util;

public class VideoDeviceDescriptionProto {
    public java.lang.String getId() {
        return "";
    }
}
