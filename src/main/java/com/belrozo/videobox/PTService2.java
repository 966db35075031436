/*
 * Every query answers with a fixed value, whatever its arguments: false for each boolean check, 0
 * for the ints, null for the byte array and an empty string for each String.
 */
package com.belrozo.videobox;

public class PTService2 {
    /**
     * Returns 0 without reading either array, so null arrays are accepted.
     */
    public int invokePTService(String[] a0, String[] a1, java.lang.String a2, long a3, java.lang.String a4, int a5) {
        return 0;
    }
    public boolean disablePhoneAudio() {
        return false;
    }
    public int getPTLoginType() {
        return 0;
    }
    public boolean hasActivePhoneCall() {
        return false;
    }
    public boolean isSignedIn() {
        return false;
    }
    /**
     * Declares RemoteException, as isSignedInQuiet does, but throws none and returns false.
     */
    public boolean isInFront() throws android.os.RemoteException {
        return false;
    }
    public boolean isPairedZR() {
        return false;
    }
    public boolean isSignedInQuiet() throws android.os.RemoteException {
        return false;
    }
    public boolean isTaiWanZH() {
        return false;
    }
    public boolean isZoomPhoneSupported() {
        return false;
    }
    public byte[] getFavoriteListWithFilter(java.lang.String a0) {
        return null;
    }
    public java.lang.String getLocalPicturePath(java.lang.String a0) {
        return "";
    }
    public java.lang.String getUrlByType(int a0) {
        return "";
    }
    public boolean canControlZRMeeting() {
        return false;
    }
    public java.lang.String syncConfChatOption(java.lang.String a0, int a1) {
        return "";
    }
}
