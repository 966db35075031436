// Stand-in for the native meeting engine type SelectContactsFragment: plain Java, state kept in memory.
package us.zoom.proguard;

public class SelectContactsFragment extends us.zoom.androidlib.app.ZMFragment {
    public static void show(androidx.fragment.app.FragmentManager a0, com.belrozo.videobox.view.mm.SelectContactsParamter a1, java.lang.Object a2, java.lang.String a3, int a4) {
    }
}
