package com.belrozo.videobox.conference.ui.container.state.silent;

public class Builder {
    public Builder(android.content.Context a0) {
    }
    public Builder(us.zoom.androidlib.app.ZMActivity a0) {
    }
    public Builder() {
    }
}
