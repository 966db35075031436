// Stand-in for the native meeting engine type ContentInsets: the members the module calls, answering as an engine with nothing loaded.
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
