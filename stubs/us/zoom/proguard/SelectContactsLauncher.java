// Stand-in for the native meeting engine type SelectContactsLauncher: plain Java, state kept in memory.
package us.zoom.proguard;

public class SelectContactsLauncher {
    public static java.lang.Object show(androidx.fragment.app.FragmentManager a0, com.belrozo.videobox.fragment.SelectContactsParamter a1, java.lang.Object a2, java.lang.String a3, int a4) {
        return null;
    }
}
