package com.belrozo.videobox.view.mm;

public class LocalSearchContactFilter {
    public com.belrozo.videobox.ptapp.IMProtos.LocalSearchContactFilter.Builder newBuilder() {
        return null;
    }
}
