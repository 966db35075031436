package com.belrozo.videobox.view;

public class ConsumerConstants {
    public static void show(java.lang.String a0) {
    }
}
