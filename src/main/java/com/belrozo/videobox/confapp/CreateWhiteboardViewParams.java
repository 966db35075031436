package com.belrozo.videobox.confapp;

public class CreateWhiteboardViewParams {
    public com.belrozo.videobox.confapp.ConfAppProtos.CreateWhiteboardViewParams newBuilder() {
        return null;
    }
    public java.lang.Object setIsKeyRenderer(boolean a0) {
        return null;
    }
    public java.lang.Object toByteArray() {
        return null;
    }
}
