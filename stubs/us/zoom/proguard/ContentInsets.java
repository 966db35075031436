// Stand-in for the native meeting engine type ContentInsets: plain Java, state kept in memory.
package us.zoom.proguard;

public class ContentInsets {
    public int getPaddingLeft() {
        return 0;
    }
    public int getPaddingTop() {
        return 0;
    }
    public int getPaddingRight() {
        return 0;
    }
    public int getPaddingBottom() {
        return 0;
    }
}
