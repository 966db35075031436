/*
 * A toolbar popup that offers three permission buttons and reports the one tapped as an integer
 * code to an optional listener. The constructor calls init, which wires each button found in the
 * content view (inflated from getLayoutId) to this class's own onClick. onClick maps the button id
 * to a code, passes it on and then dismisses the popup.
 */
package com.belrozo.annotate.share;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.belrozo.annotate.popup.BaseToolbarPopup;

import us.zoom.videomeetings.R;

public class ZmWBSharePermissionPopView extends BaseToolbarPopup implements View.OnClickListener {

    /**
     * Receives the chosen code: 2 for the editor button, 3 for commenter, 4 for viewer. These are
     * the same role codes the access dialog uses.
     */
    public interface OnClickListener {
        void onClick(int i);
    }

    @Nullable
    private OnClickListener onClickListener;

    public ZmWBSharePermissionPopView(Context context) {
        super(context);
        init();
    }

    public void init() {
        View view = getContentView();
        // Returns early when there is no content view or context, and then no button gets a
        // listener.
        if (view == null || view.getContext() == null) {
            return;
        }
        int[] buttonIds = new int[]{R.id.btn_editor, R.id.btn_commenter, R.id.btn_viewer};
        for (int button_id : buttonIds) {
            View itemView = view.findViewById(button_id);
            if (itemView != null) {
                itemView.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(@Nullable View view) {
        if (view == null) {
            return;
        }
        // With no listener set, a tap only closes the popup.
        if (this.onClickListener == null) {
            dismiss();
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_editor) {
            this.onClickListener.onClick(2);
        } else if (id == R.id.btn_commenter) {
            this.onClickListener.onClick(3);
        } else if (id == R.id.btn_viewer) {
            this.onClickListener.onClick(4);
        }
        // The popup is dismissed after any tap. An unrecognised view id sends no code.
        dismiss();

    }

    /**
     * 获取layout id
     */
    @Override
    public int getLayoutId() {
        return R.layout.zm_whiteboard_share_dropdown_permission_view;
    }

    public void setOnClickListener(@Nullable OnClickListener listener) {
        this.onClickListener = listener;
    }
}
