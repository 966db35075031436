package com.belrozo.videobox.view.mm.sticker;

public class Builder {
    public Builder(android.content.Context a0) {
    }
    public Builder() {
    }
}
