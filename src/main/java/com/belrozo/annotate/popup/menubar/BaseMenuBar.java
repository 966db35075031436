/*
 * A toolbar popup base that wires its optional color and "more" icons to secondary popups. A color
 * click opens a grid MenuListPopup built once from the subclass's color list; a pick updates the
 * color icon and reports the value back through onColorPopupSelected. A "more" click opens a
 * MenuMorePopup set up for single or multi selection; delete dismisses this bar and notifies the
 * OnMenuBarListener. Subclasses supply the colors, the grid span count, the current color and the
 * selection handling.
 */
package com.belrozo.annotate.popup.menubar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.popup.BaseToolbarPopup;
import com.belrozo.annotate.popup.PopupShowUtils;
import com.belrozo.annotate.popup.menupopup.CommonPopupModel;
import com.belrozo.annotate.popup.menupopup.MenuListPopup;
import com.belrozo.annotate.popup.menupopup.MenuMorePopup;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

/**
 * 可选显示颜色的，和更多的 menubar
 */
public abstract class BaseMenuBar extends BaseToolbarPopup implements View.OnClickListener {

    @Nullable
    private OnMenuBarListener mListener;

    @Nullable
    public final ImageView mIvMore;

    @Nullable
    public final ImageView mIvColor;

    @Nullable
    private MenuListPopup mColorPopup;

    @Nullable
    private MenuMorePopup mMorePopup;

    public BaseMenuBar(Context context) {
        // The super constructor must have inflated the content view before the optional icons are
        // looked up here; layouts without ivMore or ivColor simply leave those fields null.
        super(context);
        View contentView = getContentView();
        mIvMore = contentView.findViewById(R.id.ivMore);
        if (mIvMore != null) {
            mIvMore.setOnClickListener(this);
        }
        mIvColor = contentView.findViewById(R.id.ivColor);
        if (mIvColor != null) {
            mIvColor.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(@Nullable View v) {
        if (v == null) {
            return;
        }
        Context context = v.getContext();
        if (context == null) {
            return;
        }
        if (v == mIvColor) {
            showColorPopup(context, mIvColor, getColorPopupShowColor());
        } else if (v == mIvMore) {
            showMorePopup(context, mIvMore);
        }
    }

    /**
     * Looks up the icon for color in getColorLists; the first matching entry wins, and a color
     * that isn't listed leaves the icon as it is.
     */
    public void setShowColor(int color) {
        // 展示 menubar 的颜色图标
        int showImgId = -1;
        for (CommonPopupModel model : getColorLists()) {
            if (model.getValue() == color) {
                showImgId = model.getSrcResId();
                break;
            }
        }
        if (showImgId != -1 && mIvColor != null) {
            mIvColor.setImageResource(showImgId);
        }
        // 若在展示，设置选中也同步更新
        if (mColorPopup != null && mColorPopup.isShowing()) {
            // Keeps an open color popup's highlighted entry in step when the color is changed from
            // elsewhere.
            mColorPopup.setSelectedValue(color);
        }
    }

    @NonNull
    public abstract List<CommonPopupModel> getColorLists();

    public abstract int getColorPopupSpanCount();

    public abstract int getColorPopupShowColor();

    public abstract void onColorPopupSelected(int value);

    public void showColorPopup(@NonNull Context context, @NonNull View anchorView, int selectedValue) {
        // The popup is created once, so getColorPopupSpanCount and getColorLists are read only on
        // the first show; later changes to either are not picked up.
        if (mColorPopup == null) {
            mColorPopup = new MenuListPopup(context, getColorPopupSpanCount());
            new ArrayList<>();
            mColorPopup.setData(getColorLists());
            mColorPopup.setListener((value, index) -> {
                // setShowColor runs before onColorPopupSelected, so the icon updates first;
                // subclasses that override setShowColor change what this step does.
                setShowColor(value);
                onColorPopupSelected(value);
            });
        }
        mColorPopup.setSelectedValue(selectedValue);
        mColorPopup.showMenubarPopup(anchorView, showLocX, showLocY);
    }

    public void showMorePopup(@NonNull Context context, @NonNull View anchorView) {
        if (mMorePopup == null) {
            mMorePopup = new MenuMorePopup(context);
        }
        // Multi-selection bars get the group option, with its state read from the bar; every other
        // bar gets multi and group state turned off.
        if (this instanceof MultiMenuBar) {
            mMorePopup.setMultiState(true);
            mMorePopup.setCurrentGroupState(((MultiMenuBar) this).isGroup());
        } else {
            mMorePopup.setMultiState(false);
            mMorePopup.setCurrentGroupState(false);
        }
        // The listener is replaced on each show, so it always refers to this bar's current state.
        mMorePopup.setPopupSelfListener(new MenuMorePopup.OnMorePopupSelfListener() {
            @Override
            public void onDelete() {
                // The bar is dismissed before the listener hears of the delete, so the listener
                // sees the bar already closed.
                BaseMenuBar.this.dismiss();
                if (mListener != null) {
                    mListener.onDeleteClick();
                }
            }

            @Override
            public void onGroupChange() {
                if (BaseMenuBar.this instanceof MultiMenuBar) {
                    MultiMenuBar multiMenuBar = (MultiMenuBar) BaseMenuBar.this;
                    // Toggles the group state first, then lets the bar act on the new state.
                    multiMenuBar.setGroupState(!multiMenuBar.isGroup());
                    multiMenuBar.performGroupChange();
                }
            }
        });
        // The anchor's top is passed as the padding around the anchor rect, and the inherited
        // showLocX/showLocY as offsets.
        PopupShowUtils.showBottomPopup(mMorePopup, context, anchorView,
                anchorView.getTop(), showLocX, showLocY);
    }

    public void setListener(@Nullable OnMenuBarListener onMenuBarListener) {
        mListener = onMenuBarListener;
    }

    public interface OnMenuBarListener {
        void onDeleteClick();
    }
}
