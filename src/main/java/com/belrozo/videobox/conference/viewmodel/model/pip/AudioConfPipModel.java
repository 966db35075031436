/*
 * Turns conference events into LiveData signals for the picture-in-picture audio UI, and runs
 * audio actions such as mute, unmute and delayed audio checks. UI commands enter through
 * handleUICommand, user events through onUsersStatusChanged and onUserStatusChanged, and
 * conference status through onConfStatusChanged2. Each of these lets the base class handle the
 * event first. Results go out as values set on LiveData looked up by type. Many of those values
 * are set only while the LiveData has active observers, so an event with no listener is dropped
 * rather than kept. The single Handler holds the pending delayed audio check, and release clears
 * it.
 */
package com.belrozo.videobox.conference.viewmodel.model.pip;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.p_2;

import app.dispatch2.GreenRoomHelper;

import app.dispatch7.CurrentUserHolder;

import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos.CmmAudioStatus;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ConfBaseModel;
import com.belrozo.videobox.conference.viewmodel.model.SceneViewModel;
import com.belrozo.videobox.monitorlog.MonitorLogger;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.utils.meeting.MeetingUtil;

import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.core.lifecycle.ZmMutableLiveData;
import us.zoom.proguard.AudioConnectStatus;
import us.zoom.proguard.CmdMessage;
import us.zoom.proguard.ConfStatusChecker;
import us.zoom.proguard.ConfStatusEvent;
import us.zoom.proguard.RecordStatus;
import us.zoom.proguard.StatusChange;
import us.zoom.proguard.UICommand;

public class AudioConfPipModel extends ConfBaseModel implements com.belrozo.videobox.conference.viewmodel.model.PipAudioModelKey {

    @NonNull
    private Handler handler = new Handler();

    @NonNull
    private Runnable audioCheckTask = new Runnable() {
        @Override
        public void run() {
            MeetingUtil.doAudioCheck(0);
        }
    };

    public AudioConfPipModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @NonNull
    @Override
    public String getTag() {
        return "ZmAudioConfPipModel";
    }

    @Override
    public <T> boolean handleUICommand(@NonNull UICommand<T> cmd, @Nullable T data) {
        if (super.handleUICommand(cmd, data)) {
            return true;
        }

        ZMLog.d(getTag(), "handleUICommand type=%s", cmd.toString());

        ZmConfUICmdType type = cmd.getCmdInfo().getType();
        // The command's instance type; only MY_AUDIO_TYPE_CHANGED uses it.
        int cmdValue = cmd.getCmdInfo().getInstType();
        if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
            if (data instanceof ConfStatusEvent) {
                return onConfStatusChanged2((ConfStatusEvent) data);
            }
        } else if (type == ZmConfUICmdType.MY_VIEW_ONLY_TALK_CHANGED) {
            if (data instanceof Integer) {
                ZmMutableLiveData<Integer> repeatLiveData = getCmdLiveData(ZmConfUICmdType.MY_VIEW_ONLY_TALK_CHANGED);
                if (repeatLiveData != null) {
                    // This branch uses postValue, while the other branches use setValue. It is
                    // also the only branch here that forwards the Integer itself.
                    repeatLiveData.postValue((Integer) data);
                }
            }
            return true;
        } else if (type == ZmConfUICmdType.MY_AUDIO_SOURCE_TYPE_CHANGED) {
            if (data instanceof Integer) {
                ZmMutableLiveData<Boolean> myAudioSourceTypeChanged = getCmdLiveData(ZmConfUICmdType.MY_AUDIO_SOURCE_TYPE_CHANGED);
                if (myAudioSourceTypeChanged != null
                        && myAudioSourceTypeChanged.hasActiveObservers()) {
                    myAudioSourceTypeChanged.setValue(true);
                }
            }
            return true;
        } else if (type == ZmConfUICmdType.ACTION_PREEMPTION_AUDIO) {
            if (data instanceof Integer) {
                // A value of 2 is ignored. Any other Integer sets the preemption signal to true.
                if (((Integer) data).intValue() != 2) {
                    ZmMutableLiveData<Boolean> preemptionAudio = getCmdLiveData(ZmConfUICmdType.ACTION_PREEMPTION_AUDIO);
                    if (preemptionAudio != null) {
                        preemptionAudio.setValue(true);
                    }
                }
            }
            return true;
        } else if (type == ZmConfUICmdType.MY_AUDIO_STATUS_CHANGED) {
            if (data instanceof Integer) {
                onMyAudioStatusChanged(((Integer) data).intValue());
            }
            return true;
        } else if (type == ZmConfUICmdType.MY_AUDIO_TYPE_CHANGED) {
            // The return value of onMyAudioTypeChanged is ignored; the command is consumed either
            // way.
            onMyAudioTypeChanged(cmdValue);
            return true;
        }
        return false;
    }

    @Override
    public void release() {
        // Drops any pending audioCheckTask so that a check posted by delayAudioCheck does not run
        // after release.
        handler.removeCallbacksAndMessages(null);
        super.release();
    }

    /**
     * Reads the per-meeting drivingMode parameter. A value of 1 forces driving mode on. A missing
     * value, read as -1, falls back to MeetingUtil.isDrivingModeEnabled(). Any other value, such
     * as 0, means off. Without a default conference context the result is false.
     */
    private boolean isDrivingMode() {
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (confContext == null) {
            return false;
        }
        int drivingMode = confContext.getAppContextParams().getInt("drivingMode", -1);
        return drivingMode == 1 || (drivingMode == -1 && MeetingUtil.isDrivingModeEnabled());
    }

    /**
     * Sends two signals: a plain true flag, set only when it has active observers, and the status
     * value itself, which is always set when the LiveData exists.
     */
    private void onMyAudioStatusChanged(int status) {
        ZmMutableLiveData<Boolean> myAudioStatusChanged = getLiveData(ZmConfLiveDataType.IN_FORNT_MY_AUDIO_STATUS_CHANGED);
        if (myAudioStatusChanged != null
                && myAudioStatusChanged.hasActiveObservers()) {
            myAudioStatusChanged.setValue(true);
        }
        ZmMutableLiveData<Integer> cmdMyAudioStatusChanged = getCmdLiveData(ZmConfUICmdType.MY_AUDIO_STATUS_CHANGED);
        if (cmdMyAudioStatusChanged != null) {
            cmdMyAudioStatusChanged.setValue(status);
        }
    }

    /**
     * Publishes my current audio type only when conference updates are not ignored, my user and
     * audio status exist, and confInstType matches the green-room helper's instance type. Any
     * failed check returns false without publishing. For example, a command for another instance
     * is logged and dropped.
     */
    public boolean onMyAudioTypeChanged(int confInstType) {
        ZMLog.d(getTag(), "onMyAudioTypeChanged start");
        if (MeetingUtil.shouldIgnoreConfUpdates()) {
            return false;
        }
        CmmUser userById = CurrentUserHolder.getMyself();
        if (userById == null) {
            return false;
        }
        CmmAudioStatus audioStatus = userById.getAudioStatusObj();
        if (audioStatus == null) {
            return false;
        }

        if (confInstType != GreenRoomHelper.getConfInstType()) {
            ZMLog.d(getTag(), "onMyAudioTypeChanged confInstType = " + confInstType + ", current confInstType = " + ConfInstMgr.getInstance().getDefaultConfInst().getConfinstType());
            return false;
        }
        // 更新音频类型
        long audioType = audioStatus.getAudiotype();
        ZmMutableLiveData<Long> myAudioTypeChanged = getCmdLiveData(ZmConfUICmdType.MY_AUDIO_TYPE_CHANGED);
        if (myAudioTypeChanged != null
                && myAudioTypeChanged.hasActiveObservers()) {
            myAudioTypeChanged.setValue(audioType);
        }
        return true;
    }

    /**
     * Dispatches three numeric audio commands. 1016 goes to toggleAudioState(true), which unmutes
     * when audio is connected. 1015 sets mute to the session's mute-on-entry setting. 1021 goes to
     * delayAudioCheck. Any other value returns false.
     */
    public boolean handleAudioCmd(int cmd) {
        if (cmd == 1016) {
            toggleAudioState(true);
            return true;
        } else if (cmd == 1015) {
            AudioSessionMgr mgr = ConfInstMgr.getInstance().getCurrentAudioObj();
            if (mgr != null) {
                muteAudio(mgr.isMuteOnEntryOn());
            }
            return true;
        } else if (cmd == 1021) {
            delayAudioCheck();
            return true;
        }
        return false;
    }

    /**
     * When the audio type is not 2, the check runs at once. When it is 2, audio options may be
     * shown first, and the check is re-posted 200 ms later. Removing the old callback first keeps
     * at most one pending check, so repeated calls push the check back instead of stacking it.
     * With no audio status, nothing happens.
     */
    public void delayAudioCheck() {
        CmmAudioStatus audioStatus = MeetingUtil.getAudioStatus(0);
        if (audioStatus != null) {
            long audioType = audioStatus.getAudiotype();
            if (audioType != 2) {
                MeetingUtil.doAudioCheck(0);
            } else {
                if (!p_2.c()) {
                    showAudioOptions();
                }
                handler.removeCallbacks(audioCheckTask);
                handler.postDelayed(audioCheckTask, 200);
            }
        }
    }

    public void checkPermissionAndUnmuteByRequest() {
        ZmMutableLiveData<Boolean> checkPermissionAndUnmuteByRequest = getLiveData(ZmConfLiveDataType.CHECK_PERMISSION_AND_DO_UNMUTE_BY_REQUEST);
        if (checkPermissionAndUnmuteByRequest != null) {
            checkPermissionAndUnmuteByRequest.setValue(true);
        }
    }

    /**
     * Commands 13 and 23 forward the instance type and user list as a StatusChange to their own
     * LiveData. Commands 10 and 82 share sinkUserAudioStatus. Command 23 is not consumed while
     * conference updates are ignored.
     */
    @Override
    public boolean onUsersStatusChanged(int instType, boolean isLargeGroup, int userCmd,
                     @NonNull List<Long> userList) {
        if (super.onUsersStatusChanged(instType, isLargeGroup, userCmd, userList)) {
            return true;
        }

        ZMLog.d(getTag(), "onUsersStatusChanged instType=%d isLargeGroup=%b userCmd=%d userIds size=%d",
                instType, isLargeGroup, userCmd, userList.size());

        if (userCmd == 13) {
            ZmMutableLiveData<StatusChange> userVideoChanged = getUserCmdLiveData(13);
            if (userVideoChanged != null
                    && userVideoChanged.hasActiveObservers()) {
                userVideoChanged.setValue(new StatusChange(instType, userList));
            }
            return true;
        } else if (userCmd == 23) {
            if (MeetingUtil.shouldIgnoreConfUpdates()) {
                return false;
            }
            ZmMutableLiveData<StatusChange> userPrintNameChanged = getUserCmdLiveData(23);
            if (userPrintNameChanged != null
                    && userPrintNameChanged.hasActiveObservers()) {
                userPrintNameChanged.setValue(new StatusChange(instType, userList));
            }
            return true;
        } else if (userCmd == 10 || userCmd == 82) {
            sinkUserAudioStatus(new StatusChange(instType, userList));
            return true;
        }
        return false;
    }

    /**
     * Always posts the general audio-changed flag. The user list goes to the LiveData keyed by
     * command 10, and only when it has active observers, so events arriving as command 82 also
     * reach observers of 10.
     */
    private void sinkUserAudioStatus(@NonNull StatusChange statusChange) {
        ZMLog.i(getTag(), "sinkUserAudioStatus");
        ZmMutableLiveData<Boolean> audioStatusChanged = getLiveData(ZmConfLiveDataType.AUDIO_STATUS_CHANGED);
        if (audioStatusChanged != null) {
            audioStatusChanged.postValue(true);
        }

        ZmMutableLiveData<StatusChange> cmdAudioStatus = getUserCmdLiveData(10);
        if (cmdAudioStatus != null &&
                cmdAudioStatus.hasActiveObservers()) {
            ZMLog.i(getTag(), "sinkUserAudioStatus CMD_AUDIO_STATUS");
            cmdAudioStatus.setValue(statusChange);
        }
    }

    /**
     * Command 5 stops audio when driving mode is on and an audio session exists. Command 116
     * forwards the event's value unchanged. Any other command returns false so callers can try
     * elsewhere.
     */
    public boolean onConfStatusChanged2(@NonNull ConfStatusEvent confStatusEvent) {
        ZMLog.i(getTag(), "onConfStatusChanged2, result=%s", confStatusEvent.toString());

        AudioSessionMgr mgr;
        int what = confStatusEvent.getCmd();
        switch (what) {
            case 5:
                mgr = ConfInstMgr.getInstance().getCurrentAudioObj();
                if (isDrivingMode() && mgr != null) {
                    mgr.stopAudio();
                }
                break;

            case 116:
                ZmMutableLiveData<Object> audioConnecting = getConfStatusLiveData(116);
                if (audioConnecting != null) {
                    audioConnecting.setValue(confStatusEvent.getValue());
                }
                break;

            default:
                return false;
        }
        return true;
    }

    /**
     * Does nothing without an audio status. When the audio type is 2, it shows audio options
     * instead of changing mute. Otherwise, with userInitiated true it always unmutes; with false
     * it flips the current state, so a muted user is unmuted and an unmuted one muted. The mute
     * request goes through muteAudio, and the requested state is logged to MonitorLogger.
     */
    public void toggleAudioState(boolean userInitiated) {
        ZMLog.i(getTag(), "toggleAudioState");
        CmmAudioStatus audioStatus = MeetingUtil.getAudioStatus(0);
        if (audioStatus != null) {
            if (audioStatus.getAudiotype() != 2) {
                if (userInitiated) {
                    muteAudio(false);
                    MonitorLogger.trackMuteAudio(false);
                } else {
                    boolean isMuteSelf = !audioStatus.getIsMuted();
                    muteAudio(isMuteSelf);
                    MonitorLogger.trackMuteAudio(isMuteSelf);
                }
            } else {
                showAudioOptions();

            }
        }
    }

    /**
     * Muting always stops audio. Unmuting starts audio only when canUnmuteMyself allows it;
     * otherwise the cannot-unmute dialog is raised and audio stays off. Without an audio session,
     * only an error is logged.
     */
    public void muteAudio(boolean mute) {
        AudioSessionMgr mgr = ConfInstMgr.getInstance().getCurrentAudioObj();
        if (mgr == null) {
            ZMLog.e(getTag(), "muteAudio: get audioMgr failed");
            return;
        }

        if (mute == true) {
            mgr.stopAudio();
        } else {
            if (mgr.canUnmuteMyself()) {
                mgr.startAudio();
            } else {
                ZmMutableLiveData<Boolean> showCannotUnmuteDialog = getDialogLiveData(ZmConfDialogLiveDataType.SHOW_CANNOT_UNMUTE_DIALOG);
                if (showCannotUnmuteDialog != null) {
                    showCannotUnmuteDialog.setValue(true);
                }
            }
        }

    }

    /**
     * Follows a chain of lookups: the view model, its SceneViewModel, the instance type and user
     * id, the conference instance, then the user. It returns silently if any link is null, or when
     * MeetingUtil says the check should be skipped for that user. The result is the user's connect
     * status paired with the screen name passed through safeString.
     */
    public void checkAudioConnectStatus() {
        ZMLog.d(getTag(), "checkAudioConnectStatus start");
        ZmBaseConfViewModel confVm = this.confViewModel;
        if (confVm == null) {
            return;
        }
        SceneViewModel model = (SceneViewModel) confVm.getConfModel(SceneViewModel.class.getName());
        if (model == null) {
            return;
        }
        CmdMessage instTypeInfo = model.getInstTypeInfo();
        ZMLog.d(getTag(), "checkAudioConnectStatus start instTypeInfo=" + instTypeInfo);
        if (instTypeInfo == null) {
            return;
        }
        if (MeetingUtil.shouldSkipAudioConnectCheck(instTypeInfo.getInstType(), instTypeInfo.getUserId())) {
            return;
        }
        IConfInst confInst = ConfInstMgr.getInstance().getConfInst(instTypeInfo.getInstType());
        CmmUser userById = confInst.getUserById(instTypeInfo.getUserId());
        ZMLog.d(getTag(), "checkAudioConnectStatus start user=" + userById);
        if (userById == null) {
            return;
        }
        int type = userById.getAudioConnectStatus();
        ZMLog.d(getTag(), userById.getScreenName() + ": checkAudioConnectStatus, type = " + type);
        ZmMutableLiveData<AudioConnectStatus> audioConnectStatus = getLiveData(ZmConfLiveDataType.SHOW_AUDIO_CONNECT_STATUS);
        if (audioConnectStatus != null) {
            audioConnectStatus.setValue(new AudioConnectStatus(type, ZmStringUtils.safeString(userById.getScreenName())));
        }
    }

    public void showAudioSelectionDialog() {
        ZmMutableLiveData<Boolean> showAudioSelectionDialog = getLiveData(ZmConfLiveDataType.SHOW_AUDIO_SELECTION_DLG);
        if (showAudioSelectionDialog != null) {
            showAudioSelectionDialog.setValue(true);
        }
    }

    /**
     * The base class is asked first. Command 57 hides the record status view and publishes the
     * instance type and user id as a CmdMessage. This method returns false even after handling 57,
     * so the event is not reported as consumed.
     */
    public boolean onUserStatusChanged(int instType, int cmd, long userId, int userAction) {
        if (super.onUserStatusChanged(instType, cmd, userId, userAction)) {
            return true;
        }

        ZMLog.d(getTag(), "onUserStatusChanged instType=%d cmd=%d userId=%d userAction=%d",
                instType, cmd, userId, userAction);
        if (cmd == 57) {
            // 关掉录制状态提示
            hideRecordStatusView();
            ZmMutableLiveData<CmdMessage> allowTalkChanged = getUserCmdLiveData(57);
            if (allowTalkChanged != null) {
                allowTalkChanged.setValue(new CmdMessage(instType, userId));
            }
        }
        return false;
    }

    public void hideRecordStatusView() {
        ZmMutableLiveData<Boolean> hideRecordStatus = getLiveData(ZmConfLiveDataType.CENTER_HIDE_RECORD_STATUS_VIEW);
        if (hideRecordStatus != null) {
            hideRecordStatus.setValue(true);
        }

    }

    public void onAllowTalkChanged(@NonNull CmdMessage cmdMessage) {
        IConfInst instance = ConfInstMgr.getInstance().getCurrentConfInst();
        int confinstType = instance.getConfinstType();

        CmmUser me = instance.getMyself();
        if (me == null) {
            return;
        }

        ConfStatusChecker confStatusChecker = ConfInstMgr.getInstance().getConfStatus(cmdMessage.getInstType());
        if (confStatusChecker != null) {
            if (confStatusChecker.isSameUser(confinstType, me.getNodeId(), cmdMessage.getInstType(), cmdMessage.getUserId())) {
                CmmAudioStatus audioStatus = me.getAudioStatusObj();
                if (audioStatus == null) {
                    return;
                }

                if (audioStatus.getIsMuted()) {
                    ZmMutableLiveData<Boolean> showConfAllowTalkDialog = getDialogLiveData(ZmConfDialogLiveDataType.SHOW_CONF_ALLOW_TALK_DIALOG);
                    if (showConfAllowTalkDialog != null) {
                        showConfAllowTalkDialog.setValue(true);
                    }

                    ZmMutableLiveData<Boolean> refreshToolbar = getLiveData(ZmConfLiveDataType.REFRESH_TOOLBAR);
                    if (refreshToolbar != null) {
                        refreshToolbar.setValue(true);
                    }

                }
            }
        }
    }

    /**
     * With self telephony on, the dialog receives the meeting's other tele-conference text.
     * Otherwise the no-self-telephony dialog receives the call-me flag, which stays false when no
     * view model or scene model is available.
     */
    public void showAudioOptions() {
        IDefaultConfContext contextItem = ConfInstMgr.getInstance().getDefaultConfContext();
        if (contextItem == null) {
            return;
        }
        MeetingInfoProtos.MeetingInfoProto meetingItem = contextItem.getMeetingItem();

        if (meetingItem == null) {
            return;
        }
        if (meetingItem.getIsSelfTelephonyOn()) {
            ZmMutableLiveData<String> showSelfTelephoneInfo = getDialogLiveData(ZmConfDialogLiveDataType.SHOW_SELF_TELEPHONE_INFO);
            if (showSelfTelephoneInfo != null) {
                showSelfTelephoneInfo.setValue(meetingItem.getOtherTeleConfInfo());
            }
        } else {
            ZmMutableLiveData<Boolean> showNoSelfTelephoneInfo = getDialogLiveData(ZmConfDialogLiveDataType.SHOW_NO_SELF_TELEPHONE_INFO);
            if (showNoSelfTelephoneInfo != null) {
                boolean callMe = false;
                ZmBaseConfViewModel confVm = this.confViewModel;
                if (confVm != null) {
                    SceneViewModel model = (SceneViewModel) confVm.getConfModel(SceneViewModel.class.getName());
                    if (model != null) {
                        callMe = model.getCallMeInfo().isCallMe();
                    } else {
                        ZmExceptionDumpUtils.throwNullPointException("showAudioOptions");
                    }
                }
                showNoSelfTelephoneInfo.setValue(callMe);
            }
        }
    }

    /**
     * Returns null when any of the recording manager, the default conference status or the default
     * conference context is missing. Otherwise it combines three recording-manager flags, the
     * cloud-recording connecting state and the host-only setting into one RecordStatus.
     */
    @Nullable
    public RecordStatus getRecordStatus() {
        RecordMgr recordMgr = ConfInstMgr.getInstance().getCurrentConfInst().getRecordMgr();
        if (recordMgr == null) {
            return null;
        }
        IDefaultConfStatus defaultConfStatus = ConfInstMgr.getInstance().getDefaultConfStatus();
        if (defaultConfStatus == null) {
            return null;
        }
        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (defaultConfContext == null) {
            return null;
        }
        return new RecordStatus(recordMgr.isRecordingInProgress(),
                recordMgr.theMeetingisBeingRecording(),
                defaultConfStatus.isCMRInConnecting(),
                recordMgr.isCMRPaused(),
                defaultConfContext.isHostOnlyCMREnabled());
    }

    /**
     * Like showAudioOptions, but it does nothing unless the self-telephone LiveData has active
     * observers. In the no-telephony case it is also suppressed after an automatic or canceled
     * call. The call-me flag again defaults to false when no scene model is available.
     */
    public void handleAudioSelectionDialog() {
        ZMLog.i(getTag(), "handleCmdAudioShowAudioSelectionDlg");
        ZmMutableLiveData<String> showSelfTelephoneInfo = getDialogLiveData(ZmConfDialogLiveDataType.SHOW_SELF_TELEPHONE_INFO);
        if (showSelfTelephoneInfo != null
                && showSelfTelephoneInfo.hasActiveObservers()) {
            IDefaultConfContext contextItem = ConfInstMgr.getInstance().getDefaultConfContext();
            if (contextItem == null) {
                return;
            }
            MeetingInfoProtos.MeetingInfoProto meetingItem = contextItem.getMeetingItem();
            if (meetingItem == null) {
                return;
            }

            if (meetingItem.getIsSelfTelephonyOn()) {
                showSelfTelephoneInfo.setValue(meetingItem.getOtherTeleConfInfo());
            } else {
                //如果是自动呼叫过来的，不显示这个提示框
                if (ConfDataHelper.getInstance().ismIsAutoCalledOrCanceledCall()) {
                    return;
                }
                boolean callMe = false;
                ZmBaseConfViewModel confVm = this.confViewModel;
                if (confVm != null) {
                    SceneViewModel model = (SceneViewModel) confVm.getConfModel(SceneViewModel.class.getName());
                    if (model != null) {
                        callMe = model.getCallMeInfo().isCallMe();
                    } else {
                        ZmExceptionDumpUtils.throwNullPointException("handleCmdAudioShowAudioSelectionDlg");
                    }
                }
                ZmMutableLiveData<Boolean> showNoSelfTelephoneInfo = getDialogLiveData(ZmConfDialogLiveDataType.SHOW_NO_SELF_TELEPHONE_INFO);
                if (showNoSelfTelephoneInfo != null) {
                    showNoSelfTelephoneInfo.setValue(callMe);
                }
            }
        }
    }
}
