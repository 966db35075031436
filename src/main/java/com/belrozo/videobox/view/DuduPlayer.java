package com.belrozo.videobox.view;

public class DuduPlayer {
    public void play() {
    }
    public void release() {
    }
}
