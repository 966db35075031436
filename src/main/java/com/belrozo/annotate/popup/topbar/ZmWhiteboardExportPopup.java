/*
 * Shows a popup with PDF and PNG export choices. A click passes a format argument to the
 * annotation manager's UI controller, then notifies the optional listener, then dismisses the
 * popup. Clicks are wired in the constructor only.
 */
package com.belrozo.annotate.popup.topbar;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.popup.BaseToolbarPopup;

import us.zoom.videomeetings.R;

public class ZmWhiteboardExportPopup extends BaseToolbarPopup implements View.OnClickListener {

    private OnExportListener mListener;

    public interface OnExportListener {
        void onExportClick();
    }

    public ZmWhiteboardExportPopup(Context context) {
        super(context);

        View contentView = getContentView();
        // Without a content view the constructor returns before wiring any handler, so neither
        // option responds.
        if (contentView == null) {
            return;
        }

        // Each option is wired only if its view exists, so one can work without the other.
        View tvPdf = contentView.findViewById(R.id.tvExportPDF);
        if (tvPdf != null) {
            tvPdf.setOnClickListener(this);
        }

        View tvPng = contentView.findViewById(R.id.tvExportPNG);
        if (tvPng != null) {
            tvPng.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(@Nullable View v) {
        if(v == null)
            return;
        if(v.getId() == R.id.tvExportPDF) {
            ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
            if (mgr == null)
                return;
            // PDF export runs before the listener is told, with argument 0.
            mgr.getAnnoUIControllerMgr().onExport(0);
            if (mListener != null) {
                mListener.onExportClick();
            }
            // Dismissal comes after the export call and the listener callback.
            dismiss();
        } else if(v.getId() == R.id.tvExportPNG) {
            // With no manager instance either choice returns early, so the popup stays open and the
            // listener is not called.
            ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();
            if (mgr == null)
                return;
            // PNG passes 1 where PDF passes 0; otherwise both branches follow the same steps.
            mgr.getAnnoUIControllerMgr().onExport(1);
            if (mListener != null) {
                mListener.onExportClick();
            }
            dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.zm_whiteboard_popup_export;
    }


    /**
     * A null listener only stops the notification; export and dismissal still happen.
     */
    public void setListener(OnExportListener listener) {
        mListener = listener;
    }
}
