/*
 * Three overloads take an ImageView, a ZMTextButton or any View, and each leaves the view
 * unchanged.
 */
package us.zoom.androidlib.utils;

public class ZmViewUtils {
    public static void enableViewTouchAlphaEffect(android.widget.ImageView a0) {
    }
    public static void enableViewTouchAlphaEffect(us.zoom.androidlib.widget.ZMTextButton a0) {
    }
    public static void enableViewTouchAlphaEffect(android.view.View a0) {
    }
}
