/*
 * Shows a bottom sheet listing the endpoints of one monitored PBX call, grouped for barging.
 * loadMenuItems reads the call by ID from CmmSIPCallManager. It builds one untitled group with the
 * user's own endpoint and the primary endpoint, and one group of monitor endpoints titled with
 * their count, then gives both to BargeMenuAdapter. The same load runs again on every call-monitor
 * event through a listener. The listener is registered in onViewCreated after the first load and
 * removed in onDestroyView. The dialog closes itself when the call or its endpoint data is gone,
 * when both groups would be empty, and on pause.
 */
package com.belrozo.videobox.view.sip.cbarge;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMBaseBottomSheetBehavior;
import us.zoom.androidlib.widget.ZMBaseBottomSheetDialog;
import us.zoom.androidlib.widget.recyclerview.ZMRecyclerView;
import us.zoom.androidlib.widget.recyclerview.provider.node.ZMBaseNode;
import us.zoom.proguard.CallMonitorEndpointInfo;
import us.zoom.proguard.CallMonitorEndpointsInfo;
import us.zoom.proguard.EndpointVerifyUtils;
import us.zoom.videomeetings.R;

public class PbxConferenceBargeMenuDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    private static final String TAG = "PbxConferenceBargeMenuDialog";

    private View rootView;
    private View cancelButton;
    private ZMRecyclerView menuList;

    private BargeMenuAdapter menuAdapter;

    /**
     * Each call-monitor endpoints event, for any call ID, rebuilds the whole menu from the call
     * manager's current data, not from the event's arguments.
     */
    private final SIPCallEventListenerUI.CallEventListener callEventListener = new SIPCallEventListenerUI.CallEventListenerAdapter() {

        @Override
        public void OnCallMonitorEndpointsEvent(String callID, int arg1, @NonNull List<CallMonitorEndpointInfo> arg2,
                                                @Nullable CallMonitorEndpointsInfo arg3) {
            super.OnCallMonitorEndpointsEvent(callID, arg1, arg2, arg3);
            refreshMenu(PbxConferenceBargeMenuDialog.this);
        }
    };

    private static void refreshMenu(PbxConferenceBargeMenuDialog pbxConferenceBargeMenuDialog) {
        pbxConferenceBargeMenuDialog.loadMenuItems();
    }

    @NonNull
    private final String callId;

    /**
     * Used to build the dialog and to measure the screen. It is cleared in onDestroyView.
     */
    private Context context;

    /**
     * Private: instances come from newInstance, which takes the call ID the menu reads on every
     * load.
     */
    private PbxConferenceBargeMenuDialog(@NonNull Context context, @NonNull String callId) {
        super();
        this.context = context;
        this.callId = callId;
    }

    public static PbxConferenceBargeMenuDialog newInstance(@NonNull Context context, @NonNull String callId) {
        return new PbxConferenceBargeMenuDialog(context, callId);
    }

    public void showDialog(@Nullable FragmentManager manager) {
        if (manager == null) {
            return;
        }
        // Showing after the host has saved its state would throw, so the request is dropped.
        if (manager.isStateSaved()) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // Any dialog already shown under the same tag is removed in this same transaction, so at
        // most one barge menu stays on screen.
        Fragment f = manager.findFragmentByTag(TAG);
        if (f != null) {
            transaction.remove(f);
        }
        transaction.addToBackStack(null);
        try {
            // show(transaction, tag) adds this fragment and commits the transaction; failures are
            // logged, not thrown.
            show(transaction, TAG);
        } catch (Exception e) {
            ZMLog.e(TAG, e, "show exception");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_dialog_conference_barge_menu, container, false);
    }

    @Override
    public void dismiss() {
        // Does nothing when the fragment is not attached or its state is saved. Every
        // self-dismissal in this class, including from loadMenuItems, goes through this check.
        if (!isAdded() || isStateSaved()) {
            return;
        }
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            ZMLog.e(TAG, e, "dismissAllowingStateLoss exception");
        }
    }

    @Override
    public void onClick(View v) {
        // Taps on the root view and on the cancel button both close the sheet.
        if (v.getId() == R.id.dialog_view || v.getId() == R.id.btnCancel) {
            dismiss();
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Uses the context passed to newInstance, not getContext().
        final Dialog dialog = new ZMBaseBottomSheetDialog(context, R.style.ZMDialog_Material_Transparent);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                try {
                    final ZMBaseBottomSheetDialog sheetDialog = (ZMBaseBottomSheetDialog) dialogInterface;
                    ZMBaseBottomSheetBehavior<FrameLayout> behavior = sheetDialog.getBehavior();
                    // The sheet opens fully expanded, never stops in the collapsed state, and
                    // cannot be dragged.
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    behavior.setSkipCollapsed(true);
                    behavior.setDraggable(false);
                    behavior.addBottomSheetCallback(new ZMBaseBottomSheetBehavior.BottomSheetCallback() {

                        @Override
                        public void onStateChanged(@NonNull View bottomSheet, int newState) {
                            // Reaching the hidden state dismisses the dialog itself, so a hidden
                            // sheet is never left showing.
                            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                                sheetDialog.dismiss();
                            }
                        }

                        @Override
                        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                            onBottomSheetSlide(bottomSheet, slideOffset);
                        }
                    });
                } catch (Exception e) {
                    // Failures while setting up the behavior, such as a failed cast, are only
                    // logged; the sheet is still shown without these settings.
                    ZMLog.d(TAG, "onShow exception : s%", e.toString());
                }
            }
        });
        return dialog;
    }

    /**
     * Empty hook; slide offsets are passed here and ignored unless a subclass overrides it.
     */
    public void onBottomSheetSlide(@NonNull View bottomSheet, float slideOffset) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.context = null;
        // Removes the listener that onViewCreated added, so later call events no longer reload
        // this menu.
        CmmSIPCallManager.getInstance().removeListener(callEventListener);
    }

    @Override
    public void onPause() {
        // The sheet never survives a pause; it is dismissed before the fragment pauses.
        this.dismiss();
        super.onPause();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view.findViewById(R.id.dialog_view);
        rootView.setOnClickListener(this);
        cancelButton = view.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);
        menuAdapter = new BargeMenuAdapter();
        menuList = view.findViewById(R.id.menu_list);
        menuList.setLayoutManager(new LinearLayoutManager(getContext()));
        menuList.setAdapter(menuAdapter);
        ConstraintLayout contentLayout = view.findViewById(R.id.content_layout);
        // On large screens the content is capped at half the maximum screen size. For example,
        // 2000 px gives a 1000 px limit.
        if (ZmUIUtils.isLargeScreen(context)) {
            contentLayout.setMaxWidth(ZmUIUtils.getMaxScreenSize(context) / 2);
        }
        // The first load runs before the listener is added; a missing call here dismisses the
        // dialog at once.
        loadMenuItems();

        CmmSIPCallManager.getInstance().addListener(callEventListener);

    }

    private void loadMenuItems() {
        CmmSIPCallItem call = CmmSIPCallManager.getInstance().getCallItemByCallID(callId);
        // The call may have ended since the dialog was opened; without it there is nothing to
        // list.
        if (call == null) {
            dismiss();
            return;
        }
        CallMonitorEndpointsInfo callMonitorEndpointsInfoProto = call.getCallMonitorEndpoints();
        if (callMonitorEndpointsInfoProto == null) {
            dismiss();
            return;
        }
        ArrayList<ZMBaseNode> treeNodeList = new ArrayList<>();
        ArrayList<ZMBaseNode> secondTreeNodeList = new ArrayList<>();
        CallMonitorEndpointInfo myEndpointInfo = callMonitorEndpointsInfoProto.getMyEndpoint();
        if (myEndpointInfo != null) {
            // Only the user's own endpoint is checked for verification, against the endpoints'
            // verify info and the call's verify info. All other rows are built with verified set
            // to false.
            BargeMenuNodeProvider.BargeMenuNode menuNode = new BargeMenuNodeProvider.BargeMenuNode(myEndpointInfo, EndpointVerifyUtils.isVerified(myEndpointInfo.getNumber(), callMonitorEndpointsInfoProto.getVerifyInfo(), call.getCallVerifyInfo()));
            secondTreeNodeList.add(menuNode);
        }
        CallMonitorEndpointInfo primaryEndpointInfo = callMonitorEndpointsInfoProto.getPrimaryEndpoint();
        if (primaryEndpointInfo != null) {
            BargeMenuNodeProvider.BargeMenuNode menuNode = new BargeMenuNodeProvider.BargeMenuNode(primaryEndpointInfo, false);
            secondTreeNodeList.add(menuNode);
        }
        // The last node of this group is marked TYPE_SECONDARY. For example, with both the own and
        // primary endpoints present, the primary endpoint gets the mark; with only one present,
        // that one does.
        if (secondTreeNodeList.size() > 0) {
            ((BargeMenuNodeProvider.BargeMenuNode) (secondTreeNodeList.get(secondTreeNodeList.size() - 1))).setLastFlag(BargeMenuNodeProvider.BargeMenuNode.TYPE_SECONDARY);
            // This group's title is the empty string.
            BargeMenuTitleProvider.TitleNode secondTreeNodeParent = new BargeMenuTitleProvider.TitleNode(secondTreeNodeList, "");
            treeNodeList.add(secondTreeNodeParent);
        }
        List<CallMonitorEndpointInfo> endpointInfoList = callMonitorEndpointsInfoProto.getMonitorEndpoints();
        if (!ZmCollectionsUtils.isListEmpty(endpointInfoList)) {
            ArrayList<ZMBaseNode> monitorTreeNodeList = new ArrayList<>();
            // Null entries are skipped, and the index i still counts them, so only an entry at the
            // final position gets the last-row mark.
            for (int i = 0; i < endpointInfoList.size(); i++) {
                CallMonitorEndpointInfo endpointInfo =
                        endpointInfoList.get(i);
                if (endpointInfo == null) {
                    continue;
                }
                BargeMenuNodeProvider.BargeMenuNode monitorListNode = new BargeMenuNodeProvider.BargeMenuNode(endpointInfo, false);
                if (i == endpointInfoList.size() - 1) {
                    monitorListNode.setLastFlag(BargeMenuNodeProvider.BargeMenuNode.TYPE_SECONDARY);
                }
                monitorTreeNodeList.add(monitorListNode);
            }
            // The count in the title is the number of rows built. For example, four entries with
            // one null give a title showing 3.
            BargeMenuTitleProvider.TitleNode monitorTreeNodeParent = new BargeMenuTitleProvider.TitleNode(monitorTreeNodeList, String.format(getString(R.string.zm_conf_barge_dialog_monitors_title_285616), monitorTreeNodeList.size()));
            treeNodeList.add(monitorTreeNodeParent);
        }
        // With no own, primary or monitor endpoints, the dialog closes instead of showing an empty
        // sheet.
        if (treeNodeList.isEmpty()) {
            dismiss();
            return;
        }
        menuAdapter.setNewData(treeNodeList);
    }

    public boolean isDialogShowing() {
        // True only when the fragment is visible and its dialog exists and is showing.
        return isVisible() && getDialog() != null && getDialog().isShowing();
    }

}
