/*
 * All three static methods return fixed values: allocate returns 0, and isActive and isLocked
 * return false.
 */
package com.belrozo.videobox.view.video;

public class GroupIndexAllocator {
    public static int allocate() {
        return 0;
    }
    public static boolean isActive() {
        return false;
    }
    public static boolean isLocked() {
        return false;
    }
}
