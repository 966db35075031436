// Stand-in for the native meeting engine type AppUtil: plain Java, state kept in memory.
package com.belrozo.cmmlib;

public class AppUtil {
    public static void delShareTmp(java.lang.String a0) {
    }
    public static java.lang.String getShareTmpPath() {
        return "";
    }
    public static java.lang.String getDataPath() {
        return "";
    }
    public static java.lang.String getCachePath() {
        return "";
    }
    public static java.lang.String createTempFile(java.lang.String a0, java.lang.String a1, java.lang.String a2) {
        return "";
    }
}
