/*
 * Connects conference events to the picture-in-picture screen. setActivity attaches the proxy to
 * one activity and registers four sets of observers: user commands, conference commands,
 * conference live data and UI commands. It also ties the orientation listener to that activity's
 * pause and resume. Each observer looks up a view model (scene, active user, PiP video or PiP
 * share) for the activity returned by getActivity2 and forwards the event, or goes through a
 * static helper to a private method that shows or hides a tip. Delayed work runs on one Handler,
 * which release clears after removing the listeners.
 */
package com.belrozo.videobox.conference.ui.proxy.pip;

import android.app.Activity;
import android.os.Handler;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import app.helpers.BuilderAppender;
import app.drawing.UserHelper;
import app.dispatch7.CurrentUserHolder;
import videoinst.VideoMgrHelper;
import com.belrozo.videobox.common.CommonConst;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.AudioStatusMgr;
import com.belrozo.videobox.conference.module.CommonStatusMgr;
import com.belrozo.videobox.conference.module.ConfStatusManager;
import com.belrozo.videobox.conference.module.VideoStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.ZmConfPipActivity;
import com.belrozo.videobox.conference.ui.proxy.BaseConfUIProxy;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ConfActiveUserModel;
import com.belrozo.videobox.conference.viewmodel.model.PipShareModelKey;
import com.belrozo.videobox.conference.viewmodel.model.PipVideoModelKey;
import com.belrozo.videobox.conference.viewmodel.model.SceneViewModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.VideoPipModel;
import com.belrozo.videobox.conference.viewmodel.model.ui.ConfViewState;
import com.belrozo.videobox.conference.viewmodel.model.ui.TipInfo;
import com.belrozo.videobox.utils.meeting.MeetingUtil;
import com.belrozo.videobox.view.TipDialogUtils;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.model.ZmActivityLifecycleMgr;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.CmdMessage;
import us.zoom.proguard.HostChangeData;
import us.zoom.proguard.ShareFocusListener;
import us.zoom.videomeetings.R;

/**
 * Apart from the handler and the display listener it keeps no state of its own: every handler
 * reads what it needs from singletons such as ConfInstMgr, VideoStatusMgr and CommonStatusMgr, or
 * from view models looked up by the activity that getActivity2 returns.
 */
public class PipUIProxy extends BaseConfUIProxy {

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs the proxy. The deck scene switch and the video auto-start checks use it, and
     * release removes everything still pending on it.
     */
    @NonNull
    public Handler handler = new Handler();

    /**
     * A single instance is kept so that stopListenOrientationChange in unregisterDisplayListener
     * removes the same listener that registerDisplayListener started. Both callbacks look up
     * ConfActiveUserModel again for each event and do nothing when no model exists for the current
     * activity.
     */
    @NonNull
    private CommonStatusMgr.OrientationListener displayListener = new CommonStatusMgr.OrientationListener() {
        @Override
        public void onDisplayChanged() {
            ConfActiveUserModel confActiveUserModel = (ConfActiveUserModel) ConfViewModelProvider.getInstance()
                    .getViewModel(getDisplayActivity(PipUIProxy.this), ConfActiveUserModel.class.getName());
            if (confActiveUserModel != null) {
                confActiveUserModel.onDisplayChanged();
            }
        }

        // The rotation value i is passed unchanged to the active user model.
        @Override
        public void onOrientationChanged(int i) {
            ConfActiveUserModel confActiveUserModel = (ConfActiveUserModel) ConfViewModelProvider.getInstance()
                    .getViewModel(getOrientationActivity(PipUIProxy.this), ConfActiveUserModel.class.getName());
            if (confActiveUserModel != null) {
                confActiveUserModel.onOrientationChanged(i);
            }
        }
    };

    // Static accessors used by the listeners and observers of this proxy.
    public static ZMActivity getOrientationActivity(PipUIProxy proxy) {
        return proxy.getActivity2();
    }

    /**
     * Each of these accessors returns the same getActivity2 result. The name only marks which
     * listener or observer calls it, so using one in place of another changes nothing.
     */
    public static ZMActivity getDisplayActivity(PipUIProxy proxy) {
        return proxy.getActivity2();
    }

    public static ZMActivity getVideoActivity(PipUIProxy proxy) {
        return proxy.getActivity2();
    }

    public static ZMActivity getAttendeeActivity(PipUIProxy proxy) {
        return proxy.getActivity2();
    }

    public static ZMActivity getLayoutActivity(PipUIProxy proxy) {
        return proxy.getActivity2();
    }

    public static ZMActivity getAutoStartActivity(PipUIProxy proxy) {
        return proxy.getActivity2();
    }

    /**
     * The notify, refresh and sync helpers let observer lambdas reach the private handlers through
     * the proxy argument. Each one is a single forwarding call.
     */
    public static void notifyLeadershipModeStatus(PipUIProxy proxy) {
        proxy.showLeadershipModeTip();
    }

    public static void refreshLeadershipState(PipUIProxy proxy) {
        proxy.refreshShareFocusState();
    }

    public static void syncLeadershipVideo(PipUIProxy proxy) {
        proxy.syncVideoState();
    }

    public static ZMActivity getLeaderActivity(PipUIProxy proxy) {
        return proxy.getActivity2();
    }

    public static ZMActivity getSpotlightActivity(PipUIProxy proxy) {
        return proxy.getActivity2();
    }

    public static void notifySharingAudioChanged(PipUIProxy proxy) {
        proxy.showSharingAudioTip();
    }

    /**
     * confInstType is whatever integer the leadership on/off observer received, passed straight to
     * onVideoLeaderShipModeOnOff.
     */
    public static void notifyLeadershipVideoChanged(PipUIProxy proxy, int confInstType) {
        proxy.onVideoLeaderShipModeOnOff(confInstType);
    }

    public static void notifyVideoFocusModeChanged(PipUIProxy proxy, int confInstType) {
        proxy.onVideoFocusModeChanged(confInstType);
    }

    public static void notifyShareFocusChanged(PipUIProxy proxy) {
        proxy.onShareFocusChanged();
    }

    public static void notifyVideoMutedByHost(PipUIProxy proxy, CmdMessage cmdMessage) {
        proxy.showVideoMutedByHost(cmdMessage);
    }

    public static ZMActivity getHostActivity(PipUIProxy proxy) {
        return proxy.getActivity2();
    }

    public static ZMActivity getCohostActivity(PipUIProxy proxy) {
        return proxy.getActivity2();
    }

    public static ZMActivity getAudioSourceActivity(PipUIProxy proxy) {
        return proxy.getActivity2();
    }

    public static ZMActivity getUICmdAutoStartActivity(PipUIProxy proxy) {
        return proxy.getActivity2();
    }

    public static ZMActivity getPipActivity(PipUIProxy proxy) {
        return proxy.getActivity2();
    }

    public static ZMActivity getDeckActivity(PipUIProxy proxy) {
        return proxy.getActivity2();
    }

    public static ZMActivity getPostActivity(PipUIProxy proxy) {
        return proxy.getActivity2();
    }

    public static ZMActivity getActiveVideoActivity(PipUIProxy proxy) {
        return proxy.getActivity2();
    }

    public static ZMActivity getMutedActivity(PipUIProxy proxy) {
        return proxy.getActivity2();
    }

    public static ZMActivity getLayoutFlagActivity(PipUIProxy proxy) {
        return proxy.getActivity2();
    }

    /**
     * Picks one of two tips from the active share object's presenterIsSharingAudio: the
     * muted-for-sharing tip while the presenter shares audio, otherwise the unmuted tip. With no
     * activity or no active share object, nothing is shown.
     */
    private void showSharingAudioTip() {
        ZMActivity zMActivity = getActivity2();
        if (zMActivity == null) {
            return;
        }
        ShareSessionMgr activeShareObj = ConfInstMgr.getInstance().getActiveShareObj();
        if (activeShareObj == null) {
            return;
        }
        if (activeShareObj.presenterIsSharingAudio()) {
            showTimedTip(zMActivity.getSupportFragmentManager(),
                    TipMessageType.TIP_MUTED_FOR_SHARING_AUDIO_STARTED.name(), null,
                    zMActivity.getString(R.string.zm_msg_muted_for_sharing_audio_started),
                    3000L
            );
        } else {
            showTimedTip(
                    zMActivity.getSupportFragmentManager(),
                    TipMessageType.TIP_UNMUTED_FOR_SHARING_AUDIO_STOPPED.name(), null,
                    zMActivity.getString(R.string.zm_msg_unmuted_for_sharing_audio_stopped),
                    3000L
            );
        }
    }

    /**
     * Puts the name of the user whose id VideoSessionMgr reports as active into the leadership
     * tip. The screen name goes through ZmStringUtils.safeString before formatting. If the video
     * manager or that user is not found, no tip appears.
     */
    private void showLeadershipStartTip() {
        ZMActivity zMActivity = getActivity2();
        if (zMActivity == null) {
            return;
        }
        VideoSessionMgr videoSessionMgr = BuilderAppender.getVideoObj();
        if (videoSessionMgr == null) {
            return;
        }
        CmmUser user = UserHelper.getUserById(videoSessionMgr.getActiveUserID());
        if (user == null) {
            return;
        }
        String string = zMActivity.getString(R.string.zm_msg_muted_for_leadership_mode_started,
                ZmStringUtils.safeString(user.getScreenName())
        );
        showTimedTip(zMActivity.getSupportFragmentManager(),
                TipMessageType.TIP_MUTED_FOR_LEADERSHIP_MODE_STARTED.name(), null,
                string,
                CommonConst.TIP_SHOW_DURATION
        );
    }

    /**
     * Runs when the leadership mode status changes. While the mode is on it delegates to
     * showLeadershipStartTip, which reads the active user itself; when the mode is off it shows
     * the stopped tip directly. Both paths use CommonConst.TIP_SHOW_DURATION, not the fixed 3000L
     * used by the audio and video-mute tips.
     */
    private void showLeadershipModeTip() {
        ZMActivity zMActivity = getActivity2();
        if (zMActivity == null) {
            return;
        }
        VideoSessionMgr videoSessionMgr = BuilderAppender.getVideoObj();
        if (videoSessionMgr == null) {
            return;
        }
        if (videoSessionMgr.isLeadShipMode()) {
            showLeadershipStartTip();
        } else {
            showTimedTip(
                    zMActivity.getSupportFragmentManager(),
                    TipMessageType.TIP_UNMUTED_FOR_LEADERSHIP_MODE_STOPPED.name(), null,
                    zMActivity.getString(R.string.zm_msg_unmuted_for_leadership_mode_stopped),
                    CommonConst.TIP_SHOW_DURATION
            );
        }
    }

    /**
     * Only asks the scene view model to refreshScene. The leadership on/off,
     * follow-host-video-order and leadership sync paths reach the scene through here.
     */
    private void refreshShareFocusState() {
        SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity2(), SceneViewModel.class.getName());
        if (sceneViewModel != null) {
            sceneViewModel.refreshScene();
        }
    }

    /**
     * Brings the PiP video model's mute flag in line with the send privilege reported by
     * MeetingUtil.canSendVideo(0). Nothing changes when there is no video manager or no PiP video
     * model for the activity.
     */
    private void syncVideoState() {
        VideoSessionMgr videoSessionMgr = BuilderAppender.getVideoObj();
        if (videoSessionMgr == null) {
            return;
        }
        boolean canSend = MeetingUtil.canSendVideo(0);
        VideoPipModel videoPipModel = (VideoPipModel) ConfViewModelProvider.getInstance().getViewModel(getActivity2(), PipVideoModelKey.class.getName());
        if (videoPipModel == null) {
            return;
        }
        // Worked cases: video stopped, needTurnOnVideoWhenCanResend true and canSend true gives
        // setVideoMuted(false); video started and canSend false gives setVideoMuted(true). Video
        // started with canSend true, or stopped without the resend flag, leaves the model
        // untouched.
        if (!videoSessionMgr.isVideoStarted() && videoSessionMgr.needTurnOnVideoWhenCanResend() && canSend) {
            videoPipModel.setVideoMuted(false);
        } else if (videoSessionMgr.isVideoStarted() && !canSend) {
            videoPipModel.setVideoMuted(true);
        }
    }

    /**
     * Registers two live data observers, passing the given activity as both arguments to
     * addLiveDataObservers. The UI events observer ignores its value and just asks the scene view
     * model to handle user UI events.
     */
    public void observeConfLiveData(@Nullable ZMActivity activity) {
        Observer<ConfViewState> observer = value -> {
            SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance()
                    .getViewModel(getHostActivity(PipUIProxy.this), SceneViewModel.class.getName());
            if (sceneViewModel != null) {
                sceneViewModel.onUserUIEvents();
            }
        };

        // Host changes that concern other users are ignored; the scene view model gets
        // onHostChanged only when hostChangeData.isMyself() is true. A null payload is handed to
        // ZmExceptionDumpUtils and the handler stops.
        Observer<HostChangeData> hostChangeDataObserver = hostChangeData -> {
            if (hostChangeData == null) {
                ZmExceptionDumpUtils.throwNullPointException("HOST_CHANGE");
                return;
            }
            if (!hostChangeData.isMyself()) {
                return;
            }
            SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance()
                    .getViewModel(getCohostActivity(PipUIProxy.this), SceneViewModel.class.getName());
            if (sceneViewModel != null) {
                sceneViewModel.onHostChanged();
            }
        };

        HashMap<ZmConfLiveDataType, Observer> hashMap = new HashMap<>();
        hashMap.put(ZmConfLiveDataType.ON_USER_UI_EVENTS, observer);
        hashMap.put(ZmConfLiveDataType.HOST_CHANGE, hostChangeDataObserver);
        confLiveData.addLiveDataObservers(activity, activity, hashMap);
    }

    /**
     * Registers the VideoStatusMgr singleton's app listener. removeUIListeners2 unregisters it
     * only when the counterpart conference activity is gone, so the two calls must stay paired.
     * With no activity, the problem is reported through ZmExceptionDumpUtils and nothing is
     * registered.
     */
    public void addUIListeners() {
        ZMActivity zMActivity = getActivity2();
        if (zMActivity == null) {
            ZmExceptionDumpUtils.throwNullPointException("addUIListeners");
            return;
        }
        VideoStatusMgr.getInstance().registerAppListener();
    }

    /**
     * Builds a SparseArray from integer command codes to observers and passes it to
     * addUserCmdObservers. Each observer hands a null message to ZmExceptionDumpUtils and stops.
     * The host changed, cohost revoke and cohost assign observers all end in a share focus
     * refresh.
     */
    public void registerCommandObservers(@Nullable ZMActivity activity) {
        Observer<CmdMessage> cmdHostChanged = cmdMessage -> {
            if (cmdMessage == null) {
                ZmExceptionDumpUtils.throwNullPointException("CMD_HOST_CHANGED");
                return;
            }
            notifyShareFocusChanged(this);
        };

        Observer<CmdMessage> cmdUserRevokeCohost = cmdMessage -> {
            if (cmdMessage == null) {
                ZmExceptionDumpUtils.throwNullPointException("CMD_USER_REVOKECOHOST");
                return;
            }
            // MeetingUtil.isMyself filters the message, so cohost changes for other participants
            // cause no share focus refresh; the assign observer below works the same way.
            if (!MeetingUtil.isMyself(cmdMessage)) {
                return;
            }
            notifyShareFocusChanged(this);
        };

        Observer<CmdMessage> cmdUserAssignCohost = cmdMessage -> {
            if (cmdMessage == null) {
                ZmExceptionDumpUtils.throwNullPointException("CMD_USER_ASSIGNCOHOST");
                return;
            }
            if (!MeetingUtil.isMyself(cmdMessage)) {
                return;
            }
            notifyShareFocusChanged(this);
        };

        Observer<CmdMessage> cmdVideoMuteByHost = cmdMessage -> {
            if (cmdMessage == null) {
                ZmExceptionDumpUtils.throwNullPointException("CMD_VIDEO_MUTEBYHOST");
                return;
            }
            notifyVideoMutedByHost(this, cmdMessage);
        };

        Observer<CmdMessage> cmdTalkingVideo = cmdMessage -> {
            if (cmdMessage == null) {
                ZmExceptionDumpUtils.throwNullPointException("CMD_TALKING_VIDEO");
                return;
            }
            VideoPipModel videoPipModel = (VideoPipModel) ConfViewModelProvider.getInstance()
                    .getViewModel(getPipActivity(PipUIProxy.this), PipVideoModelKey.class.getName());
            if (videoPipModel != null) {
                videoPipModel.onTalkingVideo(cmdMessage);
            }
        };

        // Handled in two stages. If the PiP video model is missing, or its onActiveVideoForDeck
        // returns true, nothing more happens. Otherwise a scene switch is posted on the handler
        // with a delay of 1000 milliseconds.
        Observer<CmdMessage> cmdActiveVideoForDeck = cmdMessage -> {
            if (cmdMessage == null) {
                ZmExceptionDumpUtils.throwNullPointException("CMD_ACTIVE_VIDEO_FOR_DECK");
                return;
            }
            VideoPipModel videoPipModel = (VideoPipModel) ConfViewModelProvider.getInstance()
                    .getViewModel(getDeckActivity(PipUIProxy.this), PipVideoModelKey.class.getName());
            if (videoPipModel == null || videoPipModel.onActiveVideoForDeck(cmdMessage)) {
                return;
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance()
                            .getViewModel(getPostActivity(PipUIProxy.this), SceneViewModel.class.getName());
                    if (sceneViewModel != null) {
                        // isSceneFixed receives whether the activity given at registration,
                        // captured by this lambda, is the PiP activity. That is not necessarily
                        // the activity current when the delay ends. The scene switches only when
                        // it is not fixed.
                        if (!sceneViewModel.getSceneInfo().isSceneFixed(activity instanceof ZmConfPipActivity)) {
                            sceneViewModel.switchScene(false);
                        }
                    }
                }
            }, 1000);
        };

        Observer<CmdMessage> cmdActiveVideo = cmdMessage -> {
            if (cmdMessage == null) {
                ZmExceptionDumpUtils.throwNullPointException("CMD_ACTIVE_VIDEO");
                return;
            }
            VideoPipModel videoPipModel = (VideoPipModel) ConfViewModelProvider.getInstance()
                    .getViewModel(getActiveVideoActivity(PipUIProxy.this), PipVideoModelKey.class.getName());
            if (videoPipModel != null) {
                videoPipModel.onActiveVideo(cmdMessage);
            }
        };

        // The keys belong to this map only. The same number 7 in the conference command map of
        // registerAttendeeObservers is a separate registration made through addConfCmdObservers.
        SparseArray<Observer> sparseArray = new SparseArray<>();
        sparseArray.put(1, cmdHostChanged);
        sparseArray.put(51, cmdUserRevokeCohost);
        sparseArray.put(50, cmdUserAssignCohost);
        sparseArray.put(25, cmdVideoMuteByHost);
        sparseArray.put(19, cmdTalkingVideo);
        sparseArray.put(7, cmdActiveVideoForDeck);
        sparseArray.put(11, cmdActiveVideo);
        confLiveData.addUserCmdObservers(activity, activity, sparseArray);
    }

    /**
     * Runs on each resume through the lifecycle listener set up in setActivity. The scene view
     * model refreshes first, then orientation listening starts; unregisterDisplayListener stops it
     * again on pause.
     */
    public void registerDisplayListener() {
        ZMActivity zMActivity = getActivity2();
        SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(zMActivity, SceneViewModel.class.getName());
        if (sceneViewModel != null) {
            sceneViewModel.refreshOnResume();
        }
        CommonStatusMgr.getInstance().startListenOrientationChange(displayListener);
    }

    public void unregisterDisplayListener() {
        CommonStatusMgr.getInstance().stopListenOrientationChange(displayListener);
    }

    /**
     * Undoes addUIListeners. Wifi polling, network state listening and the volume receiver are
     * stopped only when ConfStatusManager reports the conference disconnected.
     */
    public void removeUIListeners2() {
        ZMActivity zMActivity = getActivity2();
        if (zMActivity == null) {
            ZmExceptionDumpUtils.throwNullPointException("removeUIListeners");
            return;
        }
        if (ConfStatusManager.getInstance().isDisconnected()) {
            CommonStatusMgr.getInstance().stopWifiPolling();
            CommonStatusMgr.getInstance().stopListenNetworkState(zMActivity);
            AudioStatusMgr.getInstance().unregisterVolumeReceiver(zMActivity);
        }
        // Looks up the counterpart activity: from the PiP activity it asks for the main conference
        // activity class, from any other activity for ZmConfPipActivity. The shared video app
        // listener is unregistered only when that counterpart is not found, so closing one of the
        // two screens leaves the other's video updates running.
        Activity activity = (zMActivity instanceof ZmConfPipActivity) ?
                ZmActivityLifecycleMgr.getInstance().getActivity(ConfActivityHelper.getConfActivityClass().getName()) :
                ZmActivityLifecycleMgr.getInstance().getActivity(ZmConfPipActivity.class.getName());
        ZMLog.d(getProxyName(), BuilderAppender.concat("removeUIListeners() called activity 1", activity));
        if (activity == null) {
            VideoStatusMgr.getInstance().unregisterAppListener();
        }
    }

    /**
     * Marks the PiP video model muted and shows one tip. The cohost wording is used when the
     * sender is a cohost; the sender is looked up by user id in the conference instance named by
     * the message's inst type. With no activity, no video manager or no model, no tip is shown.
     */
    private void showVideoMutedByHost(@NonNull CmdMessage cmdMessage) {
        String string;
        String string2;
        ZMActivity zMActivity = getActivity2();
        if (zMActivity == null) {
            ZmExceptionDumpUtils.throwNullPointException("sinkUserVideoMutedByHost");
            return;
        }
        if (BuilderAppender.getVideoObj() == null) {
            ZMLog.e(getProxyName(), "onUserVideoMutedByHost: get videoMgr failed");
            return;
        }
        VideoPipModel videoPipModel = (VideoPipModel) ConfViewModelProvider.getInstance()
                .getViewModel(zMActivity, PipVideoModelKey.class.getName());
        if (videoPipModel != null) {
            videoPipModel.setVideoMuted(true);
            string = zMActivity.getString(R.string.zm_msg_video_muted_by_host);
            CmmUser userById = ConfInstMgr.getInstance().getConfInst(cmdMessage.getInstType()).getUserById(cmdMessage.getUserId());
            // Example: if the user is found and isCoHost() is true, zm_msg_video_muted_by_cohost
            // is chosen. An unknown user id, or a user who is not a cohost, falls back to the host
            // message held in string.
            string2 = (userById != null && userById.isCoHost()) ? zMActivity.getString(R.string.zm_msg_video_muted_by_cohost) : string;
        } else {
            ZmExceptionDumpUtils.throwNullPointException("sinkUserVideoMutedByHost");
            return;
        }
        showTimedTip(zMActivity.getSupportFragmentManager(),
                TipMessageType.TIP_VIDEO_MUTED_BY_HOST.name(), null,
                string2,
                3000L
        );
    }

    /**
     * Registers conference command observers keyed by integer codes through addConfCmdObservers.
     * Every observer reports a null payload to ZmExceptionDumpUtils and stops. The rest either
     * forward to a view model or call one of the static helpers.
     */
    public void registerAttendeeObservers(@Nullable ZMActivity activity) {

        Observer<Long> videoControlModeObserver = mode -> {
            if (mode == null) {
                ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_ATTENDEE_VIDEO_CONTROL_MODE_CHANGED");
                return;
            }
            SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance()
                    .getViewModel(getMutedActivity(PipUIProxy.this), SceneViewModel.class.getName());
            if (sceneViewModel != null) {
                sceneViewModel.onAttendeeVideoModeChanged();
            }
        };

        // Unlike the control mode observer, this one and the layout flag observer also require a
        // non-null activity. A missing activity is reported through ZmExceptionDumpUtils in the
        // same way as a null mode.
        Observer<Long> videoLayoutModeObserver = mode -> {
            ZMActivity zMActivity = getLayoutFlagActivity(PipUIProxy.this);
            if (mode != null && zMActivity != null) {
                SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance()
                        .getViewModel(getVideoActivity(PipUIProxy.this), SceneViewModel.class.getName());
                if (sceneViewModel != null) {
                    sceneViewModel.onAttendeeVideoModeChanged();
                    return;
                }
                return;
            } else {
                ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_ATTENDEE_VIDEO_LAYOUT_MODE_CHANGED");
            }
        };

        Observer<Long> videoLayoutFlagObserver = flag -> {
            ZMActivity zMActivity = getAttendeeActivity(PipUIProxy.this);
            if (flag != null && zMActivity != null) {
                SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance()
                        .getViewModel(getLayoutActivity(PipUIProxy.this), SceneViewModel.class.getName());
                if (sceneViewModel != null) {
                    sceneViewModel.onAttendeeVideoModeChanged();
                    return;
                }
                return;
            } else {
                ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_ATTENDEE_VIDEO_LAYOUT_FLAG_CHANGED");
            }
        };

        // Passes the proxy's handler to checkVideoAutoStart, so anything it posts there is cleared
        // by release. The same logic also runs from the VIDEO_AUTOSTART UI command observer in
        // registerPrivilegeObservers.
        Observer<Long> videoAutoStartObserver = time -> {
            ZMActivity zMActivity = getAutoStartActivity(PipUIProxy.this);
            if (time == null || zMActivity == null) {
                ZmExceptionDumpUtils.throwNullPointException("CMD_VIDEO_AUTOSTART");
                return;
            }
            VideoPipModel videoPipModel = (VideoPipModel) ConfViewModelProvider.getInstance()
                    .getViewModel(zMActivity, PipVideoModelKey.class.getName());
            if (videoPipModel != null) {
                videoPipModel.checkVideoAutoStart(handler);
            } else {
                ZmExceptionDumpUtils.throwNullPointException("CMD_VIDEO_AUTOSTART");
            }
        };

        Observer<Boolean> leadershipModeStatusObserver = status -> {
            if (status == null) {
                ZmExceptionDumpUtils.throwNullPointException("CMD_VIDEO_LEADERSHIPMODE_STATUS_CHANGED");
                return;
            }
            notifyLeadershipModeStatus(PipUIProxy.this);
        };

        // The integer received is used as the conference instance type for
        // onVideoLeaderShipModeOnOff. The scene is refreshed after the tips are handled.
        Observer<Integer> leadershipModeOnOffObserver = onOff -> {
            if (onOff == null) {
                ZmExceptionDumpUtils.throwNullPointException("CMD_VIDEO_LEADERSHIPMODE_ONOFF");
                return;
            } else {
                notifyLeadershipVideoChanged(PipUIProxy.this, onOff);
                refreshLeadershipState(PipUIProxy.this);
            }
        };

        // A change in send privilege only needs the local video brought in line; the scene is left
        // as it is.
        Observer<Boolean> sendVideoPrivilegeObserver = priv -> {
            if (priv == null) {
                ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_SEND_VIDEO_PRIVILEGE_CHANGED");
                return;
            }
            syncLeadershipVideo(PipUIProxy.this);
        };

        Observer<Boolean> recvVideoPrivilegeObserver = priv -> {
            if (priv == null) {
                ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_RECV_VIDEO_PRIVILEGE_CHANGED");
                return;
            }
            SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance()
                    .getViewModel(getLeaderActivity(PipUIProxy.this), SceneViewModel.class.getName());
            if (sceneViewModel != null) {
                sceneViewModel.onRecvVideoPrivilegeChanged();
            }
        };

        // Combines the two handlers above: first it brings the local video in line with the send
        // privilege, then it lets the scene view model react to the receive privilege.
        Observer<Boolean> sendRecvVideoPrivilegeObserver = priv -> {
            if (priv == null) {
                ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_SEND_RECV_VIDEO_PRIVILEGE_CHANGED");
                return;
            }
            syncLeadershipVideo(PipUIProxy.this);
            SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance()
                    .getViewModel(getSpotlightActivity(PipUIProxy.this), SceneViewModel.class.getName());
            if (sceneViewModel != null) {
                sceneViewModel.onRecvVideoPrivilegeChanged();
            }
        };

        Observer<Boolean> followHostVideoOrderObserver = follow -> {
            if (follow == null) {
                ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_FOLLOW_HOST_VIDEO_ORDER");
                return;
            }
            refreshLeadershipState(PipUIProxy.this);
        };

        Observer<Boolean> sharingAudioChangedObserver = changed -> {
            if (changed == null) {
                ZmExceptionDumpUtils.throwNullPointException("CMD_AUDIO_SHAREING_STATUS_CHANGED");
                return;
            }
            notifySharingAudioChanged(PipUIProxy.this);
        };

        // The integer payload becomes the conference instance type that onVideoFocusModeChanged
        // uses to pick its VideoSessionMgr.
        Observer<Integer> videoFocusModeChangedObserver = mode -> {
            if (mode == null) {
                ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_VIDEO_FOCUS_MODE_CHANGED");
                return;
            }
            notifyVideoFocusModeChanged(PipUIProxy.this, mode);
        };

        Observer<Boolean> shareFocusModeChangedObserver = prop -> {
            if (prop == null) {
                ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_SHARE_FOCUS_MODE_CHANGED");
                return;
            }
            notifyShareFocusChanged(PipUIProxy.this);
        };

        Observer<Boolean> shareFocusWhitelistObserver = whitelist -> {
            if (whitelist == null) {
                ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_SHARE_FOCUS_WHITELIST_CHANGED");
                return;
            }
            notifyShareFocusChanged(PipUIProxy.this);
        };

        // Each code maps to one observer. Putting the same key twice into a SparseArray would keep
        // only the last observer.
        SparseArray<Observer> sparseArray = new SparseArray<>();
        sparseArray.put(148, videoControlModeObserver);
        sparseArray.put(146, videoLayoutModeObserver);
        sparseArray.put(147, videoLayoutFlagObserver);
        sparseArray.put(7, videoAutoStartObserver);
        sparseArray.put(21, leadershipModeStatusObserver);
        sparseArray.put(22, leadershipModeOnOffObserver);
        sparseArray.put(171, sendVideoPrivilegeObserver);
        sparseArray.put(172, recvVideoPrivilegeObserver);
        sparseArray.put(173, sendRecvVideoPrivilegeObserver);
        sparseArray.put(149, followHostVideoOrderObserver);
        sparseArray.put(20, sharingAudioChangedObserver);
        sparseArray.put(204, videoFocusModeChangedObserver);
        sparseArray.put(216, shareFocusModeChangedObserver);
        sparseArray.put(217, shareFocusWhitelistObserver);
        confLiveData.addConfCmdObservers(activity, activity, sparseArray);
    }

    /**
     * super.setActivity runs first because addUIListeners and the observers look up the activity
     * through getActivity2. The display listener is not started here: it starts on each resume
     * reported to the lifecycle listener and stops on each pause.
     */
    @Override
    public void setActivity(@NonNull ZMActivity zMActivity) {
        super.setActivity(zMActivity);
        addUIListeners();
        registerCommandObservers(zMActivity);
        registerAttendeeObservers(zMActivity);
        observeConfLiveData(zMActivity);
        registerPrivilegeObservers(zMActivity);
        // Pause and resume callbacks come from the listener registered for this activity. This
        // keeps orientation callbacks limited to the time the activity is resumed.
        ConfActivityHelper.registerLifecycleListener(zMActivity, new ShareFocusListener() {
            @Override
            public void onActivityPaused() {
                unregisterDisplayListener();
            }

            @Override
            public void onActivityResumed() {
                registerDisplayListener();
            }
        });
    }

    /**
     * Registers observers keyed by ZmConfUICmdType through addUICmdObservers. The audio source
     * observer ignores its value, including null, and asks the scene view model, when one exists,
     * to handle the change.
     */
    public void registerPrivilegeObservers(@Nullable ZMActivity activity) {
        Observer<Boolean> audioSourceTypeObserver = changed -> {
            SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance()
                    .getViewModel(getAudioSourceActivity(PipUIProxy.this), SceneViewModel.class.getName());
            if (sceneViewModel != null) {
                sceneViewModel.onAudioSourceTypeChanged();
            }
        };

        Observer<Boolean> videoAutoStartObserver = autoStart -> {
            ZMActivity zMActivity = getUICmdAutoStartActivity(PipUIProxy.this);
            if (autoStart == null || zMActivity == null) {
                ZmExceptionDumpUtils.throwNullPointException("CMD_VIDEO_AUTOSTART");
                return;
            }
            VideoPipModel videoPipModel = (VideoPipModel) ConfViewModelProvider.getInstance()
                    .getViewModel(zMActivity, PipVideoModelKey.class.getName());
            if (videoPipModel != null) {
                videoPipModel.checkVideoAutoStart(handler);
            } else {
                ZmExceptionDumpUtils.throwNullPointException("CMD_VIDEO_AUTOSTART");
            }
        };

        HashMap<ZmConfUICmdType, Observer> hashMap = new HashMap<>();
        hashMap.put(ZmConfUICmdType.MY_AUDIO_SOURCE_TYPE_CHANGED, audioSourceTypeObserver);
        hashMap.put(ZmConfUICmdType.VIDEO_AUTOSTART, videoAutoStartObserver);
        confLiveData.addUICmdObservers(activity, activity, hashMap);
    }

    /**
     * Updates the PiP share model's focus state. For users who are neither host nor cohost, it
     * also calls showShareFocusModeTip with the activity's fragment manager.
     */
    private void onShareFocusChanged() {
        FragmentActivity activity = getActivity2();
        if (activity == null) {
            return;
        }
        ShareConfPipModel shareConfPipModel = (ShareConfPipModel) ConfViewModelProvider.getInstance()
                .getViewModel(activity, PipShareModelKey.class.getName());
        if (shareConfPipModel != null) {
            shareConfPipModel.updateShareFocus();
        }
        if (!MeetingUtil.isHostOrCoHost()) {
            showShareFocusModeTip(activity.getSupportFragmentManager());
        }
    }

    /**
     * Listeners are removed before the handler is cleared and before the base release.
     * removeCallbacksAndMessages(null) drops every pending entry, so a scene switch still waiting
     * from the deck observer does not run.
     */
    @Override
    public void release() {
        removeUIListeners2();
        handler.removeCallbacksAndMessages(null);
        super.release();
    }

    /**
     * Three outcomes. Focus mode on for a host or cohost shows a success tip and calls
     * resetFocusModeTimes with 0L and 0L. Focus mode on for anyone else opens the focus mode
     * dialog with leftTime 1. Focus mode off hides the focus tip and shows a stop toast. The video
     * manager comes from VideoMgrHelper for the given instance type, not from
     * BuilderAppender.getVideoObj as in the leadership handlers.
     */
    private void onVideoFocusModeChanged(int confInstType) {
        ZMActivity zMActivity = getActivity2();
        if (zMActivity == null) {
            return;
        }
        VideoSessionMgr videoSessionMgr = VideoMgrHelper.getVideoObj(confInstType);
        if (videoSessionMgr == null) {
            return;
        }
        if (videoSessionMgr.isInVideoFocusMode()) {
            if (MeetingUtil.isHostOrCoHost()) {
                TipInfo tipInfo = new TipInfo.Builder(TipMessageType.TIP_FOCUS_MODE_ENABLED_FOR_HOST_COHOST.name())
                        .setMessage(zMActivity.getString(R.string.zm_tip_focus_mode_host_cohost_start_success_271449)).build();
                TipDialogUtils.showTip(zMActivity.getSupportFragmentManager(), tipInfo);
                MeetingUtil.resetFocusModeTimes(confInstType, 0L, 0L);
            } else {
                showFocusModeDialog(zMActivity.getSupportFragmentManager(), 1);
            }
        } else {
            hideFocusModeTip(zMActivity.getSupportFragmentManager());
            showActivityToast(zMActivity, R.string.zm_acc_focus_mode_stop_271149);
        }
    }

    /**
     * Returns early when GRMgr reports isInGR, when confInstType equals 4, or when the activity,
     * the video manager or the current user is missing.
     */
    private void onVideoLeaderShipModeOnOff(int confInstType) {
        if (GRMgr.getInstance().isInGR()) {
            return;
        }
        if (confInstType == 4) {
            return;
        }
        ZMActivity zMActivity = getActivity2();
        if (zMActivity == null) {
            return;
        }
        VideoSessionMgr videoSessionMgr = BuilderAppender.getVideoObj();
        if (videoSessionMgr == null) {
            return;
        }
        CmmUser myself = CurrentUserHolder.getMyself();
        if (myself == null) {
            return;
        }
        // There are three outcomes: this user is the leader, someone else leads, or leadership
        // mode is off. In the last two, the tip for this user being put in the lead is dismissed
        // by type and the leadership tip is hidden.
        if (videoSessionMgr.isLeaderofLeadMode(myself.getNodeId())) {
            ZMLog.i(getProxyName(), "onVideoLeaderShipModeOnOff myself is in spotlight");
            // When this user leads and canUnmuteForLeadership allows it, a timed unmute tip
            // appears. Otherwise any shown leadership tip is hidden before showLeadershipTip is
            // called.
            if (MeetingUtil.canUnmuteForLeadership(confInstType)) {
                showTimedTip(zMActivity.getSupportFragmentManager(),
                        TipMessageType.TIP_UNMUTED_FOR_LEADERSHIP_MODE_ON.name(), null,
                        zMActivity.getString(R.string.zm_msg_unmuted_for_leadership_on_98431),
                        CommonConst.TIP_SHOW_DURATION
                );
            } else {
                hideLeadershipTip(zMActivity.getSupportFragmentManager());
                showLeadershipTip(zMActivity);
            }
        } else if (videoSessionMgr.isLeadShipMode()) {
            ZMLog.i(getProxyName(), "onVideoLeaderShipModeOnOff other is in spotlight");
            TipDialogUtils.dismiss(zMActivity.getSupportFragmentManager(), TipMessageType.TIP_UNMUTED_FOR_LEADERSHIP_MODE_ON.name());
            hideLeadershipTip(zMActivity.getSupportFragmentManager());
        } else {
            TipDialogUtils.dismiss(zMActivity.getSupportFragmentManager(), TipMessageType.TIP_UNMUTED_FOR_LEADERSHIP_MODE_ON.name());
            hideLeadershipTip(zMActivity.getSupportFragmentManager());
            ZMLog.i(getProxyName(), "onVideoLeaderShipModeOnOff no one is in spotlight");
        }
    }

    public void showShareFocusModeTip(@Nullable FragmentManager fragmentManager) {

    }

    /**
     * onVideoFocusModeChanged is the only caller here, and it passes leftTime 1.
     */
    public void showFocusModeDialog(@Nullable FragmentManager fragmentManager, int leftTime) {

    }

    public void showTip(FragmentManager fragmentManager, String type) {

    }

    /**
     * Every caller in this class passes null as title. timeLen is either 3000L or
     * CommonConst.TIP_SHOW_DURATION.
     */
    public void showTimedTip(FragmentManager fragmentManager, String tipType, String title,
            String msg, long timeLen) { }

    public void showActivityToast(@NonNull ZMActivity zMActivity, int resId) {

    }

    public void hideFocusModeTip(@Nullable FragmentManager fragmentManager) {

    }

    /**
     * The returned name is used as the log tag for the ZMLog calls in this class.
     */
    @Override
    @NonNull
    public String getProxyName() {
        return "ZmConfDialogUIProxy";
    }

    /**
     * onVideoLeaderShipModeOnOff calls it whenever it does not show the timed unmute tip.
     */
    public void hideLeadershipTip(FragmentManager fragmentManager) {

    }

    public void showLeadershipTip(ZMActivity zMActivity) {

    }

    // Proxies that show tip dialogs hide them here; this one shows none.
    public void hideTipDialog(@Nullable androidx.fragment.app.FragmentManager fragmentManager) {
    }
}
