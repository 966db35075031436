/*
 * Tracks the local user's video state for a conference and reacts to video, conference-status,
 * share and app activation events. onVideoEvent sends event ids to the gallery cache, to
 * onMyVideoStatusChanged or to the VideoOperator, while onConfEvent sets the paused flag. The
 * listener added by registerAppListener passes app active state to the default video session.
 * Moving to the background stops my video; returning to the front restarts it if ConfDataHelper
 * still records it as started. The constructor registers with ConfStatusManager so
 * releaseConfResource clears the operator and flags.
 */
package com.belrozo.videobox.conference.module;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.VideoCapturer;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmGalleryDataCache;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.state.ConfControllerMgr;
import com.belrozo.videobox.kubi.KubiDeviceController;
import com.belrozo.videobox.util.AppStateMonitor;
import com.belrozo.videobox.util.AppStateMonitor.AppActivationListener;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.utils.meeting.CameraUtils;
import com.belrozo.videobox.utils.meeting.MeetingUtil;

import app.builder.SessionHelper;
import app.helpers.BuilderAppender;
import app.helpers.ComposeGroupEnder;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.proguard.VideoDeviceRunInfo;
import us.zoom.proguard.ConfResourceListener;
import us.zoom.proguard.ConfStatusEvent;
import us.zoom.proguard.ShareEvent;
import us.zoom.proguard.UICommand;
import us.zoom.proguard.UiCmdArgs;
import us.zoom.proguard.VideoOperator;
import us.zoom.videomeetings.R;

public class VideoStatusMgr implements ConfResourceListener {

    private final String TAG = "ZmVideoStatusMgr";

    private static VideoStatusMgr INSTANCE = new VideoStatusMgr();

    @NonNull
    private VideoOperator videoOperator = new VideoOperator();
    /**
     * Changed only through setVideoPaused, including from onConfEvent, and cleared on release.
     */
    private boolean videoPaused = false;
    /**
     * Written by onMyVideoStatusChanged, onMyVideoDeviceRunStarted and releaseConfResource.
     */
    public boolean mySendingVideo = false;

    /**
     * Kept so that a repeated camera-start failure does not stack a second dialog while the first
     * is still showing.
     */
    @Nullable
    private ZMAlertDialog alertDialog;

    /**
     * Passes foreground and background state to the default video session; with no session it logs
     * and does nothing.
     */
    @NonNull
    private AppActivationListener appStateListener = new AppActivationListener() {

        @Override
        public void onAppActivated() {
            VideoSessionMgr videoMgr = BuilderAppender.getDefaultVideoObj();
            if (videoMgr == null) {
                ZMLog.e(TAG, "onAppActivated: videoMgr is null");
                return;
            }

            videoMgr.setMobileAppActiveStatus(true);
        }

        @Override
        public void onAppInactivated() {
            VideoSessionMgr videoMgr = BuilderAppender.getDefaultVideoObj();
            if (videoMgr == null) {
                ZMLog.e(TAG, "onAppInactivated: videoMgr is null");
                return;
            }

            videoMgr.setMobileAppActiveStatus(false);
        }
    };

    /**
     * Returns without changing mySendingVideo when there is no own user or video status. Otherwise
     * it dispatches MY_VIDEO_STATUS_CHANGED whatever the sending value is. Only while sending does
     * it notify the session and, if the conference context enables it, turn on the Kubi path.
     */
    private void onMyVideoStatusChanged(int confInstType) {
        CmmUser user = ComposeGroupEnder.getMyself(confInstType);
        if (user == null) {
            return;
        }

        ConfAppProtos.CmmVideoStatus videoStatus = user.getVideoStatusObj();
        if (videoStatus == null) {
            return;
        }

        mySendingVideo = videoStatus.getIsSending();

        UICommand cmd = new UICommand(new UiCmdArgs(confInstType, ZmConfUICmdType.MY_VIDEO_STATUS_CHANGED), null);
        ConfControllerMgr.getInstance().getDispatcher().dispatch(cmd);

        if (mySendingVideo) {
            VideoSessionMgr videoMgr = SessionHelper.getVideoSession(confInstType);
            if (videoMgr == null) {
                return;
            }

            videoMgr.onMyVideoStarted();

            IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
            if (confContext != null && confContext.isKubiEnabled()) {
                videoMgr.turnKubiDeviceOnOFF(true);

                KubiDeviceController kubi = KubiDeviceController.getInstance(VideoBoxApplication.getInstance());
                // getInstance may return null here, so the enable call is guarded.
                if (kubi != null) {
                    kubi.setEnabled(true);
                }
            }
        }
    }

    private VideoStatusMgr() {
        ConfStatusManager.getInstance().addListener(this);
    }

    @Override
    public void releaseConfResource() {
        videoOperator.clear();
        videoPaused = false;
        mySendingVideo = false;
    }

    /**
     * Restarts only when ConfDataHelper says my video was started, the session has not started it,
     * and the conference is not in silent mode. The activity must be a ZMActivity because the
     * failure dialog needs one. The start result is stored back, so a failure clears the started
     * flag, unless shouldSkipAlert(4) returns first and leaves the flag set.
     */
    public void checkAndResumeMyVideo(@NonNull Activity activity) {
        ZMLog.d(TAG, "checkAndResumeMyVideo activity is =" + activity);
        if (!(activity instanceof ZMActivity)) {
            ZMLog.e(TAG, "checkAndResumeMyVideo activity is =" + activity);
            return;
        }

        VideoSessionMgr videoMgr = BuilderAppender.getDefaultVideoObj();
        if (videoMgr == null) {
            ZMLog.e(TAG, "checkAndResumeMyVideo : videoMgr is null");
            return;
        }

        boolean isLeaveComplete = ConfStatusManager.getInstance().isLeaveComplete();
        if (isLeaveComplete) {
            ZMLog.e(TAG, "checkAndResumeMyVideo : isLeaveComplete");
            return;
        }

        ZMLog.i(TAG, "checkAndResumeMyVideo: mIsVideoStarted=%b", ConfDataHelper.getInstance().isMyVideoStarted());

        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (confContext == null) {
            return;
        }

        if (ConfDataHelper.getInstance().isMyVideoStarted()
                && !videoMgr.isVideoStarted()
                && !confContext.inSilentMode()) {
            long flag = 0;
            boolean res = videoMgr.startMyVideo(flag);
            if (!res) {
                if (MeetingUtil.shouldSkipAlert(4)) {
                    return;
                }

                // A new dialog is created only when none exists or the previous one is no longer
                // showing.
                if (alertDialog == null || !alertDialog.isShowing()) {
                    alertDialog = DialogUtils.createResAlertDialog((ZMActivity) activity,
                            R.string.zm_alert_start_camera_failed_title,
                            R.string.zm_alert_start_camera_failed_msg,
                            R.string.zm_btn_ok);
                }
            }

            ConfDataHelper.getInstance().setMyVideoStarted(res);
        }
    }

    /**
     * Any share event type except 2 tells CameraUtils the share status changed.
     */
    public void onShareEvent(@NonNull ShareEvent event) {
        if (event.getType() != 2) {
            int confInstType = event.getConfInstType();
            CameraUtils.onShareStatusChanged(confInstType);
        }
    }

    public void setVideoPaused(boolean isPaused) {
        videoPaused = isPaused;
    }

    /**
     * Uses the current conference instance. It stops when either the session reports started or
     * the capturer is still capturing, which covers capture running without the session flag.
     * Returns stopMyVideo's result, or false when there was nothing to stop.
     */
    public boolean checkAndStopMyVideo() {
        ZMLog.d(TAG, "checkAndStopMyVideo start");

        IConfInst confInst = ConfInstMgr.getInstance().getCurrentConfInst();
        VideoSessionMgr videoMgr = confInst.getVideoObj();
        boolean res = false;
        if (videoMgr != null
                && (videoMgr.isVideoStarted() || VideoCapturer.getInstance().isCapturing())) {
            ZMLog.d(TAG, "checkAndStopMyVideo stopMyVideo");
            res = videoMgr.stopMyVideo(0);
        }

        return res;
    }

    /**
     * Returns true for 5, 7, 11, 41, 42, 43, 58, 59 and 92, and false otherwise. Event 5 refreshes
     * my status only when selfChanged but always refreshes the gallery. Event 7 passes the node
     * change only when nobody is sending video, and always passes the active-video change.
     */
    public boolean onVideoEvent(int confInstType, int event, long nodeID, boolean selfChanged) {
        boolean processed = false;
        switch (event) {
            case 5:
                if (selfChanged) {
                    onMyVideoStatusChanged(confInstType);
                }

                ZmGalleryDataCache.getInstance().onGalleryDataChanged(confInstType);
                processed = true;
                break;
            case 58:
            case 59:
            case 41:
            case 42:
            case 43:
            case 92:
                ZmGalleryDataCache.getInstance().onGalleryDataChanged(confInstType);
                processed = true;
                break;
            case 7:
                if (ConfInstMgr.getInstance().getConfInst(confInstType).noOneIsSendingVideo()) {
                    videoOperator.onVideoNodeChanged(confInstType, nodeID);
                }

                videoOperator.onActiveVideoChanged(confInstType, nodeID);
                processed = true;
                break;
            case 11:
                videoOperator.onVideoNodeChanged(confInstType, nodeID);
                processed = true;
                break;
        }

        return processed;
    }

    /**
     * Only event 17 is handled, and it returns true even on the early returns. It pauses once: if
     * already paused, nothing more runs. In audio-only meetings it resets the preferred
     * loudspeaker status to -1 and asks AudioStatusMgr to adjust it again.
     */
    public boolean onConfEvent(@NonNull ConfStatusEvent event) {
        boolean processed = false;
        if (event.getEventType() == 17) {
            IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
            if (confContext == null) {
                return true;
            }

            IConfInst confInst = ConfInstMgr.getInstance().getConfInst(event.getConfInstType());
            if (!isVideoPaused()) {
                if (confInst.noOneIsSendingVideo()) {
                    return true;
                }

                setVideoPaused(true);

                if (confContext.isAudioOnlyMeeting()) {
                    AudioSessionMgr audioMgr = confInst.getAudioObj();
                    if (audioMgr != null) {
                        audioMgr.setPreferedLoudSpeakerStatus(-1);
                        AudioStatusMgr.getInstance().adjustLoudSpeaker(event.getConfInstType());
                    }
                }
            }

            processed = true;
        }

        return processed;
    }

    public static VideoStatusMgr getInstance() {
        return INSTANCE;
    }

    @NonNull
    public VideoOperator getVideoOperator() {
        return videoOperator;
    }

    public boolean isVideoPaused() {
        return videoPaused;
    }

    public boolean isMySendingVideo() {
        return mySendingVideo;
    }

    public void registerAppListener() {
        AppStateMonitor.getInstance().addListener(appStateListener);
    }

    public void unregisterAppListener() {
        AppStateMonitor.getInstance().removeListener(appStateListener);
    }

    // The camera of this device started: the user is sending video.
    public void onMyVideoDeviceRunStarted(@NonNull VideoDeviceRunInfo info) {
        mySendingVideo = true;
    }

    // The app went to the background: my camera stops; true when it was running.
    public boolean onMoveToBackground() {
        return checkAndStopMyVideo();
    }

    /**
     * Activities that are not a ZMActivity are ignored by checkAndResumeMyVideo.
     */
    public void onMoveToFront(@NonNull Activity activity) {
        checkAndResumeMyVideo(activity);
    }

    // Who I am in a conference instance, for the screens that show my video.
    @NonNull
    public VideoStatusMgr getUserProvider() {
        return this;
    }

    /**
     * Returns 0 when this conference instance has no own user.
     */
    public long getUserId(int confInstType) {
        CmmUser user = ComposeGroupEnder.getMyself(confInstType);
        return user == null ? 0L : user.getNodeId();
    }
}
