// Stand-in for the native meeting engine type ZMBuddySyncInstance: the contact (buddy) cache; the stand-in engine holds no contacts.
package com.belrozo.videobox.ptapp.mm;

public class ZMBuddySyncInstance {
    private static final ZMBuddySyncInstance instance = new ZMBuddySyncInstance();
    private final java.util.List<ZMBuddyListListener> listeners = new java.util.ArrayList<>();

    public static ZMBuddySyncInstance getInsatance() {
        return instance;
    }
    // The address book item of a contact by its jid; none without contacts.
    public <T> T getBuddyByJid(java.lang.String jid) {
        return null;
    }
    public void addListener(ZMBuddyListListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
    public void removeListener(ZMBuddyListListener listener) {
        listeners.remove(listener);
    }
    public static class ZMBuddyListListener {
        public void onBuddyListUpdate() {
        }
        public void onBuddyInfoUpdate(java.util.List<String> a0, java.util.List<String> a1) {
        }
    }
}
