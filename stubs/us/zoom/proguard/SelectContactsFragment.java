// Stand-in for the native meeting engine type SelectContactsFragment: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class SelectContactsFragment {
    public static void show(androidx.fragment.app.FragmentManager a0, java.lang.Object a1, java.lang.Object a2, java.lang.String a3, int a4) {
    }
}
