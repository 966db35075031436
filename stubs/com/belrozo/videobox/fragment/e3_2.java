// Stand-in for an obfuscated fragment class of the meeting module (e3_2) and its click accessor.
package com.belrozo.videobox.fragment;

public class e3_2 {
    public static void a(e3_2 target, android.view.View view) {
    }
}
