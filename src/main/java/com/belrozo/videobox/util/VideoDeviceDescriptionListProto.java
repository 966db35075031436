package com.belrozo.videobox.util;

public class VideoDeviceDescriptionListProto {
    public int getListCount() {
        return 0;
    }
    public java.lang.Object getList(int a0) {
        return null;
    }
    public java.util.List<com.belrozo.videobox.ptapp.PTAppProtos.VideoDeviceDescriptionProto> getListList() {
        return new java.util.ArrayList<>();
    }
}
