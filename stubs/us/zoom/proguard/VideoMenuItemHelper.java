// Stand-in for the native meeting engine type VideoMenuItemHelper: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class VideoMenuItemHelper {
    public static java.util.ArrayList<us.zoom.proguard.VideoMenuItem> getMenuItems(int a0, long a1, long a2, boolean a3) {
        return new java.util.ArrayList<>();
    }
    public static boolean onMenuItemClick(us.zoom.proguard.VideoMenuItem a0, java.lang.Object a1, int a2, long a3, long a4) {
        return false;
    }
}
