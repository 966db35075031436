/*
 * Turns conference video events into observable state for the picture-in-picture and conference
 * views. Native user and conference callbacks arrive through onUserStatusChanged,
 * onUsersStatusChanged and handleUICommand, are sorted by numeric command, and go either to live
 * data slots from the base model or to sibling models fetched from the shared view model by class
 * name. Active-video state lives in one ActiveVideoCache per model: the live handlers write it,
 * and dispatchPendingActiveVideo compares it with the video status manager's cache. Starting,
 * stopping and toggling the local camera go through the session's VideoSessionMgr, and the outcome
 * is recorded in ConfDataHelper before observers are notified.
 */
package com.belrozo.videobox.conference.viewmodel.model.pip;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.text.Strings;

import com.belrozo.nydus.VideoCapturer;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.jni.confinst.IConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.CloudDocumentStatusMgr;
import com.belrozo.videobox.conference.module.ConfStatusManager;
import com.belrozo.videobox.conference.module.VideoStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ConfActiveUserModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfBaseModel;
import com.belrozo.videobox.conference.viewmodel.model.SceneViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.SceneModel;
import com.belrozo.videobox.monitorlog.MonitorLogger;
import com.belrozo.videobox.utils.meeting.CameraUtils;
import com.belrozo.videobox.utils.meeting.MeetingStateUtils;
import com.belrozo.videobox.utils.meeting.MeetingUtil;
import com.belrozo.videobox.util.PreferenceUtil;

import app.builder.MessageBuilder;
import app.helpers.BuilderAppender;
import app.dispatch7.AudioSessionRegistry;

import java.util.Iterator;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmDeviceWhitelistUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.core.lifecycle.ZmMutableLiveData;
import us.zoom.proguard.ActiveVideoCache;
import us.zoom.proguard.CmdMessage;
import us.zoom.proguard.ConfStatusChecker;
import us.zoom.proguard.ConfStatusEvent;
import us.zoom.proguard.FeccUiState;
import us.zoom.proguard.StatusChange;
import us.zoom.proguard.UICommand;

public class VideoPipModel extends ConfBaseModel {
    @NonNull
    private ActiveVideoCache activeVideoCache = new ActiveVideoCache();

    public VideoPipModel(@NonNull ZmBaseConfViewModel zmConfViewModel) {
        super(zmConfViewModel);
    }

    /**
     * Looks the user up in the given conference instance and sets their screen name on
     * user-command slot 76, the same number that onUserStatusChanged routes here. An unknown user
     * leaves the slot untouched. The name goes through safeString before setValue.
     */
    private void setUserScreenName(int confInst, long userId) {
        CmmUser user = AudioSessionRegistry.getUserById(confInst, userId);
        if (user == null) {
            return;
        }
        ZmMutableLiveData data = getUserCmdLiveData(76);
        if (data != null) {
            data.setValue(ZmStringUtils.safeString(user.getScreenName()));
        }
    }

    /**
     * Records the new active video user unless the user is found and is in silent mode; a user
     * that cannot be found is still recorded. Unlike onActiveVideoChanged, this writes the cache
     * even when the id is unchanged. It publishes to user-command slot 11 rather than
     * ACTIVE_VIDEO_CHANGED.
     */
    private void sinkUserActiveVideo(@NonNull CmdMessage cmdMsg) {
        ZMLog.i(getLogTag(), "sinkUserActiveVideo");
        CmmUser user = ConfInstMgr.getInstance().getConfInst(cmdMsg.getInstType()).getUserById(cmdMsg.getUserId());
        if (user != null) {
            if (user.inSilentMode()) {
                return;
            }
        }

        activeVideoCache.setActiveVideoUser(cmdMsg.getInstType(), cmdMsg.getUserId());
        ZmMutableLiveData liveData = getUserCmdLiveData(11);
        if (liveData != null) {
            liveData.postValue(cmdMsg);
        }
    }

    /**
     * Handles the host turning my video off. If my video is not started, nothing happens. When
     * slot 25 has no active observer, the camera is stopped right here. With an active observer,
     * this method does not stop the camera and only posts the message.
     */
    private void sinkUserVideoMuteByHost(@NonNull CmdMessage cmdMsg) {
        ZMLog.i(getLogTag(), "sinkUserVideoMuteByHost, userInstTypeInfo=%s", cmdMsg.toString());
        VideoSessionMgr videoMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
        if (videoMgr == null) {
            ZMLog.e(getLogTag(), "sinkUserVideoMutedByHost: get videoMgr failed");
            return;
        }
        if (!videoMgr.isVideoStarted()) {
            return;
        }

        ZmMutableLiveData data = getUserCmdLiveData(25);
        boolean hasActiveObserver = data != null && data.hasActiveObservers();
        if (!hasActiveObserver) {
            videoMgr.stopMyVideo(0L);
        }

        if (data != null) {
            data.postValue(cmdMsg);
        }
    }

    private void sinkUserVideoRequestUnmuteByHost(@NonNull CmdMessage cmdMsg) {
        VideoSessionMgr videoMgr = BuilderAppender.getVideoObj();
        if (videoMgr == null) {
            ZMLog.e(getLogTag(), "sinkUserVideoRequestUnmuteByHost: get videoMgr failed");
            return;
        }
        if (videoMgr.isVideoStarted()) {
            return;
        }

        ZmMutableLiveData data = getUserCmdLiveData(26);
        if (data != null) {
            data.postValue(cmdMsg);
        }
    }

    /**
     * Reached through action 75. When the session reports video stopped, it clears the started
     * flag and both video-on-before-share flags so they agree with the session. When video is
     * running, nothing changes.
     */
    private void resetVideoStates() {
        VideoSessionMgr videoMgr = BuilderAppender.getVideoObj();
        if (videoMgr == null) {
            return;
        }
        if (!videoMgr.isVideoStarted()) {
            ConfDataHelper.getInstance().setMyVideoStarted(false);
            ConfDataHelper.getInstance().setIsVideoOnBeforeShare(false);
            CloudDocumentStatusMgr.getInstance().setVideoOnBeforeShare(false);
        }
    }

    @Override
    public boolean onUsersStatusChanged(int confInst, boolean inGalleryMode, int action, @NonNull List<Long> nodeIds) {
        // A true result from the base class means it consumed the action, and this model then does
        // nothing.
        if (super.onUsersStatusChanged(confInst, inGalleryMode, action, nodeIds)) {
            return true;
        }
        ZMLog.d(getLogTag(), "onUsersStatusChanged instType=%d isLargeGroup=%b userCmd=%d userIds size=%d", confInst, inGalleryMode, action, nodeIds.size());
        // Action 5 goes through sinkUsersStatusChanged, which adds camera-control and scene work.
        // Actions 17 and 18 are only published, and only while their slot has an active observer,
        // so unwatched events are dropped, not queued. Every branch returns false to the caller,
        // handled or not.
        switch (action) {
            case 5:
                sinkUsersStatusChanged(new StatusChange(confInst, nodeIds));
                break;
            case 18:
                ZmMutableLiveData data = getUserCmdLiveData(18);
                if (data != null && data.hasActiveObservers()) {
                    data.setValue(new StatusChange(confInst, nodeIds));
                }
                break;
            case 17:
                ZmMutableLiveData data2 = getUserCmdLiveData(17);
                if (data2 != null && data2.hasActiveObservers()) {
                    data2.setValue(new StatusChange(confInst, nodeIds));
                }
                break;
            default:
                return false;
        }
        return false;
    }

    /**
     * Handle active video changed
     */
    public void onUserActiveVideo(@NonNull CmdMessage cmdMsg) {
        // Goes through onActiveVideoChanged, which notifies only on a real change, and then
        // notifies again unconditionally. So ACTIVE_VIDEO_CHANGED observers get the message once
        // for a repeated user and twice for a new one.
        ZMLog.i(getLogTag(), "onUserActiveVideo");
        onActiveVideoChanged(cmdMsg);
        notifyActiveVideoChanged(cmdMsg);
    }

    public void onUserActiveVideoForDeck(@NonNull CmdMessage msg) {
        // Deck path. It always stores the deck active user and publishes the message to
        // USER_ACTIVE_VIDEO_FOR_DECK. Only when the instance reports that nobody is sending video
        // is the message also applied as the main active video through onActiveVideoChanged.
        ZMLog.i(getLogTag(), "onUserActiveVideoForDeck userInstTypeInfo=%s", msg.toString());
        activeVideoCache.setDeckActiveVideoUser(msg.getInstType(), msg.getUserId());
        ZmMutableLiveData liveData = getLiveData(ZmConfLiveDataType.USER_ACTIVE_VIDEO_FOR_DECK);
        if (liveData != null) {
            liveData.setValue(msg);
        }
        if (ConfInstMgr.getInstance().getConfInst(msg.getInstType()).noOneIsSendingVideo()) {
            onActiveVideoChanged(msg);
        }
    }

    public boolean sinkUserActiveVideoForDeck(@NonNull CmdMessage cmdMsg) {
        // Decides whether a deck active-video message is applied now. A user id of 0 first pushes
        // an invisible FeccUiState. The message is applied and true returned when the session is
        // missing, is in manual mode, speaker follow is off, or the scene is not the active
        // speaker view. Only with automatic mode, speaker follow on and active speaker view does
        // it return false without applying the message.
        ZMLog.i(getLogTag(), "sinkUserActiveVideoForDeck");
        FeccUiState feccUiState = new FeccUiState();
        ZmMutableLiveData liveData = getLiveData(ZmConfLiveDataType.REFRESH_FECC_UI);
        if (cmdMsg.getUserId() == 0) {
            feccUiState.setVisible(false);
            if (liveData != null) {
                liveData.setValue(feccUiState);
            }
        }
        ZmBaseConfViewModel zmBaseConfViewModel = this.confViewModel;
        // Starts false, so a missing view model or scene model counts as not being in active
        // speaker view, and the check below then applies the message.
        boolean isInActiveSpeakerView = false;
        if (zmBaseConfViewModel != null) {
            SceneViewModel sceneViewModel = (SceneViewModel) zmBaseConfViewModel.getModel(SceneViewModel.class.getName());
            if (sceneViewModel != null) {
                isInActiveSpeakerView = sceneViewModel.getSceneInfo().isInActiveSpeakerView();
            } else {
                ZmExceptionDumpUtils.throwNullPointException("sinkUserActiveVideoForDeck");
            }
        }

        VideoSessionMgr videoMgr = ConfInstMgr.getInstance().getConfInst(cmdMsg.getInstType()).getVideoObj();
        if ((videoMgr == null || videoMgr.isManualMode() || !MeetingStateUtils.isSpeakerFollowEnabled()) || !isInActiveSpeakerView) {
            onUserActiveVideoForDeck(cmdMsg);
            return true;
        }

        return false;
    }

    public void dispatchPendingActiveVideo() {
        // Passes ActiveVideoCache the default instance type, the status manager's cache and this
        // model's cache. A non-null result goes through the same handler as a live event, main
        // video first and deck second, so onActiveVideoChanged still filters out repeats.
        ActiveVideoCache currentCache = VideoStatusMgr.getInstance().getVideoOperator();

        CmdMessage activeVideoMsg = ActiveVideoCache.getPendingActiveVideo(ConfInstMgr.getInstance().getDefaultConfInst().getConfinstType(), currentCache, activeVideoCache);
        if (activeVideoMsg != null) {
            onActiveVideoChanged(activeVideoMsg);
        }
        // The deck result goes through onUserActiveVideoForDeck, which may also apply it as the
        // main active video when nobody is sending video.
        CmdMessage activeVideoDeckMessage = ActiveVideoCache.getPendingDeckActiveVideo(ConfInstMgr.getInstance().getDefaultConfInst().getConfinstType(), currentCache, activeVideoCache);
        if (activeVideoDeckMessage != null) {
            onUserActiveVideoForDeck(activeVideoDeckMessage);
        }
    }

    public void startMyVideo() {
        // Starts the local camera on the current instance, after setting the default camera id so
        // the start uses it. A non-zero reason from getCannotStartVideoReason shows a dialog and
        // skips the start. Otherwise the result is stored in ConfDataHelper, and MY_VIDEO_STARTED
        // is set to true only on success.
        ZMLog.i(getLogTag(), "startMyVideo");
        VideoSessionMgr videoMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
        if (videoMgr == null) {
            ZMLog.e(getLogTag(), "startVideo: videoMgr is null");
            return;
        }

        videoMgr.setDefaultDevice(CameraUtils.getDefaultCameraId());
        boolean done = false;
        int reason = MeetingUtil.getCannotStartVideoReason();
        if (reason != 0) {
            showCannotStartVideoDialog(reason);
        } else {
            done = videoMgr.startMyVideo(0L);
            // The failure alert is skipped while the capturer is already capturing, so a false
            // return with the camera running shows nothing.
            if (!done && !VideoCapturer.getInstance().isCapturing()) {
                alertStartCameraFailed();
            }
            ConfDataHelper.getInstance().setMyVideoStarted(done);
            if (done) {
                ZmMutableLiveData data = getLiveData(ZmConfLiveDataType.MY_VIDEO_STARTED);
                if (data != null) {
                    data.setValue(true);
                }
            }
        }

        // Runs on every path past the null check, including a start refused by the dialog, so any
        // preview is stopped either way.
        if (videoMgr.isPreviewing()) {
            videoMgr.stopPreviewDevice(0L);
        }
    }

    /**
     * Flips my video on or off. In companion mode it first tries to leave that mode and signals
     * ON_LEAVE_VIDEO_COMPANION_MODE. If video is already running after that, the toggle ends
     * there, logged with false, instead of muting. If leaving fails or video is off, the normal
     * toggle runs: started leads to muteVideo(true) logged with true, and stopped leads to
     * muteVideo(false) logged with false.
     */
    public void toggleVideoStatus() {
        VideoSessionMgr videoMgr = BuilderAppender.getVideoObj();
        if (videoMgr == null) {
            ZMLog.e(getLogTag(), "toggleVideoStatus: get videoMgr failed");
            return;
        }

        if (MeetingUtil.isVideoCompanionModeOn()) {
            if (videoMgr.leaveVideoCompanionMode()) {
                ZmMutableLiveData data = getLiveData(ZmConfLiveDataType.ON_LEAVE_VIDEO_COMPANION_MODE);
                if (data != null) {
                    data.setValue(true);
                }
                if (videoMgr.isVideoStarted()) {
                    MonitorLogger.logVideoToggle(false);
                    return;
                }
            }
        }

        if (videoMgr.isVideoStarted()) {
            muteVideo(true);
            MonitorLogger.logVideoToggle(true);
        } else {
            muteVideo(false);
            MonitorLogger.logVideoToggle(false);
        }
    }

    /**
     * Shared stop and start path for my video; both directions first clear the two
     * video-on-before-share flags. When muting while video is already off, no session call is made
     * and succeed stays false. When starting, a blocking reason shows a dialog and returns before
     * ConfDataHelper or MutedOrUnMutedVideo are updated. Otherwise the final succeed value is
     * written to both.
     */
    public void muteVideo(boolean muted) {
        boolean succeed = false;
        VideoSessionMgr videoMgr = BuilderAppender.getVideoObj();
        if (videoMgr == null) {
            ZMLog.e(getLogTag(), "muteVideo: get videoMgr failed");
            return;
        }

        ConfDataHelper.getInstance().setIsVideoOnBeforeShare(false);
        CloudDocumentStatusMgr.getInstance().setVideoOnBeforeShare(false);

        // user operates video
        if (muted) {
            if (videoMgr.isVideoStarted()) {
                succeed = !videoMgr.stopMyVideo(0L);
            }
        } else {
            int reason = MeetingUtil.getCannotStartVideoReason();
            if (reason != 0) {
                showCannotStartVideoDialog(reason);
                return;
            }

            // anyway, we reset this flag if user want to start the camera.
            PreferenceUtil.removeValue("camera_is_freezed");

            // Same capturer check as startMyVideo: the alert only shows when the start failed and
            // no capture is running.
            succeed = videoMgr.startMyVideo(0L);
            if (!succeed && !VideoCapturer.getInstance().isCapturing()) {
                alertStartCameraFailed();
            }
        }
        ConfDataHelper.getInstance().setMyVideoStarted(succeed);
        ZmMutableLiveData data = getLiveData(ZmConfLiveDataType.MutedOrUnMutedVideo);
        if (data != null) {
            data.setValue(succeed);
        }
    }

    private boolean isDrivingMode() {
        // No default context means not driving. The stored value 1 means on, and any other
        // explicit value means off. The value -1, which is the default passed to getInt, falls
        // back to the device default, and only while no call dialog should be shown. For example,
        // a stored 0 gives false even when driving mode is on by default.
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (confContext == null) {
            return false;
        }
        int drivingMode = confContext.getAppContextParams().getInt("drivingMode", -1);
        return (drivingMode == 1) || (drivingMode == -1 && MeetingUtil.isDriveModeDefaultOn()
                && !ConfStatusManager.getInstance().shouldShowCallDialog());
    }

    @NonNull
    public ActiveVideoCache getActiveVideoCache() {
        return activeVideoCache;
    }

    public void notifyActiveVideoChanged(@NonNull CmdMessage cmdMsg) {
        // Publishes to ACTIVE_VIDEO_CHANGED without touching the cache. onActiveVideoChanged calls
        // it only after updating the cache, while onUserActiveVideo also calls it directly.
        ZmMutableLiveData data = getLiveData(ZmConfLiveDataType.ACTIVE_VIDEO_CHANGED);
        if (data != null) {
            data.setValue(cmdMsg);
        }
    }

    private void alertStartCameraFailed() {
        // Hands the failure alert to the ConfActiveUserModel registered on the shared view model.
        // With no view model nothing happens, and a missing model is reported through
        // ZmExceptionDumpUtils.
        ZmBaseConfViewModel zmBaseConfViewModel = this.confViewModel;
        if (zmBaseConfViewModel != null) {
            ConfActiveUserModel confActiveUserDataModel = (ConfActiveUserModel) zmBaseConfViewModel.getModel(ConfActiveUserModel.class.getName());
            if (confActiveUserDataModel != null) {
                confActiveUserDataModel.alertStartCameraFailed();
            } else {
                ZmExceptionDumpUtils.throwNullPointException("alertStartCameraFailed");
            }
        }
    }

    @Override
    public <T> boolean handleUICommand(@NonNull UICommand<T> cmd, @Nullable T param) {
        // The base class sees each command first; anything it consumes never reaches the branches
        // below.
        if (super.handleUICommand(cmd, param)) {
            return true;
        }
        ZmConfUICmdType type = cmd.getKey().getType();
        ZMLog.d(getLogTag(), "handleUICommand type=%s", type.name());
        // Status changes carry a ConfStatusEvent and are routed by its command number in
        // onConfStatusChanged2, whose result is returned. A param of any other type falls through
        // to false.
        if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
            if (param instanceof ConfStatusEvent) {
                ConfStatusEvent result = (ConfStatusEvent) param;
                return onConfStatusChanged2(cmd.getKey().getInstType(), result);
            }
        } else if (type == ZmConfUICmdType.VIDEO_AUTOSTART) {
            // Autostart is only signalled while someone observes it, and the branch returns false,
            // so the command counts as not handled.
            ZmMutableLiveData data = getUICmdLiveData(ZmConfUICmdType.VIDEO_AUTOSTART);
            if (data != null && data.hasActiveObservers()) {
                data.setValue(true);
            }
        } else if (type == ZmConfUICmdType.MY_VIDEO_STATUS_CHANGED) {
            // ConfActiveUserModel is notified of my video status only when this slot has an active
            // observer, and before the slot is set. The branch returns true even when nothing
            // observed it.
            ZmMutableLiveData data = getUICmdLiveData(ZmConfUICmdType.MY_VIDEO_STATUS_CHANGED);
            if (data != null && data.hasActiveObservers()) {
                ZmBaseConfViewModel zmBaseConfViewModel = this.confViewModel;
                if (zmBaseConfViewModel != null) {
                    ConfActiveUserModel confActiveUserDataModel = (ConfActiveUserModel) zmBaseConfViewModel.getModel(ConfActiveUserModel.class.getName());
                    if (confActiveUserDataModel != null) {
                        confActiveUserDataModel.onMyVideoStatusChanged();
                    } else {
                        ZmExceptionDumpUtils.throwNullPointException("handleUICommand");
                    }
                }
                data.setValue(true);
            }
            return true;
        } else if (type == ZmConfUICmdType.ACTION_SHOW_HIDE_MYSELF) {
            if (param instanceof Integer) {
                // A positive integer shows myself in gallery view, and 0 or a negative value hides
                // it. A non-integer param changes nothing, yet the command still counts as
                // handled.
                ConfDataHelper.getInstance().setmIsShowMyVideoInGalleryView(((Integer) param).intValue() > 0);
                ZmMutableLiveData data = getUICmdLiveData(ZmConfUICmdType.ACTION_SHOW_HIDE_MYSELF);
                if (data != null) {
                    data.setValue(true);
                }
            }
            return true;
        } else if (type == ZmConfUICmdType.ACTION_SHOW_HIDE_VIDEO_PARTICIPANTS) {
            if (param instanceof Integer) {
                // Uses the same positive-means-on rule on the base default instance's video
                // session. A missing session skips the setting, but the ACTION_SHOW_HIDE_MYSELF
                // slot is still set.
                VideoSessionMgr videoMgr = ConfInstMgr.getInstance().getBaseDefaultConfInst().getVideoObj();
                if (videoMgr != null) {
                    videoMgr.setHideNoVideoUserInWallView(((Integer) param).intValue() > 0);
                }
                ZmMutableLiveData data = getUICmdLiveData(ZmConfUICmdType.ACTION_SHOW_HIDE_MYSELF);
                if (data != null) {
                    data.setValue(true);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onUserStatusChanged(int confInst, int action, long nodeId, int status) {
        if (super.onUserStatusChanged(confInst, action, nodeId, status)) {
            return true;
        }
        ZMLog.d(getLogTag(), "onUserStatusChanged instType=%d cmd=%d userId=%d userAction=%d", confInst, action, nodeId, status);
        // Each listed action returns true once dispatched, whether or not its slot existed, and
        // unlisted actions return false. Actions 7 and 19 only wrap the node in a CmdMessage and
        // publish it, 7 with postValue and 19 with setValue.
        switch (action) {
            case 7:
                ZmMutableLiveData liveData = getUserCmdLiveData(7);
                if (liveData != null) {
                    liveData.postValue(new CmdMessage(confInst, nodeId));
                }
                return true;
            case 11:
                sinkUserActiveVideo(new CmdMessage(confInst, nodeId));
                return true;
            case 19:
                ZmMutableLiveData value = getUserCmdLiveData(19);
                if (value != null) {
                    value.setValue(new CmdMessage(confInst, nodeId));
                }
                return true;
            case 58:
                // Action 58 only asks the scene model to refresh the video scene. Action 59 below
                // first publishes the message to its own slot and then does the same refresh.
                ZmBaseConfViewModel zmBaseConfViewModel = this.confViewModel;
                if (zmBaseConfViewModel != null) {
                    SceneViewModel sceneViewModel = (SceneViewModel) zmBaseConfViewModel.getModel(SceneViewModel.class.getName());
                    if (sceneViewModel != null) {
                        sceneViewModel.refreshVideoScene();
                    } else {
                        ZmExceptionDumpUtils.throwNullPointException("onUserStatusChanged");
                    }
                }
                return true;
            case 26:
                sinkUserVideoRequestUnmuteByHost(new CmdMessage(confInst, nodeId));
                return true;
            case 59:
                ZmMutableLiveData deckSwapStatusChangedLiveData = getUserCmdLiveData(59);
                if (deckSwapStatusChangedLiveData != null) {
                    deckSwapStatusChangedLiveData.setValue(new CmdMessage(confInst, nodeId));
                }
                ZmBaseConfViewModel zmBaseConfViewModal = this.confViewModel;
                if (zmBaseConfViewModal != null) {
                    SceneViewModel sceneViewModelForDeck = (SceneViewModel) zmBaseConfViewModal.getModel(SceneViewModel.class.getName());
                    if (sceneViewModelForDeck != null) {
                        sceneViewModelForDeck.refreshVideoScene();
                    } else {
                        ZmExceptionDumpUtils.throwNullPointException("onUserStatusChanged");
                    }
                }
                return true;
            case 25:
                // Actions 25, 26, 75 and 76 go to the private handlers above, which do their own
                // session checks.
                sinkUserVideoMuteByHost(new CmdMessage(confInst, nodeId));
                return true;
            case 75:
                resetVideoStates();
                return true;
            case 76:
                setUserScreenName(confInst, nodeId);
                return true;
            default:
                break;
        }
        return false;
    }

    public void onAutoStartVideo(@NonNull final Handler handler) {
        // Starts my video when the conference context says video is on and driving mode is off. On
        // whitelisted pop-up camera devices with a positive capturer delay, startMyVideo is posted
        // to the handler after that many milliseconds and the method returns early, so
        // AUTO_MY_START_VIDEO is not set on that path. Otherwise video starts now, or the scene
        // model is told the autostart was skipped, and both cases set AUTO_MY_START_VIDEO to true.
        // A null context returns before any of this.
        ZMLog.i(getLogTag(), "onAutoStartVideo");
        IConfContext confContext = ConfInstMgr.getInstance().getConfContext2();
        if (confContext == null) {
            ZMLog.e(getLogTag(), "onAutoStartVideo: confContext is null");
            return;
        }
        boolean autoStartVideo = confContext.isVideoOn();
        if (autoStartVideo && !isDrivingMode()) {
            if (ZmDeviceWhitelistUtils.isInPopUpCameraWhiteList()) {
                final long delay = VideoCapturer.getInstance().getPopCameraDelay();
                if (delay > 0) {
                    ZMLog.d(getLogTag(), Strings.concat("onAutoStartVideo: delay=", delay));
                    // The Runnable runs later on the handler's thread, so startMyVideo reads the
                    // current session at that moment rather than now.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startMyVideo();
                        }
                    }, delay);
                    return;
                }
            }
            startMyVideo();
        } else {
            ZmBaseConfViewModel zmBaseConfViewModel = this.confViewModel;
            if (zmBaseConfViewModel != null) {
                SceneModel sceneModel = (SceneModel) zmBaseConfViewModel.getModel(SceneModel.class.getName());
                if (sceneModel != null) {
                    sceneModel.onAutoStartVideoSkipped();
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("sinkAutoStartVideo");
                }
            }
        }
        ZmMutableLiveData data = getLiveData(ZmConfLiveDataType.AUTO_MY_START_VIDEO);
        if (data != null) {
            data.setValue(true);
        }
    }

    public void onActiveVideoChanged(@NonNull CmdMessage cmdMsg) {
        // Updates the cache and notifies only when the user id differs from the cached one for
        // that instance type. For example, with 42 cached, a message for 42 only logs, while a
        // message for 43 stores 43 and fires ACTIVE_VIDEO_CHANGED.
        ZMLog.i(getLogTag(), "onActiveVideoChanged: userInstTypeInfo=%s", cmdMsg.toString());
        long oldUserId = activeVideoCache.getActiveVideoUser(cmdMsg.getInstType());
        if (cmdMsg.getUserId() == oldUserId) {
            ZMLog.i(getLogTag(), "onActiveVideoChanged: not changed, ignore. userId=%d", oldUserId);
        } else {
            activeVideoCache.setActiveVideoUser(cmdMsg.getInstType(), cmdMsg.getUserId());
            notifyActiveVideoChanged(cmdMsg);
        }
    }

    private boolean onConfStatusChanged2(int instType, @NonNull ConfStatusEvent result) {
        // Maps conference status commands to live data slots; each listed command returns true and
        // unlisted ones return false. Most slots get true as a plain signal, while 7, 146, 147 and
        // 148 forward the event value and 22 and 204 forward the instance type. Command 19 uses
        // the conference-status slot, and all others use conference-command slots. Commands 19,
        // 171, 173, 174, 204, 216 and 217 use postValue and the rest use setValue. Command 17
        // fires only with an active observer.
        ZMLog.i(getLogTag(), "onConfStatusChanged2, result=%s", result.toString());
        switch (result.getCmd()) {
            case 7:
                ZmMutableLiveData data7 = getConfCmdLiveData(7);
                if (data7 != null) {
                    data7.setValue(result.getValue());
                }
                break;
            case 17:
                ZmMutableLiveData data17 = getConfCmdLiveData(17);
                if (data17 != null && data17.hasActiveObservers()) {
                    data17.setValue(true);
                }
                break;
            case 19:
                ZmMutableLiveData data19 = getConfStatusCmdLiveData(19);
                if (data19 != null) {
                    data19.postValue(true);
                }
                break;
            case 21:
                ZmMutableLiveData data21 = getConfCmdLiveData(21);
                if (data21 != null) {
                    data21.setValue(true);
                }
                break;
            case 22:
                ZmMutableLiveData data22 = getConfCmdLiveData(22);
                if (data22 != null) {
                    data22.setValue(instType);
                }
                break;
            case 146:
                ZmMutableLiveData data146 = getConfCmdLiveData(146);
                if (data146 != null) {
                    data146.setValue(result.getValue());
                }
                break;
            case 147:
                ZmMutableLiveData data147 = getConfCmdLiveData(147);
                if (data147 != null) {
                    data147.setValue(result.getValue());
                }
                break;
            case 148:
                ZmMutableLiveData data148 = getConfCmdLiveData(148);
                if (data148 != null) {
                    data148.setValue(result.getValue());
                }
                break;
            case 149:
                ZmMutableLiveData data149 = getConfCmdLiveData(149);
                if (data149 != null) {
                    data149.setValue(true);
                }
                break;
            case 171:
                ZmMutableLiveData data171 = getConfCmdLiveData(171);
                if (data171 != null) {
                    data171.postValue(true);
                }
                break;
            case 172:
                ZmMutableLiveData data172 = getConfCmdLiveData(172);
                if (data172 != null) {
                    data172.setValue(true);
                }
                break;
            case 173:
                ZmMutableLiveData data173 = getConfCmdLiveData(173);
                if (data173 != null) {
                    data173.postValue(true);
                }
                break;
            case 174:
                ZmMutableLiveData data174 = getConfCmdLiveData(174);
                if (data174 != null) {
                    data174.postValue(true);
                }
                break;
            case 185:
                ZmMutableLiveData data185 = getConfCmdLiveData(185);
                if (data185 != null) {
                    data185.setValue(true);
                }
                break;
            case 204:
                ZmMutableLiveData data204 = getConfCmdLiveData(204);
                if (data204 != null) {
                    data204.postValue(instType);
                }
                break;
            case 205:
                ZmMutableLiveData data205 = getConfCmdLiveData(205);
                if (data205 != null) {
                    data205.setValue(true);
                }
                break;
            case 216:
                ZmMutableLiveData data216 = getConfCmdLiveData(216);
                if (data216 != null) {
                    data216.postValue(true);
                }
                break;
            case 217:
                ZmMutableLiveData data217 = getConfCmdLiveData(217);
                if (data217 != null) {
                    data217.postValue(true);
                }
                break;
            case 219:
                ZmMutableLiveData data219 = getConfCmdLiveData(219);
                if (data219 != null) {
                    data219.setValue(true);
                }
                break;
            default:
                return false;
        }
        return true;
    }

    public void sinkUsersStatusChanged(@NonNull StatusChange change) {
        // Handles a batch of user video status changes, and an empty id list returns before
        // anything else. When the meeting supports camera control and any listed id is myself,
        // ConfActiveUserModel is told that camera control status changed; the search stops at the
        // first match. The change is then published to slot 5 and the scene model updated, but
        // only while slot 5 has an active observer. Camera-control handling runs even when nobody
        // watches.
        ZMLog.i(getLogTag(), MessageBuilder.newBuilder("sinkUsersStatusChanged userInstTypeInfos=").append(change.toString()).toString());
        List<Long> userIds = change.getUserIds();
        if (userIds.isEmpty()) {
            return;
        }
        boolean isMeetingSupportCameraControl = false;
        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        boolean shouldNotify = true;
        if (defaultConfContext != null && defaultConfContext.isMeetingSupportCameraControl()) {
            isMeetingSupportCameraControl = true;
        }
        if (isMeetingSupportCameraControl) {
            // A null status checker means no id counts as myself, so the camera-control notice is
            // skipped.
            ConfStatusChecker statusChecker = ConfInstMgr.getInstance().getConfStatus(change.getInstType());
            boolean hasSelfUserStatusChange = false;
            if (statusChecker != null) {
                Iterator<Long> it = userIds.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (statusChecker.isMyself(it.next().longValue())) {
                        hasSelfUserStatusChange = true;
                        break;
                    }
                }
            }
            if (hasSelfUserStatusChange) {
                ZmBaseConfViewModel zmBaseConfViewModel = this.confViewModel;
                if (zmBaseConfViewModel != null) {
                    ConfActiveUserModel confActiveUserDataModel = (ConfActiveUserModel) zmBaseConfViewModel.getModel(ConfActiveUserModel.class.getName());
                    if (confActiveUserDataModel != null) {
                        confActiveUserDataModel.onCameraControlStatusChanged();
                    } else {
                        ZmExceptionDumpUtils.throwNullPointException("sinkVideoStatusChanged");
                    }
                }
            }
        }
        ZmMutableLiveData usersStatusChangedLiveData = getUserCmdLiveData(5);
        if (usersStatusChangedLiveData == null || !usersStatusChangedLiveData.hasActiveObservers()) {
            shouldNotify = false;
        }
        if (shouldNotify) {
            usersStatusChangedLiveData.setValue(change);
            ZmBaseConfViewModel zmBaseConfViewModel2 = this.confViewModel;
            if (zmBaseConfViewModel2 != null) {
                SceneViewModel sceneViewModel = (SceneViewModel) zmBaseConfViewModel2.getModel(SceneViewModel.class.getName());
                if (sceneViewModel != null) {
                    sceneViewModel.onVideoStatusChanged();
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("sinkVideoStatusChanged");
                }
            }
        }
    }

    private void showCannotStartVideoDialog(int reason) {
        // Same delegation pattern as alertStartCameraFailed, passing the reason code through
        // unchanged.
        ZmBaseConfViewModel zmBaseConfViewModel = this.confViewModel;
        if (zmBaseConfViewModel != null) {
            ConfActiveUserModel confActiveUserDataModel = (ConfActiveUserModel) zmBaseConfViewModel.getModel(ConfActiveUserModel.class.getName());
            if (confActiveUserDataModel != null) {
                confActiveUserDataModel.showCannotStartVideoDialog(reason);
            } else {
                ZmExceptionDumpUtils.throwNullPointException("showCannotStartVideoDialog");
            }
        }
    }

    @Override
    @NonNull
    public String getLogTag() {
        return "ZmVideoConfPipModel";
    }

    // The host asked me to start my video; the request waits for my answer.
    @Nullable
    public CmdMessage pendingUnmuteRequest;

    public void onVideoUnmuteRequested(@NonNull CmdMessage cmd) {
        // Keeps only the latest request: each call overwrites the field, and nothing in this class
        // reads or clears it.
        pendingUnmuteRequest = cmd;
    }
}
