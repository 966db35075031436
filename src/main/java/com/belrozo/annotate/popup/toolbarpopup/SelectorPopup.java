/*
 * Offers a two-entry popup menu that chooses between the selection tool and moving the canvas, and
 * maps each choice to its toolbar icon and accessibility string. The constructor passes the popup
 * table to setData in row order. The static lookups read the separate toolbar table and return -1
 * for unknown codes.
 */
package com.belrozo.annotate.popup.toolbarpopup;

import android.content.Context;

import androidx.annotation.NonNull;

import com.belrozo.annotate.enums.AnnoToolType;
import com.belrozo.annotate.popup.menupopup.CommonPopupModel;
import com.belrozo.annotate.popup.menupopup.MenuListPopup;

import java.util.ArrayList;

import us.zoom.videomeetings.R;

public class SelectorPopup extends MenuListPopup implements IToolbarPopup {
    public static final int SELECTOR =
            AnnoToolType.ANNO_TOOL_TYPE_PICKER.ordinal();

    /**
     * Moving the canvas has no AnnoToolType constant, so Integer.MAX_VALUE serves as its code; no
     * enum ordinal reaches that value, so it cannot clash with SELECTOR.
     */
    public static final int MOVER = Integer.MAX_VALUE;

    /**
     * Rows are {type code, drawable, string}, with the selector first and move second in the menu.
     */
    @NonNull
    private static final int[][] sPopupMap = new int[][] {
            new int[] {SELECTOR, R.drawable.zm_whiteboard_popup_select_selector, R.string.zm_whiteboard_accessibility_select_289013},
            new int[] {MOVER, R.drawable.zm_whiteboard_popup_select_move, R.string.zm_whiteboard_accessibility_move_canvas_289013}
    };

    @NonNull
    private static final int[][] sToolbarMap = new int[][] {
            new int[] {SELECTOR, R.drawable.zm_whiteboard_toolbar_select, R.string.zm_whiteboard_accessibility_select_289013},
            new int[] {MOVER, R.drawable.zm_whiteboard_toolbar_moving, R.string.zm_whiteboard_accessibility_move_canvas_289013}
    };


    public SelectorPopup(Context context) {
        super(context, 1);
        ArrayList<CommonPopupModel> models = new ArrayList<>();
        for(int[] tmp : sPopupMap) {
            models.add(new CommonPopupModel(tmp[0], tmp[1], tmp[2]));
        }
        setData(models);
    }


    /**
     * Returns the toolbar drawable for SELECTOR or MOVER, and -1 for any other code.
     */
    public static int getToolbarResIdOfSelectType(int type) {
        for(int[] tmp : sToolbarMap) {
            if (tmp[0] == type) {
                return tmp[1];
            }
        }
        return -1;
    }

    /**
     * Returns the accessibility string for SELECTOR or MOVER, and -1 for any other code.
     */
    public static int getToolbarContentDesOfSelectType(int type) {
        for(int[] tmp : sToolbarMap) {
            if (tmp[0] == type) {
                return tmp[2];
            }
        }
        return -1;
    }
}
