// Stand-in for the native meeting engine type ToolbarSizeInfo: the members the module calls, answering as an engine with nothing loaded.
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
