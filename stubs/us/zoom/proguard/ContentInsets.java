// Stand-in for the meeting engine type ContentInsets: the insets of the meeting content, read as paddings.
package us.zoom.proguard;

public class ContentInsets extends ViewInsets {
    public ContentInsets(int left, int top, int right, int bottom) {
        super(left, top, right, bottom);
    }
    public ContentInsets() {
        super();
    }
    public int getPaddingLeft() {
        return getLeft();
    }
    public int getPaddingTop() {
        return getTop();
    }
    public int getPaddingRight() {
        return getRight();
    }
    public int getPaddingBottom() {
        return getBottom();
    }
}
