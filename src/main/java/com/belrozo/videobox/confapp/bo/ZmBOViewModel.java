/*
 * Forwards breakout-session events from the BO layer to the UI. Two listener objects are attached
 * in onCreate and detached in onDestroy: one is added to BOUI and the other is registered through
 * ZmBOServiceImpl. Each callback either posts a value into one of the ZmMutableLiveData channels
 * for observers, or dispatches a payload through ZmBridgeDispatcher. That payload is wrapped in a
 * ZmBridgeMessage tagged with the BO module ordinal and a ZmBOExternalMsgType ordinal. Public
 * handlers such as onBOStartRequest, onBOSwitchRequested and endAllBO decide whether to join, stop
 * or show a dialog, using ZmBOMgr state read at call time: BO meeting, controller, control status
 * and auto-join. Apart from the LiveData values, the only state held here is the stop-tick flag.
 */
package com.belrozo.videobox.confapp.bo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.bo.model.ZmBOStartRequestInfo;
import com.belrozo.videobox.confapp.bo.model.ZmBoStartRequestUIInfo;
import com.belrozo.videobox.confapp.bo.utils.ZmBOExternalUtil;

import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.bridge.template.ZmBridgeMessage;
import us.zoom.core.lifecycle.ZmMutableLiveData;
import us.zoom.core.lifecycle.viewmodel.ZmBaseViewModel;
import us.zoom.module.ZmModules;
import us.zoom.module.data.model.ZmUserStatusInfo;
import us.zoom.module.data.types.ZmBOExternalMsgType;
import us.zoom.module.data.types.ZmMeetingExternalMsgType;
import us.zoom.proguard.ZmBOBroadcastMessage;
import us.zoom.proguard.ZmBridgeDispatcher;

/**
 * 包含拆分会议（Breakout Sessions）相关业务的 ViewModel
 */
public class ZmBOViewModel extends ZmBaseViewModel {
    private static final String TAG = "ZmBOViewModel";

    /**
     * Set only through setmBOControllerStopTickStarted and read back through
     * ismBOControllerStopTickStarted. Every endAllBO call clears it first, whether or not the stop
     * then succeeds.
     */
    private boolean mBOControllerStopTickStarted = false;

    /**
     * Each channel below is an event stream for observers. This class only ever sets the Boolean
     * channels to true, so observers react to the update itself rather than to its value. The
     * Integer and list channels carry the callback's payload, such as seconds, option codes or
     * room ids.
     */
    private final ZmMutableLiveData<Boolean> mAssignCoHost = new ZmMutableLiveData<>();
    private final ZmMutableLiveData<Boolean> mModeratorChanged = new ZmMutableLiveData<>();
    private final ZmMutableLiveData<Boolean> mMasterConfHostOrBocontrolChanged = new ZmMutableLiveData<>();
    private final ZmMutableLiveData<List<String>> mBoRoomTitleUpdate = new ZmMutableLiveData<>();
    private final ZmMutableLiveData<List<String>> mBoRoomChange = new ZmMutableLiveData<>();
    private final ZmMutableLiveData<Integer> mShowEndAllBoDialogInMasterConf = new ZmMutableLiveData<>();
    /**
     * Receives totalSeconds when the scheduled run time is reached and auto-end is off; see
     * onBORunTimeElapsed.
     */
    private final ZmMutableLiveData<Integer> mShowBoRuntimeUpDialogimeUpDialog = new ZmMutableLiveData<>();
    /**
     * mOnBoStoppingTick is fed by the listener's stopping tick, and only for a controller inside a
     * BO meeting. mShowBoStoppingTick below is fed by the public onBOStoppingTick, and only when
     * the control status is 3. Both carry the tick value unchanged.
     */
    private final ZmMutableLiveData<Integer> mOnBoStoppingTick = new ZmMutableLiveData<>();
    private final ZmMutableLiveData<Integer> mShowBoStoppingTick = new ZmMutableLiveData<>();
    /**
     * Start and switch requests are posted as they arrive. The actual handling happens in
     * onBOStartRequest and onBOSwitchRequested, which take the same ZmBOStartRequestInfo type.
     */
    private final ZmMutableLiveData<ZmBOStartRequestInfo> mBoStartRequest = new ZmMutableLiveData<>();
    private final ZmMutableLiveData<ZmBOStartRequestInfo> mBoSwitchRequest = new ZmMutableLiveData<>();
    /**
     * Filled by both onBOStartRequest and onBOSwitchRequested with the room bid and the master
     * screen name looked up from the node id.
     */
    private final ZmMutableLiveData<ZmBoStartRequestUIInfo> mShowBoSwitchRequestedUI = new ZmMutableLiveData<>();
    // sinkBOStopRequest
    private final ZmMutableLiveData<Integer> mBoStopRequest = new ZmMutableLiveData<>();
    // sinkBOHelpRequestHandleResult
    private final ZmMutableLiveData<Integer> mBoHelpRequestHandle = new ZmMutableLiveData<>();
    private final ZmMutableLiveData<Boolean> mShowHostCannotForHelpDialog = new ZmMutableLiveData<>();
    private final ZmMutableLiveData<Integer> mBoReturnToMainSession = new ZmMutableLiveData<>();
    private final ZmMutableLiveData<Boolean> mShowBORoomSelectFragment = new ZmMutableLiveData<>();
    private final ZmMutableLiveData<Boolean> mShowBOHelpDialog = new ZmMutableLiveData<>();
    private final ZmMutableLiveData<Boolean> mShowBOMeetingHasEndDialog = new ZmMutableLiveData<>();
    private final ZmMutableLiveData<Boolean> mCloseAllBOUI = new ZmMutableLiveData<>();
    private final ZmMutableLiveData<Boolean> mNeedPromptViewBOActDisclaimerDialog = new ZmMutableLiveData<>();
    /**
     * Kept in a field so that onDestroy removes the very instance that onCreate added.
     */
    @NonNull
    private BOUI.SimpleBOUIListener mSimpleBOUIListener = new BOUI.SimpleBOUIListener() {

        @Override
        public void OnBOConfReady() {
            ZMLog.d(TAG, "OnBOConfReady: ");
            // Each time a BO conference becomes ready, observers of the disclaimer channel receive
            // true again.
            setNeedPromptViewBOActDisclaimerDialog();
        }

        @Override
        public void OnBONewBroadcastMessageReceived(@Nullable String msg, long type) {
            // The raw message text, which may be null, and its type travel together in one object,
            // so bridge receivers get both in a single dispatch.
            ZmBridgeMessage message = new ZmBridgeMessage(ZmModules.MODULE_BO.ordinal(),
                    ZmBOExternalMsgType.EXT_MSG_BO_BROADCAST_MESSAGE_RECEIVED.ordinal(),
                    new ZmBOBroadcastMessage(msg, type));
            ZmBridgeDispatcher.getInstance().dispatch(message);
        }

        @Override
        public void OnBORChangedWhenStarted(@Nullable List<String> bids) {
            ZMLog.d(TAG, "OnBORChangedWhenStarted() called with: bids = [" + bids + "]");
            setBoRoomChange(bids);
        }

        @Override
        public void OnBOTitleChangedWhenStarted(@Nullable List<String> bids) {
            ZMLog.d(TAG, "OnBOTitleChangedWhenStarted: ");
            // A null or empty id list stops here, so neither observers nor the bridge hear about
            // it.
            if (bids == null || bids.size() == 0) {
                return;
            }
            ZMLog.d(TAG, "OnBOTitleChangedWhenStarted() called with: bids = [" + bids + "]");
            // Posted before the joined-room check, so observers see every changed room even when
            // the user has joined none of them.
            setBoRoomTitleUpdate(bids);
            String jboid = ZmBOExternalUtil.getJoinBOBid();
            // Without a joined bid, no title-change message goes over the bridge.
            if (ZmStringUtils.isEmptyOrNull(jboid)) {
                return;
            }
            for (String id : bids) {
                // Only the first matching id is dispatched, and then the method returns. For
                // example, bids [a, b] with joined bid b send exactly one message carrying b.
                if (ZmStringUtils.isSameString(id, jboid)) {
                    ZmBridgeMessage message = new ZmBridgeMessage(ZmModules.MODULE_BO.ordinal(),
                            ZmBOExternalMsgType.EXT_MSG_BO_ROOM_TITLE_CHANGE.ordinal(), id);
                    ZmBridgeDispatcher.getInstance().dispatch(message);
                    return;
                }
            }
        }

        @Override
        public void onBOControlStatusChanged(int status) {
            ZMLog.d(TAG, "onBOControlStatusChanged() called with: status = [" + status + "]");
            // Control-status changes and master-host changes (see onMasterConfHostChanged) share
            // one Boolean channel. Observers cannot tell which one fired and must re-read state.
            onMasterConfHostOrBocontrolChanged();
        }

        @Override
        public void onBORunTimeElapsed(int elapsedSeconds, int totalSeconds) {
            ZMLog.d(TAG, "onBORunTimeElapsed() called with: elapsed = [" + elapsedSeconds
                    + "], scheduledTime = [" + totalSeconds + "]");
            // The countdown is dispatched on every tick, before the time-up check below.
            checkShowCountdown(elapsedSeconds, totalSeconds);
            // Requiring totalSeconds > 0 keeps an unscheduled timer from counting as run out. For
            // example, elapsed 60 with total 60 passes, while elapsed 5 with total 0 does not.
            if (elapsedSeconds >= totalSeconds && totalSeconds > 0) {
                if (ZmBOMgr.getInstance().isTimerEnabled()
                    && ZmBOMgr.getInstance().isBOController()) {
                    // The time-up action fires only when ZmBOMgr reports control status 2.
                    // Auto-end then calls endAllBO directly; otherwise the run-time-up channel
                    // gets totalSeconds.
                    if (ZmBOMgr.getInstance().getBOControlStatus() == 2) {
                        if (ZmBOMgr.getInstance().isTimerAutoEndEnabled()) {
                            endAllBO();
                        } else {
                            setShowBoRuntimeUpDialogimeUpDialog(totalSeconds);
                        }
                    }
                }
            }
        }

        @Override
        public void onBOStartRequestReceived(BOObject boData, int masterNodeId) {
            ZMLog.d(TAG, "onBOStartRequestReceived() called with: Object = [" + boData
                    + "], masterConfNodeId = [" + masterNodeId + "]");
            setBoStartRequest(new ZmBOStartRequestInfo(boData, masterNodeId));
        }

        @Override
        public void onBOStopRequestReceived(int nOption) {
            // The same option value goes both to the local channel and over the bridge, so
            // observers here and bridge receivers each see the stop request.
            setBoStopRequest(nOption);
            ZmBridgeMessage message = new ZmBridgeMessage(ZmModules.MODULE_BO.ordinal(),
                    ZmBOExternalMsgType.EXT_MSG_BO_STOP_REQUEST.ordinal(), nOption);
            ZmBridgeDispatcher.getInstance().dispatch(message);
        }

        @Override
        public void onBOStoppingTick(int time) {
            // Ticks are dropped unless the user is a controller inside a BO meeting.
            if (ZmBOMgr.getInstance().isInBOMeeting() && ZmBOMgr.getInstance().isBOController()) {
                setOnBoStoppingTick(time);
            }
        }

        @Override
        public void onHelpRequestReceived(String bid) {
            // Non-controllers ignore help requests. A controller immediately reports the request
            // for this bid to ZmBOMgr as handled, with code 1.
            if (!ZmBOMgr.getInstance().isBOController()) {
                return;
            }
            ZmBOMgr.getInstance().notifyHelpRequestHandled(bid, 1);
        }

        @Override
        public void onMasterConfHostChanged(String szHostGUID, boolean fConnect) {
            ZMLog.d(TAG, "onMasterConfHostChanged() called with: hostGUID = ["
                    + szHostGUID + "], gotHost = [" + fConnect + "]");
            onMasterConfHostOrBocontrolChanged();
        }

        @Override
        public void onMasterConfUserListUpdated(List<String> previousUserList,
                                                List<String> currentUserList, List<String> userAddedList) {
            ZMLog.d(TAG, "onMasterConfUserListUpdated: ");
            // Nothing is sent unless ZmBOExternalUtil reports that the waiting-user count changed.
            // The Boolean payload then says whether the change was an addition, judged from the
            // previous and added lists.
            if (!ZmBOExternalUtil.isBOWaitUserCountChanged(previousUserList, currentUserList, userAddedList)) {
                return;
            }
            boolean add = ZmBOExternalUtil.isBOWaitUserAdded(previousUserList, userAddedList);
            ZmBridgeMessage message = new ZmBridgeMessage(ZmModules.MODULE_BO.ordinal(),
                    ZmBOExternalMsgType.EXT_MSG_BO_MASTER_CONF_USERLIST_UPDATED.ordinal(), add);
            ZmBridgeDispatcher.getInstance().dispatch(message);
        }

        @Override
        public void OnReturnToMainSession(int type) {
            setBoReturnToMainSession(type);
        }

        @Override
        public void onBOSwitchRequestReceived(BOObject object, int masterNodeId) {
            // Switch requests are posted unhandled; onBOSwitchRequested does the work.
            setBoSwitchRequest(new ZmBOStartRequestInfo(object, masterNodeId));
        }

        @Override
        public void onHelpRequestHandleResultReceived(int result) {
            setBoHelpRequestHandle(result);
        }
    };

    @NonNull
    private IBOExternalEvent mExternalEvent = new IBOExternalEvent() {
        @Override
        public void onUserStatusChanged(@NonNull ZmUserStatusInfo userStatusInfo) {
            int type = userStatusInfo.getType();
            if (type == ZmMeetingExternalMsgType.EXT_MSG_USER_CMD_USER_ASSIGNCOHOST.ordinal()) {
                setAssignCoHost(true);
            } else if (type == ZmMeetingExternalMsgType.EXT_MSG_USER_CMD_BO_MODERATOR_CHANGED.ordinal()) {
                setModeratorChanged(true);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Both listeners are added here and removed in onDestroy using the same field instances.
        // Callbacks reach this ViewModel only between the two calls.
        BOUI.getInstance().addListener(mSimpleBOUIListener);
        ZmBOServiceImpl.registerExternalListener(mExternalEvent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BOUI.getInstance().removeListener(mSimpleBOUIListener);
        ZmBOServiceImpl.unregisterExternalListener(mExternalEvent);
    }

    @NonNull
    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * Dispatches the remaining time, formatted by ZmTimeUtils.formateDuration, only when the user
     * is in a BO meeting with the timer enabled. For example, cur 50 and total 60 send the
     * formatting of 10. Cur 70 and total 60 send nothing, so a negative remainder is never
     * formatted.
     */
    private void checkShowCountdown(int curTime, int totalTime) {
        if (!ZmBOMgr.getInstance().isInBOMeeting()) {
            return;
        }
        if (!ZmBOMgr.getInstance().isTimerEnabled()) {
            return;
        }
        if (curTime <= totalTime) {
            int restTime = totalTime - curTime;
            ZmBridgeMessage message = new ZmBridgeMessage(ZmModules.MODULE_BO.ordinal(),
                    ZmBOExternalMsgType.EXT_MSG_BO_COUNTDOWN.ordinal(), ZmTimeUtils.formateDuration(restTime));
            ZmBridgeDispatcher.getInstance().dispatch(message);
        }
    }

    public void checkHideNewAttendeeWaitUnAssigned() {
        ZMLog.d(TAG, "checkHideNewAttendeeWaitUnAssigned: ");
        // The hide message, with a null payload, goes out when sessions are not in the
        // started-and-unassigned state, or when the user is host or co-host. An unassigned
        // attendee who is neither host nor co-host keeps the tip.
        if (!ZmBOMgr.getInstance().isBOStartedAndUnassigned() || ZmBOExternalUtil.isHostCoHost()) {
            ZmBridgeMessage message = new ZmBridgeMessage(ZmModules.MODULE_BO.ordinal(),
                    ZmBOExternalMsgType.EXT_MSG_BO_HIDE_NORMAL_MESSAGE_BUTTON_TIP.ordinal(), null);
            ZmBridgeDispatcher.getInstance().dispatch(message);
        }
    }

    /**
     * Returns true only when the user is a BO controller and ZmBOMgr.stop succeeds. For a
     * non-controller, stop is never called and the result is false.
     */
    public boolean endAllBO() {
        ZMLog.d(TAG, "endAllBO: ");
        mBOControllerStopTickStarted = false;
        boolean result = false;
        boolean showEndAllBoReminderDialog = false;
        boolean curCanStop = ZmBOMgr.getInstance().isBOController();
        // The reminder dialog is reserved for a controller in the main session, not for one inside
        // a BO meeting.
        if (curCanStop && !ZmBOMgr.getInstance().isInBOMeeting()) {
            showEndAllBoReminderDialog = true;
        }
        int stopWaitingSeconds = ZmBOMgr.getInstance().getStopWaitingSeconds();
        // A negative wait falls back to 60 seconds. Zero passes through unchanged, and the check
        // below then shows no countdown dialog. For example, -1 from a controller outside any BO
        // meeting leads to stop(60) and, on success, a dialog with 60.
        if (stopWaitingSeconds < 0) {
            stopWaitingSeconds = 60;
        }
        if (curCanStop) {
            result = ZmBOMgr.getInstance().stop(stopWaitingSeconds);
        }
        if (result) {
            // show the countdown dialog before all breakout sessions close
            if (showEndAllBoReminderDialog && stopWaitingSeconds > 0) {
                setShowEndAllBoDialogInMasterConf(stopWaitingSeconds);
            }
        }
        return result;
    }

    public boolean joinBO(String bid) {
        // Before joining, the control status is checked. For status 3 or 4 the user gets the
        // has-ended dialog and false, and ZmBOMgr.joinBO is not called.
        int status = ZmBOMgr.getInstance().getBOControlStatus();
        if (status == 3 || status == 4) {
            //BOs have been ended
            showBOMeetingHasEndDialog();
            return false;
        }
        // The second argument here is 0, whereas onBOSwitchRequested passes 1. The return value is
        // whatever ZmBOMgr.joinBO reports.
        return ZmBOMgr.getInstance().joinBO(bid, 0);
    }

    public void onBOHelpRequestHandleResult(int result) {
        ZMLog.i(getTag(), "sinkBOHelpRequestHandleResult start result=%d", result);

        // Only a non-controller inside a BO meeting reacts. Results other than 0, 1 or 2 pass
        // through without any action, and the end log is written only inside this branch.
        if (ZmBOMgr.getInstance().isInBOMeeting() && !ZmBOMgr.getInstance().isBOController()) {
            if (result == 0) {
                //in invite-others-for-helping-window
                ZmBridgeMessage message = new ZmBridgeMessage(ZmModules.MODULE_BO.ordinal(),
                        ZmBOExternalMsgType.EXT_MSG_BO_SHOW_TIP_BO_HELP_REQUEST_NOTIFIED.ordinal(), true);
                ZmBridgeDispatcher.getInstance().dispatch(message);
            } else if (result == 1 || result == 2) {
                // the host cannot come to help
                setShowHostCannotForHelpDialog();
            }
            ZMLog.i(getTag(), "sinkBOHelpRequestHandleResult end");
        }
    }

    /**
     * Handles a start request of the kind posted to mBoStartRequest by the listener.
     */
    public void onBOStartRequest(@NonNull ZmBOStartRequestInfo requestInfo) {
        final BOObject boSession = requestInfo.getBoSession();
        if (boSession == null) {
            ZMLog.w(getTag(), "sinkBOStartRequest boSession is null");
            return;
        }
        // Auto-join goes through this class's joinBO, so a session that has already ended shows
        // the ended dialog instead of joining.
        if (ZmBOMgr.getInstance().isAutoJoinEnable()) {
            joinBO(boSession.getBID());
        } else {
            // Without auto-join, the wait tip is checked first. The switch UI is then offered only
            // to a non-controller in the main session while ZmBOMgr reports the controller as
            // started.
            checkHideNewAttendeeWaitUnAssigned();
            if (!ZmBOMgr.getInstance().isInBOMeeting()
                    && !ZmBOMgr.getInstance().isBOController()
                    && ZmBOMgr.getInstance().isBOControllerStarted()) {
                String bid = boSession.getBID();
                long nodeId = requestInfo.getMasterNodeId();
                String name = ZmBOExternalUtil.getMasterScreenName(nodeId);
                setShowBoSwitchRequestedUI(new ZmBoStartRequestUIInfo(bid, name));
            }
        }
    }

    /**
     * Separate from the listener's onBOStoppingTick: this public one gates on control status 3 and
     * feeds mShowBoStoppingTick instead.
     */
    public void onBOStoppingTick(int time) {
        ZMLog.d(TAG, "onBOStoppingTick() called with: leftSeconds = [" + time + "]");
        int status = ZmBOMgr.getInstance().getBOControlStatus();
        if (status != 3) {
            return;
        }
        setShowBoStoppingTick(time);
        ZMLog.d(TAG, "sinkBOStoppingTick end ");
    }

    public void onBOSwitchRequested(@NonNull final ZmBOStartRequestInfo requestInfo) {
        ZMLog.i(getTag(), "sinkBOSwitchRequested start");
        BOObject boData = requestInfo.getBoSession();
        if (boData == null) {
            return;
        }
        // Inside a BO meeting, the switch happens at once through ZmBOMgr.joinBO with code 1,
        // skipping this class's status check. In the main session the request UI is shown instead.
        if (ZmBOMgr.getInstance().isInBOMeeting()) {
            ZmBOMgr.getInstance().joinBO(boData.getBID(), 1);
        } else {
            String name = ZmBOExternalUtil.getMasterScreenName(requestInfo.getMasterNodeId());
            setShowBoSwitchRequestedUI(new ZmBoStartRequestUIInfo(boData.getBID(), name));
        }
        ZMLog.i(getTag(), "sinkBOSwitchRequested end");
    }

    public void setAssignCoHost(boolean assignCoHost) {
        ZMLog.d(TAG, "setAssignCoHost() called with: updated = [" + assignCoHost + "]");
        mAssignCoHost.setValue(true);
    }

    public void setModeratorChanged(boolean moderatorChanged) {
        ZMLog.d(TAG, "setModeratorChanged() called with: updated = [" + moderatorChanged + "]");
        mModeratorChanged.setValue(true);
    }

    public void closeAllBOUI() {
        mCloseAllBOUI.setValue(true);
    }

    /**
     * These getters return the fields themselves, so observers attached through them receive every
     * value posted by the callbacks and setters in this class.
     */
    public ZmMutableLiveData<Boolean> getAssignCoHost() {
        return mAssignCoHost;
    }

    public ZmMutableLiveData<Integer> getBoHelpRequestHandle() {
        return mBoHelpRequestHandle;
    }

    public ZmMutableLiveData<Integer> getBoReturnToMainSession() {
        return mBoReturnToMainSession;
    }

    public ZmMutableLiveData<List<String>> getBoRoomChange() {
        return mBoRoomChange;
    }

    public ZmMutableLiveData<List<String>> getBoRoomTitleUpdate() {
        return mBoRoomTitleUpdate;
    }

    public ZmMutableLiveData<ZmBOStartRequestInfo> getBoStartRequest() {
        return mBoStartRequest;
    }

    public ZmMutableLiveData<Integer> getBoStopRequest() {
        return mBoStopRequest;
    }

    public ZmMutableLiveData<ZmBOStartRequestInfo> getBoSwitchRequest() {
        return mBoSwitchRequest;
    }

    public ZmMutableLiveData<Boolean> getCloseAllBOUI() {
        return mCloseAllBOUI;
    }

    public ZmMutableLiveData<Boolean> getMasterConfHostOrBocontrolChanged() {
        return mMasterConfHostOrBocontrolChanged;
    }

    public ZmMutableLiveData<Boolean> getModeratorChanged() {
        return mModeratorChanged;
    }

    public ZmMutableLiveData<Boolean> getNeedPromptViewBOActDisclaimerDialog() {
        return mNeedPromptViewBOActDisclaimerDialog;
    }

    public ZmMutableLiveData<Integer> getOnBoStoppingTick() {
        return mOnBoStoppingTick;
    }

    public ZmMutableLiveData<Boolean> getShowBOHelpDialog() {
        return mShowBOHelpDialog;
    }

    public ZmMutableLiveData<Boolean> getShowBOMeetingHasEndDialog() {
        return mShowBOMeetingHasEndDialog;
    }

    public ZmMutableLiveData<Boolean> getShowBORoomSelectFragment() {
        return mShowBORoomSelectFragment;
    }

    public ZmMutableLiveData<Integer> getShowBoRuntimeUpDialogimeUpDialog() {
        return mShowBoRuntimeUpDialogimeUpDialog;
    }

    public ZmMutableLiveData<Integer> getShowBoStoppingTick() {
        return mShowBoStoppingTick;
    }

    public ZmMutableLiveData<ZmBoStartRequestUIInfo> getShowBoSwitchRequestedUI() {
        return mShowBoSwitchRequestedUI;
    }

    public ZmMutableLiveData<Integer> getShowEndAllBoDialogInMasterConf() {
        return mShowEndAllBoDialogInMasterConf;
    }

    public ZmMutableLiveData<Boolean> getShowHostCannotForHelpDialog() {
        return mShowHostCannotForHelpDialog;
    }

    /**
     * Exposes the stop-tick flag; see endAllBO for when it is cleared.
     */
    public boolean ismBOControllerStopTickStarted() {
        return mBOControllerStopTickStarted;
    }

    /**
     * Shared by the control-status and master-host callbacks. Posting true tells observers to
     * re-read ZmBOMgr state.
     */
    public void onMasterConfHostOrBocontrolChanged() {
        mMasterConfHostOrBocontrolChanged.setValue(true);
    }

    /**
     * The setters below post straight to their channel without checks. Any gating happens in the
     * callbacks and handlers that call them.
     */
    public void setBoHelpRequestHandle(int handleResult) {
        mBoHelpRequestHandle.setValue(handleResult);
    }

    public void setBoReturnToMainSession(int type) {
        mBoReturnToMainSession.setValue(type);

    }

    public void setBoRoomChange(List<String> boRoomChange) {
        mBoRoomChange.setValue(boRoomChange);
    }

    public void setBoRoomTitleUpdate(List<String> boRoomTitleUpdate) {
        mBoRoomTitleUpdate.setValue(boRoomTitleUpdate);
    }

    public void setBoStartRequest(@NonNull ZmBOStartRequestInfo requestInfo) {
        mBoStartRequest.setValue(requestInfo);
    }

    public void setBoStopRequest(int options) {
        mBoStopRequest.setValue(options);
    }

    public void setBoSwitchRequest(ZmBOStartRequestInfo requestInfo) {
        mBoSwitchRequest.setValue(requestInfo);
    }

    public void setNeedPromptViewBOActDisclaimerDialog() {
        mNeedPromptViewBOActDisclaimerDialog.setValue(true);
    }

    public void setOnBoStoppingTick(int time) {
        mOnBoStoppingTick.setValue(time);
    }

    public void setShowBoRuntimeUpDialogimeUpDialog(int time) {
        mShowBoRuntimeUpDialogimeUpDialog.setValue(time);
    }

    public void setShowBoStoppingTick(int time) {
        mShowBoStoppingTick.setValue(time);
    }

    public void setShowBoSwitchRequestedUI(@NonNull ZmBoStartRequestUIInfo boStartRequestUIInfo) {
        mShowBoSwitchRequestedUI.setValue(boStartRequestUIInfo);
    }

    public void setShowEndAllBoDialogInMasterConf(int second) {
        mShowEndAllBoDialogInMasterConf.setValue(second);
    }

    public void setShowHostCannotForHelpDialog() {
        mShowHostCannotForHelpDialog.setValue(true);
    }

    /**
     * This setter is the only writer apart from endAllBO's reset, and nothing in this class sets
     * the flag to true.
     */
    public void setmBOControllerStopTickStarted(boolean mBOControllerStopTickStarted) {
        this.mBOControllerStopTickStarted = mBOControllerStopTickStarted;
    }

    public void showBOHelpDialog() {
        mShowBOHelpDialog.setValue(true);
    }

    /**
     * Also reached from joinBO when the control status is 3 or 4.
     */
    public void showBOMeetingHasEndDialog() {
        mShowBOMeetingHasEndDialog.setValue(true);
    }

    public void showBORoomSelectFragment() {
        mShowBORoomSelectFragment.setValue(true);
    }

}
