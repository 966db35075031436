package com.belrozo.videobox.conference.ui.container.content.dynamic;

public class Builder {
    public Builder(us.zoom.androidlib.app.ZMActivity a0) {
    }
    public Builder() {
    }
}
