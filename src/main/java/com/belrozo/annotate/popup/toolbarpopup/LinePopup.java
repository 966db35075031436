/*
 * Offers a popup menu of three line tools (plain line, single arrow, double arrow) and maps each
 * tool's type code to its toolbar icon and accessibility string. The constructor turns each row of
 * the popup table into a CommonPopupModel and hands the list to setData. The two static lookups
 * scan a separate toolbar table keyed on the same codes. A code present in only one table gets -1
 * from the lookups.
 */
package com.belrozo.annotate.popup.toolbarpopup;

import android.content.Context;

import androidx.annotation.NonNull;

import com.belrozo.annotate.enums.AnnoToolType;
import com.belrozo.annotate.popup.menupopup.CommonPopupModel;
import com.belrozo.annotate.popup.menupopup.MenuListPopup;

import java.util.ArrayList;

import us.zoom.videomeetings.R;

public class LinePopup extends MenuListPopup implements IToolbarPopup {
    /**
     * Type codes are enum ordinals, so they change if the constants of AnnoToolType are reordered.
     */
    public static final int LINE =
            AnnoToolType.ANNO_TOOL_TYPE_AUTO_LINE.ordinal();

    public static final int ARROW1 =
            AnnoToolType.ANNO_TOOL_TYPE_AUTO_ARROW1.ordinal();

    public static final int DOUBLE_ARROW =
            AnnoToolType.ANNO_TOOL_TYPE_AUTO_DOUBLE_ARROW.ordinal();

    /**
     * Each row is {type code, drawable resource, string resource}, read by index 0, 1 and 2.
     */
    @NonNull
    private static final int[][] sPopupLineMap = new int[][] {
            new int[] {LINE, R.drawable.zm_whiteboard_popup_line_line, R.string.zm_whiteboard_accessibility_line_289013},
            new int[] {ARROW1, R.drawable.zm_whiteboard_popup_line_arrow, R.string.zm_whiteboard_accessibility_arrow_289013},
            new int[] {DOUBLE_ARROW, R.drawable.zm_whiteboard_popup_line_double_arrow, R.string.zm_whiteboard_accessibility_double_arrow_289013}
    };
    @NonNull
    private static final int[][] sToolbarLineMap = new int[][] {
            new int[] {LINE, R.drawable.zm_whiteboard_toolbar_line, R.string.zm_whiteboard_accessibility_line_289013},
            new int[] {ARROW1, R.drawable.zm_whiteboard_toolbar_line_arrow, R.string.zm_whiteboard_accessibility_arrow_289013},
            new int[] {DOUBLE_ARROW, R.drawable.zm_whiteboard_toolbar_line_double_arrow, R.string.zm_whiteboard_accessibility_double_arrow_289013}
    };

    public LinePopup(Context context) {
        super(context, 1);
        ArrayList<CommonPopupModel> models = new ArrayList<>();
        // Menu entries appear in row order: line, arrow, double arrow.
        for(int[] tmp : sPopupLineMap) {
            models.add(new CommonPopupModel(tmp[0], tmp[1], tmp[2]));
        }
        setData(models);
    }

    /**
     * Linear scan of three rows that returns the first matching drawable, or -1 for a code that is
     * not a line type, such as a shape ordinal; -1 is not a valid resource ID, so callers must
     * check for it.
     */
    public static int getToolbarResIdByLineType(int type) {
        for (int[] ints : sToolbarLineMap) {
            if (ints[0] == type) {
                return ints[1];
            }
        }
        return -1;
    }

    /**
     * Same scan as the drawable lookup, but returns column 2, the accessibility string, or -1 when
     * nothing matches.
     */
    public static int getToolbarContentDesByLineType(int type) {
        for (int[] ints : sToolbarLineMap) {
            if (ints[0] == type) {
                return ints[2];
            }
        }
        return -1;

    }

}
