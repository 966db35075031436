/*
 * Popup of actions on annotations: copy, paste, duplicate, group, four layer-order moves, and
 * delete. Each row is wired to onClick. Apart from the group row, onClick forwards the action to
 * the annotation manager's UI controller when a manager instance exists. It then dismisses the
 * popup for any non-null view. Group toggling and delete are also reported to
 * OnMorePopupSelfListener. The group row's label and visibility are set beforehand through
 * setCurrentGroupState and setMultiState.
 */
package com.belrozo.annotate.popup.menupopup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.popup.BaseToolbarPopup;

import us.zoom.videomeetings.R;
import us.zoom.videomeetings.R.ViewIds;

public class MenuMorePopup extends BaseToolbarPopup implements View.OnClickListener {
    private OnMorePopupListener mListener;

    /**
     * Receives only group and delete events; the other actions go directly to the annotation
     * manager.
     */
    private OnMorePopupSelfListener mPopupSelfListener;

    public MenuMorePopup(Context context) {
        super(context);
        View contentView = getContentView();
        // Without a content view no rows are wired, so onClick is never reached from this layout.
        if (contentView == null) {
            return;
        }

        View vCopy = contentView.findViewById(ViewIds.tvCopy);
        if (vCopy != null) {
            vCopy.setOnClickListener(this);
        }
        View vPaste = contentView.findViewById(ViewIds.tvPaste);
        if (vPaste != null) {
            vPaste.setOnClickListener(this);
        }
        View vDuplicate = contentView.findViewById(ViewIds.tvDuplicate);
        if (vDuplicate != null) {
            vDuplicate.setOnClickListener(this);
        }
        View vGroup = contentView.findViewById(ViewIds.tvGroup);
        if (vGroup != null) {
            vGroup.setOnClickListener(this);
        }
        View vBringForward = contentView.findViewById(ViewIds.tvBringForward);
        if (vBringForward != null) {
            vBringForward.setOnClickListener(this);
        }
        View vBringToFront = contentView.findViewById(ViewIds.tvBringToFront);
        if (vBringToFront != null) {
            vBringToFront.setOnClickListener(this);
        }
        View vSendBackward = contentView.findViewById(ViewIds.tvSendBackward);
        if (vSendBackward != null) {
            vSendBackward.setOnClickListener(this);
        }
        View vSendToBack = contentView.findViewById(ViewIds.tvSendToBack);
        if (vSendToBack != null) {
            vSendToBack.setOnClickListener(this);
        }

        View vDelete = contentView.findViewById(ViewIds.tvDelete);
        if (vDelete != null) {
            vDelete.setOnClickListener(this);
        }
    }

    /**
     * The group row shows the ungroup string when isGroup is true and the group string otherwise;
     * only this call changes that label.
     */
    public void setCurrentGroupState(boolean isGroup) {
        View contentView = getContentView();
        if (contentView != null) {
            TextView tvGroup = contentView.findViewById(ViewIds.tvGroup);

            if (isGroup) {
                tvGroup.setText(contentView.getContext().getString(R.string.zm_whiteboard_accessibility_ungroup_289013));
            } else {
                tvGroup.setText(contentView.getContext().getString(R.string.zm_whiteboard_accessibility_group_289013));
            }
        }
    }

    /**
     * The group row is shown only when isMulti is true; GONE also removes the row's space from the
     * layout.
     */
    public void setMultiState(boolean isMulti) {
        View contentView = getContentView();
        if (contentView != null) {
            View vGroup = contentView.findViewById(ViewIds.tvGroup);
            if (vGroup != null) {
                if (isMulti) {
                    vGroup.setVisibility(View.VISIBLE);
                } else {
                    vGroup.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(@Nullable View v) {
        if (v == null) {
            return;
        }

        int viewId = v.getId();

        // Looked up on each click. If it is null the controller call is skipped, but self-listener
        // events still fire and the popup still closes.
        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();

        if (viewId == ViewIds.tvCopy) {
            if (annotationMgr != null) {
                annotationMgr.getAnnoUIControllerMgr().copy();
            }
        } else if (viewId == ViewIds.tvPaste) {
            if (annotationMgr != null) {
                annotationMgr.getAnnoUIControllerMgr().paste();
            }
        } else if (viewId == ViewIds.tvDuplicate) {
            if (annotationMgr != null) {
                annotationMgr.getAnnoUIControllerMgr().duplicate();
            }
        } else if (viewId == ViewIds.tvGroup) {
            // Group does not call the controller here; what grouping does is left to the
            // self-listener.
            if (mPopupSelfListener != null) {
                mPopupSelfListener.onGroupChange();
            }
        } else if (viewId == ViewIds.tvBringForward) {
            if (annotationMgr != null) {
                annotationMgr.getAnnoUIControllerMgr().bringForward();
            }
        } else if (viewId == ViewIds.tvBringToFront) {
            if (annotationMgr != null) {
                annotationMgr.getAnnoUIControllerMgr().bringToFront();
            }
        } else if (viewId == ViewIds.tvSendBackward) {
            if (annotationMgr != null) {
                annotationMgr.getAnnoUIControllerMgr().sendBackward();
            }
        } else if (viewId == ViewIds.tvSendToBack) {
            if (annotationMgr != null) {
                annotationMgr.getAnnoUIControllerMgr().sendToBack();
            }
        } else if (viewId == ViewIds.tvDelete) {
            if (annotationMgr != null) {
                annotationMgr.getAnnoUIControllerMgr().delete();
            }

            // Delete runs on the controller first and then notifies the self-listener.
            if (mPopupSelfListener != null) {
                mPopupSelfListener.onDelete();
            }
        }

        // Runs after every click on a non-null view, including ids that match no branch above.
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.zm_whiteboard_menu_popup_more;
    }

    public void setListener(OnMorePopupListener listener) {
        this.mListener = listener;
    }

    public void setPopupSelfListener(OnMorePopupSelfListener popupSelfListener) {
        this.mPopupSelfListener = popupSelfListener;
    }

    /**
     * Implemented by the popup's owner for the two actions that also need handling outside the
     * annotation controller.
     */
    public interface OnMorePopupSelfListener {
        void onDelete();

        void onGroupChange();
    }

    public interface OnMorePopupListener {
        void onClickCopy();
        void onClickPaste();
        void onClickDuplicate();
        void onClickBringForward();
        void onClickBringToFront();
        void onClickSendBackward();
        void onClickSendToBack();
        void onClickDelete();
    }
}
