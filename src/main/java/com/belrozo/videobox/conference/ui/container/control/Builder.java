package com.belrozo.videobox.conference.ui.container.control;

public class Builder {
    public Builder(us.zoom.androidlib.app.ZMActivity a0) {
    }
    public Builder(android.content.Context a0) {
    }
    public Builder(androidx.fragment.app.FragmentActivity a0) {
    }
    public Builder() {
    }
    public us.zoom.androidlib.widget.ZMAlertDialog create() {
        return null;
    }
}
