package com.belrozo.videobox.view.mm;

public class VideoDeviceDescriptionListProto {
    public int getListCount() {
        return 0;
    }
    public java.util.List<com.belrozo.videobox.ptapp.PTAppProtos.VideoDeviceDescriptionProto> getListList() {
        return new java.util.ArrayList<>();
    }
}
