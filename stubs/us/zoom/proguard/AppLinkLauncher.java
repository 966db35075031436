// Stand-in for the obfuscated AppLinkLauncher: opens an in-meeting app's link in a browser.
package us.zoom.proguard;

public class AppLinkLauncher {
    public static void openLink(android.app.Activity activity, java.lang.String url, java.lang.String title) {
        if (activity == null || url == null || url.isEmpty()) {
            return;
        }
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url));
        intent.putExtra(android.content.Intent.EXTRA_TITLE, title);
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // No browser on the device: the link stays unopened.
        }
    }
}
