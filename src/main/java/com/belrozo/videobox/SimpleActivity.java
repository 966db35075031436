package com.belrozo.videobox;

public class SimpleActivity extends us.zoom.androidlib.app.ZMActivity {
    public static void show(androidx.fragment.app.Fragment a0, java.lang.String a1, android.os.Bundle a2, int a3, int a4, boolean a5, int a6) {
    }
    public static java.lang.Object show(androidx.fragment.app.Fragment a0, java.lang.String a1, android.os.Bundle a2, int a3) {
        return null;
    }
    public static java.lang.Object show(androidx.fragment.app.Fragment a0, java.lang.String a1, android.os.Bundle a2, int a3, boolean a4) {
        return null;
    }
    public static void startForResult(androidx.fragment.app.Fragment a0, java.lang.String a1, android.os.Bundle a2, int a3) {
    }
    public static java.lang.Object a(androidx.fragment.app.Fragment a0, java.lang.String a1, android.os.Bundle a2, int a3, boolean a4, boolean a5, int a6) {
        return null;
    }
    public static java.lang.Object showForResult(androidx.fragment.app.Fragment a0, java.lang.String a1, android.os.Bundle a2, int a3, boolean a4, int a5) {
        return null;
    }
    public static void show(android.app.Activity a0, java.lang.Object a1, java.lang.String a2, android.os.Bundle a3, int a4, int a5, boolean a6, int a7) {
    }
    public static void show(androidx.fragment.app.Fragment a0, java.lang.String a1, android.os.Bundle a2, int a3, boolean a4, int a5) {
    }
    public interface ActivityCallbacks {
    }
}
