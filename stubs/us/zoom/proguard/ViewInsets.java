// Stand-in for the meeting engine type ViewInsets: the space a meeting panel leaves free at each edge, in pixels.
package us.zoom.proguard;

public class ViewInsets {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public ViewInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
    public ViewInsets() {
        this(0, 0, 0, 0);
    }
    public int getLeft() {
        return left;
    }
    public int getTop() {
        return top;
    }
    public int getRight() {
        return right;
    }
    public int getBottom() {
        return bottom;
    }
}
