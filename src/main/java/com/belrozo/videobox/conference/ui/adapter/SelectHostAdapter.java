package com.belrozo.videobox.conference.ui.adapter;

public class SelectHostAdapter {
    public SelectHostAdapter(Context a0) {
    }
    public SelectHostAdapter() {
    }
}
