/*
 * Toolbar for shape annotations with three fill-mode buttons: outline, semi-filled and filled.
 * setType swaps their icons to match the current shape, and setFillMode marks the active one. A
 * fill-mode click updates the selection and sends the mode to the annotation controller as a shape
 * transparency. Colour picks are sent to the controller as the shape colour.
 */
package com.belrozo.annotate.popup.menubar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.ZmAnnotationMgr;

import us.zoom.videomeetings.R;

/**
 *  图形标注菜单
 */
public class ShapeMenuBar extends CommonSimpleMenuBar {

    /**
     * Fill modes sent unchanged to setShapeTransparency. They also match the row index of each
     * fill-mode map below: 0 is outline, 1 semi-filled, 2 filled.
     */
    public static final int FILLED = 2;
    public static final int SEMI_FILLED = 1;
    public static final int OUTLINE = 0;

    public interface OnShapeChangeListener {
        void onShapeColorChange(int color);
        void onShapeFillModeChange(int fillMode);
    }

    /**
     * Each row is {fill mode, selector drawable}. setType reads only column 1 and relies on row
     * order, not on the fill-mode value in column 0.
     */
    @NonNull
    private static final int[][] sCircleFillModeMap = {{OUTLINE, R.drawable.zm_whiteboard_circle_outline_selector},
            {SEMI_FILLED, R.drawable.zm_whiteboard_circle_semi_filled_selector},
            {FILLED, R.drawable.zm_whiteboard_circle_filled_selector}};
    @NonNull
    private static final int[][] mTriangleFillModeMap = {{OUTLINE, R.drawable.zm_whiteboard_triangle_outline_selector},
            {SEMI_FILLED, R.drawable.zm_whiteboard_triangle_semi_filled_selector},
            {FILLED, R.drawable.zm_whiteboard_triangle_filled_selector}};
    @NonNull
    private static final int[][] sRectangleFillModeMap = {{OUTLINE, R.drawable.zm_whiteboard_rectangle_outline_selector},
            {SEMI_FILLED, R.drawable.zm_whiteboard_rectangle_semi_filled_selector},
            {FILLED, R.drawable.zm_whiteboard_rectangle_filled_selector}};
    @NonNull
    private static final int[][] sDiamondFillModeMap = {{OUTLINE, R.drawable.zm_whiteboard_diamond_outline_selector},
            {SEMI_FILLED, R.drawable.zm_whiteboard_diamond_semi_filled_selector},
            {FILLED, R.drawable.zm_whiteboard_diamond_filled_selector}};

    @Nullable
    private ImageView mIvOutline;
    @Nullable
    private ImageView mIvSemiFilled;
    @Nullable
    private ImageView mIvFilled;
    private int mColor;

    public ShapeMenuBar(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View toolView = getContentView();
        mIvOutline = (ImageView) toolView.findViewById(R.id.ivOutline);
        mIvSemiFilled = (ImageView) toolView.findViewById(R.id.ivSemiFilled);
        mIvFilled = (ImageView) toolView.findViewById(R.id.ivFilled);

        if (mIvOutline != null) {
            mIvOutline.setOnClickListener(this);
        }

        if (mIvSemiFilled != null) {
            mIvSemiFilled.setOnClickListener(this);
        }

        if (mIvFilled != null) {
            mIvFilled.setOnClickListener(this);
        }
    }

    /**
     * Fill mode and the matching transparency value always change together. The controller call is
     * skipped when no manager instance exists, but the button selection is still updated.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        ZmAnnotationMgr annoMgr = ZmAnnotationMgr.getInstance();
        if (v == mIvOutline) {
            setFillMode(OUTLINE);
            if (annoMgr != null) {
                annoMgr.getAnnoUIControllerMgr().setShapeTransparency(OUTLINE);
            }
        } else if (v == mIvFilled) {
            setFillMode(FILLED);
            if (annoMgr != null) {
                annoMgr.getAnnoUIControllerMgr().setShapeTransparency(FILLED);
            }
        } else if (v == mIvSemiFilled) {
            setFillMode(SEMI_FILLED);
            if (annoMgr != null) {
                annoMgr.getAnnoUIControllerMgr().setShapeTransparency(SEMI_FILLED);
            }
        }
    }

    /**
     * Selects at most one button: the one matching the argument. Any value outside 0 to 2 leaves
     * all three unselected.
     */
    public void setFillMode(int fillType) {
        if (mIvFilled != null) {
            mIvFilled.setSelected(fillType == FILLED);
        }
        if (mIvOutline != null) {
            mIvOutline.setSelected(fillType == OUTLINE);
        }
        if (mIvSemiFilled != null) {
            mIvSemiFilled.setSelected(fillType == SEMI_FILLED);
        }
    }

    /**
     * For example, type 3 picks sRectangleFillModeMap. The outline, semi-filled and filled buttons
     * then get the rectangle outline, semi-filled and filled selectors from rows 0, 1 and 2.
     */
    public void setType(int type) {
        int fillMode[][] = new int[3][2];
        // shape types 1 to 4 are circle, triangle, rectangle and diamond; any other type leaves all icons at 0
        if (type == 1) {
            fillMode = sCircleFillModeMap;
        } else if (type == 2) {
            fillMode = mTriangleFillModeMap;
        } else if (type == 3) {
            fillMode = sRectangleFillModeMap;
        } else if (type == 4) {
            fillMode = sDiamondFillModeMap;
        }
        if (mIvOutline != null) {
            mIvOutline.setImageResource(fillMode[0][1]);
        }
        if (mIvSemiFilled != null) {
            mIvSemiFilled.setImageResource(fillMode[1][1]);
        }
        if (mIvFilled != null) {
            mIvFilled.setImageResource(fillMode[2][1]);
        }
    }

    /**
     * Unlike the scribble bar, no listener is told here. The colour goes only to the controller,
     * and only when a manager instance exists.
     */
    @Override
    public void onColorPopupSelected(int color) {
        ZmAnnotationMgr annoMgr = ZmAnnotationMgr.getInstance();
        if (annoMgr == null) {
            return;
        }
        annoMgr.getAnnoUIControllerMgr().setShapeColor(color);
    }

    @Override
    public int getLayoutId() {
        return R.layout.zm_whiteboard_shape_menu;
    }
}
