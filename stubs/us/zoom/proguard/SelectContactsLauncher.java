// Stand-in for the native meeting engine type SelectContactsLauncher: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class SelectContactsLauncher {
    public static java.lang.Object show(androidx.fragment.app.FragmentManager a0, java.lang.Object a1, java.lang.Object a2, java.lang.String a3, int a4) {
        return null;
    }
}
