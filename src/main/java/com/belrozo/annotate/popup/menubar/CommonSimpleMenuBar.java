/*
 * Supplies the base menubar with a fixed palette of eight colors, each with an icon and an
 * accessibility string, and remembers the color last set through setShowColor. That remembered
 * color is what the color popup shows as selected; until setShowColor is first called it is 0,
 * which matches none of the palette values.
 */
package com.belrozo.annotate.popup.menubar;

import android.content.Context;

import androidx.annotation.NonNull;

import com.belrozo.annotate.popup.menupopup.CommonPopupModel;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

public abstract class CommonSimpleMenuBar extends BaseMenuBar {

    public static final int COLOR_BLACK = -14341584;
    public static final int COLOR_BLUE = -13792001;
    public static final int COLOR_GREEN = -10040188;
    public static final int COLOR_ORANGE = -31710;
    public static final int COLOR_PURPLE = -5998593;
    public static final int COLOR_RED = -760208;
    public static final int COLOR_WHITE = -525830;
    public static final int COLOR_YELLOW = -16583;

    /**
     * 放一些 int color, res icon, 无障碍描述 string 数组
     */
    @NonNull
    public static final int[][] sColorList = {
            {COLOR_BLUE, R.drawable.zm_whiteboard_toolbar_colors_blue,
                    R.string.zm_whiteboard_accessibility_color_blue_289013},
            {COLOR_BLACK, R.drawable.zm_whiteboard_toolbar_colors_black,
                    R.string.zm_whiteboard_accessibility_color_black_289013},
            {COLOR_WHITE, R.drawable.zm_whiteboard_toolbar_colors_white,
                    R.string.zm_whiteboard_accessibility_color_white_289013},
            {COLOR_GREEN, R.drawable.zm_whiteboard_toolbar_colors_green,
                    R.string.zm_whiteboard_accessibility_color_green_289013},
            {COLOR_YELLOW, R.drawable.zm_whiteboard_toolbar_colors_yellow,
                    R.string.zm_whiteboard_accessibility_color_yellow_289013},
            {COLOR_ORANGE, R.drawable.zm_whiteboard_toolbar_colors_orange,
                    R.string.zm_whiteboard_accessibility_color_orange_289013},
            {COLOR_RED, R.drawable.zm_whiteboard_toolbar_colors_red,
                    R.string.zm_whiteboard_accessibility_color_red_289013},
            {COLOR_PURPLE, R.drawable.zm_whiteboard_toolbar_colors_purple,
                    R.string.zm_whiteboard_accessibility_color_purple_289013},
    };

    private int mColor;

    @NonNull
    @Override
    public List<CommonPopupModel> getColorLists() {
        // Builds a new list on every call. The base class calls this both when creating the color
        // popup and on each setShowColor lookup.
        List<CommonPopupModel> list = new ArrayList<>();
        for (int[] color : sColorList) {
            list.add(new CommonPopupModel(color[0], color[1], color[2]));
        }
        return list;
    }

    @Override
    public void setShowColor(int color) {
        super.setShowColor(color);
        // The value is stored even when it matches no palette entry, and the popup then shows it
        // as the selection.
        mColor = color;
    }

    public CommonSimpleMenuBar(Context context) {
        super(context);
    }

    @Override
    public int getColorPopupSpanCount() {
        // With eight entries this gives a span count of 4.
        return sColorList.length / 2;
    }

    @Override
    public int getColorPopupShowColor() {
        return mColor;
    }
}
