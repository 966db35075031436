package com.belrozo.videobox.util;

public class MessageInput {
    public com.belrozo.videobox.ptapp.IMProtos.MessageInput.Builder newBuilder() {
        return null;
    }
}
