/*
 * Popup offering group and ungroup actions as a two-column icon grid, built from one table whose
 * rows the constructor turns into list models. getToolbarResId maps a value to its icon so a
 * toolbar can show the current choice, and it returns -1 for any value not in the table.
 */
package com.belrozo.annotate.popup.menupopup;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import us.zoom.videomeetings.R;

public class GroupPopup extends MenuListPopup {
    public static final int GROUP = 1;
    public static final int UNGROUP = 2;

    /**
     * Rows are {value, icon drawable, accessibility string}; here the values are 1 and 2, not 0
     * and 1.
     */
    @NonNull
    private static final int[][] sGroupLists = new int[][]{
            new int[]{
                    GROUP,
                    R.drawable.zm_whiteboard_multi_group,
                    R.string.zm_whiteboard_accessibility_group_289013
            },
            new int[]{
                    UNGROUP,
                    R.drawable.zm_whiteboard_multi_ungroup,
                    R.string.zm_whiteboard_accessibility_ungroup_289013
            }
    };

    public GroupPopup(Context context) {
        super(context, 2);
        ArrayList<CommonPopupModel> commonPopupModels = new ArrayList<>();
        for (int[] sGroupList : sGroupLists) {
            commonPopupModels.add(new CommonPopupModel(sGroupList[0], sGroupList[1], sGroupList[2]));
        }
        setData(commonPopupModels);
    }

    public static int getToolbarResId(int currentAlignValue) {
        for (int[] GroupList : sGroupLists) {
            if (GroupList[0] == currentAlignValue) {
                return GroupList[1];
            }
        }

        return -1;
    }
}
