package com.belrozo.videobox.view.mm;

public class VideoDeviceDescriptionProto {
    public java.lang.String getId() {
        return "";
    }
}
