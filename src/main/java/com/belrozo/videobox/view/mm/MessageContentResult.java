package com.belrozo.videobox.view.mm;

public class MessageContentResult {
    public java.util.List<CharSequence> getContents() {
        return new java.util.ArrayList<>();
    }
}
