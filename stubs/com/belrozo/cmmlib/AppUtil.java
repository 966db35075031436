// Stand-in for the native meeting engine type AppUtil: the members the module calls, answering as an engine with nothing loaded.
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
