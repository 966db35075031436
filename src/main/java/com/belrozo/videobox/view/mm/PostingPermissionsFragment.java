/*
 * Lets the user pick a group's announce type from three panels, each with its own check mark:
 * everyone, admins only, or admins plus chosen people. onCreateView reads the group id, registers
 * a messenger listener, loads announceType and selectedJids from the group and then draws the
 * views. A panel tap or a confirmed contact pick calls modifyGroupPermission, which sends the
 * group's current properties back with a new type and shows a waiting dialog. When the current
 * user's own action on this group comes back through the listener, it is queued onto the UI. It
 * then closes the dialog and either reloads the state or shows an error toast.
 */
package com.belrozo.videobox.view.mm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.MMSelectContactsActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.utils.im.ChatColorUtils;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.WaitingDialog;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.proguard.SelectContactsFragment;
import us.zoom.videomeetings.R;

/**
 * Acts as the click listener for every button and panel, so onClick tells them apart by view id.
 */
public class PostingPermissionsFragment extends ZMDialogFragment implements View.OnClickListener {
    /**
     * Passed to SimpleActivity as the fragment class to open, and to SelectContactsFragment as the
     * target that receives the pick result.
     */
    public static final String CLASS_NAME = PostingPermissionsFragment.class.getName();

    /**
     * Same value as the literal 100 that onClick and onActivityResult use as the request code.
     */
    private static final int REQUEST_SELECT_CONTACTS = 100;
    public static final String EXTRA_GROUP_ID = "group_id";

    private String groupId;
    // 0: everyone, 1: admins only, 2: admins and specific people
    private int announceType;
    /**
     * Holds the jids allowed to post in mode 2, beyond admins. loadGroupPermissions and
     * onActivityResult replace it as a whole, and the picker copies it as its starting selection.
     */
    private List<String> selectedJids = new ArrayList();

    private ImageView imgEveryone;
    private ImageView imgAdmin;
    private ImageView imgAdminPlus;
    private TextView txtSpecificNames;
    private View panelSpecificPeople;

    /**
     * Kept as a fallback for dismissWaitingDialog when no dialog is found under its tag.
     */
    @Nullable
    private ZMDialogFragment waitingDialog;

    /**
     * A null fragment opens nothing. The group id travels in the arguments under EXTRA_GROUP_ID,
     * and onCreateView reads it back.
     */
    public static void start(@Nullable Fragment fragment, String groupId) {
        if (fragment == null) {
            return;
        }
        Bundle args = com.facebook.d.b(EXTRA_GROUP_ID, groupId);
        SimpleActivity.show(fragment, CLASS_NAME, args, 0, 3, false, 0);
    }

    private void showDisconnectedToast() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        ZMToast.show(activity, R.string.zm_msg_disconnected_try_again, Toast.LENGTH_LONG);
    }

    /**
     * Jids missing from the buddy cache are skipped, so the text can list fewer names than
     * selectedJids holds. For example, jids [a, b] with only a known show just a's screen name. An
     * empty list shows the not-set hint instead.
     */
    private void updateSpecificNamesText() {
        if (!ZmCollectionsUtils.isListEmpty(this.selectedJids)) {
            List<String> names = new ArrayList();
            for (String jid : this.selectedJids) {
                IMAddrBookItem item = ZMBuddySyncInstance.getInsatance().getBuddyByJid(jid);
                if (item != null) {
                    names.add(item.getScreenName());
                }
            }
            this.txtSpecificNames.setText(ZmStringUtils.parseListAsStringWithSeperator(names, ","));
        } else {
            this.txtSpecificNames.setText(getString(R.string.zm_hintl_not_set));
        }
    }

    /**
     * The tag "WaitingDialog" must match the lookup in dismissWaitingDialog. The dialog is
     * cancelable, so the user can close it before any result arrives.
     */
    private void showWaitingDialog() {
        FragmentManager manager = getFragmentManager();
        if (manager == null) {
            return;
        }
        WaitingDialog waitingDialog = WaitingDialog.newInstance(R.string.zm_msg_waiting);
        this.waitingDialog = waitingDialog;
        waitingDialog.setCancelable(true);
        this.waitingDialog.show(manager, "WaitingDialog");
    }

    /**
     * Each early return leaves announceType and selectedJids as they were. A null property keeps
     * the old announceType, but the announcer jids are still reloaded.
     */
    private void loadGroupPermissions() {
        if (ZmStringUtils.isEmptyOrNull(this.groupId)) {
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomGroup group = zoomMessenger.getGroupById(this.groupId);
        if (group == null) {
            return;
        }
        IMProtos.zGroupProperty property = group.getGroupProperty();
        if (property != null) {
            this.announceType = property.getAnnounceType();
        }
        // Announcer jids come by group id from ChatColorUtils rather than from the group property,
        // and a null result leaves the list empty.
        List<String> jids = ChatColorUtils.getAnnouncerJids(this.groupId);
        this.selectedJids.clear();
        if (jids != null) {
            this.selectedJids.addAll(jids);
        }
    }

    private void updatePermissionViews() {
        // Exactly one check mark is visible for each known mode (0 everyone, 1 admins, 2 admins
        // plus people). Any other value leaves the views untouched.
        switch (this.announceType) {
            case 0:
                this.panelSpecificPeople.setVisibility(View.GONE);
                this.imgAdmin.setVisibility(View.GONE);
                this.imgAdminPlus.setVisibility(View.GONE);
                this.imgEveryone.setVisibility(View.VISIBLE);
                return;
            case 1:
                this.panelSpecificPeople.setVisibility(View.GONE);
                this.imgEveryone.setVisibility(View.GONE);
                this.imgAdmin.setVisibility(View.VISIBLE);
                this.imgAdminPlus.setVisibility(View.GONE);
                return;
            case 2:
                this.panelSpecificPeople.setVisibility(View.VISIBLE);
                this.imgEveryone.setVisibility(View.GONE);
                this.imgAdmin.setVisibility(View.GONE);
                this.imgAdminPlus.setVisibility(View.VISIBLE);
                updateSpecificNamesText();
                return;
            default:
                return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a confirmed pick on request code 100 is handled; a cancel leaves selectedJids and
        // the group untouched.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // A missing intent or an empty pick clears selectedJids, and mode 2 is still sent,
            // with an empty list.
            List<IMAddrBookItem> list = data == null ? null : (List) data.getSerializableExtra("selectedItems");
            this.selectedJids.clear();
            if (!ZmCollectionsUtils.isListEmpty(list)) {
                for (IMAddrBookItem item : list) {
                    this.selectedJids.add(item.getJid());
                }
            }
            // Mode 2 is sent even when it is already the current mode, since only the list of
            // people may have changed.
            modifyGroupPermission(2, this.selectedJids);
        }
    }

    @Override
    public void onClick(@Nullable View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        // onCreateView shows Back on phones and Close on tablets; both just finish this screen.
        if (id == R.id.btnBack || id == R.id.btnClose) {
            closePermissionsDialog();
        } else if (id == R.id.panelEveryOne) {
            // Tapping the mode that is already active sends nothing.
            if (this.announceType != 0) {
                modifyGroupPermission(0, null);
            }
        } else if (id == R.id.panelAdmin) {
            if (this.announceType != 1) {
                modifyGroupPermission(1, null);
            }
        } else if (id == R.id.panelAdminPlus) {
            // Switching into mode 2 here passes null rather than the current selectedJids.
            if (this.announceType != 2) {
                modifyGroupPermission(2, null);
            }
            // The people panel is shown at once, without waiting for the server, so the user can
            // go on to choose people.
            this.panelSpecificPeople.setVisibility(View.VISIBLE);
        } else if (id == R.id.panelSpecificPeople) {
            // The current selection is both preselected and shown in the picker, and may be
            // deselected. The result comes back with request code 100 to onActivityResult.
            MMSelectContactsActivity.SelectContactsParamter param = new MMSelectContactsActivity.SelectContactsParamter();
            param.preSelectedItems = new ArrayList(this.selectedJids);
            param.preShownSpanItems = new ArrayList(this.selectedJids);
            param.btnOkText = getString(R.string.zm_btn_save);
            param.mFilterZoomRooms = true;
            param.mableToDeselectPreSelected = true;
            param.isContainsAllInGroup = false;
            param.groupId = this.groupId;
            // On tablets the picker opens as a fragment reporting to CLASS_NAME. On phones an
            // activity is started for a result from this fragment.
            if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
                SelectContactsFragment.show(getFragmentManagerByType(1), param, null, CLASS_NAME, 100);
            } else {
                MMSelectContactsActivity.show(this, param, 100, null);
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root layout params are not taken from
        // the container.
        View view = inflater.inflate(R.layout.zm_posting_permissions, null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.groupId = bundle.getString(EXTRA_GROUP_ID);
        }
        view.findViewById(R.id.btnBack).setOnClickListener(this);
        // Tablets get a white title bar with primary-colored text, and Close replaces Back.
        if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
            view.findViewById(R.id.panelTitleBar).setBackgroundColor(getResources().getColor(R.color.zm_white));
            TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            txtTitle.setTextColor(getResources().getColor(R.color.zm_v2_txt_primary));
            view.findViewById(R.id.btnClose).setVisibility(View.VISIBLE);
            view.findViewById(R.id.btnClose).setOnClickListener(this);
            view.findViewById(R.id.btnBack).setVisibility(View.GONE);
        }
        view.findViewById(R.id.panelEveryOne).setOnClickListener(this);
        view.findViewById(R.id.panelAdmin).setOnClickListener(this);
        view.findViewById(R.id.panelAdminPlus).setOnClickListener(this);
        this.imgEveryone = (ImageView) view.findViewById(R.id.imgEveryone);
        this.imgAdmin = (ImageView) view.findViewById(R.id.imgAdmin);
        this.imgAdminPlus = (ImageView) view.findViewById(R.id.imgAdminPlus);
        this.txtSpecificNames = (TextView) view.findViewById(R.id.txtSpecificNames);
        this.panelSpecificPeople = view.findViewById(R.id.panelSpecificPeople);
        this.panelSpecificPeople.setOnClickListener(this);
        // The listener lives only between here and onDestroyView, so group events are handled only
        // while the views exist.
        ZoomMessengerUI.getInstance().addListener(this.messengerListener);
        // Loading must come before the view update, or the check marks would show the default
        // announceType of 0.
        loadGroupPermissions();
        updatePermissionViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ZoomMessengerUI.getInstance().removeListener(this.messengerListener);
    }

    /**
     * Forwards each group action through the static dispatchGroupAction to handleGroupAction.
     */
    @NonNull
    private ZoomMessengerUI.IZoomMessengerUIListener messengerListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
        @Override
        public void onGroupAction(int groupAction, @NonNull GroupAction groupActionInfo, String optionGroupId) {
            PostingPermissionsFragment.dispatchGroupAction(PostingPermissionsFragment.this, groupAction, groupActionInfo, optionGroupId);
        }
    };

    /**
     * Forwards to the private handleGroupAction so the anonymous listener can reach it.
     */
    public static void dispatchGroupAction(PostingPermissionsFragment postingPermissionsFragment, int groupAction, GroupAction groupActionInfo, String optionGroupId) {
        postingPermissionsFragment.handleGroupAction(groupAction, groupActionInfo, optionGroupId);
    }

    /**
     * Forwards to the private onGroupActionResult from the queued EventAction.
     */
    public static void runGroupActionResult(PostingPermissionsFragment postingPermissionsFragment, int groupAction, GroupAction groupActionInfo) {
        postingPermissionsFragment.onGroupActionResult(groupAction, groupActionInfo);
    }

    private void handleGroupAction(int groupAction, final GroupAction groupActionInfo, String optionGroupId) {
        // Events for other groups are ignored. So are actions owned by anyone other than the
        // current user, so only this user's own change ends the wait.
        if (ZmStringUtils.isSameString(groupActionInfo.getGroupId(), this.groupId)) {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger != null && zoomMessenger.getMyself() != null && ZmStringUtils.isSameString(zoomMessenger.getMyself().getJid(), groupActionInfo.getActionOwnerId())) {
                final int finalGroupAction = groupAction;
                // With no event task manager the result is dropped, and the waiting dialog stays
                // until the user cancels it.
                EventTaskManager eventTaskManager = getEventTaskManager();
                if (eventTaskManager != null) {
                    // The result is queued rather than handled inside the listener callback. The
                    // run method receives the UI element and casts it back to this fragment.
                    eventTaskManager.pushLater(new EventAction("GroupAction.GROUP_DESC") {
                        @Override
                        public void run(@NonNull IUIElement uiElement) {
                            PostingPermissionsFragment.runGroupActionResult((PostingPermissionsFragment) uiElement, finalGroupAction, groupActionInfo);
                        }
                    });
                }
            }
        }
    }

    private void onGroupActionResult(int groupAction, @NonNull GroupAction groupActionInfo) {
        dismissWaitingDialog();
        // Code 0 counts as success: state is reloaded from the group so the check marks match the
        // server. Any other code leaves the views as they were and shows a toast.
        if (groupAction == 0) {
            loadGroupPermissions();
            updatePermissionViews();
            return;
        }
        showGroupActionError(groupAction);
    }

    private void showGroupActionError(int groupAction) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Code 10 shows the disconnected message. Every other code, including the 1 from
        // modifyGroupPermission, shows the generic save-failure message.
        if (groupAction == 10) {
            showDisconnectedToast();
        } else {
            ZMToast.show(activity, activity.getString(R.string.zm_mm_description_save_failure_msg_108993), Toast.LENGTH_LONG);
        }
    }

    /**
     * Every other group property is resent unchanged, so only the type and jid list differ. If the
     * request is accepted, the wait lasts until the group action arrives. A null property or a
     * refused request shows the generic failure toast at once, while the earlier early returns
     * fail silently.
     */
    private void modifyGroupPermission(int type, List<String> selectedJids) {
        if (ZmStringUtils.isEmptyOrNull(this.groupId)) {
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        ZoomGroup group = zoomMessenger.getGroupById(this.groupId);
        if (group == null) {
            return;
        }
        IMProtos.zGroupProperty property = group.getGroupProperty();
        if (property != null && zoomMessenger.modifyGroupProperty(this.groupId, property.getName(), group.getGroupDesc(), group.getGroupClassificationID(), property.getIsPublic(), property.getIsRestrictSameOrg(), property.getIsNewMemberCanSeeMessageHistory(), property.getIsMuc(), property.getIsExternalUsersCanAddExternalUsers(), type, selectedJids)) {
            showWaitingDialog();
        } else {
            showGroupActionError(1);
        }
    }

    private void dismissWaitingDialog() {
        FragmentManager manager = getFragmentManager();
        if (manager == null) {
            return;
        }
        // Looking the dialog up by tag finds it even if the field was lost with a recreated
        // instance. The field is the fallback, and it is cleared in every case once a fragment
        // manager exists.
        ZMDialogFragment waitingDlg = (ZMDialogFragment) manager.findFragmentByTag("WaitingDialog");
        if (waitingDlg != null) {
            waitingDlg.dismissAllowingStateLoss();
        } else if (this.waitingDialog != null) {
            try {
                this.waitingDialog.dismissAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.waitingDialog = null;
    }

    private void closePermissionsDialog() {
        finishFragment(true);
    }
}
