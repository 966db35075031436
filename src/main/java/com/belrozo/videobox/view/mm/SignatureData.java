package com.belrozo.videobox.view.mm;

public class SignatureData {
    public long getBegin() {
        return 0;
    }
    public long getEnd() {
        return 0;
    }
}
