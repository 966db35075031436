/*
 * Toolbar for freehand scribble that offers three thickness buttons plus the inherited colour
 * popup. A thickness click marks that button selected and tells the optional listener. It then
 * sends the same level to the annotation controller. Colour picks follow the same
 * listener-then-controller path.
 */
package com.belrozo.annotate.popup.menubar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.belrozo.annotate.ZmAnnotationMgr;

import us.zoom.videomeetings.R;

/**
 *  涂鸦菜单
 */
public class ScribbleMenuBar  extends CommonSimpleMenuBar {
    /**
     * Thickness levels sent unchanged both to the listener and to setScribbleThickness.
     */
    public static final int THIN = 0;
    public static final int REGULAR = 1;
    public static final int THICK = 2;

    @Nullable
    private ImageView mIvThin;
    @Nullable
    private ImageView mIvRegular;
    @Nullable
    private ImageView mIvThick;
    @Nullable
    private OnScribbleChangeListener mListener;

    /**
     * Optional observer; a null listener simply skips notification, while the controller update
     * still happens.
     */
    public interface OnScribbleChangeListener {
        void onScribbleColorChange(int color);
        void onScribbleThicknessChange(int thickness);
    }

    public ScribbleMenuBar(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View toolView = getContentView();
        mIvThin = (ImageView) toolView.findViewById(R.id.ivThin);
        mIvRegular = (ImageView) toolView.findViewById(R.id.ivRegular);
        mIvThick = (ImageView) toolView.findViewById(R.id.ivThick);

        if (mIvThin != null) {
            mIvThin.setOnClickListener(this);
        }

        if (mIvRegular != null) {
            mIvRegular.setOnClickListener(this);
        }

        if (mIvThick != null) {
            mIvThick.setOnClickListener(this);
        }
    }

    public void setListener(@Nullable OnScribbleChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * Selects at most one button: the one whose level equals the argument. A value outside 0 to 2
     * clears all three.
     */
    public void setThickness(int thickness) {
        if (mIvThick != null) {
            mIvThick.setSelected(thickness == THICK);
        }
        if (mIvThin != null) {
            mIvThin.setSelected(thickness == THIN);
        }
        if (mIvRegular != null) {
            mIvRegular.setSelected(thickness == REGULAR);
        }
    }

    @Override
    public void onClick(View v) {
        // The manager is fetched once before base handling. A missing manager skips only the
        // controller call, not the icon update or the listener.
        ZmAnnotationMgr annoMgr = ZmAnnotationMgr.getInstance();
        super.onClick(v);
        if (v == mIvThin) {
            setThickness(THIN);
            if (mListener != null) {
                mListener.onScribbleThicknessChange(THIN);
            }
            if (annoMgr != null) {
                annoMgr.getAnnoUIControllerMgr().setScribbleThickness(THIN);
            }
        } else if (v == mIvThick) {
            setThickness(THICK);
            if (mListener != null) {
                mListener.onScribbleThicknessChange(THICK);
            }
            if (annoMgr != null) {
                annoMgr.getAnnoUIControllerMgr().setScribbleThickness(THICK);
            }
        } else if (v == mIvRegular) {
            setThickness(REGULAR);
            if (mListener != null) {
                mListener.onScribbleThicknessChange(REGULAR);
            }
            if (annoMgr != null) {
                annoMgr.getAnnoUIControllerMgr().setScribbleThickness(REGULAR);
            }
        }
    }

    @Override
    public void onColorPopupSelected(int color) {
        // The listener is told first, so it hears the colour even when no manager instance exists
        // and the controller is never updated.
        if (mListener != null) {
            mListener.onScribbleColorChange(color);
        }
        ZmAnnotationMgr annoMgr = ZmAnnotationMgr.getInstance();
        if (annoMgr == null) {
            return;
        }
        annoMgr.getAnnoUIControllerMgr().setScribbleColor(color);
    }

    @Override
    public int getLayoutId() {
        return R.layout.zm_whiteboard_scribble_menu;
    }
}
