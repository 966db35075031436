// Stand-in for an obfuscated chat class of the meeting module (t_2) and its accessor.
package com.belrozo.videobox.view.mm;

public class t_2 {
    public static void k(t_2 target) {
    }
}
