package com.belrozo.videobox.view.panel;

public class Builder {
    public Builder(androidx.fragment.app.FragmentActivity a0) {
    }
    public Builder() {
    }
}
