// Stand-in for the native meeting engine type WindowInsetsInfo: plain Java, state kept in memory.
package us.zoom.proguard;

public class WindowInsetsInfo {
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
