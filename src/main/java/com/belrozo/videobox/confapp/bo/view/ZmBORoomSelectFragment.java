/*
 * Shows a dialog that lists the rooms known to ZmBOMgr, lets the user mark one, and then either
 * joins it directly (host) or sends a request to join it. onCreateView builds the list and calls
 * refreshBORoomView, which rebuilds every row and works out which room is selected; onItemClick
 * moves the selection and onClickJoinBO acts on it. The selected room's BID is the state that
 * survives recreation through the saved bundle, and each refresh turns it back into a BOObject. On
 * resume, view-model observers are attached once per view: state-change events close the dialog
 * when needDismiss says so, and room-list events trigger a refresh.
 */
package com.belrozo.videobox.confapp.bo.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.bo.BOObject;
import com.belrozo.videobox.confapp.bo.BORoomListAdapter;
import com.belrozo.videobox.confapp.bo.ZmBOMgr;
import com.belrozo.videobox.confapp.bo.ZmBOViewModel;
import com.belrozo.videobox.confapp.bo.model.BORoomItem;
import com.belrozo.videobox.confapp.bo.utils.ZmBOExternalUtil;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class ZmBORoomSelectFragment extends ZMDialogFragment implements View.OnClickListener,
        BORoomListAdapter.OnItemClickListener {

    private static final String TAG = "ZmBORoomSelectFragment";
    /**
     * Bundle key for the selected room's BID, written in onSaveInstanceState and read back in
     * onCreateView.
     */
    private static final String ARG_SELECT_BO_OBJECT = "mSelectBOObjectBID";

    private Button mBtnBack;
    private Button mBtnJoinBO;
    private RecyclerView mRecyclerView;
    @Nullable
    private BORoomListAdapter mRoomListAdapter;
    @Nullable
    private ZmBOViewModel mViewModel;
    @Nullable
    private List<BORoomItem> mBOObjectList;
    /**
     * The BID is the lasting identity of the selection, while mSelectBOObject is looked up again
     * from it on every refresh; with no resolved object the Join button is disabled.
     */
    @Nullable
    private String mSelectBOObjectBID;
    @Nullable
    private BOObject mSelectBOObject;
    /**
     * View lifecycle owner the observers are attached to, so repeated onResume calls on the same
     * view add no duplicate observers; a recreated view brings a new owner and gets fresh
     * observers.
     */
    @Nullable
    private LifecycleOwner mObservedLifecycleOwner;

    /**
     * The view model comes from the activity's ViewModelProvider, so it is shared with other
     * fragments of the same activity rather than owned by this dialog.
     */
    private void initViewModel() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        mViewModel = new ViewModelProvider(activity, new ViewModelProvider.NewInstanceFactory())
                .get(ZmBOViewModel.class);
        LifecycleOwner viewLifecycleOwner = ZmUIUtils.getFragmentViewLifecycleOwner(this);
        if (viewLifecycleOwner == null) {
            return;
        }
        if (viewLifecycleOwner == mObservedLifecycleOwner) {
            return;
        }
        mObservedLifecycleOwner = viewLifecycleOwner;
        // The three state observers ignore the value they receive and re-check needDismiss against
        // ZmBOMgr, closing the dialog only when selecting is no longer allowed.
        mViewModel.getMasterConfHostOrBocontrolChanged()
                .observe(viewLifecycleOwner, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        ZMLog.d(TAG, "getBORoomSelected onChanged: ");
                        if (needDismiss()) {
                            dismiss();
                        }
                    }

                });
        mViewModel.getAssignCoHost()
                .observe(viewLifecycleOwner, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        ZMLog.d(TAG, "getAssignCoHost onChanged: ");
                        if (needDismiss()) {
                            dismiss();
                        }
                    }

                });
        mViewModel.getModeratorChanged()
                .observe(viewLifecycleOwner, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        ZMLog.d(TAG, "getModeratorChanged onChanged: ");
                        if (needDismiss()) {
                            dismiss();
                        }
                    }

                });
        mViewModel.getBoRoomTitleUpdate()
                .observe(viewLifecycleOwner, new Observer<List<String>>() {
                    @Override
                    public void onChanged(List<String> boList) {
                        ZMLog.d(TAG, "getBORoomUpdated onChanged: ");
                        // A null list is reported through ZmExceptionDumpUtils and otherwise
                        // ignored; the list's contents are never read, and any non-null update
                        // rebuilds the whole room list.
                        if (boList == null) {
                            ZmExceptionDumpUtils.throwNullPointException("BO_ROOM_TITLE_UPDATE");
                            return;
                        }
                        refreshBORoomView();
                    }

                });
        mViewModel.getBoRoomChange()
                .observe(viewLifecycleOwner, new Observer<List<String>>() {
                    @Override
                    public void onChanged(List<String> boList) {
                        ZMLog.d(TAG, "getBoRoomChange onChanged: ");
                        if (boList == null) {
                            ZmExceptionDumpUtils.throwNullPointException("BO_ROOM_TITLE_UPDATE");
                            return;
                        }
                        refreshBORoomView();
                    }
                });
    }

    // The room the user is already in is not offered for selection.
    private boolean canAddBOObject(@NonNull BOObject boObject) {
        if (ZmBOMgr.getInstance().isInBOMeeting()) {
            // The argument passed to getMyBOMeeting depends on whether the user is a BO moderator.
            int boUserStatus = ZmBOExternalUtil.isBOModerator() ? 2 : 3;
            BOObject myBOMeeting = ZmBOMgr.getInstance().getMyBOMeeting(boUserStatus);
            // A current room with an empty BID matches nothing, so every room stays selectable.
            if (myBOMeeting != null
                    && !ZmStringUtils.isEmptyOrNull(myBOMeeting.getBID())
                    && myBOMeeting.getBID().equals(boObject.getBID())) {
                return false;
            }
        }

        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // With cancelable off, back presses and outside touches do not close the dialog; it closes
        // only through the Back button, a successful join or request, or the dismiss checks.
        setCancelable(false);
        View view = inflater.inflate(R.layout.zm_join_bo, null);
        mBtnBack = view.findViewById(R.id.btnBack);
        mBtnJoinBO = view.findViewById(R.id.btnJoinBO);
        mRecyclerView = view.findViewById(R.id.zmJoinBOlist);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        boolean useStableId = false;
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
            useStableId = true;
        }
        mRoomListAdapter = new BORoomListAdapter(useStableId);
        // setHasStableIds must run before setAdapter registers the adapter, because RecyclerView
        // rejects the change once the adapter has observers.
        if (useStableId) {
            mRecyclerView.setItemAnimator(null);
            mRoomListAdapter.setHasStableIds(true);
        }
        mRecyclerView.setAdapter(mRoomListAdapter);
        mRoomListAdapter.setmOnItemClickListener(this);
        mBtnBack.setOnClickListener(this);
        mBtnJoinBO.setOnClickListener(this);

        // Only the BID is restored; the refresh just below resolves it to a room object, or drops
        // it if that room is gone.
        if (savedInstanceState != null) {
            mSelectBOObjectBID = savedInstanceState.getString(ARG_SELECT_BO_OBJECT);
        }
        // If the manager reports no rooms, this refresh dismisses the dialog at once.
        refreshBORoomView();
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARG_SELECT_BO_OBJECT, mSelectBOObjectBID);
    }

    /**
     * Rebuilds the rows from scratch and picks the selection in this order: the saved BID if that
     * room is still listed; otherwise, with no saved BID, the room from getMyBOMeeting(1);
     * otherwise that same room, whose BID is then adopted; otherwise nothing. Example: rooms A, B
     * and C, that room is C. With saved "B", B is selected. With saved "X", C is selected and the
     * BID becomes C's. With no saved BID, C is selected but the BID stays null.
     */
    public void refreshBORoomView() {
        if (mBOObjectList == null) {
            mBOObjectList = new ArrayList<>();
        }
        mBOObjectList.clear();
        int count = ZmBOMgr.getInstance().getBOObjectCount();

        boolean needCheckSelectBOId = false;
        if (!ZmStringUtils.isEmptyOrNull(mSelectBOObjectBID)) {
            needCheckSelectBOId = true;
        }

        if (count > 0) {
            // Cleared first so that an object from an earlier refresh is not kept after its room
            // disappears.
            mSelectBOObject = null;
            BOObject tmpMyBOObject = null;
            BOObject myBOObject = ZmBOMgr.getInstance().getMyBOMeeting(1);
            for (int index = 0; index < count; index++) {
                BOObject tmpBoObject = ZmBOMgr.getInstance().getBOObjectByIndex(index);
                if (tmpBoObject != null && canAddBOObject(tmpBoObject)) {
                    BORoomItem tmpRoomItem = new BORoomItem();
                    tmpRoomItem.setBoObject(tmpBoObject);
                    tmpRoomItem.setSelect(false);
                    // The flag is cleared on the first match, so only one row can be selected
                    // through the saved BID.
                    if (needCheckSelectBOId && mSelectBOObjectBID.equals(tmpBoObject.getBID())) {
                        mSelectBOObject = tmpBoObject;
                        tmpRoomItem.setSelect(true);
                        needCheckSelectBOId = false;
                    }

                    if (myBOObject != null && myBOObject.getBID().equals(tmpBoObject.getBID())) {
                        // With no saved BID, the room is preselected but mSelectBOObjectBID stays
                        // null, so each later refresh selects whatever room getMyBOMeeting(1)
                        // returns at that time.
                        if (ZmStringUtils.isEmptyOrNull(mSelectBOObjectBID)) {
                            mSelectBOObject = tmpBoObject;
                            tmpRoomItem.setSelect(true);
                        } else {
                            tmpMyBOObject = tmpBoObject;
                        }
                    }
                    mBOObjectList.add(tmpRoomItem);
                }
            }
            // Still true only when a BID was saved and no listed room carried it.
            if(needCheckSelectBOId){
                if(tmpMyBOObject != null) {
                    mSelectBOObject = tmpMyBOObject;
                    mSelectBOObjectBID = tmpMyBOObject.getBID();
                    for (BORoomItem item : mBOObjectList) {
                        // A reference comparison works here because each item holds the same
                        // object that was set when the item was built.
                        if (item.getBoObject() == tmpMyBOObject) {
                            item.setSelect(true);
                        }
                    }
                }else {
                    mSelectBOObject = null;
                    mSelectBOObjectBID = null;
                }
            }
            if (mRoomListAdapter != null) {
                mRoomListAdapter.setBOObjectList(mBOObjectList);
            }
            if (mSelectBOObject == null) {
                mBtnJoinBO.setEnabled(false);
            } else {
                mBtnJoinBO.setEnabled(true);
            }
        } else {
            // With zero rooms the dialog closes, and the list and button are left as they were.
            dismiss();
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        if (id == R.id.btnBack) {
            dismiss();
        } else if (id == R.id.btnJoinBO) {
            onClickJoinBO();
        }
    }

    /**
     * Does nothing until a room is selected. A host joins at once, with a second argument chosen
     * by whether the user is already in a BO meeting; anyone else sends a join request. On failure
     * the dialog stays open so the user can try again.
     */
    private void onClickJoinBO() {
        if (mSelectBOObject != null) {
            if (ZmBOExternalUtil.isHost()) {
                boolean success;
                if (ZmBOMgr.getInstance().isInBOMeeting()) {
                    success = ZmBOMgr.getInstance().joinBO(mSelectBOObject.getBID(), 1);
                } else {
                    success = ZmBOMgr.getInstance().joinBO(mSelectBOObject.getBID(), 0);

                }
                if (success) {
                    dismiss();
                }
            } else {
                boolean success = ZmBOMgr.getInstance().sendWantJoinThisBORequest(mSelectBOObject.getBID());
                if (success) {
                    dismiss();
                }
            }
        }
    }

    /**
     * True when the control status is anything other than 2, or when ZmBOMgr no longer allows
     * selecting a room.
     */
    public boolean needDismiss() {
        if (ZmBOMgr.getInstance().getBOControlStatus() != 2) {
            return true;
        }

        return !ZmBOMgr.getInstance().isCanSelectBO();
    }

    /**
     * The position indexes mBOObjectList, the same list handed to the adapter, so exactly the
     * clicked row ends up marked.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (mBOObjectList == null || mBOObjectList.size() == 0) {
            return;
        }
        for (int i = 0; i < mBOObjectList.size(); i++) {
            if (i != position) {
                mBOObjectList.get(i).setSelect(false);
            } else {
                mBOObjectList.get(i).setSelect(true);
                mSelectBOObject = mBOObjectList.get(i).getBoObject();
                if (mSelectBOObject != null) {
                    mSelectBOObjectBID = mSelectBOObject.getBID();
                }
            }
        }
        if (mRoomListAdapter != null) {
            mRoomListAdapter.setBOObjectList(mBOObjectList);
        }
        // Only enables the button, since a click can move the selection between rooms but never
        // clears it.
        if (mSelectBOObject != null && !mBtnJoinBO.isEnabled()) {
            mBtnJoinBO.setEnabled(true);
        }

        if (view != null && ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
            String accessibilityString = getString(R.string.zm_accessibility_icon_item_selected_19247);
            // Announces the room name followed by the selected label, or the label alone when no
            // room is resolved.
            if (mSelectBOObject != null) {
                accessibilityString = ZmStringUtils.safeString(mSelectBOObject.getMeetingName())
                        + " "
                        + getString(R.string.zm_accessibility_icon_item_selected_19247);
            }
            ZmAccessibilityUtils.announceForAccessibilityCompat(view, accessibilityString);
        }

    }

    /**
     * Shows the dialog only when ZMDialogFragment.shouldShow allows it for TAG; showNow commits
     * the transaction immediately instead of scheduling it.
     */
    public static void showNow(FragmentManager manager) {
        if (!ZMDialogFragment.shouldShow(manager, TAG, null)) {
            return;
        }
        ZmBORoomSelectFragment roomChoiceFragment = new ZmBORoomSelectFragment();
        roomChoiceFragment.showNow(manager, TAG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is created.
        setStyle(0, R.style.ZMDialog_NoTitle);
    }

    @Override
    public void onResume() {
        super.onResume();
        ZMLog.d(TAG, "onResume: ");

        // Observers are registered once per view, on its first resume. The check right after closes the dialog if the
        // state changed while it was not observing.
        initViewModel();
        if (needDismiss()) {
            dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ZMLog.d(TAG, "onPause: ");
    }
}
