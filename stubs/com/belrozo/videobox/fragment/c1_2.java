// Stand-in for an obfuscated fragment class of the meeting module (c1_2) and its click accessors.
package com.belrozo.videobox.fragment;

public class c1_2 {
    public static void c(c1_2 target, android.view.View view) {
    }

    public static void d(c1_2 target, android.view.View view) {
    }
}
