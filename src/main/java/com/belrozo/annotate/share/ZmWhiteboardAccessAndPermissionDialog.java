/*
 * A dialog that shows a whiteboard share link's scope and role, lets the user change them, and
 * asks the annotation manager to apply the change. It keeps two pairs: the saved pair
 * (copyLinkScope/copyLinkRole) and the pending pair (copyLinkNewScope/copyLinkNewRole). Both are
 * seeded from the arguments that show builds, and a restored state overrides the pending pair. Row
 * taps change only the pending pair, redraw the check marks and reveal Save while the pending pair
 * differs from the saved one. Save starts an async request under a loading overlay.
 * onRespondShareLink then commits the pair on success, publishes it as a fragment result and
 * closes the dialog.
 */
package com.belrozo.annotate.share;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.internal.a_2;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationMgr;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

public class ZmWhiteboardAccessAndPermissionDialog extends ZMDialogFragment implements View.OnClickListener {

    @NonNull
    private static final String INTENT_SHARE_SCOPE = "INTENT_SHARE_SCOPE";
    @NonNull
    private static final String INTENT_SHARE_ROLE = "INTENT_SHARE_ROLE";
    @NonNull
    private static final String INTENT_ACCOUNT_NAME = "INTENT_ACCOUNT_NAME";
    @NonNull
    private static final String SAVE_COPY_LINK_SCOPE = "SAVE_COPY_LINK_SCOPE";
    @NonNull
    private static final String SAVE_COPY_LINK_ROLE = "SAVE_COPY_LINK_ROLE";

      public static final String RESULT_LINK_SCOPE = "RESULT_LINK_SCOPE";
      public static final String RESULT_LINK_ROLE = "RESULT_LINK_ROLE";

    @NonNull
    public static final String TAG_NAME = ZmWhiteboardAccessAndPermissionDialog.class.getName();

    /**
     * Saved pair: the values the link had when the dialog opened, or after the last successful
     * save. Save visibility compares the pending pair against these.
     */
    private int copyLinkRole;
    private int copyLinkScope;
    /**
     * Pending pair: the user's unsaved choice. Scope codes are 0 invited only, 1 my org, 2 the
     * llAnyoneAtZoom row. Role codes are 2 editor, 3 commenter, 4 viewer.
     */
    private int copyLinkNewScope;
    private int copyLinkNewRole;
    @Nullable
    private String mAccountName;
    @Nullable
    private TextView mTxtLabel;
    @Nullable
    private LinearLayout mLayoutAccess;
    @Nullable
    private FrameLayout mLayoutLoading;
    @Nullable
    private TextView mTxtMyOrg;
    @Nullable
    private LinearLayout mLayoutMyOrg;
    @Nullable
    private View ivEditorCheck;
    @Nullable
    private View ivCommenterCheck;
    @Nullable
    private View ivViewerCheck;
    @Nullable
    private View ivMyOrgCheck;
    @Nullable
    private View ivAnyoneAtZoomCheck;
    @Nullable
    private View ivInvitedOnlyCheck;
    @Nullable
    private Button mBtnSave;

    /**
     * Shows the dialog synchronously with showNow, and only when the inherited shouldShow check
     * passes for TAG_NAME. A null or empty account name later hides the org row.
     */
    public static void show(@Nullable FragmentManager fragmentManager, int accessLevel, int permissionLevel, @Nullable String accountName) {
        Bundle args = new Bundle();
        if (shouldShow(fragmentManager, TAG_NAME, args)) {
            ZmWhiteboardAccessAndPermissionDialog linkSetLevelDialog = new ZmWhiteboardAccessAndPermissionDialog();
            args.putInt(INTENT_SHARE_SCOPE, accessLevel);
            args.putInt(INTENT_SHARE_ROLE, permissionLevel);
            args.putString(INTENT_ACCOUNT_NAME, accountName);
            linkSetLevelDialog.setArguments(args);
            linkSetLevelDialog.showNow(fragmentManager, TAG_NAME);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ZMDialog_NoTitle);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs here, before onViewCreated calls initData. initData relies on the view
        // fields that initView binds.
        View rootView = inflater.inflate(R.layout.zm_whiteboard_share_access_and_permission_dialog, container, false);
        this.initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.initData(savedInstanceState);
    }

    private void initData(@Nullable Bundle savedInstanceState) {
        if (this.getArguments() != null) {
            this.copyLinkScope = this.getArguments().getInt(INTENT_SHARE_SCOPE);
            this.copyLinkRole = this.getArguments().getInt(INTENT_SHARE_ROLE);
            // An empty or null account name makes isFullEmail false below.
            this.mAccountName = this.getArguments().getString(INTENT_ACCOUNT_NAME, "");
            this.copyLinkNewScope = this.copyLinkScope;
            this.copyLinkNewRole = this.copyLinkRole;
        }
        // Restored state replaces only the pending pair, so an unsaved pick survives recreation
        // while the saved pair still comes from the arguments.
        if (savedInstanceState != null) {
            this.copyLinkNewScope = savedInstanceState.getInt(SAVE_COPY_LINK_SCOPE);
            this.copyLinkNewRole = savedInstanceState.getInt(SAVE_COPY_LINK_ROLE);
        }

        // A non-empty account name shows the org row, labelled with that name. Otherwise the row
        // is gone, and its text falls back to a string resource.
        boolean isFullEmail = !ZmStringUtils.isEmptyOrNull(this.mAccountName);
        if (this.mLayoutMyOrg != null) {
            this.mLayoutMyOrg.setVisibility(isFullEmail ? View.VISIBLE : View.GONE);
        }
        if (this.mTxtMyOrg != null) {
            this.mTxtMyOrg.setText(isFullEmail ? this.mAccountName : this.getString(R.string.zm_wb_share_dialog_acces_and_permission_my_org_name_289013));
        }
        // Scope 0 hides the label and role section. Any other scope shows them.
        this.showAccessLayout(this.copyLinkNewScope != 0);
        this.showScopeAndRole(this.copyLinkNewScope, this.copyLinkNewRole);
        // Save starts hidden, and the loading overlay starts hidden too.
        if (this.mBtnSave != null) {
            this.mBtnSave.setVisibility(View.GONE);
        }
        if (this.mLayoutLoading != null) {
            this.mLayoutLoading.setVisibility(View.GONE);
        }
    }

    private void initView(@NonNull View root) {
        if (root.getContext() == null) {
            return;
        }
        // Every view in this list that is found routes its taps to onClick. Each one also has its
        // enabled state set from AnnoUtil.canEditShareLinkSetting().
        int[] ids = new int[]{R.id.llEditor, R.id.llCommentor, R.id.llViewer, R.id.llMyOrg, R.id.llAnyoneAtZoom, R.id.llInvitedOnly, R.id.btnClose, R.id.btnSave};
        boolean hasPermission = AnnoUtil.canEditShareLinkSetting();
        for (int viewId : ids) {
            View child = root.findViewById(viewId);
            if (child != null) {
                child.setOnClickListener(this);
                if (viewId != R.id.btnClose || viewId != R.id.btnClose) {
                    child.setEnabled(hasPermission);
                }
            }
        }

        // These lookups may return null. Every later use checks for null first.
        this.ivEditorCheck = root.findViewById(R.id.ivEditorCheck);
        this.ivCommenterCheck = root.findViewById(R.id.ivCommentorCheck);
        this.ivViewerCheck = root.findViewById(R.id.ivViewerCheck);
        this.ivMyOrgCheck = root.findViewById(R.id.ivMyOrg);
        this.ivAnyoneAtZoomCheck = root.findViewById(R.id.ivAnyoneAtZoomCheck);
        this.ivInvitedOnlyCheck = root.findViewById(R.id.ivInvitedOnlyCheck);
        this.mBtnSave = root.findViewById(R.id.btnSave);
        this.mLayoutLoading = root.findViewById(R.id.flLoading);
        this.mTxtMyOrg = root.findViewById(R.id.txt_my_org);
        this.mLayoutMyOrg = root.findViewById(R.id.llMyOrg);
        this.mTxtLabel = root.findViewById(R.id.txt_label);
        this.mLayoutAccess = root.findViewById(R.id.layout_access);
    }

    @Override
    public void onClick(@Nullable View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btnClose) {
            this.dismiss();
        } else if (id == R.id.btnSave) {
            this.requestChangeShareScopeAndRole(this.copyLinkNewScope, this.copyLinkNewRole);
        } else {
            // Example: the dialog opens with scope 1, role 3, and the user taps invited only. The
            // pending pair becomes 0, 4, the role section hides, the check marks move and Save
            // appears. If the user then taps my org and commenter, the pair returns to 1, 3 and
            // Save hides again.
            if (id == R.id.llMyOrg) {
                this.copyLinkNewScope = 1;
                this.showAccessLayout(true);
            } else if (id == R.id.llAnyoneAtZoom) {
                this.copyLinkNewScope = 2;
                this.showAccessLayout(true);
            } else if (id == R.id.llInvitedOnly) {
                // Invited only forces the viewer role. A later switch back to scope 1 or 2 keeps
                // viewer until another role is tapped.
                this.copyLinkNewScope = 0;
                this.copyLinkNewRole = 4;
                this.showAccessLayout(false);
            } else if (id == R.id.llEditor) {
                this.copyLinkNewRole = 2;
            } else if (id == R.id.llCommentor) {
                this.copyLinkNewRole = 3;
            } else if (id == R.id.llViewer) {
                this.copyLinkNewRole = 4;
            }

            this.showScopeAndRole(this.copyLinkNewScope, this.copyLinkNewRole);
            if (this.mBtnSave != null) {
                // Save is visible exactly while the pending pair differs from the saved pair.
                if (this.copyLinkNewRole == this.copyLinkRole && this.copyLinkNewScope == this.copyLinkScope) {
                    this.mBtnSave.setVisibility(View.GONE);
                } else {
                    this.mBtnSave.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Role and scope marks are drawn independently, so the call order does not change the result.
     */
    private void showScopeAndRole(int linkScope, int linkRole) {
        this.showShareRole(linkRole);
        this.showShareScope(linkScope);
    }

    private void showAccessLayout(boolean isVisible) {
        if (this.mTxtLabel != null) {
            this.mTxtLabel.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        if (this.mLayoutAccess != null) {
            this.mLayoutAccess.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Clears all three scope marks, then shows the one matching the code. A code other than 0, 1
     * or 2 leaves no scope mark visible.
     */
    private void showShareScope(int shareScope) {
        View[] signTypeCheck = new View[]{this.ivMyOrgCheck, this.ivAnyoneAtZoomCheck, this.ivInvitedOnlyCheck};
        View[] checkArray = signTypeCheck;
        for (View view : checkArray) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }

        switch (shareScope) {
            case 0:
                if (this.ivInvitedOnlyCheck != null) {
                    this.ivInvitedOnlyCheck.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                if (this.ivMyOrgCheck != null) {
                    this.ivMyOrgCheck.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (this.ivAnyoneAtZoomCheck != null) {
                    this.ivAnyoneAtZoomCheck.setVisibility(View.VISIBLE);
                }
        }
    }

    /**
     * Same scheme as showShareScope, for role codes 2, 3 and 4. Any other code leaves no role mark
     * shown.
     */
    private void showShareRole(int shareRole) {
        View[] signTypeCheck = new View[]{this.ivEditorCheck, this.ivCommenterCheck, this.ivViewerCheck};
        View[] checkArray = signTypeCheck;
        for (View view : checkArray) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }

        switch (shareRole) {
            case 2:
                if (this.ivEditorCheck != null) {
                    this.ivEditorCheck.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if (this.ivCommenterCheck != null) {
                    this.ivCommenterCheck.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                if (this.ivViewerCheck != null) {
                    this.ivViewerCheck.setVisibility(View.VISIBLE);
                }
        }
    }


    /**
     * Does nothing if the arguments or the manager instance are missing. Otherwise it sends the
     * pending pair with request id 0 and shows the overlay; the reply arrives through
     * onRespondShareLink.
     */
    private void requestChangeShareScopeAndRole(int newScope, int newRole) {
        if (this.getArguments() != null) {
            ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
            if (annotationMgr == null) {
                return;
            }
            annotationMgr.getAnnoUIControllerMgr().asyncRequestShareLink(0, newScope, newRole);
            if (this.mLayoutLoading != null) {
                this.mLayoutLoading.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Hides the overlay first. If the activity is finishing or destroyed, nothing else happens.
     * Otherwise result 0 commits the pending pair and publishes it, result 1 shows an error toast,
     * any other result does neither, and the dialog closes in all three cases.
     */
    public void onRespondShareLink(int reqId, int result, String currentLink, int oldLinkScope, int oldLinkRole) {
        if (this.mLayoutLoading != null) {
            this.mLayoutLoading.setVisibility(View.GONE);
        }

        Activity activity = this.getActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            switch (result) {
                case 0:
                    this.copyLinkRole = this.copyLinkNewRole;
                    this.copyLinkScope = this.copyLinkNewScope;
                    setResultLevelData();
                    break;
                case 1:
                    ZMToast.show(activity, R.string.zm_wb_share_error_msg_289013, Toast.LENGTH_LONG);
                    break;
            }

            this.dismiss();
        }

    }

    /**
     * Publishes the saved pair under request key REQUEST_KEY_SHARE_WB on the manager from
     * getFragmentManagerByType(1). It is skipped when that manager or the arguments are null.
     */
    private void setResultLevelData() {
        FragmentManager manager = getFragmentManagerByType(1);
        if (manager == null) {
            return;
        }
        Bundle b = getArguments();
        if (b == null) {
            return;
        }

        // The bundle returned for REQUEST_CODE_FOR_RESULT and 1003 gets the scope and role added
        // under the public RESULT_ keys.
        Bundle bundle = a_2.a("REQUEST_CODE_FOR_RESULT", 1003);
        bundle.putInt(RESULT_LINK_SCOPE, this.copyLinkScope);
        bundle.putInt(RESULT_LINK_ROLE, this.copyLinkRole);

        manager.setFragmentResult("REQUEST_KEY_SHARE_WB",bundle);
    }

    /**
     * Only the pending pair is saved, because initData rebuilds the saved pair from the arguments.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SAVE_COPY_LINK_SCOPE, this.copyLinkNewScope);
        outState.putInt(SAVE_COPY_LINK_ROLE, this.copyLinkNewRole);
    }
}
