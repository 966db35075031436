package com.belrozo.videobox.view.mm;

public class ChatClassificationInfo {
    public int getColor() {
        return 0;
    }
    public java.lang.String getName() {
        return "";
    }
    public java.lang.String getDescription() {
        return "";
    }
    public java.lang.String getId() {
        return "";
    }
}
