/*
 * Drives the local user's content sharing in a conference view model and reacts when other
 * participants share. The start methods first pass a can-start check, then park the chosen content
 * in a pending holder; onMyShareStarted later shows that content, mutes or keeps video, and
 * attaches the capture object to the active share session. Native events arrive through
 * handleUICommand and onUserStatusChanged and are routed to handlers such as onShareActiveUser and
 * onShareUserReceivingStatus. Those handlers compare the share session's visible status with the
 * value kept in ShareStatusMgr to decide whether to start, stop or switch scenes. Fields such as
 * shareManager, shareViewType, shareContent, sharingActive and sharerUserId are shared across
 * these paths, and every UI effect is published through keyed live-data channels. When presenting
 * to a room, many events go to ShareSessionManager instead of the local share view.
 */
package com.belrozo.videobox.conference.viewmodel.model.pip;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.helpers.BuilderAppender;
import app.builder.ShareHelper;
import app.dispatch2.GreenRoomHelper;
import app.drawing.PathUtils;

import com.belrozo.annotate.enums.AnnoToolType;
import com.belrozo.nydus.VideoCapturer;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.meeting.confhelper.ShareOptionType;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.conference.jni.confinst.IConfStatus;
import com.belrozo.videobox.conference.model.ZmPresentShareStatus;
import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ShareStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.module.confinst.ShareUiNotifier;
import com.belrozo.videobox.conference.ui.dialog.SaveAnnotationsDialog;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.ZmConfPipViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmAnnotationLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ConfBaseModel;
import com.belrozo.videobox.conference.viewmodel.model.PipModel;
import com.belrozo.videobox.conference.viewmodel.model.PipVideoModelKey;
import com.belrozo.videobox.conference.viewmodel.model.SceneViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ConfSceneModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.ui.IndexedLabel;
import com.belrozo.videobox.monitorlog.MonitorLogger;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.share.ShareSessionManager;
import com.belrozo.videobox.share.model.ShareContentViewType;
import com.belrozo.videobox.utils.ConfLogUtil;
import com.belrozo.videobox.utils.meeting.CameraUtils;
import com.belrozo.videobox.utils.meeting.MeetingStateUtils;
import com.belrozo.videobox.utils.meeting.MeetingUtil;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.ZMAsyncTask;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmPermissionUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.core.lifecycle.ZmMutableLiveData;
import us.zoom.proguard.ActiveShareUserEvent;
import us.zoom.proguard.ActivityResultInfo;
import us.zoom.proguard.AnnotateStartedInfo;
import us.zoom.proguard.CmdMessage;
import us.zoom.proguard.ConfStateListener;
import us.zoom.proguard.ConfStatusChecker;
import us.zoom.proguard.ConfStatusEvent;
import us.zoom.proguard.KeyDownEvent;
import us.zoom.proguard.PermissionResultInfo;
import us.zoom.proguard.ShareByPathInfo;
import us.zoom.proguard.ShareCaptureObject;
import us.zoom.proguard.ShareContentHolder;
import us.zoom.proguard.ShareOptionUtils;
import us.zoom.proguard.UICommand;
import us.zoom.proguard.WebShareInfo;
import us.zoom.proguard.WhiteboardPageInfo;
import us.zoom.videomeetings.R;

public class ShareConfPipModel extends ConfBaseModel implements ConfStateListener, com.belrozo.videobox.conference.viewmodel.model.PipShareModelKey {

    /**
     * Capture object given to the active share session by setShareCaptureObject; it carries the
     * share type, presenter flag, started flag and present-to-room flag that the visibility and
     * annotation checks read, and onMyShareStopped resets it.
     */
    @NonNull
    public ShareCaptureObject shareManager = new ShareCaptureObject();

    /**
     * 共享内容视图类型
     */
    private ShareContentViewType shareViewType = ShareContentViewType.UnKnown;


    /**
     * 数据文档加载任务
     */
    @Nullable
    private ZMAsyncTask<Void, Void, String> loadFileTask;


    /**
     * 共享内容持有者
     */
    @Nullable
    private ShareContentHolder<?> shareContent;
    /**
     * Set true by onMyShareStarted and onShareUserReceivingStatus, and set false on the stop
     * paths; changeShareViewVisibility2 shows the share view only while it is true.
     */
    public boolean sharingActive = false;

    /**
     * Id of the remote sharer whose content is being received, passed to senderSupportAnnotation;
     * start, stop and other-share-stopped paths put it back to 0.
     */
    private long sharerUserId = 0;

    /**
     * 共享用户所在实例
     */
    private int confInstType = GreenRoomHelper.getDefaultInstType();


    public ShareConfPipModel(@NonNull ZmBaseConfViewModel confPipViewModel) {
        super(confPipViewModel);
    }

    /**
     * Only inside a green room does this post true on the green-room state channel;
     * onShareActiveUser calls it on every path that gets past its early returns.
     */
    private void onShareStateChangeInGreenRoom() {
        if (!GRMgr.getInstance().isInGR()) {
            return;
        }

        ZMLog.i(getModelName(), "onShareStateChange");
        ZmMutableLiveData<Boolean> v = getMutableLiveData(ZmShareLiveDataType.SHARE_EVENT_SHARE_STATE_CHANGE_IN_GREENROOM);
        if (v != null) {
            v.setValue(true);
        }
    }

    /**
     * Announces the default instance with user 0 as the active sharer, then
     * handleShareUserChanged(0) leaves the share scene if it is shown.
     */
    private void clearActiveShareUser() {
        if (confViewModel == null) {
            return;
        }

        notifyActiveShareUserChanged(GreenRoomHelper.getDefaultInstType(), 0);

        handleShareUserChanged(0);
    }

    /**
     * Returns false when there is no active share session or when the session rejects the capture
     * object; onMyShareStarted ignores the result.
     */
    private boolean setShareCaptureObject() {
        ShareSessionMgr activeSession = ConfInstMgr.getInstance().getActiveShareObj();
        return null != activeSession && activeSession.setCaptureObject(shareManager);
    }


    /**
     * 开始白板共享
     */
    private void startWhiteboardShare() {
        // The whiteboard holder carries no payload; the view is shown only after the share really
        // starts.
        if (checkAndStartShare(3)) {
            shareContent = new ShareContentHolder<>(ShareContentViewType.WhiteBoard, null);
        }
    }

    /**
     * i is the instance type and j the user id, wrapped in an ActiveShareUserEvent for observers
     * of SHARE_ACTIVE_USER_CHANGED.
     */
    private void notifyActiveShareUserChanged(int i, long j) {
        ZmMutableLiveData<ActiveShareUserEvent> v = getCmdLiveData(ZmConfUICmdType.SHARE_ACTIVE_USER_CHANGED);
        if (v != null) {
            v.setValue(new ActiveShareUserEvent(i, j));
        }
    }


    /**
     * With z true, any pending content is shown and cleared first; in every case the current
     * shareViewType is published afterwards, so callers that just reset it to UnKnown push that
     * reset to the UI.
     */
    private void refreshShareView(boolean z) {
        if (z) {
            if (shareContent != null) {
                showShareView(shareContent);
                shareContent = null;
            }
        }

        refreshShareViewUI(shareViewType);
    }

    /**
     * Stores the type on the capture object, then re-runs the visibility check for the current
     * instance without the stop flag, so the view appears at once if sharing is already active.
     */
    private void applyShareType(int type) {
        shareManager.setShareType(type);
        changeShareViewVisibility2(ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType(), false);
    }

    private void notifyShareViewVisible(boolean result) {
        ZmMutableLiveData<Boolean> v = getMutableLiveData(ZmShareLiveDataType.SHAREVIEW_VISIBLE_CHANGED);
        if (v != null) {
            v.setValue(result);
        }
    }

    /**
     * When sharing is not allowed it shows the start-failure dialog and returns false, and the
     * caller leaves shareContent untouched; otherwise the type is applied before it returns true.
     */
    private boolean checkAndStartShare(int type) {
        if (!MeetingStateUtils.canStartShare()) {
            ZMLog.i(getModelName(), "startShare is failed");
            ZmMutableLiveData<Integer> v = getDialogLiveData(ZmConfDialogLiveDataType.SHOW_SHARE_START_FAILED);
            if (v != null) {
                v.setValue(R.string.zm_alert_start_share_fail);
            }
            return false;
        }

        applyShareType(type);

        return true;
    }

    /**
     * Hides the waiting indicator on the scene model; a missing scene model is reported through
     * ZmExceptionDumpUtils instead of being skipped quietly.
     */
    private void dismissWaiting() {
        if (confViewModel != null) {
            ConfSceneModel sceneModel = (ConfSceneModel) confViewModel.getModel(ConfSceneModel.class.getName());
            if (sceneModel != null) {
                sceneModel.showWaiting(false);
            } else {
                ZmExceptionDumpUtils.throwNullPointException("dismissWaiting");
            }
        }
    }


    @Nullable
    private IndexedLabel createShareUIState() {
        final CmmUser myself = ConfInstMgr.getInstance().getBaseDefaultConfInst().getMyself();
        if (myself == null) {
            return null;
        }

        IndexedLabel uiState = null;

        ShareSessionMgr summaryShareSession = ConfInstMgr.getInstance().getBaseDefaultConfInst().getShareObj();
        ShareSessionMgr activeShareSession = ShareHelper.getShareSession();
        if (summaryShareSession != null && activeShareSession != null) {

            int shareSettingType = summaryShareSession.getShareSettingType();
            boolean bShareByWhiteboard = shareSettingType == 2;
            boolean bShareByFile = shareSettingType == 3;
            boolean bShareLocked = ConfInstMgr.getInstance().getDefaultConfInst().isShareLocked();
            // Host, co-host and BO moderator count as users who may share regardless of lock.
            boolean bCanShare = myself.isHost() || myself.isCoHost() || myself.isBOModerator();
            boolean bInPMC = activeShareSession.isViewingPureComputerAudio();
            IConfStatus confStatus = ConfInstMgr.getInstance().getConfStatus(1);
            boolean bShareStopByInformationBarrier = confStatus != null && confStatus.isShareDisabledByInfoBarrier();
            boolean isShowShareOption = false;
            int code = 2;

            // Share source 2 skips every other test and yields code 6.
            int sharingSource = ShareUiNotifier.getInstance().getShareSourceId(isPipMode());

            if (sharingSource != 2) {
                // Example: an attendee with share locked gets code 1. An unlocked attendee under a
                // non-whiteboard setting while someone else shares keeps the default code 2. An
                // unlocked attendee under setting 2 while someone else shares falls to the next
                // branch and gets code 3. That branch also gives code 3 to a host while others
                // share, unless the setting is 3.
                if (!bCanShare && (bShareLocked || !bShareByWhiteboard)) {
                    if (bShareLocked) {
                        isShowShareOption = true;
                        code = 1;
                    } else if ((MeetingStateUtils.isOtherSharing() || MeetingStateUtils.isOtherDirectSharing())) {
                        isShowShareOption = true;
                    } else if (bShareStopByInformationBarrier) {
                        isShowShareOption = true;
                        code = 4;
                    }
                } else if ((MeetingStateUtils.isOtherSharing() || MeetingStateUtils.isOtherDirectSharing())
                        && (!bCanShare || !bShareByFile)) {
                    isShowShareOption = true;
                    code = 3;
                }
            } else {
                isShowShareOption = true;
                code = 6;
            }

            // If none of the earlier tests asked for the option, the share-file tip can still
            // produce code 5.
            if (!isShowShareOption) {
                if (ConfDataHelper.getInstance().isShowShareFileTip()) {
                    isShowShareOption = true;
                    code = 5;
                }
            }
            if (isShowShareOption) {
                // The label also carries whether pure computer audio is being viewed, so the UI
                // can take that into account.
                uiState = new IndexedLabel(bInPMC, code);
            }
        }
        return uiState;
    }

    /**
     * 处理屏幕共享激活用户
     *
     * @return true则表示已处理，不在其它地方处理，false则表示没处理，需要在其它地方处理
     */
    private boolean handleScreenShareActiveUser() {
        // Checks the share session state when presenting to a room and stops screen share in the
        // conflicting cases; it returns false early when there is no front activity, when not
        // presenting to a room, or when there is no share session.
        ZMActivity activity = ZMActivity.getFrontActivity();
        if (activity == null) {
            return false;
        }

        if (!ShareSessionManager.getInstance().isPresentingToRoom()) {
            return false;
        }

        ShareSessionMgr activeShareSession = ShareHelper.getShareSession();
        if (activeShareSession == null) {
            return false;
        }

        // Without active-user info the default instance type and user 0 are used, and
        // isShareUserMyself treats user 0 as myself.
        int shareSessionType = GreenRoomHelper.getDefaultInstType();
        long activeShareUserId = 0;
        ConfAppProtos.ActiveShareUserInfo activeShareUserInfo = activeShareSession.getActiveShareUserInfo();
        if (activeShareUserInfo != null) {
            shareSessionType = activeShareUserInfo.getConfInstType();
            activeShareUserId = activeShareUserInfo.getActiveUserID();
        }

        ShareSessionMgr shareSession = PathUtils.getShareSession(shareSessionType);
        if (shareSession == null) {
            return false;
        }

        int visibleShareStatus = shareSession.getVisibleShareStatus();
        boolean isMyself = isShareUserMyself(shareSessionType, activeShareUserId);
        // my share status
        int shareParam = ShareStatusMgr.getInstance().getShareParam(isPipMode() ? 2 : 1);

        ActiveShareUserEvent sessionInfo = ShareUiNotifier.getInstance().getSessionInfo(isPipMode());
        ZMLog.i(getModelName(), "handleActiveUserForScreenShare, current: isMySelf=%b, type=%d, userId=%d, status=%d",
                isShareUserMyself(sessionInfo.getInstType(), sessionInfo.getUserId()),
                sessionInfo.getInstType(), sessionInfo.getUserId(), shareParam);
        ZMLog.i(getModelName(), "handleActiveUserForScreenShare,    dest: isMySelf=%b, type=%d, userId=%d, status=%d",
                isMyself, shareSessionType, activeShareUserId, visibleShareStatus);

        // Same stored status and same sharing user means nothing changed, so nothing is stopped.
        if (shareParam == visibleShareStatus && ShareUiNotifier.getInstance().isSharingUser(shareSessionType, activeShareUserId, isPipMode())) {
            ZMLog.i(getModelName(), "handleActiveUserForScreenShare, sameShareActiveUser and same status");
            return false;
        }

        // Screen share is stopped when status 2 belongs to someone else on instance type 2, when
        // status 3 belongs to someone else while my stored status is 2, or when status 0 arrives
        // while my stored status is 2.
        if (visibleShareStatus == 2) {
            if (isMyself) {
                return false;
            }
            if (shareSessionType == 2) {
                ShareOptionUtils.stopScreenShare();
            }
        } else if (visibleShareStatus == 3) {
            if (!isMyself && shareParam == 2) {
                ShareOptionUtils.stopScreenShare();
            }
        } else if (visibleShareStatus == 0) {
            if (shareParam == 2) {
                ShareOptionUtils.stopScreenShare();
            }
        }
        return false;
    }

    /**
     * Both branches stop the share; only outside direct present-to-room is the click-stop event
     * also posted for the UI.
     */
    private void stopShareAndNotify() {
        if (ShareSessionManager.getInstance().isPresentingToRoom()
                && MeetingUtil.isDirectPresentToRoom()) {
            stopShare();
        } else {
            stopShare();
            ZmMutableLiveData<Boolean> v = getMutableLiveData(ZmShareLiveDataType.SHARE_CLICK_STOP_SCREEN_SHARE);
            if (v != null) {
                v.setValue(true);
            }
        }

    }

    /**
     * True only when SceneViewModel reports the share scene for this mode and ConfSceneModel also
     * reports being in the share scene.
     */
    private boolean isSceneShareVisible() {
        if (confViewModel == null) {
            return false;
        }

        if (!isSceneSwitchable()) {
            return false;
        }

        ConfSceneModel sceneModel = (ConfSceneModel) confViewModel.getModel(ConfSceneModel.class.getName());
        return sceneModel != null && sceneModel.isInShareScene();
    }

    /**
     * Checks the present scene, which is where showShareView places local content.
     */
    private boolean isSharePipActive() {
        if (confViewModel == null) {
            return false;
        }
        SceneViewModel model = (SceneViewModel) confViewModel.getModel(SceneViewModel.class.getName());
        return model != null && model.getSceneState().isInPresentScene();
    }

    /**
     * Passes whether this is the pip view model, so share-scene detection is checked for the
     * matching layout.
     */
    private boolean isSceneSwitchable() {
        if (confViewModel == null) {
            return false;
        }
        SceneViewModel model = (SceneViewModel) confViewModel.getModel(SceneViewModel.class.getName());
        return model != null && model.getSceneState().isInShareScene(confViewModel instanceof ZmConfPipViewModel);
    }

    /**
     * Needs a front activity; if the camera permission is not yet granted the request is made with
     * code 2004 and nothing else happens here. If it is granted and the share may start, the
     * camera id is stored as pending content.
     */
    public void startCameraShare() {
        ZMActivity activity = ZMActivity.getFrontActivity();
        if (activity == null) {
            return;
        }
        if (ZmPermissionUtils.checkAndRequestPermission(activity,
                "android.permission.CAMERA",
                2004)) {
            if (checkAndStartShare(5)) {
                // The camera id is wrapped by ZmStringUtils.safeString before it is stored.
                shareContent = new ShareContentHolder<>(ShareContentViewType.Camera, ZmStringUtils.safeString(CameraUtils.getCameraId(true)));
            }
        }
    }


    private void notifyAnnotateAttendeeStartDraw() {
        ZMLog.d(getModelName(), "onAnnotateAttendeeStartDraw: ");
        ZmMutableLiveData<Boolean> v = getMutableLiveData(ZmAnnotationLiveDataType.SHAREVIEW_ONANNOTATEONATTENDEESTARTDRAW);
        if (v != null) {
            v.setValue(true);
        }
    }

    /**
     * In present-to-room mode the shutdown goes to ShareSessionManager; otherwise it is posted for
     * the local annotation view.
     */
    private void notifyAnnotateShutDown() {
        ZMLog.d(getModelName(), "onAnnotateShutDown: ");
        if (shareManager.isPresentToRoom()) {
            ShareSessionManager.getInstance().onAnnotateShutDown();
        } else {
            ZmMutableLiveData<Boolean> v = getMutableLiveData(ZmAnnotationLiveDataType.SHAREVIEW_ONANNOTATESHUTDOWN);
            if (v != null) {
                v.setValue(true);
            }
        }
    }

    /**
     * In direct present-to-room mode this only stops presenting and returns, so the view, native
     * share and sharingActive are left to that path.
     */
    public void stopShare() {
        if (ShareSessionManager.getInstance().isPresentingToRoom() && MeetingUtil.isDirectPresentToRoom()) {
            PTAppDelegation.getInstance().stopPresentToRoom(true);
            return;
        }

        // Passing true forces the hide branch, which closes the share view before the native share
        // is stopped.
        changeShareViewVisibility2(ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType(), true);

        if (ShareSessionManager.getInstance().isPresentingToRoom()) {
            // The annotate-disable flag is set before stopMyShare, and attendee annotation is
            // disabled again after the room manager is told the share stopped.
            ShareSessionMgr.setAnnotateDisableWhenStopShare();
        }
        MeetingStateUtils.stopMyShare();
        if (ShareSessionManager.getInstance().isPresentingToRoom()) {
            ShareSessionManager.getInstance().onShareStopped();
            ShareSessionMgr shareSession = ConfInstMgr.getInstance().getActiveShareObj();
            if (shareSession != null) {
                AnnotationSession annotationSession = MeetingStateUtils.getAnnotationSession();
                if (annotationSession == null) {
                    return;
                }
                shareSession.DisableAttendeeAnnotationForMySharedContent(annotationSession.getAttendeeAnnotateDisable());
            }
        }
        sharingActive = false;
    }

    /**
     * Marks a switch in progress so onMyShareStarted keeps the video-on-before-share flag; the old
     * share is stopped natively, its UI is torn down, and the stored status is cleared before
     * camera share starts.
     */
    public void switchToCameraShare() {
        ConfDataHelper.getInstance().setSwitchSharing(true);
        ConfDataHelper.getInstance().setKeepFlashLightStatus(true);
        MeetingStateUtils.stopMyShare();
        onMyShareStopped();

        ShareStatusMgr.getInstance().setShareParam(isPipMode() ? 2 : 1, 0);
        selectShareType(ShareOptionType.SHARE_CAMERA);

        // The flash-light keep flag is held only while the old share stops and the camera share
        // starts.
        ConfDataHelper.getInstance().setKeepFlashLightStatus(false);
    }

    /**
     * Commands are consumed even when their data has an unexpected type, so they are not passed
     * further; CONF_CMD_STATUS_CHANGED is the exception and returns false unless its data is a
     * ConfStatusEvent that onConfStatusChanged2 handles.
     */
    @Override
    public <T> boolean handleUICommand(@NonNull UICommand<T> cmd, @Nullable T data) {
        if (super.handleUICommand(cmd, data)) {
            return true;
        }

        ZMLog.d(getModelName(), "handleUICommand type=%s", cmd.toString());
        ZmConfUICmdType type = cmd.getCmdInfo().getType();
        if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
            if (data instanceof ConfStatusEvent) {
                return onConfStatusChanged2((ConfStatusEvent) data);
            }
        } else if (type == ZmConfUICmdType.ANNOTATE_STARTED_UP) {
            if (data instanceof AnnotateStartedInfo) {
                onAnnotateStartedUp((AnnotateStartedInfo) data);
            }
            return true;
        } else if (type == ZmConfUICmdType.ANNOTATE_SHUTDOWN) {
            notifyAnnotateShutDown();
            return true;
        } else if (type == ZmConfUICmdType.ANNOTATE_ON_ATTENDEE_START_DRAW) {
            notifyAnnotateAttendeeStartDraw();
            return true;
        } else if (type == ZmConfUICmdType.ANNOTATE_ON_ANNO_LINE_WIDTH_CHANGED) {
            if (data instanceof Integer) {
                ZmMutableLiveData<Integer> v = getCmdLiveData(ZmConfUICmdType.ANNOTATE_ON_ANNO_LINE_WIDTH_CHANGED);
                if (v != null) {
                    v.setValue((Integer) data);
                }
            }
            return true;
        } else if (type == ZmConfUICmdType.ANNOTATE_ON_TOOL_SELECTED) {
            if (data instanceof AnnoToolType) {
                ZmMutableLiveData<AnnoToolType> v = getCmdLiveData(ZmConfUICmdType.ANNOTATE_ON_TOOL_SELECTED);
                if (v != null) {
                    v.setValue((AnnoToolType) data);
                }
            }
            return true;
        } else if (type == ZmConfUICmdType.ANNOTATE_SAVE_ANNOTATION) {
            ZmMutableLiveData<Boolean> v = getCmdLiveData(ZmConfUICmdType.ANNOTATE_SAVE_ANNOTATION);
            if (v != null) {
                v.setValue((Boolean) data);
            }
            return true;
        } else if (type == ZmConfUICmdType.ANNOTATE_WB_PAGE_CHANGED) {
            if (data instanceof WhiteboardPageInfo) {
                onWBPageChanged((WhiteboardPageInfo) data);
            }
            return true;
        } else if (type == ZmConfUICmdType.SHARE_ACTIVE_USER_CHANGED) {
            if (data instanceof ActiveShareUserEvent) {
                ZmMutableLiveData<ActiveShareUserEvent> v = getCmdLiveData(ZmConfUICmdType.SHARE_ACTIVE_USER_CHANGED);
                if (v != null) {
                    v.setValue((ActiveShareUserEvent) data);
                }
            }
            return true;
        } else if (type == ZmConfUICmdType.DIRECTSHARE_ON_GREENROOM) {
            if (confViewModel != null) {
                // The model registered under the PipModel key is cast to ConfStatePipModel to
                // switch to the present-room layer.
                ConfStatePipModel model = (ConfStatePipModel) confViewModel.getModel(PipModel.class.getName());
                if (model != null) {
                    model.switchViewMode(ZmConfViewMode.PRESENT_ROOM_LAYER);
                }
            }
            return true;
        } else if (type == ZmConfUICmdType.DISMISS_SAVE_ANNOTATIONS_DIALOG) {
            if (data instanceof Boolean) {
                ZmMutableLiveData<Boolean> v = getCmdLiveData(ZmConfUICmdType.DISMISS_SAVE_ANNOTATIONS_DIALOG);
                if (v != null) {
                    // Unlike most channels this one uses postValue, so the dismiss is queued
                    // rather than set at once.
                    v.postValue((Boolean) data);
                }
            }
            return true;
        } else if (type == ZmConfUICmdType.UPDATE_SAVE_ANNOTATIONS_DIALOG) {
            if (data instanceof Long) {
                ZmMutableLiveData<Long> v = getCmdLiveData(ZmConfUICmdType.UPDATE_SAVE_ANNOTATIONS_DIALOG);
                if (v != null) {
                    v.setValue((Long) data);
                }
            }
            return true;
        }

        return false;
    }

    @Override
    public boolean onUserStatusChanged(int confinstType, int status, long data, int cmd) {
        if (super.onUserStatusChanged(confinstType, status, data, cmd)) {
            return true;
        }


        ZMLog.d(getModelName(), "onUserStatusChanged instType=%d cmd=%d userId=%d userAction=%d", confinstType, status, data, cmd);
        switch (status) {
            case 63:
                sinkShareActiveUser(data);
                break;
            case 64:
                sinkShareUserReceivingStatus(confinstType, data);
                break;
            case 65:
                refreshShareViewVisible(confinstType);
                break;
            case 66: {
                // Status 66 is forwarded as-is with the instance type and data to its user-command
                // channel.
                ZmMutableLiveData<CmdMessage> v = getUserCmdLiveData(66);
                if (v != null) {
                    v.setValue(new CmdMessage(confinstType, data));
                }
                break;
            }
            case 67: {
                onUserGetRemoteControlPrivilege(confinstType, data);
                break;
            }
            case 68:
                notifyRemoteControlStarted(data);
                break;
            default:
                return false;
        }
        return false;
    }

    @Override
    public void onConfViewModeChanged(@NonNull ZmConfViewMode mode) {
        if (mode == ZmConfViewMode.SILENT_VIEW && MeetingStateUtils.isSharingInConf(isPipMode())) {
            onMyShareStopped();
            MeetingStateUtils.stopMyShare();
            ShareStatusMgr.getInstance().setShareParam(isPipMode() ? 2 : 1, 0);
        }
    }

    /**
     * A positive user id shows waiting and either enters the share scene or refreshes it; zero or
     * negative leaves the share scene and clears the stored session info.
     */
    private void handleShareUserChanged(long shareUserId) {
        if (confViewModel == null) {
            return;
        }

        SceneViewModel sceneViewModel = (SceneViewModel) confViewModel.getModel(SceneViewModel.class.getName());

        if (sceneViewModel == null) {
            return;
        }

        if (shareUserId > 0) {
            ConfSceneModel confSceneModel = (ConfSceneModel) confViewModel.getModel(ConfSceneModel.class.getName());
            if (confSceneModel != null) {
                confSceneModel.showWaiting(true);
            } else {
                // Without the scene model nothing is switched, including the share-scene change.
                return;
            }

            if (!sceneViewModel.getSceneState().isInShareScene(confViewModel instanceof ZmConfPipViewModel)) {
                // 当前没有共享视图，直接更新状态为共享视图
                refreshShareViewUI(shareViewType = ShareContentViewType.UnKnown);
                sceneViewModel.switchScene(new ZmSceneUIInfo(2, new ZmMainSceneUIInfo<>(2, null)));
            } else {
                confSceneModel.refreshShareScene();
            }
        } else {
            if (sceneViewModel.getSceneState().isInShareScene(confViewModel instanceof ZmConfPipViewModel)) {
                ShareUiNotifier.getInstance().setSessionInfo(GreenRoomHelper.getDefaultInstType(), 0, isPipMode());
                sceneViewModel.switchToDefaultScene(true);
            }
        }
    }

    /**
     * Ignored in silent mode. When createShareUIState returns a label, request type 3 and the path
     * are put on it for the permission UI; otherwise the path is shared at once as web content.
     */
    public void processShareFileIntegrationRequest(@NonNull String sharePath) {
        if (MeetingUtil.isInSilentMode()) {
            ZMLog.d(getModelName(), "processShareFileIntegrationRequest share isInSilentMode ");
            return;
        }

        IndexedLabel uiState = createShareUIState();
        if (uiState != null) {
            uiState.setRequestType(3);
            uiState.setSharePath(sharePath);
            ZmMutableLiveData<IndexedLabel> v = getMutableLiveData(ZmShareLiveDataType.PRESENTER_SHOW_SHARE_PERMISSION);
            if (v != null) {
                v.setValue(uiState);
            }
        } else {
            startWebviewShare(sharePath);
        }
    }

    /**
     * Only wraps the three values and posts them for the share view to handle the permission
     * result.
     */
    public void processAnnotationPermissionResult(int requestCode, @NonNull String permissions, int grantResult) {
        ZMLog.d(getModelName(), "processAnnotationPermisionReuqest() called with: requestCode = [" + requestCode + "], permission = [" + permissions + "], grantResult = [" + grantResult + "]");
        ZmMutableLiveData<PermissionResultInfo> v = getMutableLiveData(ZmShareLiveDataType.SHAREVIEW_HANDLE_REQUESTPERMISSIONRESULT);
        if (v != null) {
            v.setValue(new PermissionResultInfo(requestCode, permissions, grantResult));
        }
    }

    /**
     * Disallowed options return silently before logging. Picker-based options are posted for the
     * UI to confirm, camera and whiteboard start here, and any other option does nothing after
     * logging.
     */
    public void selectShareType(@NonNull ShareOptionType option) {
        ZMLog.d(getModelName(), "selectShareType: type " + option);
        if (!ShareOptionUtils.isShareTypeAllowed(option)) {
            return;
        }
        MonitorLogger.logShareOption(option);
        ZmMutableLiveData<ShareOptionType> v = getMutableLiveData(ZmShareLiveDataType.PRESENTER_SELECT_SHARE_CONFIRM);
        switch (option) {
            case SHARE_IMAGE:
            case SHARE_URL:
            case SHARE_BOOKMARK:
            case SHARE_BOX:
            case SHARE_DROPBOX:
            case SHARE_ONE_DRIVE:
            case SHARE_GOOGLE_DRIVE:
            case SHARE_NATIVE_FILE:
            case SHARE_SCREEN:
            case SHARE_CUSTOM_SCREEN:
                if (v != null) {
                    v.setValue(option);
                }
                break;
            case SHARE_CAMERA:
                // Screen sharing is marked off before camera share starts.
                ShareSessionManager.getInstance().setScreenSharing(false);
                startCameraShare();
                break;
            case SHARE_WHITEBOARD:
                startWhiteboardShare();
                break;

        }
    }

    public void changeShareViewVisibility2(int confinsttyp, boolean stopShare) {
        ZMLog.d(getModelName(), "changeShareViewVisibility() called with: confinsttyp = [" + confinsttyp + "], stopShare = [" + stopShare + "]");

        if (!stopShare && sharingActive && !shareManager.isPresentToRoom() && (shareManager.isPresenter() || isSceneShareVisible() || ZmImmersiveMgr.getInstance().isInImmersiveShareFragment())) {
            refreshShareView(true);
            notifyShareViewVisible(true);
            // Annotation support is checked again each time the view is shown, because the sharer
            // or share type may have changed.
            checkConfSupportOrEnableAnnotate(confinsttyp);
        } else {
            notifyShareViewVisible(false);
            closeShareView();
        }
    }

    public void notifyShareByPathExtension(@NonNull String path, boolean fromAttendee) {
        ZmMutableLiveData<ShareByPathInfo> v = getMutableLiveData(ZmShareLiveDataType.SHARE_BYPATHEXTENSION);
        if (v != null) {
            v.setValue(new ShareByPathInfo(path, fromAttendee));
        }
    }

    public void askShareFile() {
        ZmMutableLiveData<Boolean> v = getMutableLiveData(ZmShareLiveDataType.PT_ASK_SHAREFILE);
        if (v != null) {
            v.setValue(true);
        }
    }

    public void onUserGetRemoteControlPrivilege(int confinsttype, long userId) {
        ZMLog.d(getModelName(), "onUserGetRemoteControlPrivilege: ");
        ZmMutableLiveData<CmdMessage> v = getMutableLiveData(ZmShareLiveDataType.ON_USER_GET_REMOTE_CONTROL_PRIVILEGE);
        if (v != null) {
            v.setValue(new CmdMessage(confinsttype, userId));
        }
    }

    public void closeAnnotationView() {
        if (confViewModel == null) {
            return;
        }
        ZmMutableLiveData<Boolean> v = getMutableLiveData(ZmAnnotationLiveDataType.CLOSE_ANNOTATION_VIEW);
        if (v != null) {
            v.setValue(true);
        }
    }

    /**
     * While the live camera is shared this takes a picture; while a captured picture is shown it
     * goes back to live camera share.
     */
    public void takeShareCameraPicture() {
        ShareContentViewType type = shareViewType;
        if (type == ShareContentViewType.Camera) {
            VideoCapturer.getInstance().takePicture();
        } else if (type == ShareContentViewType.CameraPic) {
            switchToCameraShare();
        }
    }

    /**
     * Called once the native share has started. Pending content must show successfully, or the
     * share is stopped and no flags change. It then mutes video unless camera share, attaches the
     * capture object, marks the share started locally or in the room manager, and sets
     * sharingActive before the visibility check so the view can appear.
     */
    public void onMyShareStarted() {
        ZMLog.i(getModelName(), "onMyShareStarted");
        if (confViewModel == null) {
            return;
        }
        notifyMyShareStatus(true);
        VideoPipModel videoModel = null;
        if (shareContent != null && !ShareSessionManager.getInstance().isPresentingToRoom()) {
            if (!showShareView(shareContent)) {
                stopShare();
                return;
            }
            shareContent = null;
        }
        sharerUserId = 0;
        confInstType = GreenRoomHelper.getDefaultInstType();
        ShareContentViewType type = getShareContentViewType();
        // The video-on flag is cleared only when not switching shares, so a camera switch keeps
        // the earlier value and onMyShareStopped can later unmute.
        if (!ConfDataHelper.getInstance().isSwitchSharing()) {
            ConfDataHelper.getInstance().setIsVideoOnBeforeShare(false);
        }
        if (confViewModel != null) {
            videoModel = (VideoPipModel) confViewModel.getModel(PipVideoModelKey.class.getName());
        }
        VideoSessionMgr videoSession = BuilderAppender.getVideoSession();
        // Grouping is (session present and video started) or video stopped by moving to
        // background, so background-stopped video also counts as on before share.
        if (videoSession != null && videoSession.isVideoStarted() || ConfDataHelper.getInstance().isVideoStoppedByMoveToBackground()) {
            if (type != ShareContentViewType.Camera) {
                if (videoModel != null) {
                    videoModel.muteVideoForShare(true);
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("onMyShareStarted");
                }
            }
            ConfDataHelper.getInstance().setIsVideoOnBeforeShare(true);
            ZmMutableLiveData<Boolean> v = getMutableLiveData(ZmShareLiveDataType.SHARE_PAUSE_STATUS_CHANGED);
            if (v != null) {
                v.setValue(true);
            }
        }
        setShareCaptureObject();
        // For camera share video is muted only here, after the capture object is attached, and
        // only if it was on before the share.
        if (type == ShareContentViewType.Camera && ConfDataHelper.getInstance().getIsVideoOnBeforeShare()) {
            if (videoModel != null) {
                videoModel.muteVideoForShare(true);
            } else {
                ZmExceptionDumpUtils.throwNullPointException("onMyShareStarted");
            }
            ConfDataHelper.getInstance().setIsVideoOnBeforeShare(true);
        }
        if (ShareSessionManager.getInstance().isPresentingToRoom()) {
            ShareSessionManager.getInstance().onShareStarted();
        } else {
            ZmMutableLiveData<ZmPresentShareStatus> v = getMutableLiveData(ZmShareLiveDataType.PRESENTER_SHARE_STATUS);
            if (v != null) {
                v.setValue(ZmPresentShareStatus.START);
            }
            shareManager.setShareStarted(true);
        }
        ZmMutableLiveData<Boolean> v = getMutableLiveData(ZmShareLiveDataType.SHARE_EVENT_MY_SHARE_STATUS_CHANGED);
        if (v != null) {
            v.setValue(true);
        }
        refreshShareViewUI(type);
        showToolbar(true);
        sharingActive = true;
        checkShareViewIsCanVisible(confInstType);
        // Clears the switch flag that switchToCameraShare or onCameraPictureSelected set before
        // this call.
        ConfDataHelper.getInstance().setSwitchSharing(false);
    }

    /**
     * The present-to-room flag is read before shareManager.reset(), which would clear it. The
     * local view is hidden only outside room mode, and video is unmuted if it was on before the
     * share. Sharer, instance and sharingActive are then reset.
     */
    public void onMyShareStopped() {
        ZMLog.i(getModelName(), "onMyShareStopped");
        if (confViewModel == null) {
            return;
        }
        notifyMyShareStatus(false);
        boolean isPresentingToRoom = ShareSessionManager.getInstance().isPresentingToRoom();
        shareManager.reset();
        if (!isPresentingToRoom) {
            changeShareViewVisibility2(confInstType, true);
        }
        ZmMutableLiveData<Boolean> v = getMutableLiveData(ZmShareLiveDataType.SHARE_EVENT_MY_SHARE_STATUS_CHANGED);
        if (v != null) {
            v.setValue(false);
        }
        showToolbar(false);
        refreshShareViewUI(shareViewType);
        if (ConfDataHelper.getInstance().getIsVideoOnBeforeShare()) {
            if (confViewModel != null) {
                VideoPipModel videoModel = (VideoPipModel) confViewModel.getModel(PipVideoModelKey.class.getName());
                if (videoModel != null) {
                    videoModel.muteVideoForShare(false);
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("onMyShareStopped");
                }
            } else {
                ZmExceptionDumpUtils.throwNullPointException("onMyShareStopped");
            }
        }
        if (isPresentingToRoom) {
            ShareSessionManager.getInstance().onShareStopped();
        }
        sharerUserId = 0;
        confInstType = GreenRoomHelper.getDefaultInstType();
        sharingActive = false;
    }

    /**
     * 处理共享激活用户变化
     */
    public void onShareActiveUser() {
        if (confViewModel == null) {
            return;
        }
        ShareSessionMgr activeShareSession = ShareHelper.getShareSession();
        if (activeShareSession == null) {
            return;
        }
        int shareSessionType = GreenRoomHelper.getDefaultInstType();
        ConfAppProtos.ActiveShareUserInfo activeShareUserInfo = activeShareSession.getActiveShareUserInfo();
        long activeShareUserId;
        if (activeShareUserInfo != null) {
            shareSessionType = activeShareUserInfo.getConfInstType();
            activeShareUserId = activeShareUserInfo.getActiveUserID();
        } else {
            activeShareUserId = 0;
        }
        ShareSessionMgr shareSession = PathUtils.getShareSession(shareSessionType);
        if (shareSession == null) {
            return;
        }
        int visibleShareStatus = shareSession.getVisibleShareStatus();
        boolean isMyself = isShareUserMyself(shareSessionType, activeShareUserId);
        int shareParam = ShareStatusMgr.getInstance().getShareParam(isPipMode() ? 2 : 1);
        ActiveShareUserEvent sessionInfo = ShareUiNotifier.getInstance().getSessionInfo(isPipMode());
        ZMLog.i(getModelName(), "onShareActiveUser, current: isMySelf=%b, type=%d, userId=%d, status=%d",
                isShareUserMyself(sessionInfo.getInstType(), sessionInfo.getUserId()),
                sessionInfo.getInstType(), sessionInfo.getUserId(), shareParam);
        ZMLog.i(getModelName(), "onShareActiveUser,    dest: isMySelf=%b, type=%d, userId=%d, status=%d, shareSessionType=%d",
                isMyself, shareSessionType, activeShareUserId, visibleShareStatus, shareSession.getShareSessionType());
        // The save-annotations dialog state is reset unless the share belongs to instance type 2.
        if (shareSessionType != 2) {
            SaveAnnotationsDialog.reset();
        }
        // Unchanged status and user: only the green-room notification is sent, and the stored
        // status stays the same.
        if (shareParam == visibleShareStatus && ShareUiNotifier.getInstance().isSharingUser(shareSessionType, activeShareUserId, isPipMode())) {
            ZMLog.i(getModelName(), "onShareActiveUser, sameShareActiveUser and same status");
            onShareStateChangeInGreenRoom();
            return;
        }
        // Status 2 that is not mine is dropped here without updating the stored status.
        if (visibleShareStatus == 2 && !isMyself) {
            ZMLog.e(getModelName(), "onShareActiveUser: only happen when sharescreen grap other's view");
            onShareStateChangeInGreenRoom();
            return;
        }
        notifyActiveShareUserChanged(shareSessionType, activeShareUserId);
        ConfSceneModel sceneModel = (ConfSceneModel) confViewModel.getModel(ConfSceneModel.class.getName());
        if (sceneModel != null) {
            sceneModel.onShareActiveUserChanged();
            sceneModel.resetSceneState();
            sceneModel.refreshSceneLayout();
        }
        // Status 2 is my own share: a previous other-user share (stored 3) is cleared first, then
        // my share start runs, and the session info goes back to the default instance with user 0.
        if (visibleShareStatus == 2) {
            if (shareParam == 3) {
                clearActiveShareUser();
            }
            onMyShareStarted();
            ShareUiNotifier.getInstance().setSessionInfo(GreenRoomHelper.getDefaultInstType(), 0, isPipMode());
        } else if (visibleShareStatus == 3) {
            if (!isMyself) {
                if (shareParam == 2) {
                    if (MeetingUtil.isDirectPresentToRoom()) {
                        PTAppDelegation.getInstance().stopPresentToRoom(false);
                        return;
                    }
                    if (SaveAnnotationsDialog.tryShow(ZMActivity.getFrontActivity())) {
                        return;
                    }
                    onMyShareStopped();
                    MeetingStateUtils.stopMyShare();
                }
                ShareUiNotifier.getInstance().setSessionInfo(shareSessionType, activeShareUserId, isPipMode());
                handleShareUserChanged(activeShareUserId);
                notifyActiveShareUserChanged(shareSessionType, activeShareUserId);
                onOtherShareStatusChanged(true);
            }
        } else if (visibleShareStatus != 1) {
            if (visibleShareStatus == 0) {
                if (shareParam == 2) {
                    if (MeetingUtil.isDirectPresentToRoom()) {
                        PTAppDelegation.getInstance().stopPresentToRoom(false);
                        return;
                    }
                    onMyShareStopped();
                } else if (shareParam == 3) {
                    onOtherShareStatusChanged(false);
                }
                ShareUiNotifier.getInstance().setSessionInfo(shareSessionType, activeShareUserId, isPipMode());
                changeShareViewVisibility2(shareSessionType, true);
                clearActiveShareUser();
            } else {
                ShareUiNotifier.getInstance().setSessionInfo(shareSessionType, activeShareUserId, isPipMode());
                clearActiveShareUser();
            }
        }
        // The visible status is stored in this mode's slot so the next call, and
        // handleScreenShareActiveUser, can tell whether it changed.
        onUserGetRemoteControlPrivilege(shareSessionType, activeShareUserId);
        ShareStatusMgr.getInstance().setShareParam(isPipMode() ? 2 : 1, visibleShareStatus);
        onShareStateChangeInGreenRoom();
    }

    public void startShareScreen(@NonNull Intent data) {
        ZMLog.d(getModelName(), "startShareScreen: ");
        ZmMutableLiveData<Intent> v = getMutableLiveData(ZmShareLiveDataType.PRESENTER_START_SHARE_SCREEN);
        if (v != null) {
            v.setValue(data);
        }
    }

    public void switchToCameraPicture(@NonNull Bitmap bitmap) {
        dismissWaiting();
        ZmMutableLiveData<Bitmap> v = getMutableLiveData(ZmShareLiveDataType.SWITCH_TO_SHARE_CAMERA_PICTURE);
        if (v != null) {
            v.setValue(bitmap);
        }
    }

    public boolean onActivityResult2(int requestCode, int resultCode, @Nullable Intent data) {
        ZMLog.d(getModelName(), "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        if (confViewModel == null) {
            return false;
        }
        SceneViewModel sceneViewModel = (SceneViewModel) confViewModel.getModel(SceneViewModel.class.getName());

        if (sceneViewModel == null) {
            return false;
        }

        ZmMutableLiveData<ActivityResultInfo> v = getShareActivityLiveData(ZmShareLiveDataType.PRESENTER_SHARE_ACTIVITY_REQUEST);
        if (MeetingStateUtils.isMySharing() && sceneViewModel.getSceneState().isInPresentScene() && MeetingStateUtils.isPresenterRequestCode(requestCode)) {
            if (v != null) {
                v.setValue(new ActivityResultInfo(requestCode, resultCode, data));
                return true;
            }
        } else if (MeetingStateUtils.isShareRequestCode(requestCode)) {
            if (v != null) {
                v.setValue(new ActivityResultInfo(requestCode, resultCode, data));
                return true;
            }
        }

        return false;
    }

    /**
     * 显示共享视图
     *
     * @param shareContentHolder 共享内容持有者
     */
    private boolean showShareView(@NonNull ShareContentHolder<?> shareContentHolder) {
        ZMLog.d(getModelName(), "showShareView: ");
        if (confViewModel == null || shareManager.isPresentToRoom()) {
            return false;
        }

        SceneViewModel sceneViewModel = (SceneViewModel) confViewModel.getModel(SceneViewModel.class.getName());
        if (sceneViewModel == null) {
            return false;
        }
        if (!isSharePipActive()) {
            sceneViewModel.switchScene(new ZmSceneUIInfo(2, new ZmMainSceneUIInfo<>(3, null)));
        }

        shareViewType = shareContentHolder.getType();
        refreshShareViewUI(shareViewType);

        ZmMutableLiveData<ShareContentHolder> v = getMutableLiveData(ZmShareLiveDataType.PRESENTER_SELECT_SHARE_START);
        if (v != null) {
            v.setValue(shareContentHolder);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Commands 20 and 38 are set and 185 is posted; any other command returns false so
     * handleUICommand returns false too.
     */
    private boolean onConfStatusChanged2(@NonNull ConfStatusEvent event) {
        ZMLog.i(getModelName(), "onConfStatusChanged2, result=%s", event.toString());
        boolean result = true;
        switch (event.getCmd()) {
            case 20:
                ZmMutableLiveData<Boolean> v20 = getConfStatusLiveData(20);
                if (v20 != null) {
                    v20.setValue(true);
                }
                break;
            case 38:
                ZmMutableLiveData<Boolean> v = getConfStatusLiveData(38);
                if (v != null) {
                    v.setValue(true);
                }
                break;
            case 185:
                ZmMutableLiveData<Boolean> v0 = getConfStatusLiveData(185);
                if (v0 != null) {
                    v0.postValue(true);
                }
                break;
            default:
                result = false;
        }
        return result;
    }

    /**
     * Instance type 2 never counts as myself, user id 0 always does, and any other id is checked
     * against that instance's own user; a missing status checker gives false.
     */
    private boolean isShareUserMyself(int confinsttype, long activeUserId) {
        if (confinsttype == 2) {
            return false;
        }
        if (activeUserId == 0) {
            return true;
        }
        ConfStatusChecker confStatusChecker = ConfInstMgr.getInstance().getConfStatus(confinsttype);
        return confStatusChecker == null ? false : confStatusChecker.isMyself(activeUserId);
    }


    /**
     * Cancels any pending local file load before announcing the change, so a late load does not
     * land after the share state moved.
     */
    public void notifyMyShareStatus(boolean myShareStart) {
        cancelLoadLocalFileTask();
        ZmMutableLiveData<Boolean> v = getMutableLiveData(ZmShareLiveDataType.PRESENTER_MY_SHARE_STATUE_CHANGED);
        if (v != null) {
            v.postValue(myShareStart);
        }
    }

    /**
     * Share type 3 counts as annotatable whatever the sender reports; any other type asks the
     * session whether sharerUserId's client supports annotation. The result is posted and
     * returned, and it is false when the view model or session is missing.
     */
    public boolean checkConfSupportOrEnableAnnotate(int confinsttype) {
        if (confViewModel == null) {
            return false;
        }

        ShareSessionMgr shareSession = PathUtils.getShareSession(confinsttype);
        if (shareSession == null) {
            return false;
        }

        boolean bSupportAnnotate = shareManager.getShareType() == 3 || shareSession.senderSupportAnnotation(sharerUserId);
        ZMLog.w(getModelName(), "checkConfSupportOrEnableAnnotate mCurSharerUser:%d bSupportAnnotate:%b type=%d", sharerUserId, bSupportAnnotate, confinsttype);
        ZmMutableLiveData<Boolean> v = getMutableLiveData(ZmAnnotationLiveDataType.SHAREVIEW_ANNOTATIONENABLE);
        if (v != null) {
            v.setValue(bSupportAnnotate);
        }
        return bSupportAnnotate;
    }

    /**
     * Publishes the given type; callers pass shareViewType or the type just computed.
     */
    public void refreshShareViewUI(ShareContentViewType type) {
        ZmMutableLiveData<ShareContentViewType> v = getMutableLiveData(ZmShareLiveDataType.SHAREVIEW_REFRESHUI);
        if (v != null) {
            v.setValue(type);
        }
    }

    private void notifyRemoteControlStarted(long userId) {
        ZMLog.d(getModelName(), "remoteControlStarted: ");
        ZmMutableLiveData<Long> v = getMutableLiveData(ZmShareLiveDataType.REMOTE_CONTROL_STARTED);
        if (v != null) {
            v.setValue(userId);
        }
    }

    /**
     * Choosing the pip view model selects slot 2 in ShareStatusMgr and the pip variants in
     * ShareUiNotifier.
     */
    private boolean isPipMode() {
        return confViewModel instanceof ZmConfPipViewModel;
    }

    /**
     * Clearing the stored status to 0 makes the next onShareActiveUser see its visible status as a
     * change.
     */
    public void resetActiveShareSession() {
        ShareStatusMgr.getInstance().setShareParam(isPipMode() ? 2 : 1, 0);
    }


    @Override
    @NonNull
    public String getModelName() {
        return "ZmShareConfPipModel";
    }

    public void releaseShareCapture() {
        shareManager.release();
    }

    public ShareContentViewType getShareContentViewType() {
        return shareViewType;
    }

    public boolean isSharingCapture() {
        return shareManager.isSharing();
    }

    /**
     * Records the remote sharer and marks sharing active, then shows the share view only if the
     * share scene is switchable or the immersive share fragment is open.
     */
    private void onShareUserReceivingStatus(int confinstType, long userId) {
        ZMLog.i(getModelName(), "onShareUserReceivingStatus");
        if (confViewModel == null) {
            return;
        }
        ConfSceneModel confSceneModel = (ConfSceneModel) confViewModel.getModel(ConfSceneModel.class.getName());
        if (confSceneModel != null) {
            confSceneModel.onShareUserReceivingStatus(confinstType, userId);
        }

        if (confViewModel == null) {
            return;
        }

        sharerUserId = userId;
        sharingActive = true;
        if (isSceneSwitchable() || ZmImmersiveMgr.getInstance().isInImmersiveShareFragment()) {
            changeShareViewVisibility2(confinstType, false);
        }
    }

    private void sinkShareUserReceivingStatus(int confinstType, long userId) {
        ZMLog.i(getModelName(), "sinkShareUserReceivingStatus, userId=%s", userId);
        onShareUserReceivingStatus(confinstType, userId);
    }

    /**
     * A task that is already cancelled is only dropped; a running one is cancelled with true
     * before the reference is cleared.
     */
    private void cancelLoadLocalFileTask() {
        if (loadFileTask == null) {
            return;
        }

        if (loadFileTask.isCancelled()) {
            loadFileTask = null;
            return;
        }

        ZMLog.d(getModelName(), "cancleLoadLocalFileTask");
        loadFileTask.cancel(true);
        loadFileTask = null;
    }

    /**
     * A start only posts the event. A stop clears the sharer, presenter flag and sharingActive,
     * closes the view, and then refreshes without pending content so the UnKnown type is
     * published.
     */
    private void onOtherShareStatusChanged(boolean bStart) {
        ZMLog.i(getModelName(), "onOtherShareStatueChanged, userId=%d", sharerUserId);
        cancelLoadLocalFileTask();
        ZmMutableLiveData<Boolean> v = getMutableLiveData(ZmShareLiveDataType.SHARE_EVENT_OTHER_SHARE_STATUS_CHANGED);
        if (v != null) {
            v.setValue(bStart);
        }

        if (!bStart) {
            sharerUserId = 0;
            confInstType = GreenRoomHelper.getDefaultInstType();

            shareManager.setPresenter(false);
            sharingActive = false;
            closeShareView();
            refreshShareView(false);
        }
    }

    /**
     * Image, PDF and web shares all apply type 6 before storing their pending content.
     */
    public void startImageShare(final Uri imageUri) {
        if (checkAndStartShare(6)) {
            shareContent = new ShareContentHolder<>(ShareContentViewType.IMAGE, imageUri);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (confViewModel == null) {
            return false;
        }
        ConfSceneModel sceneModel = (ConfSceneModel) confViewModel.getModel(ConfSceneModel.class.getName());
        if (sceneModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("onKeyDown");
            return false;
        }

        if (sceneModel.isKeyboardInputMode()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DEL:
                    sceneModel.onKeyboardAction(0);
                    break;
                case KeyEvent.KEYCODE_ENTER:
                    sceneModel.onKeyboardAction(1);
                    break;
            }
            return true;
        }

        if (MeetingStateUtils.isMySharing()) {
            ZmMutableLiveData<KeyDownEvent> v = getMutableLiveData(ZmShareLiveDataType.SHARE_ONKEY_DOWN);
            if (v != null) {
                v.setValue(new KeyDownEvent(keyCode, event));
                return true;
            }
        }

        return false;
    }


    private void onWBPageChanged(WhiteboardPageInfo data) {
        ZMLog.d(getModelName(), "onWBPageChanged: ");
        //通知白板页面变更
        ZmMutableLiveData<WhiteboardPageInfo> v = getMutableLiveData(ZmShareLiveDataType.SHAREVIEW_ONWBPAGECHANGED);
        if (v != null) {
            v.setValue(data);
        }
    }

    /**
     * Goes to the room manager only when both the capture object and the event report
     * present-to-room; otherwise the local annotation view gets it.
     */
    private void onAnnotateStartedUp(AnnotateStartedInfo data) {
        ZMLog.d(getModelName(), "onAnnotateStartedUp: ");
        if (shareManager.isPresentToRoom() && data.isPresentToRoom()) {
            ShareSessionManager.getInstance().onAnnotateStartedUp(data);
        } else {
            ZmMutableLiveData<AnnotateStartedInfo> v = getMutableLiveData(ZmAnnotationLiveDataType.SHAREVIEW_ONANNOTATESTARTEDUP);
            if (v != null) {
                v.setValue(data);
            }
        }
    }

    public void startPdfShare(String fileName) {
        // An empty or null file name starts nothing and shows no dialog.
        if (ZmStringUtils.isEmptyOrNull(fileName)) {
            return;
        }

        if (checkAndStartShare(6)) {
            shareContent = new ShareContentHolder<>(ShareContentViewType.PDF, fileName);
        }
    }

    public void showToolbar(boolean vis) {
        ZMLog.d(getModelName(), "showToolbar: show=" + vis);
    }

    public void refreshShareViewVisible(int confinstType) {
        checkShareViewIsCanVisible(confinstType);
    }

    /**
     * An ongoing share of mine is stopped and the stored status cleared before the web share is
     * checked, so the new share starts from a clean state.
     */
    public void startWebviewShare(@NonNull String webviewUrl) {
        if (MeetingStateUtils.isMySharing()) {
            ZMLog.i(getModelName(), "startShareWebview: you are sharing now, close that sharing!");
            stopShareAndNotify();
            ShareStatusMgr.getInstance().setShareParam(isPipMode() ? 2 : 1, 0);
        }

        if (checkAndStartShare(6)) {
            shareContent = new ShareContentHolder<>(ShareContentViewType.WebView, new WebShareInfo(webviewUrl));
        }
    }

    public void setPresenterState(boolean isPresenter) {
        shareManager.setPresenter(isPresenter);
    }

    /**
     * Skipped in present-to-room mode. Otherwise it hides waiting, reports STOP, resets and
     * publishes the view type, signals the switch away from share, and returns to the default
     * scene.
     */
    private void closeShareView() {
        if (confViewModel == null || shareManager.isPresentToRoom()) {
            return;
        }
        ConfLogUtil.trace("closeShareView");
        dismissWaiting();

        ZmMutableLiveData<ZmPresentShareStatus> v = getMutableLiveData(ZmShareLiveDataType.PRESENTER_SHARE_STATUS);
        if (v != null) {
            v.setValue(ZmPresentShareStatus.STOP);
        }
        shareViewType = ShareContentViewType.UnKnown;
        refreshShareViewUI(shareViewType);
        ZmMutableLiveData<Boolean> v1 = getMutableLiveData(ZmShareLiveDataType.SWITCHOUT_FROM_SHARE);
        if (v1 != null) {
            v1.setValue(true);
        }

        SceneViewModel sceneViewModel = (SceneViewModel) confViewModel.getModel(SceneViewModel.class.getName());
        if (sceneViewModel != null) {
            sceneViewModel.switchToDefaultScene(false);
        }
    }

    /**
     * On success the bitmap is shown, the type is set to CameraPic and the switch flag keeps the
     * video-on state, then type 6 is applied and my share start runs. Without a channel the bitmap
     * is recycled and an invalid-image message is shown.
     */
    public void onCameraPictureSelected(@NonNull Bitmap bitmap) {
        ZmMutableLiveData<ShareContentHolder> v = getMutableLiveData(ZmShareLiveDataType.PRESENTER_SELECT_SHARE_START);
        if (v != null) {
            v.setValue(new ShareContentHolder<>(ShareContentViewType.CameraPic, bitmap));
            shareViewType = ShareContentViewType.CameraPic;
            ConfDataHelper.getInstance().setSwitchSharing(true);
            applyShareType(6);
            onMyShareStarted();
        } else {
            bitmap.recycle();
            ZmMutableLiveData<Integer> f = getDialogLiveData(ZmConfDialogLiveDataType.SHOW_SHARE_START_FAILED);
            if (f != null) {
                f.setValue(R.string.zm_alert_invalid_image);
            }
        }
    }


    /**
     * 同步焦点用户
     *
     * @param userId 焦点用户
     */
    public void sinkShareActiveUser(final long userId) {
        ZMLog.i(getModelName(), "sinkShareActiveUser, userId=%d", userId);

        // 处理屏幕共享时，是否有需要特殊处理的逻辑情况
        if (handleScreenShareActiveUser()) {
            return;
        }

        ZmMutableLiveData<Boolean> v = getMutableLiveData(ZmShareLiveDataType.ON_SHARE_ACTIVE_USER);
        if (v != null) {
            v.setValue(true);
        }
    }

    /**
     * Annotation support is published first, then visibility is checked without the stop flag; if
     * the view is shown, changeShareViewVisibility2 checks annotation support again.
     */
    public void checkShareViewIsCanVisible(int confinsttype) {
        checkConfSupportOrEnableAnnotate(confinsttype);

        ZMLog.w(getModelName(), "checkShareViewIsCanVisible mbPresenter:%b", shareManager.isPresenter());

        changeShareViewVisibility2(confinsttype, false);
    }
}
