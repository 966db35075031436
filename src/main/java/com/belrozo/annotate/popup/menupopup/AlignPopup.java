/*
 * Popup that offers start, center and end text alignment as a three-column icon grid. One table
 * maps each alignment value to its icon and accessibility string. The constructor turns the rows
 * into list models, and the static lookup returns the icon for a value so a toolbar can show the
 * current choice.
 */
package com.belrozo.annotate.popup.menupopup;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import us.zoom.videomeetings.R;

public class AlignPopup extends MenuListPopup {
    public static final int ALIGN_START = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_END = 2;

    /**
     * Rows are {alignment value, icon drawable, accessibility string}, in display order.
     */
    @NonNull
    private static final int[][] sAlignLists = new int[][]{
            new int[]{
                    ALIGN_START,
                    R.drawable.zm_whiteboard_note_align_left_selector,
                    R.string.zm_whiteboard_accessibility_text_align_left_289013
            },
            new int[]{
                    ALIGN_CENTER,
                    R.drawable.zm_whiteboard_note_align_center_selector,
                    R.string.zm_whiteboard_accessibility_text_align_center_289013
            },
            new int[]{
                    ALIGN_END,
                    R.drawable.zm_whiteboard_note_align_right_selector,
                    R.string.zm_whiteboard_accessibility_text_align_right_289013
            }
    };

    public AlignPopup(Context context) {
        super(context, 3);
        ArrayList<CommonPopupModel> commonPopupModels = new ArrayList<>();
        for (int[] sAlignList : sAlignLists) {
            commonPopupModels.add(new CommonPopupModel(sAlignList[0], sAlignList[1], sAlignList[2]));
        }
        setData(commonPopupModels);
    }

    public static int getToolbarResIdByAligh(int currentAlignValue) {
        for (int[] alignList : sAlignLists) {
            if (alignList[0] == currentAlignValue) {
                return alignList[1];
            }
        }

        // Returned for any value not in the table, e.g. 3.
        return -1;
    }
}
