/*
 * Toolbar for a multi-object selection, letting the user recolour the selection and toggle it
 * between grouped and ungrouped. A click on the group button flips the local state code and its
 * icon, then sends group or unGroup to the annotation controller.
 */
package com.belrozo.annotate.popup.menubar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.popup.menupopup.GroupPopup;

import us.zoom.videomeetings.R;

/**
 *  框选菜单
 */
public class MultiMenuBar extends CommonSimpleMenuBar {
    // 1: grouped, 2: not grouped
    private int groupState = 1;
    /**
     * Only state code 1 counts as grouped; any other stored value reads as not grouped.
     */
    public boolean isGroup() {
        return groupState == 1;
    }

    @Nullable
    private ImageView mIvGroupState;

    public MultiMenuBar(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View toolView = getContentView();
        if (toolView == null) {
            return;
        }

        mIvGroupState = (ImageView) toolView.findViewById(R.id.ivGroupState);
        if (mIvGroupState != null) {
            mIvGroupState.setOnClickListener(this);
        }
    }

    /**
     * Replaces the inherited colour button image with the multi-colour drawable. This does nothing
     * if the base class found no colour button.
     */
    public void changeToColorful() {
        if (mIvColor != null) {
            mIvColor.setImageResource(R.drawable.zm_whiteboard_multi_colorful);
        }

    }

    @Override
    public void onClick(@Nullable View v) {
        super.onClick(v);
        if (v == null) {
            return;
        }

        Context context = v.getContext();
        if (context == null) {
            return;
        }

        // Matched by resource id rather than by the stored field, so this fires even if
        // mIvGroupState was never assigned.
        if (v.getId() == R.id.ivGroupState) {
            switchGroupState();
        }
    }

    /**
     * For example, from state 1 a click calls setGroupState(false), giving state 2.
     * performGroupChange then calls unGroup().
     */
    private void switchGroupState() {
        setGroupState(!isGroup());
        performGroupChange();
    }

    /**
     * Public so a caller can push the current state to the controller without toggling it. Nothing
     * is sent when no manager instance exists.
     */
    public void performGroupChange() {
        ZmAnnotationMgr annoMgr = ZmAnnotationMgr.getInstance();
        if (annoMgr == null) {
            return;
        }
        if (isGroup()) {
            annoMgr.getAnnoUIControllerMgr().group();
        } else {
            annoMgr.getAnnoUIControllerMgr().unGroup();
        }
    }

    @Override
    public void onColorPopupSelected(int color) {
        ZmAnnotationMgr annoMgr = ZmAnnotationMgr.getInstance();
        if (annoMgr == null) {
            return;
        }
        annoMgr.getAnnoUIControllerMgr().setMultiColor(color);
    }

    /**
     * The state code is always updated. The icon is left as it was when GroupPopup returns -1 or
     * the button is absent.
     */
    public void setGroupState(boolean isGroup) {
        groupState = isGroup ? 1 : 2;
        int iconId = GroupPopup.getToolbarResId(isGroup ? 2 : 1);
        if (iconId != -1 && mIvGroupState != null) {
            mIvGroupState.setImageResource(iconId);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.zm_whiteboard_multi_menu;
    }
}
