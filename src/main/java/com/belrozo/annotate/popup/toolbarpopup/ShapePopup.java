/*
 * Offers a popup menu of four shape tools (rectangle, circle, diamond, triangle) and maps each
 * shape's type code to its toolbar icon and accessibility string. The constructor wraps each
 * popup-table row in a CommonPopupModel and hands the list to setData. The static lookups search
 * the toolbar table by code and fall back to -1.
 */
package com.belrozo.annotate.popup.toolbarpopup;

import android.content.Context;

import androidx.annotation.NonNull;

import com.belrozo.annotate.enums.AnnoToolType;
import com.belrozo.annotate.popup.menupopup.CommonPopupModel;
import com.belrozo.annotate.popup.menupopup.MenuListPopup;

import java.util.ArrayList;

import us.zoom.videomeetings.R;

public class ShapePopup extends MenuListPopup implements IToolbarPopup {
    public static final int RECTANGLE =
            AnnoToolType.ANNO_TOOL_TYPE_AUTO_RECTANGLE.ordinal();

    /**
     * The circle entry uses the ellipse tool's ordinal, so looking up ANNO_TOOL_TYPE_AUTO_ELLIPSE
     * returns the circle icon and label.
     */
    public static final int CIRCLE =
            AnnoToolType.ANNO_TOOL_TYPE_AUTO_ELLIPSE.ordinal();

    public static final int DIAMOND =
            AnnoToolType.ANNO_TOOL_TYPE_AUTO_DIAMOND.ordinal();

    public static final int TRIANGLE =
            AnnoToolType.ANNO_TOOL_TYPE_AUTO_TRIANGLE.ordinal();

    /**
     * Each row is {type code, drawable, string}, four rows in all, read by index in the
     * constructor.
     */
    @NonNull
    public static final int[][] sPopupShapeMap = new int[][]{
            new int[]{RECTANGLE, R.drawable.zm_whiteboard_popup_shape_rectangle, R.string.zm_whiteboard_accessibility_rectangle_289013},
            new int[]{CIRCLE, R.drawable.zm_whiteboard_popup_shape_circle, R.string.zm_whiteboard_accessibility_circle_289013},
            new int[]{DIAMOND, R.drawable.zm_whiteboard_popup_shape_diamond, R.string.zm_whiteboard_accessibility_diamond_289013},
            new int[]{TRIANGLE, R.drawable.zm_whiteboard_popup_shape_triangle, R.string.zm_whiteboard_accessibility_triangle_289013}
    };

    @NonNull
    public static final int[][] sToolbarShapeMap = new int[][]{
            new int[]{RECTANGLE, R.drawable.zm_whiteboard_toolbar_shape_rectangle, R.string.zm_whiteboard_accessibility_rectangle_289013},
            new int[]{CIRCLE, R.drawable.zm_whiteboard_toolbar_shape_circle, R.string.zm_whiteboard_accessibility_circle_289013},
            new int[]{DIAMOND, R.drawable.zm_whiteboard_toolbar_shape_diamond, R.string.zm_whiteboard_accessibility_diamond_289013},
            new int[]{TRIANGLE, R.drawable.zm_whiteboard_toolbar_shape_triangle, R.string.zm_whiteboard_accessibility_triangle_289013}
    };

    public ShapePopup(Context context) {
        super(context, 1);
        ArrayList<CommonPopupModel> models = new ArrayList<>();
        // Menu order follows the rows: rectangle, circle, diamond, triangle.
        for(int[] tmp : sPopupShapeMap) {
            models.add(new CommonPopupModel(tmp[0], tmp[1], tmp[2]));
        }

        setData(models);
    }

    /**
     * Scans the four toolbar rows for a matching code and returns its drawable; a code from
     * another tool family, such as LinePopup.LINE, yields -1.
     */
    public static int getToolbarResIdByShapeType(int type) {
        for (int[] ints : sToolbarShapeMap) {
            if (ints[0] == type) {
                return ints[1];
            }
        }
        return -1;
    }

    /**
     * Same scan, but returns the accessibility string in column 2, or -1 when no row matches.
     */
    public static int getToolbarContentDesByShapeType(int type) {
        for (int[] ints : sToolbarShapeMap) {
            if (ints[0] == type) {
                return ints[2];
            }
        }
        return -1;
    }

}
