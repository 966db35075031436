// Stand-in for the native meeting engine type AppEventReporter: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class AppEventReporter {
    public static void openLink(java.lang.Object a0, java.lang.String a1, java.lang.String a2) {
    }
    public static void openUrl(java.lang.Object a0, java.lang.String a1, java.lang.String a2) {
    }
    public static void report(java.lang.Object a0, java.lang.String a1, java.lang.String a2) {
    }
}
