// Stand-in for the native meeting engine type CmrFullStorageDialog: plain Java, state kept in memory.
package us.zoom.proguard;

public class CmrFullStorageDialog {
    public void show(androidx.fragment.app.FragmentManager a0, java.lang.String a1) {
    }
}
