/*
 * Popup for choosing whether a connector end has an arrowhead, shown as a two-column icon grid.
 * Two tables hold the same values with mirrored icons: left-pointing for the start point and
 * right-pointing for the end point. getArrowList picks a table by isStartPoint. Both the
 * constructor and the static icon lookup go through it, so the popup and the toolbar use matching
 * icons for the same end.
 */
package com.belrozo.annotate.popup.menupopup;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import us.zoom.videomeetings.R;

public class ArrowPopup extends MenuListPopup {
    public static final int NO_ARROW = 0;
    public static final int ARROW = 1;

    /**
     * Rows are {arrow value, icon drawable, accessibility string}; only the icon differs from the
     * start-point table.
     */
    @NonNull
    private static final int[][] sEndPointArrowLists = new int[][]{
            new int[]{
                    NO_ARROW,
                    R.drawable.zm_whiteboard_connector_arrow_line,
                    R.string.zm_whiteboard_accessibility_none_289013
            },
            new int[]{
                    ARROW,
                    R.drawable.zm_whiteboard_connector_arrow_right,
            R.string.zm_whiteboard_accessibility_arrow_289013
            }
    };

    @NonNull
    private static final int[][] sStartPointArrowLists = new int[][]{
            new int[]{
                    NO_ARROW,
                    R.drawable.zm_whiteboard_connector_arrow_line,
                    R.string.zm_whiteboard_accessibility_none_289013
            },
            new int[]{
                    ARROW,
                    R.drawable.zm_whiteboard_connector_arrow_left,
                    R.string.zm_whiteboard_accessibility_arrow_289013
            }
    };

    @NonNull
    private static int[][] getArrowList(boolean isStartPoint) {
        return isStartPoint ? sStartPointArrowLists : sEndPointArrowLists;
    }

    public ArrowPopup(Context context, boolean isStartPoint) {
        // Two columns, one for each row of either table.
        super(context, 2);

        int[][] arrowList = getArrowList(isStartPoint);

        ArrayList<CommonPopupModel> commonPopupModels = new ArrayList<>();
        for (int[] sAlignList : arrowList) {
            commonPopupModels.add(new CommonPopupModel(sAlignList[0], sAlignList[1], sAlignList[2]));
        }
        setData(commonPopupModels);
    }

    public static int getToolbarResIdByAligh(int currentAlignValue, boolean isStartPoint) {
        int[][] arrowList = getArrowList(isStartPoint);
        for (int[] alignList : arrowList) {
            if (alignList[0] == currentAlignValue) {
                return alignList[1];
            }
        }

        // Returned for any value that matches neither row of the chosen table, e.g. 2.
        return -1;
    }
}
