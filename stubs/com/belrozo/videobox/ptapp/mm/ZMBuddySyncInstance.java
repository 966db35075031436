// Stand-in for the native meeting engine type ZMBuddySyncInstance: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.ptapp.mm;

public class ZMBuddySyncInstance {
    public static java.lang.Object getInsatance() {
        return null;
    }
    public static class ZMBuddyListListener {
        public void onBuddyListUpdate() {
        }
        public void onBuddyInfoUpdate(java.util.List<String> a0, java.util.List<String> a1) {
        }
    }
}
