// Stand-in for the native meeting engine type ViewInsets: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ViewInsets {
    public int getLeft() {
        return 0;
    }
    public int getTop() {
        return 0;
    }
    public int getRight() {
        return 0;
    }
    public int getBottom() {
        return 0;
    }
}
