// Stand-in for the native meeting engine type ABContactsCache: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.ptapp;

/**
 * One shared instance is created lazily and without locking; isCached and needReloadAll always
 * give false, lookups give null, and reload and listener calls ignore their arguments.
 */
public class ABContactsCache {
    public static com.belrozo.videobox.ptapp.ABContactsCache getInstance() {
        if (sInstance == null) {
            sInstance = new ABContactsCache();
        }
        return sInstance;
    }
    public boolean isCached() {
        return false;
    }
    public void reloadAllContacts() {
    }
    public void removeListener(java.lang.Object a0) {
    }
    public void addListener(java.lang.Object a0) {
    }
    public boolean needReloadAll() {
        return false;
    }
    public com.belrozo.videobox.ptapp.ABContactsCache.Contact getFirstContactByPhoneNumber(java.lang.String a0) {
        return null;
    }
    private static ABContactsCache sInstance;
    public interface IABContactsCacheListener {
        void onContactsCacheUpdated();
        void onKeyboardClosed();
        void onKeyboardOpen();
        boolean onSearchRequested();
        void onSelectionChanged();
        void onItemSelectionChanged(boolean selected, com.belrozo.videobox.view.mm.MMBuddyItem item);
        void onActivityReady();
        boolean onBackPressed();
        boolean onTipLayerTouched();
        void onFragmentResult(android.os.Bundle a0);
    }
    public static class Contact {
        public java.lang.String displayName;
    }
}
