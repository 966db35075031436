// Stand-in for the native meeting engine type ZmAnnotateGlobalInst: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.annotate;

public class ZmAnnotateGlobalInst {
    public static com.belrozo.annotate.ZmAnnotateGlobalInst getInstance() {
        if (sInstance == null) {
            sInstance = new ZmAnnotateGlobalInst();
        }
        return sInstance;
    }
    public static int getMaxShowUserCount() {
        return 0;
    }
    public java.lang.String getAvatarPath(java.lang.String a0) {
        return "";
    }
    public boolean startRequestAvatar(java.lang.String a0) {
        return false;
    }
    public void stopSavePageSnapShotsToAlbum() {
    }
    public void finishRequestAvatar(java.lang.String a0) {
    }
    public boolean putAvatarPath(java.lang.String a0, java.lang.String a1) {
        return false;
    }
    public void savePageSnapShotsToAlbum() {
    }
    private static ZmAnnotateGlobalInst sInstance;
}
