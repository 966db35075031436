// Stand-in for the native meeting engine type CmrFullStorageDialog: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class CmrFullStorageDialog {
    public void show(androidx.fragment.app.FragmentManager a0, java.lang.String a1) {
    }
}
