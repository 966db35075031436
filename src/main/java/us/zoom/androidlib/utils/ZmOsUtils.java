package us.zoom.androidlib.utils;

public class ZmOsUtils {
    public static boolean isAtLeastS() {
        return false;
    }
    public static boolean isAtLeastP() {
        return false;
    }
    public static boolean isAtLeastO() {
        return false;
    }
    public static boolean isAtLeastN() {
        return false;
    }
    public static boolean isAtLeastL() {
        return false;
    }
    public static boolean isAtLeastQ() {
        return false;
    }
    public static boolean isAtLeastM() {
        return false;
    }
}
