package com.belrozo.annotate.popup.toolbarpopup;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.enums.AnnoToolType;
import com.belrozo.annotate.popup.menupopup.CommonPopupModel;
import com.belrozo.annotate.popup.menupopup.MenuListPopup;

import java.util.ArrayList;

import us.zoom.videomeetings.R;

/**
 * Popup of the drawing tools (pen, highlighter); remembers the last pen mode and thickness, -1
 * while none was chosen.
 */
public class DrawPopup extends MenuListPopup implements IToolbarPopup {
    public static final int PEN = AnnoToolType.ANNO_TOOL_TYPE_PEN.ordinal();
    public static final int HIGHLIGHTER = AnnoToolType.ANNO_TOOL_TYPE_HIGHLIGHTER.ordinal();

    /** Each row is {type id, popup drawable, accessibility string}, in display order. */
    @NonNull
    public static final int[][] sPopupPenMap = new int[][]{
            new int[]{PEN, R.drawable.zm_whiteboard_popup_pen, R.string.zm_whiteboard_accessibility_pen_289013},
            new int[]{HIGHLIGHTER, R.drawable.zm_whiteboard_popup_highlighter, R.string.zm_whiteboard_accessibility_highlighter_289013}
    };

    /** Same type ids with the toolbar drawables. */
    @NonNull
    public static final int[][] sToolbarPenMap = new int[][]{
            new int[]{PEN, R.drawable.zm_whiteboard_toolbar_pen, R.string.zm_whiteboard_accessibility_pen_289013},
            new int[]{HIGHLIGHTER, R.drawable.zm_whiteboard_toolbar_highlighter, R.string.zm_whiteboard_accessibility_highlighter_289013}
    };

    private int mLastPenMode = -1;
    private int mLastPenThickness = -1;
    @Nullable
    private OnDrawPopupListener mDrawListener;

    public DrawPopup(Context context) {
        super(context, 1);
        ArrayList<CommonPopupModel> models = new ArrayList<>();
        for (int[] tmp : sPopupPenMap) {
            models.add(new CommonPopupModel(tmp[0], tmp[1], tmp[2]));
        }
        setData(models);
        setListener(new OnPopupFuncSelectedListener() {
            @Override
            public void onPopupFuncSelect(int value, int show) {
                setPenMode(value);
                if (mDrawListener != null) {
                    mDrawListener.onDrawPenChange(value);
                }
            }
        });
    }

    public int getLastPenMode() {
        return mLastPenMode;
    }

    public int getLastPenThickness() {
        return mLastPenThickness;
    }

    public void setPenMode(int penMode) {
        mLastPenMode = penMode;
        setSelectedValue(penMode);
    }

    /** Records the thickness and tells the listener. */
    public void setPenThickness(int thickness) {
        if (mLastPenThickness == thickness) {
            return;
        }
        mLastPenThickness = thickness;
        if (mDrawListener != null) {
            mDrawListener.onDrawThinnessChange(thickness);
        }
    }

    public void setListener(@Nullable OnDrawPopupListener listener) {
        mDrawListener = listener;
    }

    /** Returns the toolbar drawable of a pen type, or -1 for another tool. */
    public static int getToolbarResIdByPenType(int type) {
        for (int[] ints : sToolbarPenMap) {
            if (ints[0] == type) {
                return ints[1];
            }
        }
        return -1;
    }

    /** Returns the accessibility string id of a pen type, or -1 for another tool. */
    public static int getToolbarContentDesByPenType(int type) {
        for (int[] ints : sToolbarPenMap) {
            if (ints[0] == type) {
                return ints[2];
            }
        }
        return -1;
    }

    public interface OnDrawPopupListener {
        void onDrawPenChange(int penMode);

        void onDrawThinnessChange(int thickness);
    }
}
