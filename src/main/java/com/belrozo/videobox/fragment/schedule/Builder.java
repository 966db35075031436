package com.belrozo.videobox.fragment.schedule;

public class Builder {
    public Builder(androidx.fragment.app.FragmentActivity a0) {
    }
    public Builder() {
    }
    public java.lang.Object create() {
        return null;
    }
}
