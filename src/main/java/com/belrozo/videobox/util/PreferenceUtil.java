package com.belrozo.videobox.util;

public class PreferenceUtil {
    public static void saveBooleanValue(java.lang.String a0, boolean a1) {
    }
    public static boolean readBooleanValue(java.lang.String a0, boolean a1) {
        return false;
    }
    public static java.lang.String readStringValue(java.lang.String a0, java.lang.String a1) {
        return "";
    }
    public static void removeValue(java.lang.String a0) {
    }
    public static java.lang.String getPreferenceName(java.lang.String a0) {
        return "";
    }
    public static int readIntValue(java.lang.String a0, int a1) {
        return 0;
    }
    public static void saveStringValue(java.lang.String a0, java.lang.String a1) {
    }
}
