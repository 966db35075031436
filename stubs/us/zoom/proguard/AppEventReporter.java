// Stand-in for the native meeting engine type AppEventReporter: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class AppEventReporter {
    public static void openLink(java.lang.Object a0, java.lang.String a1, java.lang.String a2) {
    }
    public static void openUrl(java.lang.Object a0, java.lang.String a1, java.lang.String a2) {
    }
    public static void report(java.lang.Object a0, java.lang.String a1, java.lang.String a2) {
    }
    // Opens the url in a browser page started from the activity.
    public static void showWebPage(us.zoom.androidlib.app.ZMActivity activity, java.lang.String url, java.lang.String title) {
        if (activity == null || url == null) {
            return;
        }
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url));
        intent.putExtra(android.content.Intent.EXTRA_TITLE, title);
        activity.startActivity(intent);
    }
}
