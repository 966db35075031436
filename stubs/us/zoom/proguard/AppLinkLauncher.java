// Stand-in for the native meeting engine type AppLinkLauncher: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class AppLinkLauncher {
    public static void openLink(androidx.fragment.app.FragmentActivity a0, java.lang.String a1, java.lang.String a2) {
    }
}
