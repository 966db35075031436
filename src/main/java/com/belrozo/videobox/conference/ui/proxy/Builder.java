package com.belrozo.videobox.conference.ui.proxy;

public class Builder {
    public Builder(androidx.fragment.app.FragmentActivity a0) {
    }
    public Builder(us.zoom.androidlib.app.ZMActivity a0) {
    }
    public Builder(android.content.Context a0) {
    }
    public Builder() {
    }
}
