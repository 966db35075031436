// Stand-in for the native meeting engine type ToolbarSizeInfo: plain Java, state kept in memory.
package us.zoom.proguard;

public class ToolbarSizeInfo {
    public void setBottomHeight(int a0) {
    }
    public void setTopHeight(int a0) {
    }
    public void setBottomVisibleHeight(int a0) {
    }
    public void setTopVisibleHeight(int a0) {
    }
}
