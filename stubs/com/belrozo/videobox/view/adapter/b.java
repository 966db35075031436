// Stand-in for an obfuscated adapter class of the meeting module (b): its row holder (d) and click helper (c).
package com.belrozo.videobox.view.adapter;

public class b {
    public static class d {
    }

    public static class c {
        public static void c(d holder, us.zoom.proguard.so item, android.view.View view) {
        }
        public static void c(d holder, com.belrozo.videobox.view.mm.MMZoomFile item, android.view.View view) {
        }
    }
}
