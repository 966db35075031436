// Stand-in for the native meeting engine type ZoomBuddyGroup: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.ptapp.mm;

public class ZoomBuddyGroup {
    public int getBuddyCount() {
        return 0;
    }
    public com.belrozo.videobox.ptapp.mm.ZoomBuddy getBuddyAt(int a0) {
        return null;
    }
}
