package com.belrozo.videobox.confapp;

public class ActiveSourceInfo {
    public ActiveSourceInfo(java.lang.String a0, long a1) {
    }
    public ActiveSourceInfo() {
    }
}
