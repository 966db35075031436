/*
 * Runs a whiteboard sharing dialog that lists the board's collaborators, shows temporary users
 * with their role, and lets the user copy or configure a share link. The user can also invite
 * contacts or open settings and per-user permission dialogs. onCreateView binds the views and
 * fetches the activity's view model. onViewCreated restores the saved link state, then initData
 * wires clicks, builds the collaborator adapter and requests a link, updateUI applies the current
 * user's privileges, and a fragment-result listener is registered. Between onResume and onPause,
 * live-data observers receive the view model's async responses and either update this dialog or
 * forward them to a child dialog. Child dialogs report back through REQUEST_KEY_SHARE_WB with a
 * request code that handleFragmentResult dispatches on.
 */
package com.belrozo.annotate.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.data.ZmAnnoUserData;
import com.belrozo.annotate.event.AsyncRespondDASUserListEvent;
import com.belrozo.annotate.event.AsyncRespondShareLinkEvent;
import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.androidlib.widget.baseadapter.BaseQuickAdapter;
import us.zoom.androidlib.widget.baseadapter.listener.OnItemChildClickListener;
import us.zoom.videomeetings.R;
import us.zoom.videomeetings.R.ViewIds;

public class ZmWhiteboardShareDialog extends ZMDialogFragment implements View.OnClickListener {
    /**
     * Log tag passed to every ZMLog call in this class.
     */
    private static final String TAG = "ZmWhiteboardShareDialog";
    /**
     * Fragment tag used by show both to check for an existing instance and to add the dialog.
     */
    public static final String TAG_NAME = ZmWhiteboardShareDialog.class.getName();
    /**
     * Result key that child dialogs reply under; setFragmentResultListener registers for it and
     * clearFragmentResultListener removes it.
     */
    public static final String REQUEST_KEY_SHARE_WB = "REQUEST_KEY_SHARE_WB";
    /**
     * Bundle key holding one of the three request codes below, which tells handleFragmentResult
     * how to read the rest of the bundle.
     */
    public static final String REQUEST_CODE_FOR_RESULT = "REQUEST_CODE_FOR_RESULT";
    public static final int REQUEST_CODE_TEMP_USERS_ROLE = 1001;
    public static final int REQUEST_CODE_SINGLE_USER_LEVEL = 1002;
    public static final int REQUEST_CODE_LINK_ACCESS_AND_PERMISSION = 1003;
    /**
     * Keys for the link, scope, role and share-role values written in onSaveInstanceState and read
     * back in onViewCreated.
     */
    private static final String SAVE_COPY_LINK = "SAVE_COPY_LINK";
    private static final String SAVE_COPY_LINK_SCOPE = "SAVE_COPY_LINK_SCOPE";
    private static final String SAVE_COPY_LINK_LEVEL = "SAVE_COPY_LINK_LEVEL";
    private static final String SAVE_SHARE_ROLE = "SAVE_SHARE_ROLE";

    @Nullable
    private TextView tvCopyLinkRole;

    @Nullable
    private LinearLayout mLayoutShareLink;

    @Nullable
    private ImageView mImgShareLinkArrow;

    @Nullable
    private TextView mInputView;

    @Nullable
    private Button mBtnMakePermanent;

    @Nullable
    private ImageView mImgTempArrow;

    @Nullable
    private TextView mTxtInviteesLabel;

    @Nullable
    private ConstraintLayout mLayoutTemporary;

    @Nullable
    private TextView mTxtTempPermission;

    @Nullable
    private LinearLayout mLayoutShareOther;

    /**
     * Created in initData; until then it is null, so user-list responses and per-user changes that
     * arrive earlier are dropped.
     */
    @Nullable
    private ZmWhiteboardShareAdapter mShareAdapter;

    @Nullable
    private ZmWhiteboardAvatarView mListViewTemp;

    /**
     * Overlay shown by requestShare and hidden again when a user-list or sharing response arrives.
     */
    @Nullable
    private FrameLayout mLayoutLoading;

    @Nullable
    private ZmAnnoViewModel mViewModel;

    /**
     * Account name from the latest user-list response, including failed ones; used when building
     * the link label and when opening the link settings dialog.
     */
    @Nullable
    private String mAccountName;

    @Nullable
    private RecyclerView sharedList;

    /**
     * Role sent with the share-link request and shown in the link label; restored from saved state
     * and replaced by a code-1003 result.
     */
    private int copyLinkRole = 4;

    /**
     * Link scope, kept in step with copyLinkRole through the same save, restore and code-1003
     * paths.
     */
    private int copyLinkScope = 0;

    @Nullable
    private String copyLink;

    @Nullable
    private LinearLayout mLayoutTempPermission;

    /**
     * Carried through onSaveInstanceState and onViewCreated.
     */
    private int shareRole = 4;

    @Nullable
    private Button mBtnShareSend;

    /**
     * Last role picked in the temporary-permissions dialog, passed back to that dialog on the next
     * open. The label may meanwhile show the view model's temp role, because updateTempList and
     * updateUI read it from there.
     */
    private int mTempRole = 4;

    @NonNull
    private final ZmAnnoLiveDataMgr mLiveDataImpl = new ZmAnnoLiveDataMgr();

    /**
     * Undoes setFragmentResultListener on the same manager type; called from onDestroyView. The
     * literal equals REQUEST_KEY_SHARE_WB.
     */
    private final void clearFragmentResultListener() {
        FragmentManager fragmentManagerByType = getFragmentManagerByType(1);
        if (fragmentManagerByType == null) {
            return;
        }
        fragmentManagerByType.clearFragmentResultListener("REQUEST_KEY_SHARE_WB");
    }

    private final void copyLinkToClipboard() {
        // Nothing is copied until a successful share-link response has filled copyLink.
        if (ZmStringUtils.isEmptyOrNull(this.copyLink)) {
            return;
        }
        Activity activity = getActivity();
        Object systemService = null;
        // The clipboard service is only looked up while the activity is alive; otherwise it stays
        // null and the method returns with no toast.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            systemService = activity.getSystemService("clipboard");
        }
        ClipboardManager clipboardManager = (ClipboardManager) systemService;
        if (clipboardManager == null) {
            return;
        }
        clipboardManager.setPrimaryClip(ClipData.newPlainText("label", this.copyLink));
        ZMToast.show(activity, getString(R.string.zm_whiteboard_share_dialog_footer_copied_link_289013), Toast.LENGTH_SHORT);
    }

    /**
     * Dispatches a child dialog's reply by the code under REQUEST_CODE_FOR_RESULT. A bundle
     * without that key reads 0, which matches no branch and is ignored. For example, code 1003
     * with RESULT_LINK_SCOPE 1 and RESULT_LINK_ROLE 2 stores both values and redraws the link
     * label from them.
     */
    private final void handleFragmentResult(@NonNull String str, @NonNull Bundle bundle) {
        if (!ZmStringUtils.isSameString(str, REQUEST_KEY_SHARE_WB)) {
            return;
        }
        int i = bundle.getInt(REQUEST_CODE_FOR_RESULT);
        if (i == 1001) {
            // Code 1001 comes from the temporary-permissions dialog: the role is stored in
            // mTempRole and shown.
            int i2 = bundle.getInt("result_temp_users_role");
            this.mTempRole = i2;
            showTempRole(i2);
        } else {
            if (i != 1002) {
                if (i != 1003) {
                    return;
                }
                int i3 = bundle.getInt("RESULT_LINK_SCOPE");
                this.copyLinkScope = i3;
                int i4 = bundle.getInt("RESULT_LINK_ROLE");
                this.copyLinkRole = i4;
                showCopyLinkLevel(i3, i4);
                return;
            }
            // Code 1002 comes from the single-user permission dialog. Missing keys read as false,
            // 0 and null, so an incomplete bundle is treated as a role change to 0.
            boolean isRemove = bundle.getBoolean("RESULT_IS_REMOVE");
            int role = bundle.getInt("RESULT_USER_ROLE");
            String userId = bundle.getString("RESULT_USER_ID");
            handleSingleUserLevelChange(userId, isRemove, role);
        }
    }

    /**
     * Finds the adapter row whose user id matches with a linear search, then either updates that
     * row's role in place or removes the row. For example, with rows [A, B, C] and userId B, the
     * index is 1: a role change calls setRole and notifyItemChanged(1), while a removal calls
     * removeAt(1).
     */
    private final void handleSingleUserLevelChange(String userId, boolean isRemove, int role) {
        int i2;
        Activity activity = getActivity();
        // Skipped when the activity is gone, the adapter is not built yet, or the fragment has no
        // arguments; show always sets arguments.
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || this.mShareAdapter == null || getArguments() == null) {
            return;
        }
        List<ZmWhiteboardShareUserItem> data = this.mShareAdapter.getData();
        Iterator<ZmWhiteboardShareUserItem> it = data.iterator();
        int i3 = 0;
        while (true) {
            if (!it.hasNext()) {
                i2 = -1;
                break;
            }
            if (ZmStringUtils.isSameString(it.next().getUserId(), userId)) {
                i2 = i3;
                break;
            }
            i3++;
        }
        // No row has that user id, for example because the list was replaced meanwhile, so the
        // reply is ignored.
        if (i2 == -1) {
            return;
        }
        if (!isRemove) {
            this.mShareAdapter.getData().get(i2).setRole(role);
            this.mShareAdapter.notifyItemChanged(i2);
            return;
        }
        this.mShareAdapter.removeAt(i2);
    }

    private final void initData(@NonNull View view) {
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        // The settings button is hidden but still receives a click listener in the loop below.
        view.findViewById(ViewIds.btnSetting).setVisibility(View.GONE);
        // Views whose id is not in the inflated layout come back null and are skipped, so the
        // array may list ids the layout lacks.
        int[] intArray = {ViewIds.btnClose, ViewIds.btnSetting, ViewIds.tvCopyLink, ViewIds.llCopyLink, ViewIds.llSetting, ViewIds.imgDropDown, ViewIds.btn_make_permanent, ViewIds.btn_send};
        int length = intArray.length;
        int i2 = 0;
        while (i2 < length) {
            int i3 = intArray[i2];
            i2++;
            View clickView = view.findViewById(i3);
            if (clickView != null) {
                clickView.setOnClickListener(this);
            }
        }
        // The input field is wired separately; tapping it opens the contact picker through
        // onClick.
        View inputView = this.mInputView;
        if (inputView != null) {
            inputView.setOnClickListener(this);
        }
        View sendButton = this.mBtnShareSend;
        if (sendButton != null) {
            sendButton.setEnabled(false);
        }
        View tempPermissionLayout = this.mLayoutTempPermission;
        if (tempPermissionLayout != null) {
            tempPermissionLayout.setOnClickListener(this);
        }
        // Shows the temporary-users row straight away from data the view model already holds,
        // without waiting for a live-data update.
        if (this.mViewModel != null) {
            updateTempList();
        }
        if (this.sharedList != null) {
            // Starts empty; onRespondDASUserList fills it with setList after the user-list request
            // from onResume is answered.
            this.mShareAdapter = new ZmWhiteboardShareAdapter(new ArrayList<>());
            this.sharedList.setAdapter(this.mShareAdapter);
            this.sharedList.setLayoutManager(new LinearLayoutManager(context));
            // Tapping a child view of a row opens the permission dialog for that user; its reply
            // comes back as code 1002. Rows with no user id are ignored.
            this.mShareAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view5, int position) {
                    ZmWhiteboardShareUserItem zmWhiteboardShareUserItem = (ZmWhiteboardShareUserItem) ZmWhiteboardShareDialog.this.mShareAdapter.getItem(position);
                    if (zmWhiteboardShareUserItem == null || ZmStringUtils.isEmptyOrNull(zmWhiteboardShareUserItem.getUserId())) {
                        return;
                    }
                    ZmWhiteboardShareDialog.this.showSingleUserLevelDialog(zmWhiteboardShareUserItem.getUserId(), zmWhiteboardShareUserItem.getRole());
                }
            });
        }
        // Requests the link with the current scope and role, which are possibly restored values.
        // The label is drawn right away from the same values, before any response arrives.
        requestShareLink(this.copyLinkScope, this.copyLinkRole);
        showCopyLinkLevel(this.copyLinkScope, this.copyLinkRole);
    }

    /**
     * Builds a map from live-data type to observer and registers it with the view model. It runs
     * on each onResume and is undone in onPause. The two Boolean observers pass a null value to
     * throwNullPointException instead of refreshing. The others ignore null and forward the
     * payload fields to the matching onRespond method.
     */
    private final void initLiveData() {
        FragmentActivity activity = getActivity();
        if (activity == null || this.mViewModel == null) {
            return;
        }
        HashMap<ZmAnnoLiveDataType, Observer> hashMap = new HashMap<>();
        hashMap.put(ZmAnnoLiveDataType.AnnoNewUserDataListChanged, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean t) {
                if (t == null) {
                    ZmExceptionDumpUtils.throwNullPointException("AnnoNewUserDataListCHanged");
                } else {
                    ZmWhiteboardShareDialog.this.updateTempUsers();
                }
            }
        });
        hashMap.put(ZmAnnoLiveDataType.AnnoDcsAvatarChanged, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean t) {
                if (t == null) {
                    ZmExceptionDumpUtils.throwNullPointException("AnnoDcsAvatarChanged");
                } else {
                    ZmWhiteboardShareDialog.this.updateTempUsers();
                }
            }
        });
        hashMap.put(ZmAnnoLiveDataType.AnnoNewOnResponseDASUserList, new Observer<AsyncRespondDASUserListEvent>() {
            @Override
            public void onChanged(@Nullable AsyncRespondDASUserListEvent event) {
                if (event == null) {
                    return;
                }
                ZmWhiteboardShareDialog.this.onRespondDASUserList(event.requestID, event.rspCode, event.userInfoList, event.accountName);
            }
        });
        hashMap.put(ZmAnnoLiveDataType.AnnoNewOnResponseSharing, new Observer<Pair<Integer, Integer>>() {
            @Override
            public void onChanged(@Nullable Pair<Integer, Integer> t) {
                if (t == null) {
                    return;
                }
                ZmWhiteboardShareDialog.this.onRespondSharing(t.first.intValue(), t.second.intValue());
            }
        });
        hashMap.put(ZmAnnoLiveDataType.AnnoNewOnResponseChangeDASUserRole, new Observer<Pair<Integer, Integer>>() {
            @Override
            public void onChanged(@Nullable Pair<Integer, Integer> t) {
                if (t == null) {
                    return;
                }
                ZmWhiteboardShareDialog.this.onRespondChangingDASUserRole(t.first.intValue(), t.second.intValue());
            }
        });
        hashMap.put(ZmAnnoLiveDataType.AnnoNewOnResponseSharingLink, new Observer<AsyncRespondShareLinkEvent>() {
            @Override
            public void onChanged(@Nullable AsyncRespondShareLinkEvent t) {
                if (t == null) {
                    return;
                }
                ZmWhiteboardShareDialog.this.onRespondShareLink(t.requestID, t.rspCode, t.shareURL, t.shareScope, t.shareRole);
            }
        });
        hashMap.put(ZmAnnoLiveDataType.AnnoNewOnResponseUserRemove, new Observer<Pair<Integer, Integer>>() {
            @Override
            public void onChanged(@Nullable Pair<Integer, Integer> t) {
                if (t == null) {
                    return;
                }
                ZmWhiteboardShareDialog.this.onRespondDASUserRemove(t.first.intValue(), t.second.intValue());
            }
        });
        // The payload is Void, so each emission simply triggers a refresh.
        hashMap.put(ZmAnnoLiveDataType.AnnoNewCurrentUserUpdate, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void t) {
                ZmWhiteboardShareDialog.this.onCurrentUserUpdate();
            }
        });
        // The activity and view model are handed over together with the whole map, so the
        // registrations live in mLiveDataImpl rather than in this method.
        this.mLiveDataImpl.addObservers(activity, activity, this.mViewModel, true, hashMap);
    }

    /**
     * Binds every view field and fetches the view model for the host activity. It runs from
     * onCreateView, so all fields are set before onViewCreated uses them. The casts throw if a
     * layout id points at a different widget type.
     */
    private final void initView(@NonNull View view) {
        if (view.getContext() == null) {
            return;
        }
        ZmAnnoViewModel annoViewModel = ZmAnnoLiveDataMgr.getAnnoViewModel(getActivity());
        this.mViewModel = annoViewModel;
        this.mLayoutShareOther = (LinearLayout) view.findViewById(ViewIds.ll_share_other_wb);
        this.mInputView = (TextView) view.findViewById(ViewIds.inputEdit);
        this.mBtnShareSend = (Button) view.findViewById(ViewIds.btn_send);
        this.mLayoutTemporary = (ConstraintLayout) view.findViewById(ViewIds.clTemoprary);
        this.mLayoutTempPermission = (LinearLayout) view.findViewById(ViewIds.llTempPermission);
        this.mTxtTempPermission = (TextView) view.findViewById(ViewIds.tvTempPermission);
        this.mImgTempArrow = (ImageView) view.findViewById(ViewIds.ivTempPermission);
        this.mListViewTemp = (ZmWhiteboardAvatarView) view.findViewById(ViewIds.temporaryAvatarList);
        this.mBtnMakePermanent = (Button) view.findViewById(ViewIds.btn_make_permanent);
        this.mLayoutShareLink = (LinearLayout) view.findViewById(ViewIds.llCopyLink);
        this.tvCopyLinkRole = (TextView) view.findViewById(ViewIds.tvCopyLinkRole);
        this.mImgShareLinkArrow = (ImageView) view.findViewById(ViewIds.img_share_link_arrow);
        this.mTxtInviteesLabel = (TextView) view.findViewById(ViewIds.txt_invitees_label);
        this.sharedList = (RecyclerView) view.findViewById(ViewIds.sharedList);
        this.mLayoutLoading = (FrameLayout) view.findViewById(ViewIds.flLoading);
    }

    private final void makePermanent() {
        ZmAnnoViewModel zmAnnoViewModel = this.mViewModel;
        if (zmAnnoViewModel == null) {
            return;
        }
        zmAnnoViewModel.makePermanent();
    }

    /**
     * Opens the temporary-permissions dialog with the current mTempRole only when there are real
     * users and AnnoUtil.canChangeTempRole allows it; the dialog replies with code 1001.
     */
    private final void onClickTempPermission() {
        ZmAnnoViewModel zmAnnoViewModel = this.mViewModel;
        if (zmAnnoViewModel == null || zmAnnoViewModel.getAnnoUserData().getRealUserCount() == 0 || !AnnoUtil.canChangeTempRole()) {
            return;
        }
        FragmentManager fragmentManagerByType = getFragmentManagerByType(1);
        if (fragmentManagerByType == null) {
            return;
        }
        ZmWhiteboardTempPermissionsDialog.show(fragmentManagerByType, this.mTempRole);
    }

    /**
     * Triggered when the current user changes: redraws the temporary-users row, then reapplies
     * privileges, which may show or hide several sections.
     */
    private final void onCurrentUserUpdate() {
        if (this.mViewModel != null) {
            updateTempList();
        }
        updateUI();
    }

    /**
     * Forwards a role-change response to the single-user permission dialog. It is forwarded only
     * if that dialog is found by tag and showing; otherwise the response is dropped.
     */
    private final void onRespondChangingDASUserRole(int i, int i2) {
        ZMLog.d(TAG, "onRespondChangingDASUserRole: ", new Object[0]);
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        FragmentManager fragmentManagerByType = getFragmentManagerByType(1);
        if (fragmentManagerByType == null) {
            return;
        }
        Fragment findFragmentByTag = fragmentManagerByType.findFragmentByTag(ZmWhiteboardPermissionDialog.TAG_NAME);
        if (findFragmentByTag instanceof ZmWhiteboardPermissionDialog) {
            ZmWhiteboardPermissionDialog zmWhiteboardPermissionDialog = (ZmWhiteboardPermissionDialog) findFragmentByTag;
            if (zmWhiteboardPermissionDialog.isShowing()) {
                zmWhiteboardPermissionDialog.onResponseChangeUserRole(i, i2);
            }
        }
    }

    /**
     * Handles the user-list response. The loading overlay is hidden first, even if the activity is
     * gone. The account name is stored for any rspCode. rspCode 0 replaces the adapter's rows with
     * the converted list, rspCode 1 shows an error toast, and other codes change nothing else.
     */
    private final void onRespondDASUserList(int i, int i2, @Nullable List<AnnotationProtos.AnnoUserInfo> list, @Nullable String str) {
        ZMLog.d(TAG, "onRespondDASUserList: ", new Object[0]);
        showLoading(false);
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        this.mAccountName = str;
        if (i2 == 0) {
            ZmWhiteboardShareAdapter zmWhiteboardShareAdapter = this.mShareAdapter;
            if (zmWhiteboardShareAdapter == null) {
                return;
            }
            zmWhiteboardShareAdapter.setList(ZmWhiteboardShareUserItem.convertList(list));
            return;
        }
        if (i2 == 1) {
            ZMToast.show(activity, R.string.zm_wb_share_error_msg_289013, Toast.LENGTH_LONG);
        }
    }

    /**
     * Same forwarding rule as onRespondChangingDASUserRole, but for a user-removal response.
     */
    private final void onRespondDASUserRemove(int i, int i2) {
        ZMLog.d(TAG, "onRespondDASUserRemove: ", new Object[0]);
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        FragmentManager fragmentManagerByType = getFragmentManagerByType(1);
        if (fragmentManagerByType == null) {
            return;
        }
        Fragment findFragmentByTag = fragmentManagerByType.findFragmentByTag(ZmWhiteboardPermissionDialog.TAG_NAME);
        if (findFragmentByTag instanceof ZmWhiteboardPermissionDialog) {
            ZmWhiteboardPermissionDialog zmWhiteboardPermissionDialog = (ZmWhiteboardPermissionDialog) findFragmentByTag;
            if (zmWhiteboardPermissionDialog.isShowing()) {
                zmWhiteboardPermissionDialog.onResponseRemoveUser(i, i2);
            }
        }
    }

    /**
     * Keeps the returned URL only on rspCode 0. The response is then passed on, whatever its code,
     * to the link access dialog if that dialog is showing, so the dialog sees failures as well.
     */
    private final void onRespondShareLink(int i, int i2, String str, int i3, int i4) {
        ZMLog.d(TAG, "onRespondShareLink: %s, %d, %d", str, Integer.valueOf(i3), Integer.valueOf(i4));
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (i2 == 0) {
            this.copyLink = str;
        }
        FragmentManager fragmentManagerByType = getFragmentManagerByType(1);
        if (fragmentManagerByType == null) {
            return;
        }
        Fragment findFragmentByTag = fragmentManagerByType.findFragmentByTag(ZmWhiteboardAccessAndPermissionDialog.TAG_NAME);
        if (findFragmentByTag instanceof ZmWhiteboardAccessAndPermissionDialog) {
            ZmWhiteboardAccessAndPermissionDialog zmWhiteboardAccessAndPermissionDialog = (ZmWhiteboardAccessAndPermissionDialog) findFragmentByTag;
            if (zmWhiteboardAccessAndPermissionDialog.isShowing()) {
                zmWhiteboardAccessAndPermissionDialog.onRespondShareLink(i, i2, str, i3, i4);
            }
        }
    }

    /**
     * Answers requestShare: hides the loading overlay, closes the dialog on rspCode 0, shows an
     * error toast on rspCode 1 and ignores other codes.
     */
    private final void onRespondSharing(int i, int i2) {
        ZMLog.d(TAG, "onRespondSharing() called with: requestID = [" + i + "], rspCode = [" + i2 + "]", new Object[0]);
        showLoading(false);
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (i2 == 0) {
            dismiss();
        } else {
            if (i2 != 1) {
                return;
            }
            ZMToast.show(activity, R.string.zm_wb_share_error_msg_289013, Toast.LENGTH_LONG);
        }
    }

    /**
     * Asks for the collaborator list, answered through onRespondDASUserList, and refreshes the DCS
     * list; called on every resume.
     */
    private final void requestList() {
        ZmAnnoViewModel zmAnnoViewModel = this.mViewModel;
        if (zmAnnoViewModel != null) {
            zmAnnoViewModel.asyncRequestDASUserList();
        }
        ZmAnnoViewModel zmAnnoViewModel2 = this.mViewModel;
        if (zmAnnoViewModel2 == null) {
            return;
        }
        zmAnnoViewModel2.fetchDCSList(false);
    }

    /**
     * Sends the share request and shows the loading overlay, which onRespondSharing hides again.
     */
    private final void requestShare(@NonNull List<String> list, int i) {
        ZMLog.d(TAG, "requestShare: ", new Object[0]);
        ZmAnnoViewModel zmAnnoViewModel = this.mViewModel;
        if (zmAnnoViewModel != null) {
            zmAnnoViewModel.requestShare(list, i);
        }
        showLoading(true);
    }

    /**
     * The answer arrives through the AnnoNewOnResponseSharingLink observer and onRespondShareLink.
     */
    private final void requestShareLink(int i, int i2) {
        ZmAnnoViewModel zmAnnoViewModel = this.mViewModel;
        if (zmAnnoViewModel == null) {
            return;
        }
        zmAnnoViewModel.requestShareLink(i, i2);
    }

    /**
     * Returns null when shouldShow refuses, for example when an instance is already showing under
     * TAG_NAME. showNow commits at once, so the returned dialog has already been added.
     */
    @Nullable
    public static ZmWhiteboardShareDialog show(@Nullable FragmentManager fragmentManager) {
        Bundle bundle = new Bundle();
        String str = TAG_NAME;
        if (!ZMDialogFragment.shouldShow(fragmentManager, str, bundle)) {
            return null;
        }
        ZmWhiteboardShareDialog zmWhiteboardShareDialog = new ZmWhiteboardShareDialog();
        zmWhiteboardShareDialog.setArguments(bundle);
        zmWhiteboardShareDialog.showNow(fragmentManager, str);
        return zmWhiteboardShareDialog;
    }

    /**
     * Opens link settings with the current scope, role and account name; the dialog replies with
     * code 1003.
     */
    private final void showCopyLinkDialog() {
        FragmentManager fragmentManagerByType = getFragmentManagerByType(1);
        if (fragmentManagerByType == null) {
            return;
        }
        ZmWhiteboardAccessAndPermissionDialog.show(fragmentManagerByType, this.copyLinkScope, this.copyLinkRole, this.mAccountName);
    }

    /**
     * The label text depends on scope, role and mAccountName, so it reflects a new account name
     * only when this is called again.
     */
    private final void showCopyLinkLevel(int i, int i2) {
        ZMLog.d(TAG, "scope: %1$d, role: %2$d", Integer.valueOf(i), Integer.valueOf(i2));
        TextView textView = this.tvCopyLinkRole;
        if (textView == null) {
            return;
        }
        Context context = textView.getContext();
        textView.setText(ZmWhiteboardShareHelper.getShareLinkString(context, i, i2, this.mAccountName));
    }

    private final void showLoading(boolean z) {
        FrameLayout frameLayout = this.mLayoutLoading;
        if (frameLayout == null) {
            return;
        }
        frameLayout.setVisibility(z ? View.VISIBLE : View.GONE);
    }

    /**
     * Opened by tapping the input field.
     */
    private final void showSelectDialog() {
        FragmentManager fragmentManagerByType = getFragmentManagerByType(1);
        if (fragmentManagerByType == null) {
            return;
        }
        ZmWhiteboardSelecteContacts.show(fragmentManagerByType);
    }

    private final void showSettingDialog() {
        FragmentManager fragmentManagerByType = getFragmentManagerByType(1);
        if (fragmentManagerByType == null) {
            return;
        }
        ZmWhiteboardSettingsDialog.show(fragmentManagerByType);
    }

    /**
     * The permission dialog takes the role before the user id.
     */
    private final void showSingleUserLevelDialog(String str, int i) {
        FragmentManager fragmentManagerByType = getFragmentManagerByType(1);
        if (fragmentManagerByType == null) {
            return;
        }
        ZmWhiteboardPermissionDialog.show(fragmentManagerByType, i, str);
    }

    private final void showTempRole(int i) {
        TextView textView = this.mTxtTempPermission;
        if (textView == null) {
            return;
        }
        Context context = textView.getContext();
        textView.setText(ZmWhiteboardShareHelper.getUserRoleString(context, i));
    }

    /**
     * Hides the temporary-users row when there are no real users. If the avatar list is empty, it
     * returns and leaves the row's visibility as it was. Otherwise it shows the avatars, sets the
     * temp role label from the view model and makes the row visible.
     */
    private final void updateTempList() {
        if (this.mLayoutTemporary == null) {
            return;
        }
        ZmAnnoViewModel zmAnnoViewModel = this.mViewModel;
        if (zmAnnoViewModel == null) {
            return;
        }
        ZmAnnoUserData annoUserData = zmAnnoViewModel.getAnnoUserData();
        if (annoUserData.getRealUserCount() == 0) {
            this.mLayoutTemporary.setVisibility(View.GONE);
            return;
        }
        if (this.mListViewTemp == null || this.mViewModel.getAnnoUserData().getTempAvatarViewList().isEmpty()) {
            return;
        }
        this.mListViewTemp.showList(this.mViewModel.getAnnoUserData().getTempAvatarViewList(), annoUserData.getTempAvatarListSize(), true);
        showTempRole(this.mViewModel.getAnnoUserData().getTempRole());
        this.mLayoutTemporary.setVisibility(View.VISIBLE);
    }

    /**
     * Called by the user-list and avatar observers. It returns early when the fragment is not
     * attached, when there is no view model or when there are no real users, logging which case it
     * hit.
     */
    private final void updateTempUsers() {
        ZMLog.d(TAG, "updateTempUsers start: ", new Object[0]);
        if (!isAdded()) {
            ZMLog.d(TAG, "updateTempUsers isAdded return: ", new Object[0]);
            return;
        }
        if (this.mViewModel == null) {
            ZMLog.d(TAG, "updateTempUsers mViewModel is null return: ", new Object[0]);
        } else if (this.mViewModel.getAnnoUserData().getRealUserCount() == 0) {
            ZMLog.d(TAG, "updateTempUsers userItems is empty return: ", new Object[0]);
        } else {
            updateTempList();
        }
    }

    /**
     * Sets visibility and enabled state from the current user's privileges, read from the
     * annotation manager. It returns early when the manager or the user is missing, and again
     * after the first two sections when there is no view model, so the later views keep their
     * layout defaults.
     */
    private final void updateUI() {
        ZmAnnotationMgr instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }
        AnnotationProtos.UserInfoAndPrivilege cDCUser = instance.getAnnoUIControllerMgr().getCDCUser();
        if (cDCUser == null) {
            return;
        }
        LinearLayout linearLayout = this.mLayoutShareOther;
        if (linearLayout != null) {
            linearLayout.setVisibility(cDCUser.getCanInviteCollaborators() ? View.VISIBLE : View.GONE);
        }
        LinearLayout linearLayout2 = this.mLayoutTempPermission;
        if (linearLayout2 != null) {
            // The row is disabled rather than hidden, and its arrow is hidden, when the user
            // cannot change the temporary role.
            linearLayout2.setEnabled(cDCUser.getCanChangeTempRole());
            ImageView imageView = this.mImgTempArrow;
            if (imageView != null) {
                imageView.setVisibility(cDCUser.getCanChangeTempRole() ? View.VISIBLE : View.GONE);
            }
        }
        ZmAnnoViewModel zmAnnoViewModel = this.mViewModel;
        if (zmAnnoViewModel == null) {
            return;
        }
        showTempRole(zmAnnoViewModel.getAnnoUserData().getTempRole());
        Button button = this.mBtnMakePermanent;
        if (button != null) {
            button.setVisibility(cDCUser.getCanConvertTempTolePermanent() ? View.VISIBLE : View.GONE);
        }
        TextView textView = this.mTxtInviteesLabel;
        if (textView != null) {
            textView.setVisibility(cDCUser.getCanViewCollaborators() ? View.VISIBLE : View.GONE);
        }
        RecyclerView recyclerView = this.sharedList;
        if (recyclerView != null) {
            recyclerView.setVisibility(cDCUser.getCanViewCollaborators() ? View.VISIBLE : View.GONE);
        }
        LinearLayout linearLayout3 = this.mLayoutShareLink;
        if (linearLayout3 != null) {
            // The share-link row is shown when a link may be obtained, but it is tappable only
            // when link settings may be viewed.
            linearLayout3.setVisibility(cDCUser.getCanGetShareLink() ? View.VISIBLE : View.GONE);
            linearLayout3.setEnabled(cDCUser.getCanViewShareLinkSetting());
        }
        ImageView imageView2 = this.mImgShareLinkArrow;
        if (imageView2 == null) {
            return;
        }
        imageView2.setVisibility(cDCUser.getCanViewShareLinkSetting() ? View.VISIBLE : View.GONE);
    }

    /**
     * Dispatches by view id. Clicks on ids with no branch here, such as btn_send, imgDropDown and
     * llSetting, do nothing.
     */
    @Override
    public void onClick(@Nullable View view) {
        if (view == null) {
            return;
        }
        int id = view.getId();
        if (id == ViewIds.btnClose) {
            dismiss();
            return;
        }
        if (id == ViewIds.btnSetting) {
            showSettingDialog();
            return;
        }
        if (id == ViewIds.llTempPermission) {
            onClickTempPermission();
            return;
        }
        if (id == ViewIds.btn_make_permanent) {
            makePermanent();
            return;
        }
        // Tapping the link text copies the link, while tapping the surrounding row opens link
        // settings.
        if (id == ViewIds.tvCopyLink) {
            copyLinkToClipboard();
        } else if (id == ViewIds.llCopyLink) {
            showCopyLinkDialog();
        } else if (id == ViewIds.inputEdit) {
            showSelectDialog();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Uses the no-title dialog style.
        setStyle(1, R.style.ZMDialog_NoTitle);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Binds the view fields here so that onViewCreated can use them.
        View inflate = layoutInflater.inflate(R.layout.zm_whiteboard_share, viewGroup, false);
        initView(inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with setFragmentResultListener in onViewCreated.
        clearFragmentResultListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the observers added in onResume, so responses that arrive while paused are not
        // delivered to this dialog.
        this.mLiveDataImpl.unInitLiveDatas();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Observers are registered before the list request so that its response is observed.
        initLiveData();
        requestList();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Keeps the link and its settings across recreation, so initData can re-request the same
        // link.
        bundle.putString(SAVE_COPY_LINK, this.copyLink);
        bundle.putInt(SAVE_COPY_LINK_SCOPE, this.copyLinkScope);
        bundle.putInt(SAVE_COPY_LINK_LEVEL, this.copyLinkRole);
        bundle.putInt(SAVE_SHARE_ROLE, this.shareRole);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Restores state before initData, because initData requests and shows the link using these
        // fields.
        if (bundle != null) {
            this.copyLink = bundle.getString(SAVE_COPY_LINK);
            this.copyLinkScope = bundle.getInt(SAVE_COPY_LINK_SCOPE);
            this.copyLinkRole = bundle.getInt(SAVE_COPY_LINK_LEVEL);
            this.shareRole = bundle.getInt(SAVE_SHARE_ROLE);
        }
        // initData must run before updateUI because it creates the adapter behind sharedList.
        initData(view);
        updateUI();
        setFragmentResultListener();
    }

    /**
     * Listens on the same manager type that the child dialogs are shown through. Using this
     * fragment as lifecycle owner means results are delivered only while it is at least started.
     */
    public void setFragmentResultListener() {
        FragmentManager fragmentManagerByType = getFragmentManagerByType(1);
        if (fragmentManagerByType == null) {
            return;
        }
        fragmentManagerByType.setFragmentResultListener(REQUEST_KEY_SHARE_WB, this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                ZmWhiteboardShareDialog.this.handleFragmentResult(requestKey, result);
            }
        });
    }
}
