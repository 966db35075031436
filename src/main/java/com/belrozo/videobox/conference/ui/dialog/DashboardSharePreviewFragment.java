/*
 * Bottom sheet that previews a cloud document before sharing it in the meeting. The document id
 * and name arrive as arguments. Two settings are kept in the CloudDocumentStatusMgr singleton
 * rather than in the fragment: view mode (2 for the edit panel, 4 for the view panel) and whether
 * sharing is allowed after the meeting. Click handlers write to the manager, updateViewState
 * redraws from it, and openDocument reads both settings to start the share.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.popup.PopupShowUtils;
import com.belrozo.videobox.conference.module.CloudDocumentStatusMgr;
import com.belrozo.videobox.dialog.conf.ConfDialogHelper;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.androidlib.utils.ZmDialogUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMCheckedTextView;
import us.zoom.androidlib.widget.ZMPopupWindow;
import us.zoom.proguard.ShareStateHelper;
import us.zoom.videomeetings.R;

public class DashboardSharePreviewFragment extends ZMBaseBottomSheetFragment implements View.OnClickListener {

    /**
     * Argument keys read back by bindTitle and openDocument.
     */
    public static final String DOC_ID_KEY = "KEY_DOC_ID";
    public static final String DOC_NAME_KEY = "KEY_DOC_NAME";

    private static final String LOG_TAG = "ZmDashboardSharePreviewFragment";
    /**
     * Single tag used to show, find and dismiss the sheet, so at most one instance is tracked
     * under it.
     */
    private static final String FRAGMENT_TAG = DashboardSharePreviewFragment.class.getName();

    @Nullable
    private View openButton;
    @Nullable
    private TextView titleView;
    @Nullable
    private View toggleTipView;

    @Nullable
    private ZMCheckedTextView allowAccessCheckBox;

    @Nullable
    private View editPanel;

    @Nullable
    private View viewPanel;

    @Nullable
    private View editTypeIcon;

    @Nullable
    private View viewTypeIcon;

    @Nullable
    private ZMPopupWindow tipPopupWindow;

    /**
     * The sheet is created only when shouldShow allows it for this tag. showNow commits the
     * fragment synchronously.
     */
    public static void show(@Nullable FragmentManager fragmentManager, String docId, String docName) {
        Bundle args = com.facebook.share.widget.a_2.a(DOC_ID_KEY, docId, DOC_NAME_KEY, docName);

        if (ZMBaseBottomSheetFragment.shouldShow(fragmentManager, FRAGMENT_TAG, null)) {
            DashboardSharePreviewFragment dialog = new DashboardSharePreviewFragment();
            dialog.setArguments(args);
            dialog.showNow(fragmentManager, FRAGMENT_TAG);
        }
    }

    private void bindTitle() {
        if (getArguments() != null) {
            String title = getArguments().getString(DOC_NAME_KEY);
            if (titleView != null) {
                titleView.setText(title);
            }
        }
    }

    /**
     * Redraws the mode icons and the checkbox from the manager's state. It returns early when the
     * fragment has no context.
     */
    public void updateViewState() {
        if (getContext() == null) {
            return;
        }

        CloudDocumentStatusMgr cloudDocumentStatusMgr = CloudDocumentStatusMgr.getInstance();

        int viewMode = cloudDocumentStatusMgr.getViewMode();
        switch (viewMode) {
            case 4:
                if (editTypeIcon != null) {
                    editTypeIcon.setVisibility(View.GONE);
                }
                if (viewTypeIcon != null) {
                    viewTypeIcon.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (editTypeIcon != null) {
                    editTypeIcon.setVisibility(View.VISIBLE);
                }
                if (viewTypeIcon != null) {
                    viewTypeIcon.setVisibility(View.GONE);
                }
                break;
            default:
                // Any other mode falls back to edit mode
                cloudDocumentStatusMgr.setViewMode(2);
                if (editTypeIcon != null) {
                    editTypeIcon.setVisibility(View.VISIBLE);
                }
                if (viewTypeIcon != null) {
                    viewTypeIcon.setVisibility(View.GONE);
                }
                break;
        }

        boolean isAllowShare = cloudDocumentStatusMgr.getDocSharing();
        if (allowAccessCheckBox != null) {
            allowAccessCheckBox.setChecked(isAllowShare);
        }
    }

    /**
     * When sharing is not allowed, the sheet closes and a conference dialog is shown instead.
     * Otherwise the share starts with the manager's current mode and sharing flag. On success the
     * sheet closes; on failure a connection-error dialog appears and the sheet stays open. Without
     * arguments nothing happens.
     */
    public void openDocument() {
        FragmentActivity fragmentActivity = getActivity();
        if (!ShareStateHelper.canShareDocument()) {
            dismissSelf();
            if (fragmentActivity instanceof ZMActivity) {
                ConfDialogHelper.show((ZMActivity) fragmentActivity);
            }
            return;
        }

        if (getArguments() != null) {
            String docID = getArguments().getString(DOC_ID_KEY);
            CloudDocumentStatusMgr cloudDocumentStatusMgr = CloudDocumentStatusMgr.getInstance();
            int viewMode = cloudDocumentStatusMgr.getViewMode();
            boolean isAllowShare = cloudDocumentStatusMgr.getDocSharing();
            boolean isSuccess;
            // With no document id, the generic startShare path is used instead of sharing a
            // specific document.
            if (ZmStringUtils.isEmptyOrNull(docID)) {
                isSuccess = ShareStateHelper.startShare("", viewMode, isAllowShare);
            } else {
                isSuccess = ShareStateHelper.shareDocument(docID, viewMode, isAllowShare);
            }

            if (isSuccess) {
                dismissSelf();
            } else {
                ZmDialogUtils.showSimpleMessageDialog(fragmentActivity, R.string.zm_dashboard_connection_error_title_296308, R.string.zm_dashboard_connection_error_content_single_296308);
            }
        }

    }

    /**
     * Static counterpart of dismissSelf for callers that only hold a FragmentManager; returns the
     * result of the base dismiss.
     */
    public static boolean dismissByManager(FragmentManager fragmentManager) {
        return ZMBaseBottomSheetFragment.dismiss(fragmentManager, FRAGMENT_TAG);
    }

    @Override
    public View onGetContentView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.zm_dashboard_share_preview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }



    private void initViews(View view) {
        // Called before the view lookups, so the top-bar setting applies even if the context check
        // below returns early.
        setTopbar(false);
        Context context = view.getContext();
        if (context == null) {
            return;
        }

        openButton = view.findViewById(R.id.btnOpen);
        titleView = view.findViewById(R.id.tvTitle);
        toggleTipView = view.findViewById(R.id.ivToggleTip);
        allowAccessCheckBox = view.findViewById(R.id.chkAllowAccessAfterMeeting);
        editPanel = view.findViewById(R.id.panelEdit);
        viewPanel = view.findViewById(R.id.panelView);
        editTypeIcon = view.findViewById(R.id.imgEditType);
        viewTypeIcon = view.findViewById(R.id.imgViewType);

        if (openButton != null) {
            openButton.setOnClickListener(this);
        }
        if (allowAccessCheckBox != null) {
            allowAccessCheckBox.setOnClickListener(this);
        }
        if(toggleTipView != null ) {
            toggleTipView.setOnClickListener(this);
        }
        if (editPanel != null) {
            editPanel.setOnClickListener(this);
        }
        if (viewPanel != null) {
            viewPanel.setOnClickListener(this);
        }

        // Title and state are bound after the views are found; both methods check for missing
        // views.
        bindTitle();
        updateViewState();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnOpen) {
            openDocument();
        } else if (v.getId() == R.id.chkAllowAccessAfterMeeting) {
            // The manager holds the source value; the checkbox only mirrors it after the flip.
            boolean isAllowShare = CloudDocumentStatusMgr.getInstance().getDocSharing();
            CloudDocumentStatusMgr.getInstance().setDocSharing(!isAllowShare);

            if (allowAccessCheckBox != null) {
                allowAccessCheckBox.setChecked(!isAllowShare);
            }
        } else if (v.getId() == R.id.ivToggleTip) {
            showTipPopup(v);
        } else if (v.getId() == R.id.panelEdit) {
            // Edit and view panels set the mode to 2 and 4 respectively, then redraw the icons
            // from the manager.
            CloudDocumentStatusMgr.getInstance().setViewMode(2);
            updateViewState();
        } else if (v.getId() == R.id.panelView) {
            CloudDocumentStatusMgr.getInstance().setViewMode(4);
            updateViewState();
        }
    }

    private void showTipPopup(View anchorView) {
        FragmentActivity activity = ZmUIUtils.getActivityFromView(anchorView);
        if (activity == null) {
            return;
        }
        // The tip layout is inflated again on every tap, and the cached popup window receives the
        // fresh content.
        View root = View.inflate(activity, R.layout.zm_dashboard_share_toggle_tip, null);
        if (tipPopupWindow == null) {
            tipPopupWindow = new ZMPopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        tipPopupWindow.setFocusable(true);
        tipPopupWindow.setContentView(root);
        tipPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // The popup is placed 66dp above the anchor, converted to pixels for the screen density.
        PopupShowUtils.showTopPopup(tipPopupWindow, activity, anchorView, anchorView, 0, -ZmUIUtils.dip2px(getContext(), 66f), 0);
    }

    /**
     * Dismisses through the parent fragment manager by tag, not through the instance.
     */
    public void dismissSelf() {
        ZMBaseBottomSheetFragment.dismiss(getParentFragmentManager(), FRAGMENT_TAG);
    }
}
