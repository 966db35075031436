package us.zoom.androidlib.widget;

public class ZMToast {
    public static void show(android.content.Context a0, java.lang.String a1, int a2) {
    }
    public static java.lang.Object show(android.content.Context a0, java.lang.String a1, int a2, Integer a3, int a4, int a5) {
        return null;
    }
    public static void show(android.content.Context a0, int a1, int a2) {
    }
}
