/*
 * Decides which conference view the UI shows and relays conference events to observers through
 * LiveData channels looked up from the owning conference view model. refreshViewState reads call
 * mode, silent mode, the default conference context and connection status to pick a view mode. It
 * stores that mode in the public viewMode field, which the next computation falls back to when
 * that state is missing. handleUICommand routes status commands to onInConfStatusChanged and
 * onConfStatusChanged2, which post values or notify silent mode, and onConfFail turns a failure
 * code into a leave, error or dialog event. The notMainMeetingUi flag is carried across recreation
 * in the saved-instance Bundle.
 */
package com.belrozo.videobox.conference.viewmodel.model.pip;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.VideoBoxConfig;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.meeting.ConfParams;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.jni.confinst.IConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.model.data.BackstageJoinLeaveData;
import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ConfStatusManager;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.ZmConfPipViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.LeaveLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ConfBaseModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfCcOptionViewModel;
import com.belrozo.videobox.conference.viewmodel.model.SceneViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfSilentModeModel;
import com.belrozo.videobox.CallModeHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.share.ShareSessionManager;
import com.belrozo.videobox.utils.meeting.MeetingStateUtils;
import com.belrozo.videobox.utils.meeting.MeetingUtil;

import app.dispatch7.CurrentUserHolder;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.core.lifecycle.ZmMutableLiveData;
import us.zoom.proguard.UICommand;
import us.zoom.proguard.LeaveErrorInfo;
import us.zoom.proguard.LeaveCallInfo;
import us.zoom.proguard.ShareStateHelper;
import us.zoom.proguard.ConfStatusEvent;
import us.zoom.proguard.ConfActivityHelper;
import us.zoom.proguard.ConfStateListener;
import us.zoom.proguard.ViewStateResult;
import us.zoom.videomeetings.R;

public class ConfStatePipModel extends ConfBaseModel implements ConfStateListener, com.belrozo.videobox.conference.viewmodel.model.PipModel {
    /**
     * Last view mode chosen, starting at VERIFYING_MEETING_VIEW. refreshViewState,
     * setConfViewMode, switchConfViewMode and handleSilentModeChanged overwrite it, and
     * computeViewState returns it unchanged when no user or conference context exists.
     */
    @NonNull
    public ZmConfViewMode viewMode = ZmConfViewMode.VERIFYING_MEETING_VIEW;
    /**
     * Read and written only by the save and restore methods here; it is false when there is no
     * saved state.
     */
    public boolean notMainMeetingUi = false;
    /**
     * Bundle key under which notMainMeetingUi is saved and restored.
     */
    private static String notMainMeetingUiKey = "isNotMainMeetingUIWhenConfSeesionReadyKey";

    public ConfStatePipModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @Override
    @NonNull
    public String getTag() {
        return "ZmConfStatePipModel";
    }

    /**
     * Builds a fresh ViewStateResult by checking call mode, silent mode, context availability,
     * launch reason and connection status in that order; the first rule that matches sets the view
     * mode and returns. mode comes back unchanged only when the current user (call mode) or either
     * conference context (otherwise) is null. Outside call mode, every path without a connected
     * conference ends on VERIFYING_MEETING_VIEW.
     */
    @NonNull
    private ViewStateResult computeViewState(@NonNull ZmConfViewMode mode) {
        ViewStateResult viewStateResult = new ViewStateResult();
        // Call-mode branch: loading is hidden, and the pending call-in, silent and direct-share
        // checks take precedence over the user's own audio and video state, in that order.
        if (CallModeHelper.isCallMode()) {
            viewStateResult.setShowLoading(false);
            viewStateResult.setWebinarRoleChanged(false);
            boolean isWaitingToAdmitCallIn = ConfStatusManager.getInstance().isWaitingToAdmitCallIn();
            if (isWaitingToAdmitCallIn) {
                viewStateResult.setViewMode(ZmConfViewMode.CALL_CONNECTING_VIEW);
                return viewStateResult;
            }
            if (MeetingUtil.isInSilentMode()) {
                viewStateResult.setViewMode(ZmConfViewMode.SILENT_VIEW);
                return viewStateResult;
            }
            if (MeetingUtil.isDirectShareClient()) {
                viewStateResult.setViewMode(ZmConfViewMode.PRESENT_ROOM_LAYER);
                return viewStateResult;
            }
            // Without a local user there is no mute or video state to read, so the caller's mode
            // is kept.
            CmmUser userInfo = CurrentUserHolder.instance.getMyself();
            if (userInfo == null) {
                viewStateResult.setViewMode(mode);
                return viewStateResult;
            }
            ConfAppProtos.CmmAudioStatus audioStatus = userInfo.getAudioStatusObj();
            // When the audio status object is absent, the muted flag keeps whatever default
            // ViewStateResult has.
            if (audioStatus != null) {
                viewStateResult.setAudioMuted(audioStatus.getIsMuted());
            }
            viewStateResult.setVideoOff(!ConfDataHelper.getInstance().isMyVideoStarted());
            viewStateResult.setViewMode(ZmConfViewMode.CONF_VIEW);
            return viewStateResult;
        }

        // Outside call mode loading is shown, unless launch reason 7 or 8 below turns it off.
        viewStateResult.setShowLoading(true);
        if (MeetingUtil.isInSilentMode()) {
            viewStateResult.setViewMode(ZmConfViewMode.SILENT_VIEW);
            return viewStateResult;
        }

        IDefaultConfContext defConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        IConfContext confContext = ConfInstMgr.getInstance().getConfContext();
        if (defConfContext == null || confContext == null) {
            viewStateResult.setViewMode(mode);
            return viewStateResult;
        }

        boolean isDirectStart = defConfContext.isDirectStart();
        int launchReason = defConfContext.getLaunchReason();
        ZMLog.i(getTag(), "isDirectStart=%b, launchReason=%d", isDirectStart, launchReason);
        // Launch reasons 7 and 8 hide loading and set the role-change title and message strings;
        // 10 and 11 attach join-reason info, with 11 forcing the reason to 0. These only decorate
        // the result, and the view mode is still picked by the rules below.
        if (launchReason == 7) {
            viewStateResult.setShowLoading(false);
            viewStateResult.setWebinarRoleChanged(true);
            viewStateResult.setTitleRes(R.string.zm_webinar_msg_host_change_you_to_panelist);
            viewStateResult.setMessageRes(R.string.zm_webinar_msg_connecting_as_panelist);
        } else if (launchReason == 8) {
            viewStateResult.setShowLoading(false);
            viewStateResult.setWebinarRoleChanged(true);
            viewStateResult.setTitleRes(R.string.zm_webinar_msg_host_change_you_to_attendee);
            viewStateResult.setMessageRes(R.string.zm_webinar_msg_connecting_as_attendee);
        } else if (launchReason == 10) {
            ViewStateResult.JoinReasonInfo joinReasonInfo = new ViewStateResult.JoinReasonInfo();
            joinReasonInfo.setJoiningBO(true);
            joinReasonInfo.setBOJoinReason(defConfContext.getBOJoinReason());
            viewStateResult.setJoinReasonInfo(joinReasonInfo);
        } else if (launchReason == 11) {
            ViewStateResult.JoinReasonInfo joinReasonInfo = new ViewStateResult.JoinReasonInfo();
            joinReasonInfo.setJoiningBO(false);
            joinReasonInfo.setBOJoinReason(0);
            viewStateResult.setJoinReasonInfo(joinReasonInfo);
        }

        // When not a direct start and the launch reason is 2, 3 or 4, a connected conference maps
        // status 3, 4 or 5 (non-call only) to verification, 8 or 9 to the waiting view, and
        // anything else to the conference view. For example, status 9 gives WAITING_JOIN_VIEW, and
        // status 6 gives CONF_VIEW.
        if (!isDirectStart && (launchReason == 2
                || launchReason == 4
                || launchReason == 3)) {
            boolean isConfConnected = ConfStatusManager.getInstance().isConfConnected();
            if (isConfConnected) {
                int confStatus = ConfInstMgr.getInstance().getDefaultConfInst().getConfStatus();

                // The context is fetched again rather than reusing defConfContext; if it is null,
                // the verification rule is skipped and the status 8/9 check runs next.
                IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
                if (defaultConfContext != null
                        && !defaultConfContext.isCall() && (confStatus == 3
                        || confStatus == 4
                        || confStatus == 5)) {
                    viewStateResult.setViewMode(ZmConfViewMode.VERIFYING_MEETING_VIEW);
                    return viewStateResult;
                }


                if (confStatus == 8
                        || confStatus == 9) {
                    viewStateResult.setViewMode(ZmConfViewMode.WAITING_JOIN_VIEW);
                    return viewStateResult;
                }

                viewStateResult.setViewMode(ZmConfViewMode.CONF_VIEW);
                return viewStateResult;
            }

            viewStateResult.setViewMode(ZmConfViewMode.VERIFYING_MEETING_VIEW);
            return viewStateResult;
        }

        // All remaining launch reasons. Here statuses 8 and 9 mean waiting, reason 1 depends on
        // the conference number, and other reasons depend on whether the user is already in the
        // meeting.
        boolean isConfConnected = ConfStatusManager.getInstance().isConfConnected();
        if (isConfConnected) {
            int confStatus = ConfInstMgr.getInstance().getDefaultConfInst().getConfStatus();
            ZMLog.i(getTag(), "confStatus=%d", confStatus);

            IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
            // A call with launch reason 1 returns before any status check, so even status 8 or 9
            // shows CALL_CONNECTING_VIEW, with loading hidden.
            if (defaultConfContext != null && defaultConfContext.isCall()
                    && (launchReason == 1)) {
                viewStateResult.setViewMode(ZmConfViewMode.CALL_CONNECTING_VIEW);
                viewStateResult.setShowLoading(false);
                return viewStateResult;
            }

            if (confStatus == 8
                    || confStatus == 9) {
                viewStateResult.setViewMode(ZmConfViewMode.WAITING_JOIN_VIEW);
                return viewStateResult;
            }

            if (launchReason == 1) {
                // With reason 1, a conference number of 0 or below goes straight to the conference
                // view, while a positive number such as 12345 still shows verification.
                if (defConfContext.getConfNumber() <= 0) {
                    viewStateResult.setViewMode(ZmConfViewMode.CONF_VIEW);
                    return viewStateResult;
                }
                viewStateResult.setViewMode(ZmConfViewMode.VERIFYING_MEETING_VIEW);
                return viewStateResult;
            }

            // For other launch reasons only isInMeeting decides here; confStatus was used just for
            // the 8/9 check.
            if (ConfStatusManager.getInstance().isInMeeting()) {
                viewStateResult.setViewMode(ZmConfViewMode.CONF_VIEW);
                return viewStateResult;
            }

            viewStateResult.setViewMode(ZmConfViewMode.VERIFYING_MEETING_VIEW);
            return viewStateResult;
        }

        // Not connected yet, whatever the launch reason.
        viewStateResult.setViewMode(ZmConfViewMode.VERIFYING_MEETING_VIEW);
        return viewStateResult;
    }

    /**
     * Runs for in-conference status 13. When moving the meeting is allowed, it passes the meeting
     * number and password to moveMeeting, then sets CONF_READY to true. A missing context or
     * meeting item skips only the move, not the readiness event.
     */
    private void onConfReady() {
        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (defaultConfContext != null && MeetingUtil.canMoveMeeting()) {
            MeetingInfoProtos.MeetingInfoProto meetingInfo = defaultConfContext.getMeetingItem();
            if (meetingInfo != null) {
                PTAppDelegation.getInstance().moveMeeting(true, meetingInfo.getMeetingNumber(),
                        meetingInfo.getPassword());
            }
        }

        ZmMutableLiveData<Boolean> mutableLiveData = getConfLiveData(ZmConfLiveDataType.CONF_READY);
        if (mutableLiveData != null) {
            mutableLiveData.setValue(true);
        }
    }

    /**
     * A null owner is reported through ZmExceptionDumpUtils and the method returns without
     * forwarding anything; modes other than SILENT_VIEW are ignored.
     */
    @Override
    public void onConfViewModeChanged(@NonNull ZmConfViewMode viewMode) {
        if (confViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("onConfViewModeChanged");
            return;
        }

        if (viewMode == ZmConfViewMode.SILENT_VIEW) {
            // The share model is looked up under its own class name. Only SILENT_VIEW is passed on
            // to it.
            ShareConfPipModel shareConfPipModel = confViewModel.getConfModel(ShareConfPipModel.class.getName());
            if (shareConfPipModel == null) {
                ZmExceptionDumpUtils.throwNullPointException("onConfViewModeChanged");
                return;
            }
            shareConfPipModel.onConfViewModeChanged(viewMode);
        }
    }

    /**
     * Differs from switchConfViewMode only in the channel: this one posts to
     * ON_CONF_VIEW_MODE_CHANGED instead of SWITCH_CONF_VIEW_MODE. The field is written before the
     * post, so an observer that reads viewMode during setValue dispatch sees the new mode.
     */
    public void setConfViewMode(@NonNull ZmConfViewMode viewMode) {
        this.viewMode = viewMode;
        ZmMutableLiveData<ZmConfViewMode> mutableLiveData =
                getConfLiveData(ZmConfLiveDataType.ON_CONF_VIEW_MODE_CHANGED);
        if (mutableLiveData != null) {
            mutableLiveData.setValue(viewMode);
        }
    }

    public void switchConfViewMode(@NonNull ZmConfViewMode viewMode) {
        this.viewMode = viewMode;
        ZmMutableLiveData<ZmConfViewMode> mutableLiveData =
                getConfLiveData(ZmConfLiveDataType.SWITCH_CONF_VIEW_MODE);
        if (mutableLiveData != null) {
            mutableLiveData.setValue(viewMode);
        }
    }

    /**
     * Recomputes the state with the stored mode as the fallback and keeps the mode chosen, so a
     * call without a usable context leaves viewMode as it was. Nothing is posted to LiveData here;
     * the caller applies the returned result.
     */
    @NonNull
    public ViewStateResult refreshViewState() {
        ViewStateResult viewStateResult = computeViewState(viewMode);
        viewMode = viewStateResult.getViewMode();
        return viewStateResult;
    }

    /**
     * Re-evaluates silent mode, direct share and call mode, switching the view through
     * switchConfViewMode for the first rule that holds. Returns true only when one of those three
     * rules fired.
     */
    public boolean handleSilentModeChanged() {
        boolean inSilentMode = MeetingUtil.isInSilentMode();
        boolean isDirectShareClient = MeetingUtil.isDirectShareClient();


        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        boolean isE2EEncMeeting = confContext != null && confContext.isE2EEncMeeting();
        int confStatus = ConfInstMgr.getInstance().getDefaultConfInst().getConfStatus();

        ZMLog.d(getTag(), "handleCmdConfSilentModeChanged: inSilentMode:" + inSilentMode + ", isDirectShareClient:" + isDirectShareClient + ", isE2EEncMeeting:" + isE2EEncMeeting
                + ", confStatus:" + confStatus);

        boolean isHandled = false;

        // With no owner no models can be reached, so nothing is switched and the scene model is
        // not notified.
        if (confViewModel == null) {
            return false;
        }

        // When isE2EEncMeeting is true, silent mode counts only at status 14 or 15. For example,
        // status 13 with silent mode on falls through to the direct-share check.
        if ((isE2EEncMeeting && ((confStatus == 14 || confStatus == 15) && inSilentMode)) || (!isE2EEncMeeting && inSilentMode)) {
            viewMode = ZmConfViewMode.SILENT_VIEW;
            switchConfViewMode(viewMode);
            isHandled = true;
        } else if (isDirectShareClient) {
            viewMode = ZmConfViewMode.PRESENT_ROOM_LAYER;
            switchConfViewMode(viewMode);
            isHandled = true;
        } else if (!ConfStatusManager.getInstance().isWaitingToAdmitCallIn() && CallModeHelper.isCallMode()) {
            viewMode = ZmConfViewMode.CONF_VIEW;
            switchConfViewMode(viewMode);

            SceneViewModel sceneViewModel = confViewModel.getConfModel(SceneViewModel.class.getName());
            if (sceneViewModel != null) {
                sceneViewModel.onEnterConfView();
            } else {
                ZmExceptionDumpUtils.throwNullPointException("handleCmdConfSilentModeChanged");
            }

            isHandled = true;
        }

        // Reached on handled and unhandled paths alike, so the scene model hears of every
        // silent-mode change once an owner exists.
        SceneViewModel sceneViewModel = confViewModel.getConfModel(SceneViewModel.class.getName());
        if (sceneViewModel != null) {
            sceneViewModel.onSilentModeChanged();
        }

        return isHandled;
    }

    /**
     * The base class gets the first chance at every command. CONF_STATUS_CHANGED counts as handled
     * even when its data is not an Integer, and CONF_CMD_STATUS_CHANGED returns false for other
     * data. The backstage command always ends in false, even after its data is republished, and it
     * is republished only when the owner is a ZmConfPipViewModel.
     */
    @Override
    public <T> boolean handleUICommand(@NonNull UICommand<T> uiCommand, @Nullable T data) {
        if (super.handleUICommand(uiCommand, data)) {
            return true;
        }

        ZmConfUICmdType type = uiCommand.getMessage().getType();
        ZMLog.d(getTag(), "handleUICommand type=%s", type.name());
        if (type == ZmConfUICmdType.LAUNCH_CONF_PARAM_READY) {
            ZmMutableLiveData<Boolean> mutableLiveData =
                    getConfLiveData(ZmConfLiveDataType.UPDATE_UI_STATUS);
            if (mutableLiveData != null) {
                mutableLiveData.setValue(false);
            }
            return true;
        } else if (type == ZmConfUICmdType.CONF_STATUS_CHANGED) {
            if (data instanceof Integer) {
                return onInConfStatusChanged(((Integer) data).intValue());
            }
            return true;
        } else if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
            if (data instanceof ConfStatusEvent) {
                return onConfStatusChanged2((ConfStatusEvent) data);
            }
        } else if (type == ZmConfUICmdType.ON_BEGIN_JOIN_LEAVE_BACKSTAGE) {
            if (confViewModel instanceof ZmConfPipViewModel) {
                ZmMutableLiveData<BackstageJoinLeaveData> mutableLiveData =
                        getUICmdLiveData(ZmConfUICmdType.ON_BEGIN_JOIN_LEAVE_BACKSTAGE);
                if (mutableLiveData != null) {
                    mutableLiveData.setValue((BackstageJoinLeaveData)data);
                }
            }
        }

        return false;
    }

    /**
     * Maps a conference failure code to exactly one outcome. In SDK mode codes 10, 23 and 1139
     * notify a leave reason and post LEAVE_CALL_WITH_INFO at once. Otherwise, a ConfParams asking
     * for no meeting error message wins, then 16 raises the token-expired event, 62 opens the
     * real-name dialog, and any other code leaves with an error.
     */
    public void onConfFail(long ret) {
        ZMLog.i(getTag(), "onConfFail, ret=%d", ret);

        LeaveCallInfo leaveCallInfo = new LeaveCallInfo();
        ZmMutableLiveData<LeaveCallInfo> mutableLiveData =
                getLeaveLiveData(LeaveLiveDataType.LEAVE_CALL_WITH_INFO);
        VideoBoxApplication.getInstance();
        if (VideoBoxConfig.isSDKMode()) {
            if (ret == 10) {
                // Code 10 is reported as leave reason 6 and codes 1139 and 23 as 29; the posted
                // info carries the already-notified flag.
                ConfInstMgr.getInstance().getDefaultConfInst().notifyConfLeaveReason(String.valueOf(6), true);
                leaveCallInfo.setLeaveReasonNotified(true);
                if (mutableLiveData != null) {
                    mutableLiveData.setValue(leaveCallInfo);
                }
                return;
            } else if (ret == 1139 || ret == 23) {
                ConfInstMgr.getInstance().getDefaultConfInst().notifyConfLeaveReason(String.valueOf(29), true);
                leaveCallInfo.setLeaveReasonNotified(true);
                if (mutableLiveData != null) {
                    mutableLiveData.setValue(leaveCallInfo);
                }
                return;
            }
        }

        // confParams stays null when there is no owner or no ConfCcOptionViewModel, which skips
        // the no-error-message branch; a missing model is also reported.
        ConfParams confParams = null;
        if (confViewModel != null) {
            ConfCcOptionViewModel ccOptionViewModel = confViewModel.getConfModel(ConfCcOptionViewModel.class.getName());
            if (ccOptionViewModel != null) {
                confParams = ccOptionViewModel.getConfParams();
            } else {
                ZmExceptionDumpUtils.throwNullPointException("onConfFail");
            }
        }

        if (confParams != null && confParams.isMbNoMeetingErrorMsg()) {
            // The leave reason comes from getLeaveReason for the code, and the third argument is
            // true only for code 1. ret is narrowed to int first, so a value outside the int range
            // wraps before it is mapped or compared.
            ConfInstMgr.getInstance().getDefaultConfInst().notifyConfLeaveReason(
                    String.valueOf(ConfActivityHelper.getLeaveReason((int) ret)), true,
                    (int) ret == 1);
            leaveCallInfo.setLeaveReasonNotified(true);
            if (mutableLiveData != null) {
                mutableLiveData.setValue(leaveCallInfo);
            }
        } else if (ret == 16) {
            ZmMutableLiveData<Boolean> mutableLiveData1 = getLeaveLiveData(LeaveLiveDataType.CONF_CANNOT_START_TOKENEXPIRE);
            if (mutableLiveData1 != null) {
                mutableLiveData1.setValue(true);
            }
        } else if (ret == 62) {
            ZmMutableLiveData<Boolean> mutableLiveData1 =
                    getConfDialogLiveData(ZmConfDialogLiveDataType.SHOW_REAL_NAME_CONFIRM_DIALOG);
            if (mutableLiveData1 != null) {
                mutableLiveData1.setValue(true);
            }
        } else {
            // Outside SDK mode, code 23 either leaves at once with the second LeaveErrorInfo
            // argument false, or, while authentication is in progress, only sets the switch-call
            // check flag and posts nothing.
            if (23 == (int) ret) {
                if (!PTAppDelegation.getInstance().isAuthenticating()) {
                    ZMLog.i(getTag(), "onConfFail isAuthenticating = false");
                    LeaveErrorInfo leaveErrorInfo = new LeaveErrorInfo((int) ret, false);
                    leaveWithError(leaveErrorInfo);
                } else {
                    ZMLog.i(getTag(), "onConfFail isAuthenticating = true");
                    PTAppDelegation.getInstance().setNeedCheckSwitchCall(true);
                }
            } else {
                LeaveErrorInfo leaveErrorInfo = new LeaveErrorInfo((int) ret, true);
                leaveWithError(leaveErrorInfo);
            }
        }
    }

    /**
     * Nothing is posted when the owner has no LEAVE_WITH_ERROR_CODE channel.
     */
    public void leaveWithError(@NonNull LeaveErrorInfo leaveErrorInfo) {
        ZmMutableLiveData<LeaveErrorInfo> mutableLiveData =
                getLeaveLiveData(LeaveLiveDataType.LEAVE_WITH_ERROR_CODE);
        if (mutableLiveData != null) {
            mutableLiveData.setValue(leaveErrorInfo);
        }
    }

    /**
     * Dispatches a command event by its command number and returns false only for numbers not
     * listed. Commands 2 and 181 forward the event value, 144 posts true when the value is 0, and
     * 43 treats value 1 as entering silent mode. Commands 218 and 235 ignore the value and post
     * whether this client is sharing out, each checked through a different helper. 181, 218 and
     * 235 use postValue, which delivers later on the main thread; the others use setValue, which
     * delivers at once and requires the main thread.
     */
    private boolean onConfStatusChanged2(@NonNull ConfStatusEvent confStatusInfo) {
        ZMLog.i(getTag(), "onConfStatusChanged2, result=%s", confStatusInfo.toString());

        boolean ret = true;
        switch (confStatusInfo.getCmd()) {
            case 2:
                ZmMutableLiveData<Long> mLiveData = getConfCmdLiveData(2);
                if (mLiveData != null) {
                    mLiveData.setValue(confStatusInfo.getValue());
                }
                break;
            case 43:
                notifySilentMode(confStatusInfo.getValue() == 1);
                break;
            case 144:
                ZmMutableLiveData<Boolean> cLiveData = getConfCmdLiveData(144);
                if (cLiveData != null) {
                    cLiveData.setValue(confStatusInfo.getValue() == 0L);
                }
                break;
            case 181:
                ZmMutableLiveData<Long> mutableLiveData = getConfCmdLiveData(181);
                if (mutableLiveData != null) {
                    mutableLiveData.postValue(confStatusInfo.getValue());
                }
                break;
            case 218:
                // isSendingShare is told whether the owner is a ZmConfPipViewModel.
                boolean sendingShare2 = MeetingStateUtils.isSendingShare(confViewModel instanceof ZmConfPipViewModel);
                ZMLog.i(getTag(), "CMD_CONF_SHARE_EXTERNAL_LIMIT_STATUS_CHANGED %s,sendSharing=%b",
                        confStatusInfo.toString(), sendingShare2);
                ZmMutableLiveData<Boolean> mutableLiveData2 = getConfCmdLiveData(218);
                if (mutableLiveData2 != null) {
                    mutableLiveData2.postValue(sendingShare2);
                }
                break;
            case 235:
                boolean sendingShare = ShareStateHelper.isSharingOut();
                ZMLog.i(getTag(), "CMD_CONF_SHARE_EXTERNAL_LIMIT_STATUS_CHANGED %s,sendSharing=%b",
                        confStatusInfo.toString(), sendingShare);
                ZmMutableLiveData<Boolean> mutableLiveData3 = getConfCmdLiveData(235);
                if (mutableLiveData3 != null) {
                    mutableLiveData3.postValue(sendingShare);
                }
                break;
            default:
                ret = false;
                break;
        }
        return ret;
    }

    /**
     * Only notMainMeetingUi is written to the Bundle; viewMode is not saved here.
     */
    @Override
    public void onSaveInstanceState(@Nullable Bundle outState) {
        if (outState != null) {
            outState.putBoolean(notMainMeetingUiKey,
                    notMainMeetingUi);
        }
    }

    /**
     * A missing Bundle or key resets the flag to false instead of keeping its current value.
     */
    @Override
    public void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            notMainMeetingUi = savedInstanceState.getBoolean(notMainMeetingUiKey, false);
        } else {
            notMainMeetingUi = false;
        }
    }

    /**
     * Status 13 runs onConfReady, 14 notifies silent mode only for an isE2EEncMeeting context
     * already in silent mode, and 23 is claimed without action. Any other status returns false,
     * which handleUICommand passes on as its own result.
     */
    public boolean onInConfStatusChanged(int status) {
        ZMLog.i(getTag(), "onInConfStatusChanged, status=%d", status);

        switch (status) {
            case 13:
                onConfReady();
                break;
            case 14:
                IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
                if (confContext != null && confContext.isE2EEncMeeting() &&
                        confContext.inSilentMode()) {
                    notifySilentMode(true);
                }
                break;
            case 23:
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * On entering, this first posts whether a share session is active to CONF_ENTER_SILENT_MODE.
     * CONF_SILENT_MODE_CHANGED then receives true whether silent mode was entered or left.
     */
    private void notifySilentMode(boolean on) {
        if (on) {
            ZmMutableLiveData<Boolean> mutableLiveData = getConfLiveData(ZmConfLiveDataType.CONF_ENTER_SILENT_MODE);
            if (mutableLiveData != null) {
                mutableLiveData.setValue(ShareSessionManager.getInstance().isSharing());
            }
        }

        ZmMutableLiveData<Boolean> mutableLiveData2 = getConfLiveData(ZmConfLiveDataType.CONF_SILENT_MODE_CHANGED);
        if (mutableLiveData2 != null) {
            mutableLiveData2.setValue(true);
        }
    }

    // The scheduled meeting of the default conference: topic, number and start time (seconds).
    @Override
    public us.zoom.proguard.WaitJoinInfo getWaitJoinInfo() {
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        MeetingInfoProtos.MeetingInfoProto meeting = confContext == null ? null : confContext.getMeetingItem();
        // With no context or meeting item, an empty WaitJoinInfo is returned rather than null. The
        // conference number comes from the context, not the meeting item, and is passed as a
        // string.
        if (meeting == null) {
            return new us.zoom.proguard.WaitJoinInfo();
        }
        return new us.zoom.proguard.WaitJoinInfo(meeting.getTopic(), String.valueOf(confContext.getConfNumber()),
                meeting.getStartTime(), false);
    }
}
