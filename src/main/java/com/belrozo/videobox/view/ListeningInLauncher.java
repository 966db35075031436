package com.belrozo.videobox.view;

public class ListeningInLauncher {
    public static void launch(ZMActivity a0) {
    }
}
