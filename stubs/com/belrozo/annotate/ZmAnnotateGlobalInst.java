// Stand-in for the native meeting engine type ZmAnnotateGlobalInst: plain Java, state kept in memory.
package com.belrozo.annotate;

public class ZmAnnotateGlobalInst {
    public static com.belrozo.annotate.ZmAnnotateGlobalInst getInstance() {
        return null;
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
}
