package us.zoom.androidlib.util;

public class ZMLog {
    public static java.lang.Object i(java.lang.String a0, java.lang.String a1, int a2, int a3, int a4) {
        return null;
    }
    public static void i(java.lang.String a0, java.lang.String a1, java.lang.String a2) {
    }
    public static java.lang.Object d(java.lang.String a0, java.lang.String a1) {
        return null;
    }
    public static java.lang.Object d(java.lang.String a0, java.lang.String a1, int a2, int a3, float a4) {
        return null;
    }
    public static void i(java.lang.String a0, java.lang.String a1, boolean a2) {
    }
    public static void e(java.lang.String a0, java.lang.String a1) {
    }
    public static void i(java.lang.String a0, java.lang.String a1, int a2) {
    }
    public static void i(java.lang.String a0, java.lang.String a1) {
    }
    public static java.lang.Object i(java.lang.String a0, java.lang.String a1, long a2, IAnnoUIControllerEventSinkListener a3) {
        return null;
    }
    public static java.lang.Object d(java.lang.String a0, java.lang.String a1, userList ![...] : "" a2, java.lang.String a3) {
        return null;
    }
    public static void d(java.lang.String a0, java.lang.String a1, java.lang.String a2, int a3, int a4) {
    }
    public static void i(java.lang.String a0, java.lang.String a1, long a2) {
    }
    public static void d(java.lang.String a0, java.lang.String a1, boolean a2) {
    }
    public static void d(java.lang.String a0, java.lang.String a1, Boolean a2) {
    }
    public static void i(java.lang.String a0, java.lang.String a1, int a2, int a3, int a4, int a5) {
    }
    public static void d(java.lang.String a0, java.lang.String a1, java.lang.String a2, java.lang.String a3) {
    }
    public static void d(java.lang.String a0, java.lang.String a1, int a2, int a3) {
    }
    public static void d(java.lang.String a0, java.lang.String a1, int a2, boolean a3) {
    }
    public static void i(java.lang.String a0, java.lang.String a1, int a2, int a3) {
    }
    public static void d(java.lang.String a0, java.lang.String a1, long a2) {
    }
    public static void i(java.lang.String a0, java.lang.String a1, java.lang.String a2, int a3, int a4) {
    }
    public static void d(java.lang.String a0, java.lang.String a1, Object[] a2) {
    }
    public static void d(java.lang.String a0, java.lang.String a1, java.lang.String a2, Integer a3, Integer a4) {
    }
    public static void d(java.lang.String a0, java.lang.String a1, Integer a2, Integer a3) {
    }
    public static void i(java.lang.String a0, java.lang.String a1, long a2, long a3) {
    }
    public static void e(java.lang.String a0, Throwable a1, java.lang.String a2) {
    }
    public static void i(java.lang.String a0, java.lang.String a1, java.lang.String a2, long a3) {
    }
    public static void i(java.lang.String a0, java.lang.String a1, java.lang.String a2, int a3) {
    }
    public static java.lang.Object i(java.lang.String a0, java.lang.String a1, int a2, int a3, int a4, boolean a5, java.lang.String a6) {
        return null;
    }
    public static java.lang.Object i(java.lang.String a0, java.lang.String a1, long a2, int a3, int a4, int a5, int a6) {
        return null;
    }
    public static void i(java.lang.String a0, java.lang.String a1, java.lang.String a2, int a3, boolean a4) {
    }
    public static void i(java.lang.String a0, java.lang.String a1, long a2, java.lang.String a3) {
    }
    public static void i(java.lang.String a0, java.lang.String a1, int a2, int a3, boolean a4) {
    }
    public static void i(java.lang.String a0, java.lang.String a1, Long a2) {
    }
    public static void w(java.lang.String a0, java.lang.String a1) {
    }
    public static void d(java.lang.String a0, java.lang.String a1, java.lang.String a2) {
    }
    public static void i(java.lang.String a0, java.lang.String a1, java.lang.String a2, java.lang.String a3) {
    }
    public static void w(java.lang.String a0, java.lang.String a1, long a2) {
    }
    public static void e(java.lang.String a0, android.content.ActivityNotFoundException a1, java.lang.String a2) {
    }
    public static void e(java.lang.String a0, Exception a1, java.lang.String a2) {
    }
    public static void d(java.lang.String a0, java.lang.String a1, int a2, long a3, int a4) {
    }
    public static void i(java.lang.String a0, java.lang.String a1, boolean a2, boolean a3) {
    }
    public static void w(java.lang.String a0, Throwable a1, java.lang.String a2) {
    }
    public static void i(java.lang.String a0, java.lang.String a1, boolean a2, int a3, int a4) {
    }
    public static java.lang.Object d(java.lang.String a0, java.lang.String a1, boolean a2, java.lang.String a3) {
        return null;
    }
    public static void d(java.lang.String a0, java.lang.String a1, int a2) {
    }
    public static void e(java.lang.String a0, java.lang.String a1, int a2, int a3) {
    }
    public static void i(java.lang.String a0, java.lang.String a1, int a2, long a3) {
    }
    public static void i(java.lang.String a0, java.lang.String a1, Object[] a2) {
    }
    public static void i(java.lang.String a0, java.lang.String a1, int a2, int a3, long a4, long a5, int a6) {
    }
    public static java.lang.Object d(java.lang.String a0, java.lang.String a1, int a2, int a3, int a4, int a5) {
        return null;
    }
    public static void d(java.lang.String a0, java.lang.String a1, sceneUIInf[...]ing() a2) {
    }
    public static void e(java.lang.String a0, java.lang.String a1, java.lang.String a2) {
    }
    public static java.lang.Object d(java.lang.String a0, java.lang.String a1, int a2, int a3, boolean a4, int a5) {
        return null;
    }
    public static void e(java.lang.String a0, InterruptedException a1, java.lang.String a2) {
    }
    public static java.lang.Object d(java.lang.String a0, java.lang.String a1, int a2, boolean a3, int a4, int a5) {
        return null;
    }
    public static java.lang.Object d(java.lang.String a0, java.lang.String a1, int a2, int a3, long a4, int a5) {
        return null;
    }
    public static void i(java.lang.String a0, java.lang.String a1, boolean a2, int a3) {
    }
    public static java.lang.Object i(java.lang.String a0, java.lang.String a1, java.lang.String a2, boolean a3) {
        return null;
    }
    public static java.lang.Object i(java.lang.String a0, java.lang.String a1, boolean a2, int a3, long a4, int a5) {
        return null;
    }
    public static void w(java.lang.String a0, java.lang.String a1, long a2, boolean a3, int a4) {
    }
    public static java.lang.Object d(java.lang.String a0, java.lang.String a1, boolean a2, int a3, int a4) {
        return null;
    }
    public static java.lang.Object d(java.lang.String a0, java.lang.String a1, int a2, int a3, java.lang.String a4, java.lang.String a5, int a6) {
        return null;
    }
    public static java.lang.Object d(java.lang.String a0, java.lang.String a1, int a2, java.lang.String a3, boolean a4, int a5) {
        return null;
    }
    public static java.lang.Object d(java.lang.String a0, java.lang.String a1, int a2, java.lang.String a3, int a4) {
        return null;
    }
    public static java.lang.Object d(java.lang.String a0, java.lang.String a1, int a2, java.lang.String a3) {
        return null;
    }
    public static void e(java.lang.String a0, android.os.RemoteException a1, java.lang.String a2) {
    }
    public static void e(java.lang.String a0, BadTokenException a1, java.lang.String a2) {
    }
    public static void e(java.lang.String a0, java.util.concurrent.RejectedExecutionException a1, java.lang.String a2) {
    }
    public static void e(java.lang.String a0, java.lang.String a1, int a2) {
    }
}
