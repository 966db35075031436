// Stand-in for the native meeting engine type LobbyToast: plain Java, state kept in memory.
package us.zoom.proguard;

public class LobbyToast {
    public static void show(FragmentManager a0, java.lang.String a1, long a2, boolean a3) {
    }
}
