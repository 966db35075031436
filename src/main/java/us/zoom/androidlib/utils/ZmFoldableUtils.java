/*
 * Reads the default display's size and derives a fold line across the middle of the window as a
 * zero-thickness Rect. getWindowLayoutInfo returns null on every path, and the computed rectangle
 * is not returned.
 */
package us.zoom.androidlib.utils;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.window.layout.WindowLayoutInfo;

public class ZmFoldableUtils {
    @Nullable
    public static WindowLayoutInfo getWindowLayoutInfo(@NonNull Context context, boolean isTablet) {
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return null;
        } else {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            // Fills point with the display width and height for the current rotation.
            display.getSize(point);
            foldRect(point);
            return null;
        }
    }

    /**
     * Example: for 2000x1000, x is at least y, so the result is Rect(0,500,2000,500), a horizontal
     * line at mid-height.
     */
    private static Rect longDimensionFold(Point windowSize) {
        return windowSize.x >= windowSize.y ? new Rect(0, windowSize.y / 2, windowSize.x, windowSize.y / 2) : new Rect(windowSize.x / 2, 0, windowSize.x / 2, windowSize.y);
    }

    /**
     * Example: for 2000x1000, the result is Rect(1000,0,1000,1000), a vertical line at mid-width.
     * A portrait size gives the horizontal form.
     */
    private static Rect shortDimensionFold(Point windowSize) {
        return windowSize.x >= windowSize.y ? new Rect(windowSize.x / 2, 0, windowSize.x / 2, windowSize.y) : new Rect(0, windowSize.y / 2, windowSize.x, windowSize.y / 2);
    }

    /**
     * Always picks the short-dimension form.
     */
    private static Rect foldRect(Point point) {
        return shortDimensionFold(point);
    }
}
