/*
 * Dialog that lets the user pick one role, editor 2, commenter 3 or viewer 4, and applies it at
 * once to all users through setDCSUserRoleAll on ZmAnnotationMgr's UI controller. show passes the
 * current role in the arguments. onCreateView wires the rows and finds the check marks, then
 * onViewCreated restores the role and shows its mark, so the views exist before initData runs. A
 * row click stores the choice in mNewTempRole and submits it; on success the choice is copied to
 * mTempRole and posted as a fragment result under "REQUEST_KEY_SHARE_WB". The dialog closes after
 * a submit whether or not it succeeded.
 */
package com.belrozo.annotate.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.ZmAnnotationMgr;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class ZmWhiteboardTempPermissionsDialog extends ZMDialogFragment implements View.OnClickListener {
    @NonNull
    public static final String TAG_NAME = ZmWhiteboardTempPermissionsDialog.class.getName();

    @NonNull
    private static final String INTENT_USER_ROLE = "INTENT_USERS_ROLE";

    //---------------------------- data ----------------------------//
    @NonNull
    public static final String RESULT_TEMP_USER_ROLE = "result_temp_users_role";
    @NonNull
    private final List<ZmWhiteboardShareUserItem> mTempData = new ArrayList<>();
    /**
     * mTempRole is the last confirmed role and mNewTempRole the pending choice. Both start at 4,
     * so with no arguments and no saved state the viewer mark is shown.
     */
    private int mTempRole = 4;
    private int mNewTempRole = 4;

    //---------------------------- tag ----------------------------//
    @NonNull
    private static final String TAG_SAVE_ROLE = "save_permission_role";
    //---------------------------- UI ----------------------------//
    @Nullable
    private FrameLayout mLayoutLoading;
    @Nullable
    private Button mBtnSave;
    @Nullable
    private View chkInviteEditor;
    @Nullable
    private View chkInviteCommenter;
    @Nullable
    private View chkInviteViewer;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ZMDialog_NoTitle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_whiteboard_share_permissions_dialog, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the pending role is saved; on restore, mTempRole is read from the arguments again.
        outState.putInt(TAG_SAVE_ROLE, mNewTempRole);
    }

    private void initData(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The arguments set both roles, and saved state then overrides only the pending one.
            // For example, arguments 4 and saved 2 show the editor mark while mTempRole stays 4.
            mNewTempRole = mTempRole = getArguments().getInt(INTENT_USER_ROLE);
        }
        if (savedInstanceState != null) {
            mNewTempRole = savedInstanceState.getInt(TAG_SAVE_ROLE);
        }
        showUserLevel(mNewTempRole);
    }

    private void initView(@NonNull View view) {
        // With no context, the listeners and view fields are never set, and the null checks
        // elsewhere then skip every view update.
        if (view.getContext() == null) {
            return;
        }
        int[] ids = new int[] {
                R.id.llInviteEditor,
                R.id.llInviteCommentor,
                R.id.llInviteViewer,
                R.id.btnClose,
                R.id.btnSave,
        };
        for (int id : ids) {
            View item = view.findViewById(id);
            if (item != null) {
                item.setOnClickListener(this);
            }
        }
        mBtnSave = view.findViewById(R.id.btnSave);
        chkInviteEditor = view.findViewById(R.id.ivEditorCheck);
        chkInviteCommenter = view.findViewById(R.id.ivCommentorCheck);
        chkInviteViewer = view.findViewById(R.id.ivViewerCheck);
        mLayoutLoading = view.findViewById(R.id.flLoading);
        // The Save button is hidden; choices are submitted from the row clicks handled in onClick.
        if (mBtnSave != null) {
            mBtnSave.setVisibility(View.GONE);
        }
    }

    public static void show(@Nullable FragmentManager fragmentManager, final int role) {
        Bundle args = new Bundle();
        // The dialog is built only when shouldShow returns true; showNow then commits the
        // transaction synchronously rather than posting it.
        if (shouldShow(fragmentManager, TAG_NAME, args)) {
            args.putInt(INTENT_USER_ROLE, role);
            ZmWhiteboardTempPermissionsDialog fragment = new ZmWhiteboardTempPermissionsDialog();
            fragment.setArguments(args);
            fragment.showNow(fragmentManager, TAG_NAME);
        }
    }

    private void showUserLevel(final int role) {
        View[] views = new View[]{
                chkInviteEditor,
                chkInviteCommenter,
                chkInviteViewer,
        };

        // All marks are hidden first, so exactly one stays visible, or none for a role other than
        // 2, 3 or 4, such as 0.
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
        if (role == 2) {
            if (chkInviteEditor != null) {
                chkInviteEditor.setVisibility(View.VISIBLE);
            }
        } else if (role == 3) {
            if (chkInviteCommenter != null) {
                chkInviteCommenter.setVisibility(View.VISIBLE);
            }
        } else if (role == 4) {
            if (chkInviteViewer != null) {
                chkInviteViewer.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showLoading(final boolean isShow) {
        if (mLayoutLoading != null) {
            mLayoutLoading.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(@Nullable View v) {
        if (v == null) {
            return;
        }

        int id = v.getId();
        // Close dismisses without submitting, so mTempRole and any result listener keep the old
        // role.
        if (id == R.id.btnClose) {
            dismiss();
            return;
        }

        if (id == R.id.llInviteEditor) {
            mNewTempRole = 2;
        } else if (id == R.id.llInviteCommentor) {
            mNewTempRole = 3;
        } else if (id == R.id.llInviteViewer) {
            mNewTempRole = 4;
        }
        // Any other id, including the hidden Save button, leaves mNewTempRole unchanged and still
        // submits it.
        showUserLevel(mNewTempRole);

        requireChangeRole();
    }

    private void requireChangeRole() {
        ZmAnnotationMgr annoMgr = ZmAnnotationMgr.getInstance();
        // Without a manager the method returns before dismiss, so the dialog stays open with the
        // new mark shown and nothing applied.
        if (annoMgr == null) {
            return;
        }
        int ret = annoMgr.getAnnoUIControllerMgr().setDCSUserRoleAll(mNewTempRole);
        // Only a return value of 0 commits the choice and reports it; any other value just closes
        // the dialog, and the previous role stays confirmed.
        if (ret == 0) {
            mTempRole = mNewTempRole;
            setResultLevelData(mTempRole);
        }

        dismiss();
    }

    private void setResultLevelData(final int role) {
        // The result goes to the manager returned for type 1; if there is no manager or no
        // arguments, nothing is posted.
        FragmentManager fragmentManager = getFragmentManagerByType(1);
        if (fragmentManager == null) {
            return;
        }
        if (getArguments() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("REQUEST_CODE_FOR_RESULT", 1001);
        bundle.putInt(RESULT_TEMP_USER_ROLE, role);
        // setFragmentResult passes the bundle, holding request code 1001 and the role, to a
        // listener registered for this key on that manager, or holds it until one is registered.
        fragmentManager.setFragmentResult("REQUEST_KEY_SHARE_WB", bundle);
    }
}
