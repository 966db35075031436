// Stand-in for the native meeting engine type AppLinkLauncher: plain Java, state kept in memory.
package us.zoom.proguard;

public class AppLinkLauncher {
    public static void openLink(androidx.fragment.app.FragmentActivity a0, java.lang.String a1, java.lang.String a2) {
    }
}
