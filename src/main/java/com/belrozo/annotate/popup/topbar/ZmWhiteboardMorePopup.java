/*
 * Shows a popup with export and feedback rows. Each click dismisses the popup first and then
 * forwards the choice to an optional OnMoreListener. The export row, found under the id llImport,
 * is hidden when AnnoUtil.canExport() returns false.
 */
package com.belrozo.annotate.popup.topbar;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.popup.BaseToolbarPopup;

import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class ZmWhiteboardMorePopup extends BaseToolbarPopup implements View.OnClickListener {

    private OnMoreListener mListener;

    public interface OnMoreListener {
        void onFeedback();
        void onExport();
    }

    public ZmWhiteboardMorePopup(Context context) {
        super(context, false);

        View tvExport = getContentView().findViewById(R.id.llImport);
        if (tvExport != null) {
            tvExport.setOnClickListener(this);
        }

        View tvFeedback = getContentView().findViewById(R.id.llFeedback);
        if (tvFeedback != null) {
            tvFeedback.setOnClickListener(this);
        }

        // Visibility is decided once, when the popup is built, so a later change in canExport
        // shows only in a new popup.
        boolean canExport = AnnoUtil.canExport();
        if (tvExport != null) {
            tvExport.setVisibility(canExport ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(@Nullable View v) {
        if(v == null)
            return;
        // Clicks that ZmUIUtils.isFastClick flags are dropped before any dismissal or callback.
        if (ZmUIUtils.isFastClick(v)) return;
        if(v.getId() == R.id.llImport) {
            // Unlike the export popup, this one dismisses before calling the listener.
            dismiss();
            if (mListener != null) {
                mListener.onExport();
            }
        } else if(v.getId() == R.id.llFeedback) {
            dismiss();
            if (mListener != null) {
                mListener.onFeedback();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.zm_whiteboard_popup_more;
    }

    /**
     * With a null listener, clicks still dismiss the popup but trigger nothing else.
     */
    public void setListener(OnMoreListener listener) {
        mListener = listener;
    }
}
