// Stand-in for the native meeting engine type BuddyNameUtil: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.ptapp.mm;

public class BuddyNameUtil {
    public static java.lang.String getBuddyDisplayName(com.belrozo.videobox.ptapp.mm.ZoomBuddy a0, java.lang.Object a1) {
        return "";
    }
    public static java.lang.String getBuddyDisplayName(com.belrozo.videobox.ptapp.mm.ZoomBuddy a0, java.lang.Object a1, boolean a2) {
        return "";
    }
}
