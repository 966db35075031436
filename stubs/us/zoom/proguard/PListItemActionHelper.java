// Stand-in for the native meeting engine type PListItemActionHelper: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class PListItemActionHelper {
    public static boolean handleActionClick(us.zoom.proguard.ActionMenuItem a0, java.lang.Object a1, int a2, long a3, long a4) {
        return false;
    }
    public static java.util.ArrayList<us.zoom.proguard.ActionMenuItem> getActionItems(int a0, long a1, long a2, boolean a3) {
        return new java.util.ArrayList<>();
    }
}
