// Stand-in for the native meeting engine type LobbyToast: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class LobbyToast {
    public static void show(androidx.fragment.app.FragmentManager a0, java.lang.String a1, long a2, boolean a3) {
    }
}
