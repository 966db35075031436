package com.belrozo.annotate.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

/**
 * Base of the whiteboard toolbar and menu popups: inflates getLayoutId() as the content and
 * remembers where it was last shown, so child popups can be placed relative to it.
 */
public abstract class BaseToolbarPopup extends PopupWindow {
    /** Window position of this popup from its last show or move. */
    public int showLocX;
    public int showLocY;

    public BaseToolbarPopup(Context context) {
        this(context, true);
    }

    /** With dismissOnOutsideTouch false the popup stays open when the user touches outside it. */
    public BaseToolbarPopup(Context context, boolean dismissOnOutsideTouch) {
        super(context);
        setContentView(LayoutInflater.from(context).inflate(getLayoutId(), null));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(dismissOnOutsideTouch);
        setFocusable(dismissOnOutsideTouch);
    }

    @LayoutRes
    public abstract int getLayoutId();

    /** Shows this popup below (or above, without room) the anchor of a menubar shown at locX/locY. */
    public void showMenubarPopup(@NonNull View anchorView, int locX, int locY) {
        PopupShowUtils.showBottomPopup(this, anchorView.getContext(), anchorView, anchorView.getTop(), locX, locY);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        showLocX = x;
        showLocY = y;
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void update(int x, int y, int width, int height, boolean force) {
        if (x >= 0 && y >= 0) {
            showLocX = x;
            showLocY = y;
        }
        super.update(x, y, width, height, force);
    }
}
