/*
 * Lets the user pick a new role for one collaborator, or remove that collaborator, in a dialog.
 * show() stores the current role and the user id in the arguments, and onViewCreated marks the
 * current or saved role and hides rows the AnnoUtil permission checks disallow. Clicking a role
 * row or the remove row sends an asynchronous request through the annotation manager. The outcome
 * arrives later through onResponseChangeUserRole or onResponseRemoveUser, which must be called
 * from outside. On success these post a fragment result under "REQUEST_KEY_SHARE_WB", and on error
 * code 1 they show a toast. Both then close the dialog.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationMgr;

import java.util.ArrayList;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;
import us.zoom.videomeetings.R.ViewIds;

public class ZmWhiteboardPermissionDialog extends ZMDialogFragment implements View.OnClickListener {

    @NonNull
    private static final String INTENT_USER_ROLE = "INTENT_USER_ROLE";

    @NonNull
    private static final String INTENT_USER_ID = "INTENT_USER_ID";

    @NonNull
    public static final String RESULT_USER_ROLE = "RESULT_USER_ROLE";
    @NonNull
    public static final String RESULT_USER_ID = "RESULT_USER_ID";
    @NonNull
    public static final String RESULT_IS_REMOVE = "RESULT_IS_REMOVE";

    @Nullable
    private LinearLayout mLayoutOwner;
    @Nullable
    private LinearLayout mLayoutEditor;
    @Nullable
    private LinearLayout mLayoutRemove;
    @Nullable
    private View ivOwnerCheck;
    @Nullable
    private View ivEditorCheck;
    @Nullable
    private View ivCommentorCheck;
    @Nullable
    private View ivViewerCheck;
    @Nullable
    private Button mBtnSave;

    @Nullable
    private FrameLayout mLayoutLoading;

    @NonNull
    private static final String TAG_SAVE_ROLE = "save_permission_role";

    @NonNull
    public static final String TAG_NAME = ZmWhiteboardPermissionDialog.class.getName();

    /**
     * mRole is the role last confirmed by a successful response. mNewRole is the row chosen on
     * screen, still awaiting its response, and it is what gets saved across recreation.
     */
    private int mRole;
    private int mNewRole;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ZMDialog_NoTitle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.zm_whiteboard_share_permission_dialog, container, false);
        initView(view);
        return view;
    }

    private void initView(@NonNull View view) {
        if (view.getContext() == null) {
            return;
        }

        // Any id missing from the inflated layout is skipped, so a layout without one of these
        // rows still works.
        int[] allIds = {ViewIds.llOwner,
                ViewIds.llEditor,
                ViewIds.llCommentor,
                ViewIds.llViewer,
                ViewIds.llRemove,
                ViewIds.btnClose,
                ViewIds.btnSave};

        for (int id : allIds) {
            View v = view.findViewById(id);
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
        ivOwnerCheck = view.findViewById(ViewIds.ivOwnerCheck);
        ivEditorCheck = view.findViewById(ViewIds.ivEditorCheck);
        ivCommentorCheck = view.findViewById(ViewIds.ivCommentorCheck);
        ivViewerCheck = view.findViewById(ViewIds.ivViewerCheck);
        mBtnSave = view.findViewById(ViewIds.btnSave);
        mLayoutOwner = view.findViewById(ViewIds.llOwner);
        mLayoutEditor = view.findViewById(ViewIds.llEditor);
        mLayoutRemove = view.findViewById(ViewIds.llRemove);
        mLayoutLoading = view.findViewById(ViewIds.flLoading);
    }

    /**
     * Wraps the single user id in a list because the request API takes a list. If the arguments,
     * the id or the manager is missing, it returns without sending, so no response arrives and the
     * dialog stays open.
     */
    private void requestChangeUserRole(int role) {
        if (getArguments() == null) {
            return;
        }
        String userId = getArguments().getString(INTENT_USER_ID);
        if (ZmStringUtils.isEmptyOrNull(userId)) {
            return;
        }

        ArrayList<String> userIdList = new ArrayList<>();
        userIdList.add(userId);
        ZmAnnotationMgr annoMgr = ZmAnnotationMgr.getInstance();
        if (annoMgr == null) {
            return;
        }
        annoMgr.getAnnoUIControllerMgr().asyncRequestChangingDASUserRole(0, userIdList, role);
    }

    /**
     * Reports a confirmed role change to whatever listens on the fragment manager for
     * "REQUEST_KEY_SHARE_WB". The bundle carries request code 1002, the role, the user id and
     * RESULT_IS_REMOVE set to false. Unlike the request methods, it does not check the id for
     * empty.
     */
    private void setResultLevelData(int role) {
        FragmentManager fragmentManager = getFragmentManagerByType(1);
        if (fragmentManager == null) {
            return;
        }

        if (getArguments() == null) {
            return;
        }

        String userId = getArguments().getString(INTENT_USER_ID);

        Bundle result = new Bundle();
        result.putInt("REQUEST_CODE_FOR_RESULT", 1002);
        result.putInt(RESULT_USER_ROLE, role);
        result.putBoolean(RESULT_IS_REMOVE, false);
        result.putString(RESULT_USER_ID, userId);
        fragmentManager.setFragmentResult("REQUEST_KEY_SHARE_WB", result);
    }

    /**
     * Posts the same request key and code as a role change but sets RESULT_IS_REMOVE to true and
     * omits RESULT_USER_ROLE, so a listener must check the remove flag before reading a role.
     */
    private void setResultRemoveData() {
        FragmentManager fragmentManager = getFragmentManagerByType(1);
        if (fragmentManager == null) {
            return;
        }

        if (getArguments() == null) {
            return;
        }

        String userId = getArguments().getString(INTENT_USER_ID);

        Bundle result = new Bundle();
        result.putInt("REQUEST_CODE_FOR_RESULT", 1002);
        result.putBoolean(RESULT_IS_REMOVE, true);
        result.putString(RESULT_USER_ID, userId);
        fragmentManager.setFragmentResult("REQUEST_KEY_SHARE_WB", result);
    }

    private void requestRemoveUser() {
        if (getArguments() == null) {
            return;
        }
        String userId = getArguments().getString(INTENT_USER_ID);
        if (ZmStringUtils.isEmptyOrNull(userId)) {
            return;
        }

        ArrayList<String> userIdList = new ArrayList<>();
        userIdList.add(userId);
        ZmAnnotationMgr annoMgr = ZmAnnotationMgr.getInstance();
        if (annoMgr == null) {
            return;
        }
        annoMgr.getAnnoUIControllerMgr().asyncRequestDASUserRemove(0, userIdList);
    }

    /**
     * Returns null and adds nothing when ZMDialogFragment.shouldShow refuses. Otherwise it stores
     * role and id in the arguments and uses showNow, so the dialog is attached before the method
     * returns.
     */
    @Nullable
    public static ZmWhiteboardPermissionDialog show(@Nullable FragmentManager fragmentManager, int role, String id) {
        Bundle args = new Bundle();
        if (ZMDialogFragment.shouldShow(fragmentManager, TAG_NAME, args)) {
            ZmWhiteboardPermissionDialog dialog = new ZmWhiteboardPermissionDialog();
            args.putInt(INTENT_USER_ROLE, role);
            args.putString(INTENT_USER_ID, id);
            dialog.setArguments(args);
            dialog.showNow(fragmentManager, TAG_NAME);
            return dialog;
        }
        return null;
    }

    private void showLoading(boolean isShow) {
        if(mLayoutLoading != null){
            mLayoutLoading.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Hides all four check marks first, so at most one is visible afterwards. For example,
     * userLevel 3 shows only the commentor mark, while any value not handled below, such as 1,
     * leaves all four hidden.
     */
    private void showUserLevel(int userLevel) {
        View[] allCheckTags = {ivOwnerCheck, ivEditorCheck, ivCommentorCheck, ivViewerCheck};
        for (View view : allCheckTags) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }

        switch (userLevel) {
            case 0:
                if (ivOwnerCheck != null) {
                    ivOwnerCheck.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (ivEditorCheck != null) {
                    ivEditorCheck.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if (ivCommentorCheck != null) {
                    ivCommentorCheck.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                if (ivViewerCheck != null) {
                    ivViewerCheck.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;

        }
    }


    @Override
    public void onClick(@Nullable View v) {
        if (v == null) {
            return;
        }
        // The close button and the remove row are tested first; every other click falls through to
        // the role branch. Role rows map to codes 0 owner, 2 editor, 3 commentor and 4 viewer. The
        // mark updates at once, before any server response confirms it.
        int id = v.getId();
        if (id == ViewIds.btnClose) {
            dismiss();
        } else if (id == ViewIds.llRemove) {
            requestRemoveUser();
        } else {
            if (id == ViewIds.llOwner) {
                mNewRole = 0;
            } else if (id == ViewIds.llEditor) {
                mNewRole = 2;
            } else if (id == ViewIds.llCommentor) {
                mNewRole = 3;
            } else if (id == ViewIds.llViewer) {
                mNewRole = 4;
            }
            showUserLevel(mNewRole);
            requestChangeUserRole(mNewRole);
        }
    }

    /**
     * Keeps the pending selection so a recreated dialog shows the row the user last picked, not
     * the original role.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(TAG_SAVE_ROLE, mNewRole);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The argument role is applied first, and a saved state then overrides only mNewRole, so
        // mRole still holds the role the dialog was opened with.
        Bundle args = getArguments();
        if (args != null) {
            mNewRole = mRole = args.getInt(INTENT_USER_ROLE);
        }
        if (savedInstanceState != null) {
            mNewRole = savedInstanceState.getInt(TAG_SAVE_ROLE);
        }

        showUserLevel(mNewRole);

        // Row visibility depends on the local user's rights at the moment the view is created. The
        // editor row is shown only when AnnoUtil.getCDCUserRole() is 2 or lower; for example, a
        // value of 3 hides it.
        if (mLayoutOwner != null) {
            mLayoutOwner.setVisibility(AnnoUtil.canMakeAnotherUserOwner() ? View.VISIBLE : View.GONE);
        }

        if (mLayoutRemove != null) {
            mLayoutRemove.setVisibility(AnnoUtil.canDeleteCollaborators() ? View.VISIBLE : View.GONE);
        }

        if (mLayoutEditor != null) {
            mLayoutEditor.setVisibility(AnnoUtil.getCDCUserRole() <= 2
                    ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Exits without dismissing when the activity is gone or finishing. Otherwise errResult 0
     * promotes mNewRole to mRole and posts it, 1 shows the error toast, and any other code only
     * closes the dialog.
     */
    public void onResponseChangeUserRole(int responseId, int errResult) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        if (errResult == 0) {
            mRole = mNewRole;
            setResultLevelData(mRole);
        } else if (errResult == 1) {
            ZMToast.show(activity, R.string.zm_wb_share_error_msg_289013, Toast.LENGTH_LONG);
        }

        dismiss();
    }

    /**
     * Follows the same rules as the role response: 0 posts the removal result, 1 shows the toast,
     * and the dialog is dismissed whenever the activity is still alive.
     */
    public void onResponseRemoveUser(int responseId, int errResult) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        if (errResult == 0) {
            setResultRemoveData();
        } else if (errResult == 1) {
            ZMToast.show(activity, R.string.zm_wb_share_error_msg_289013, Toast.LENGTH_LONG);
        }

        dismiss();
    }

}
