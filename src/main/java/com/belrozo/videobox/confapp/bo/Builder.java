package com.belrozo.videobox.confapp.bo;

public class Builder {
    public Builder(us.zoom.androidlib.app.ZMActivity a0) {
    }
    public Builder(android.content.Context a0) {
    }
    public Builder() {
    }
}
