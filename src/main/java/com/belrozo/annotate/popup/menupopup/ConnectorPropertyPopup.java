/*
 * Popup with two independent toggle pairs for a connector: thin or thick stroke, and solid or
 * dashed line. Each of the four icons is wired to onClick. It first marks the tapped icon selected
 * and its partner unselected, then reports the new value to the listener. setThickness and
 * setLineType can also be called directly to show the current state, and these direct calls do not
 * notify the listener.
 */
package com.belrozo.annotate.popup.menupopup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.belrozo.annotate.popup.BaseToolbarPopup;

import us.zoom.videomeetings.R;
import us.zoom.videomeetings.R.ViewIds;

public class ConnectorPropertyPopup extends BaseToolbarPopup implements View.OnClickListener {
    /**
     * Thickness and line-type codes overlap (both use 0 and 1), so a code only has meaning
     * together with its matching setter or callback.
     */
    public static final int THIN = 0;
    public static final int THICK = 1;

    public static final int SOLID_LINE = 0;
    public static final int DASHED_LINE = 1;

    @Nullable
    private ImageView mIvThin;
    @Nullable
    private ImageView mIvThick;
    @Nullable
    private ImageView mIvSolid;
    @Nullable
    private ImageView mIvDashed;

    /**
     * May be unset; onClick still updates the icons when there is no listener.
     */
    private OnConnectorPropertyChangeListener mListener;

    public ConnectorPropertyPopup(Context context) {
        super(context);
        View contentView = getContentView();
        // Without a content view no icons are bound, all four fields stay null, and both setters
        // then do nothing.
        if (contentView == null) {
            return;
        }

        mIvThin = contentView.findViewById(ViewIds.ivThin);
        if (mIvThin != null) {
            mIvThin.setOnClickListener(this);
        }
        mIvThick = contentView.findViewById(ViewIds.ivThick);
        if (mIvThick != null) {
            mIvThick.setOnClickListener(this);
        }
        mIvSolid = contentView.findViewById(ViewIds.ivSolid);
        if (mIvSolid != null) {
            mIvSolid.setOnClickListener(this);
        }
        mIvDashed = contentView.findViewById(ViewIds.ivDashed);
        if (mIvDashed != null) {
            mIvDashed.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(@Nullable View v) {
        if (v == null) {
            return;
        }

        // Branches compare view ids, so only the four icons react; a view with any other id is
        // ignored.
        if (v.getId() == ViewIds.ivThin) {
            setThickness(THIN);
            if (mListener != null) {
                mListener.onThicknessChange(THIN);
            }
        } else if (v.getId() == ViewIds.ivThick) {
            setThickness(THICK);
            if (mListener != null) {
                mListener.onThicknessChange(THICK);
            }
        } else if (v.getId() == ViewIds.ivSolid) {
            setLineType(SOLID_LINE);
            if (mListener != null) {
                mListener.onLineTypeChange(SOLID_LINE);
            }
        } else if (v.getId() == ViewIds.ivDashed) {
            setLineType(DASHED_LINE);
            if (mListener != null) {
                mListener.onLineTypeChange(DASHED_LINE);
            }
        }
    }

    /**
     * 直线设置
     * @param lineType lineType
     */
    public void setLineType(int lineType) {
        // Each icon's selected state comes from a comparison, so any value other than SOLID_LINE
        // or DASHED_LINE clears both icons.
        if (mIvSolid != null) {
            mIvSolid.setSelected(lineType == SOLID_LINE);
        }
        if (mIvDashed != null) {
            mIvDashed.setSelected(lineType == DASHED_LINE);
        }
    }

    /**
     * 粗细设置
     * @param thickness thickness
     */
    public void setThickness(int thickness) {
        // Same rule as the line type: passing 2, for example, leaves neither thin nor thick
        // selected.
        if (mIvThin != null) {
            mIvThin.setSelected(thickness == THIN);
        }
        if (mIvThick != null) {
            mIvThick.setSelected(thickness == THICK);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.zm_whiteboard_menu_popup_connector_property;
    }

    public void setListener(OnConnectorPropertyChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * onLineTypeChange receives SOLID_LINE or DASHED_LINE; onThicknessChange receives THIN or
     * THICK.
     */
    public interface OnConnectorPropertyChangeListener {
        void onLineTypeChange(int lineType);
        void onThicknessChange(int thickness);
    }
}
