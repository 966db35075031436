/*
 * Menu bar for sticky-note annotations that supplies the text-menu base class with a fixed palette
 * of eight note background colours. The palette, its 4-column layout, the yellow default and the
 * note's background-colour LiveData are all provided through overrides. The base class and its
 * NoteConfigSaver do the rest.
 */
package com.belrozo.annotate.popup.menubar;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.belrozo.annotate.NoteConfigSaver;
import com.belrozo.annotate.popup.menupopup.CommonPopupModel;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

/**
 *  便签标注菜单
 */
public class NoteMenuBar extends CommonTextMenuBar {
    /**
     * Opaque ARGB values; every constant has alpha 0xff. For example, COLOR_YELLOW 0xffffeb99 is
     * red 0xff, green 0xeb, blue 0x99.
     */
    public static final int COLOR_WHITE = 0xfff5f5f5;
    public static final int COLOR_PURPLE = 0xffcfb2ff;
    public static final int COLOR_BLUE = 0xff99beff;
    public static final int COLOR_YELLOW = 0xffffeb99;
    public static final int COLOR_ORANGE = 0xfffec699;
    public static final int COLOR_GREEN = 0xffb8e0b8;
    public static final int COLOR_RED = 0xfff7a1a1;
    public static final int COLOR_BLACK = 0xff444b53;

    public static final int DEFAULT_COLOR = COLOR_YELLOW;

    /**
     * Each row is {ARGB colour, selector drawable, accessibility label string}. Row order is the
     * order the palette is offered, starting with blue.
     */
    @NonNull
    public static final int[][] sColorLists = {
            {COLOR_BLUE, R.drawable.zm_whiteboard_note_color_blue_selector, R.string.zm_whiteboard_accessibility_color_blue_289013},
            {COLOR_BLACK, R.drawable.zm_whiteboard_note_color_black_selector, R.string.zm_whiteboard_accessibility_color_black_289013},
            {COLOR_WHITE, R.drawable.zm_whiteboard_note_color_white_selector, R.string.zm_whiteboard_accessibility_color_white_289013},
            {COLOR_GREEN, R.drawable.zm_whiteboard_note_color_green_selector, R.string.zm_whiteboard_accessibility_color_green_289013},
            {COLOR_YELLOW, R.drawable.zm_whiteboard_note_color_yellow_selector, R.string.zm_whiteboard_accessibility_color_yellow_289013},
            {COLOR_ORANGE, R.drawable.zm_whiteboard_note_color_orange_selector, R.string.zm_whiteboard_accessibility_color_orange_289013},
            {COLOR_RED, R.drawable.zm_whiteboard_note_color_red_selector, R.string.zm_whiteboard_accessibility_color_red_289013},
            {COLOR_PURPLE, R.drawable.zm_whiteboard_note_color_purple_selector, R.string.zm_whiteboard_accessibility_color_purple_289013},
    };


    public NoteMenuBar(Context context, @NonNull NoteConfigSaver configSaver) {
        super(context, configSaver);
    }

    @NonNull
    @Override
    public List<CommonPopupModel> getColorLists() {
        List<CommonPopupModel> list = new ArrayList<>();
        for (int[] config : sColorLists) {
            // Columns map positionally to CommonPopupModel's constructor arguments. A new list is
            // built on every call, so callers may change it without touching the table.
            CommonPopupModel model = new CommonPopupModel(config[0], config[1], config[2]);
            list.add(model);
        }
        return list;
    }


    /**
     * With the eight table entries, a span count of 4 gives two rows of four.
     */
    @Override
    public int getColorPopupSpanCount() {
        return 4;
    }

    @Override
    public int getDefaultColor() {
        return DEFAULT_COLOR;
    }

    @NonNull
    @Override
    public MutableLiveData<Integer> getColorLiveData() {
        // Returns the saver's background-colour LiveData, so the colour shown by this bar and the
        // note's stored background share one value.
        return configSaver.mBgColorLiveData;
    }

    @Override
    public int getLayoutId() {
        return R.layout.zm_whiteboard_note_menu;
    }
}
