package com.belrozo.videobox.util;

public class RoundedCornersTransformation {
    public RoundedCornersTransformation(int a0, int a1) {
    }
    public RoundedCornersTransformation() {
    }
}
