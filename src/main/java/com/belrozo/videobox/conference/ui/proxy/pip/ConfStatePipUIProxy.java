/*
 * Handles two conference signals for a picture-in-picture state screen: silent mode changes and
 * leave-call results. setActivity registers both observers. Silent mode changes go to
 * ConfStatePipModel. Leave-call info passes through forwardLeaveInfo to handleLeaveInfo, which
 * acts only when the current activity is a ConfPasscodeActivity. There it reports the end or leave
 * to IntegrationActivity, may dismiss the toolbar tip, and then handles at most one leave cause.
 */
package com.belrozo.videobox.conference.ui.proxy.pip;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.IntegrationActivity;
import com.belrozo.videobox.conference.ui.proxy.BaseConfUIProxy;
import com.belrozo.videobox.conference.ui.tip.ToolbarTipHelper;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.LeaveLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.BoViewModel;
import com.belrozo.videobox.conference.viewmodel.model.PipModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ConfStatePipModel;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.proguard.ConfActivityHelper;
import us.zoom.proguard.ConfPasscodeActivity;
import us.zoom.proguard.LeaveCallInfo;

public class ConfStatePipUIProxy extends BaseConfUIProxy {

    /**
     * Static accessor for the given proxy's current activity, called from the silent mode
     * observer.
     */
    public static ZMActivity getActivity(ConfStatePipUIProxy confStatePipUIProxy) {
        return confStatePipUIProxy.getActivity2();
    }

    @NonNull
    @Override
    public String getProxyName() {
        return "ZmConfStatePipUIProxy";
    }

    @Override
    public void setActivity(@NonNull ZMActivity zMActivity) {
        super.setActivity(zMActivity);
        registerSilentModeObservers(zMActivity);
        registerLeaveObservers(zMActivity);
    }

    private void registerSilentModeObservers(@NonNull ZMActivity zMActivity) {
        final HashMap<ZmConfLiveDataType, Observer> observerMap = new HashMap<>();
        observerMap.put(ZmConfLiveDataType.CONF_SILENT_MODE_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isSilent) {
                // The Boolean is never read, not even for null; any change makes the model handle
                // silent mode on its own. The model is fetched under the PipModel name and used as
                // a ConfStatePipModel, and the change is dropped when none is found.
                ConfStatePipModel confStatePipModel = (ConfStatePipModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(ConfStatePipUIProxy.this), PipModel.class.getName());
                if (confStatePipModel != null) {
                    confStatePipModel.handleSilentModeChanged();
                }
            }
        });
        confLiveData.addConfLiveDataObservers(zMActivity, zMActivity, observerMap);
    }

    public void registerLeaveObservers(@NonNull ZMActivity zMActivity) {
        HashMap<LeaveLiveDataType, Observer> observerMap = new HashMap<>();
        observerMap.put(LeaveLiveDataType.LEAVE_CALL_WITH_INFO, new Observer<LeaveCallInfo>() {
            @Override
            public void onChanged(LeaveCallInfo leaveCallInfo) {
                forwardLeaveInfo(leaveCallInfo);
            }
        });
        confLiveData.addLeaveLiveDataObservers(zMActivity, zMActivity, observerMap);
    }

    private void forwardLeaveInfo(LeaveCallInfo leaveCallInfo) {
        handleLeaveInfo(leaveCallInfo);
    }

    /**
     * Returns at once for any activity that is not a ConfPasscodeActivity, including a missing
     * one, so no notification or cause handling happens in that case.
     */
    private void handleLeaveInfo(@NonNull LeaveCallInfo leaveInfo) {
        FragmentActivity fragmentActivity = getActivity2();
        if (!(fragmentActivity instanceof ConfPasscodeActivity)) {
            return;
        }
        ConfPasscodeActivity zMActivity = (ConfPasscodeActivity) fragmentActivity;

        // An ended meeting takes precedence: if both flags are set, only notifyMeetingEnded runs.
        if (leaveInfo.isMeetingEnded()) {
            IntegrationActivity.notifyMeetingEnded(fragmentActivity, leaveInfo.getLeaveReason());
        } else if (leaveInfo.isMeetingLeft()) {
            IntegrationActivity.notifyMeetingLeft(fragmentActivity, leaveInfo.getLeaveReason());
        }

        // The tip dismissal does not depend on the end/leave choice above or on the cause chain
        // below.
        if (leaveInfo.needDismissTip()) {
            ToolbarTipHelper.dismiss(fragmentActivity.getSupportFragmentManager());
        }

        // Causes are checked in a fixed order and only the first match is handled. For example, a
        // leave that is both removed by host and connection lost runs only onRemovedByHost.
        // Breakout leave info is used only when no earlier cause matches, and it is dropped if no
        // BoViewModel exists.
        if (leaveInfo.isEndedByHost()) {
            ConfActivityHelper.onEndedByHost(zMActivity);
        } else if (leaveInfo.isRemovedByHost()) {
            ConfActivityHelper.onRemovedByHost(zMActivity);
        } else if (leaveInfo.isMeetingExpired()) {
            ConfActivityHelper.onMeetingExpired(zMActivity);
        } else if (leaveInfo.isSwitchedToOtherDevice()) {
            ConfActivityHelper.onSwitchedToOtherDevice(zMActivity);
        } else if (leaveInfo.isConnectionLost()) {
            ConfActivityHelper.onConnectionLost(zMActivity);
        } else if (leaveInfo.getBoLeaveInfo() != null) {
            BoViewModel boViewModel = (BoViewModel) ConfViewModelProvider.getInstance().getViewModel(fragmentActivity, BoViewModel.class.getName());
            if (boViewModel != null) {
                boViewModel.handleBoLeave(leaveInfo.getBoLeaveInfo());
            }
        }
    }



}
