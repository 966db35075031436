// Stand-in for an obfuscated chat fragment of the meeting module (v_2) and its accessors.
package com.belrozo.videobox.view.mm;

public class v_2 {
    public static void d(v_2 target, android.view.View view) {
    }

    public static void h(v_2 target, String value) {
    }

    public static void f(v_2 target, android.view.View view) {
    }

    public static void i(v_2 target, android.view.View view) {
    }
}
