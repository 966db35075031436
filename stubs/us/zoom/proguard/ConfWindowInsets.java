// Stand-in for the native meeting engine type ConfWindowInsets: plain Java, state kept in memory.
package us.zoom.proguard;

public class ConfWindowInsets {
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
