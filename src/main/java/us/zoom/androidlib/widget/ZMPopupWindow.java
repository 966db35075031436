/*
 * A PopupWindow subclass with one constructor taking a view and two ints, and one taking no
 * arguments.
 */
package us.zoom.androidlib.widget;

public class ZMPopupWindow extends android.widget.PopupWindow {
    public ZMPopupWindow(android.view.View a0, int a1, int a2) {
    }
    public ZMPopupWindow() {
    }
}
