package us.zoom.androidlib.widget;

public class ZMBaseBottomSheetBehavior<T0> {
    public void setState(int a0) {
    }
    public void setSkipCollapsed(boolean a0) {
    }
    public void setDraggable(boolean a0) {
    }
    public java.lang.Object addBottomSheetCallback(us.zoom.androidlib.widget.ZMBaseBottomSheetBehavior.BottomSheetCallback a0) {
        return null;
    }
    public void removeBottomSheetCallback(us.zoom.androidlib.widget.ZMBaseBottomSheetBehavior.BottomSheetCallback a0) {
    }
    public static class BottomSheetCallback {
        public void onStateChanged(android.view.View a0, int a1) {
        }
        public void onSlide(android.view.View a0, float a1) {
        }
    }
}
