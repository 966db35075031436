/*
 * Routes conference, UI and per-user events to a single user's video render view and its rendering
 * unit. bindToActivity registers four groups of observers with liveDataHolder: conference live
 * data, UI commands, user commands and conference commands. Each callback reports a null payload
 * and returns, except key 59, which throws. Non-null payloads go to a sink method, which finds the
 * current rendering unit and calls the matching handler on it. Status changes that list more than
 * 100 user ids use the handler's no-argument form instead of the per-user one. The ProxyUiCallback
 * methods switch, restart or stop the view's subscription.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.handler;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.broadcast.model.pt.PtCommonEventParam;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.meeting.scene.IZmRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.IZmRenderUnitMessageConsumer;
import com.belrozo.videobox.confapp.meeting.scene.IZmVideoRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmAbsRenderView;
import com.belrozo.videobox.confapp.meeting.scene.ZmSingleUserSubscribingView;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmUserVideoRenderUnit;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.proxy.ui.ProxyUiCallback;
import com.belrozo.videobox.util.ZMVideoSettingsHelper;
import com.belrozo.videobox.utils.meeting.CameraUtils;
import com.belrozo.videobox.utils.meeting.MeetingUtil;
import com.belrozo.videobox.view.video.ZmBaseThumbnailRenderView;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.builder.ShareHelper;
import app.dispatch7.AudioSessionRegistry;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.CmdMessage;
import us.zoom.proguard.ConfStatusChecker;
import us.zoom.proguard.RefreshableRenderView;
import us.zoom.proguard.RenderOperation;
import us.zoom.proguard.StatusChange;
import us.zoom.proguard.UserVideoEventSink;

public class UserVideoRenderProxy<T extends ZmSingleUserSubscribingView>
        extends SingleRenderViewHandler<T>
        implements UserVideoEventSink, ProxyUiCallback {

    public UserVideoRenderProxy(@NonNull String logTag) {
        super(logTag);
    }

    /**
     * The observers for keys 5 and 18 use this static entry point to reach the private
     * checkRefreshRenderView on the enclosing instance.
     */
    public static void dispatchVideoStatus(UserVideoRenderProxy userVideoRenderProxy, StatusChange statusChange) {
        userVideoRenderProxy.checkRefreshRenderView(statusChange);
    }

    private void observeWatermarkAndFocus(@NonNull FragmentActivity activity,
                                          @NonNull LifecycleOwner owner) {
        SparseArray<Observer> observerSparseArray = new SparseArray<>();

        // Keys 205 and 185 go in the conference-command map. For each of them the Boolean's value
        // is ignored, so only its arrival matters.
        observerSparseArray.put(205, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                if (value == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_VIDEO_FOCUS_WHITELIST_CHANGED");
                    return;
                }
                UserVideoRenderProxy.this.onVideoFocusModeWhitelistChanged();
            }
        });

        observerSparseArray.put(185, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                if (value == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_WATERMARK_STATUS_CHANGED");
                    return;
                }
                UserVideoRenderProxy.this.sinkWatermarkStatusChanged();
            }
        });

        liveDataHolder.addConfCmdObservers(activity, owner, observerSparseArray);

    }

    private void observeLiveData(@NonNull FragmentActivity activity,
                                          @NonNull LifecycleOwner owner) {
        HashMap<ZmConfLiveDataType, Observer> observerMap = new HashMap<>();
        // These observers are keyed by ZmConfLiveDataType rather than by numeric command id, and
        // they are registered through addConfLiveDataObservers.
        observerMap.put(ZmConfLiveDataType.UPDATE_ACTIVE_SCENE_AVATAR, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                if (value == null) {
                    ZmExceptionDumpUtils.throwNullPointException("UPDATE_ACTIVE_SCENE_AVATAR");
                    return;
                }
                UserVideoRenderProxy.this.sinkAvatarPermissionChanged();
            }
        });

        observerMap.put(ZmConfLiveDataType.ON_NETWORK_RESTRICTION_MODE_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                if (value == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_NETWORK_RESTRICTION_MODE_CHANGED");
                    return;
                }
                UserVideoRenderProxy.this.sinkNetworkRestrictionChanged();
            }
        });

        observerMap.put(ZmConfLiveDataType.IN_SCENE_BEFORE_SWITCH_CAMERA, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                if (value == null) {
                    ZmExceptionDumpUtils.throwNullPointException("IN_SCENE_BEFORE_SWITCH_CAMERA");
                    return;
                }
                // This is the one live-data callback here that reads its value: true routes to
                // onBeforeSwitchCamera and false routes to onAfterSwitchCamera.
                UserVideoRenderProxy.this.sinkSwitchCamera(value.booleanValue());
            }
        });

        observerMap.put(ZmConfLiveDataType.ACTIVE_VIDEO_CHANGED, new Observer<CmdMessage>() {
            @Override
            public void onChanged(CmdMessage value) {
                if (value == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ACTIVE_VIDEO_CHANGED");
                    return;
                }
                UserVideoRenderProxy.this.sinkActiveVideoChanged();
            }
        });

        liveDataHolder.addConfLiveDataObservers(activity, owner, observerMap);
    }

    private void observeUiCmds(@NonNull FragmentActivity activity,
                                    @NonNull LifecycleOwner owner) {
        HashMap<ZmConfUICmdType, Observer> observerMap = new HashMap<>();
        observerMap.put(ZmConfUICmdType.PT_COMMON_EVENT, new Observer<PtCommonEventParam>() {
            @Override
            public void onChanged(PtCommonEventParam value) {
                if (value == null) {
                    ZmExceptionDumpUtils.throwNullPointException("PT_COMMON_EVENT");
                    return;
                }
                // Of the PT common events, only event code 3 triggers updateAspectMode. Every
                // other code is ignored without logging.
                if (value.getEvent() == 3) {
                    UserVideoRenderProxy.this.updateAspectMode();
                }
            }
        });
        observerMap.put(ZmConfUICmdType.MY_AUDIO_TYPE_CHANGED, new Observer<Long>() {
            @Override
            public void onChanged(Long value) {
                if (value == null) {
                    ZmExceptionDumpUtils.throwNullPointException("MY_AUDIO_TYPE_CHANGED");
                    return;
                }
                // The Long payload is not used. sinkMyAudioType looks up the local user itself.
                UserVideoRenderProxy.this.sinkMyAudioType();
            }
        });
        liveDataHolder.addConfUICmdObservers(activity, owner, observerMap);
    }

    private void observeVideoCmds(@NonNull FragmentActivity activity,
                                       @NonNull LifecycleOwner owner) {
        SparseArray<Observer> observerSparseArray = new SparseArray<>();

        observerSparseArray.put(17, new Observer<StatusChange>() {
            @Override
            public void onChanged(StatusChange value) {
                if (value == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_VIDEO_QUALITY_CHANGED");
                    return;
                }
                UserVideoRenderProxy.this.sinkUserVideoQuality(value);
            }
        });
        // Key 91 and key 46 both route to sinkUserNameChanged, so the unit's onNameChanged handles
        // both of them.
        observerSparseArray.put(91, new Observer<CmdMessage>() {
            @Override
            public void onChanged(CmdMessage value) {
                if (value == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_USER_PRONOUNS_STATUS_CHANGED");
                    return;
                }
                UserVideoRenderProxy.this.sinkUserNameChanged(value);
            }
        });
        observerSparseArray.put(59, new Observer<CmdMessage>() {
            @Override
            public void onChanged(CmdMessage value) {
                // Unlike the other callbacks, a null value here throws NullPointerException from
                // Objects.requireNonNull instead of being reported and skipped.
                Objects.requireNonNull(value, "CMD_GROUP_LAYOUT_UPDATE");
                UserVideoRenderProxy.this.onSpotlightStatusChanged();
            }
        });
        observerSparseArray.put(10, new Observer<StatusChange>() {
            @Override
            public void onChanged(StatusChange value) {
                if (value == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_AUDIO_STATUS");
                    return;
                }
                UserVideoRenderProxy.this.sinkUserAudioStatus(value);
            }
        });
        observerSparseArray.put(16, new Observer<StatusChange>() {
            @Override
            public void onChanged(StatusChange value) {
                if (value == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_PIC_READY");
                    return;
                }
                UserVideoRenderProxy.this.sinkPictureReady(value);
            }
        });
        observerSparseArray.put(46, new Observer<CmdMessage>() {
            @Override
            public void onChanged(CmdMessage value) {
                if (value == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_USER_NAME_CHANGED");
                    return;
                }
                UserVideoRenderProxy.this.sinkUserNameChanged(value);
            }
        });
        observerSparseArray.put(97, new Observer<CmdMessage>() {
            @Override
            public void onChanged(CmdMessage value) {
                if (value == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_USER_NAMETAG_CHANGED");
                    return;
                }
                UserVideoRenderProxy.this.sinkUserNameTagChanged(value);
            }
        });
        observerSparseArray.put(5, new Observer<StatusChange>() {
            @Override
            public void onChanged(StatusChange value) {
                if (value == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_VIDEO_STATUS");
                    return;
                }
                // Key 5 updates the unit's video status and then may refresh the view. Key 18
                // below only does the refresh step.
                UserVideoRenderProxy.this.sinkUserVideoStatus(value);
                UserVideoRenderProxy.dispatchVideoStatus(UserVideoRenderProxy.this, value);
            }
        });
        observerSparseArray.put(86, new Observer<CmdMessage>() {
            @Override
            public void onChanged(CmdMessage value) {
                if (value == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_SKIN_TONE_UPDATE");
                    return;
                }
                UserVideoRenderProxy.this.sinkSkintoneChanged(value);
            }
        });
        observerSparseArray.put(18, new Observer<StatusChange>() {
            @Override
            public void onChanged(StatusChange value) {
                if (value == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_VIDEO_DATASIZECHANGED");
                    return;
                }
                UserVideoRenderProxy.dispatchVideoStatus(UserVideoRenderProxy.this, value);
            }
        });
        liveDataHolder.addUserCmdObservers(activity, owner, observerSparseArray);
    }

    @Override
    public void sinkActiveVideoChanged() {
        ZMLog.i(getLogTag(), "sinkActiveVideoChanged");
        IZmRenderUnitMessageConsumer renderingUnit = getRenderingUnit();
        // A missing unit drops the event. The same null-guard pattern applies to each sink below
        // that forwards to IZmRenderUnitMessageConsumer.
        if (renderingUnit != null) {
            renderingUnit.onActiveVideoChanged();
        }
    }

    @Override
    public void sinkWatermarkStatusChanged() {
        IZmRenderUnitMessageConsumer renderUnit = getRenderingUnit();
        if (renderUnit == null) {
            return;
        }
        renderUnit.onWatermarkStatusChanged();
    }

    @Override
    public void sinkNetworkRestrictionChanged() {
        ZMLog.i(getLogTag(), "sinkNetworkRestrictionChanged");
        IZmRenderUnitMessageConsumer renderingUnit = getRenderingUnit();
        if (renderingUnit != null) {
            renderingUnit.onNetworkRestrictionModeChanged();
        }
    }

    @Override
    public void updateAspectMode() {
        ZMLog.i(getLogTag(), "updateAspectMode");
        IZmRenderUnit renderingUnit = getRenderingUnit();
        // Only ZmUserVideoRenderUnit gets aspect mode applied. The mode comes from the unit's
        // instance type and render info combined with the current video filter policy.
        if (renderingUnit != null && (renderingUnit instanceof ZmUserVideoRenderUnit)) {
            MeetingUtil.applyAspectMode(renderingUnit.getConfInstType(), renderingUnit.getRenderInfo(), ZMVideoSettingsHelper.getVideoFilterPolicy());
        }
    }

    @Override
    public void onSpotlightStatusChanged() {
        ZMLog.i(getLogTag(), "onSpotlightStatusChanged");
        IZmRenderUnitMessageConsumer renderingUnit = getRenderingUnit();
        if (renderingUnit != null) {
            renderingUnit.onSpotlightStatusChanged();
        }
    }

    @Override
    public void onVideoFocusModeWhitelistChanged() {
        ZMLog.i(getLogTag(), "onVideoFocusModeWhitelistChanged");
        IZmRenderUnitMessageConsumer renderingUnit = getRenderingUnit();
        if (renderingUnit != null) {
            renderingUnit.onAttentionWhitelistChanged();
        }
    }

    @Override
    public void bindToActivity(@NonNull FragmentActivity activity, @NonNull LifecycleOwner owner) {
        observeLiveData(activity, owner);
        observeUiCmds(activity, owner);
        observeVideoCmds(activity, owner);
        observeWatermarkAndFocus(activity, owner);
    }

    @Override
    public void sinkUserNameChanged(@NonNull CmdMessage cmdMessage) {
        ZMLog.i(getLogTag(), "sinkUserNameChanged");
        IZmRenderUnitMessageConsumer renderingUnit = getRenderingUnit();
        if (renderingUnit != null) {
            renderingUnit.onNameChanged(cmdMessage);
        }
    }

    @Override
    public void sinkUserVideoStatus(@NonNull StatusChange statusChange) {
        ZMLog.i(getLogTag(), "onUserVideoStatusChanged");
        IZmRenderUnit renderingUnit = getRenderingUnit();
        if (renderingUnit instanceof IZmVideoRenderUnit) {
            IZmVideoRenderUnit videoRenderUnit = (IZmVideoRenderUnit) renderingUnit;
            // For more than 100 ids the unit is told to refresh everything without the change
            // details. For example, 150 ids call onVideoStatusChanged(), while 3 ids pass the
            // StatusChange itself.
            if (statusChange.getUserIds().size() > 100) {
                videoRenderUnit.onVideoStatusChanged();
            } else {
                videoRenderUnit.onVideoStatusChanged(statusChange);
            }
        }
    }

    @Override
    public void sinkPictureReady(@NonNull StatusChange statusChange) {
        ZMLog.i(getLogTag(), "sinkPictureReady");
        IZmRenderUnit renderingUnit = getRenderingUnit();
        if (renderingUnit instanceof IZmVideoRenderUnit) {
            IZmVideoRenderUnit videoRenderUnit = (IZmVideoRenderUnit) renderingUnit;
            // The same 100-id cutoff as for video status picks between the bulk and the per-change
            // form of onPictureReady.
            if (statusChange.getUserIds().size() > 100) {
                videoRenderUnit.onPictureReady();
            } else {
                videoRenderUnit.onPictureReady(statusChange);
            }
        }
    }

    @Override
    public void sinkUserNameTagChanged(@NonNull CmdMessage cmdMessage) {
        ZMLog.i(getLogTag(), "sinkUserNameTagChanged");
        IZmRenderUnitMessageConsumer renderingUnit = getRenderingUnit();
        if (renderingUnit != null) {
            renderingUnit.onNameTagChanged(cmdMessage);
        }
    }

    @Override
    public void sinkSwitchCamera(boolean isBefore) {
        ZMLog.i(getLogTag(), ShareHelper.concatBoolean("sinkSwitchCamera isBefore=", isBefore));
        IZmRenderUnit renderingUnit = getRenderingUnit();
        // Units that don't implement IZmVideoRenderUnit, including a null unit, ignore camera
        // switches.
        if (renderingUnit instanceof IZmVideoRenderUnit) {
            IZmVideoRenderUnit videoRenderUnit = (IZmVideoRenderUnit) renderingUnit;
            if (isBefore) {
                videoRenderUnit.onBeforeSwitchCamera();
            } else {
                videoRenderUnit.onAfterSwitchCamera();
            }
        }
    }

    @Override
    public void sinkUserAudioStatus(@NonNull StatusChange statusChange) {
        IZmRenderUnit renderingUnit = getRenderingUnit();
        if (renderingUnit instanceof ZmUserVideoRenderUnit) {
            ZmUserVideoRenderUnit renderUnit = (ZmUserVideoRenderUnit) renderingUnit;

            // Audio status is handled only for ZmUserVideoRenderUnit. The conference instance is
            // chosen by the status change's instance type, not by the unit's.
            IConfInst confInst = ConfInstMgr.getInstance().getConfInst(statusChange.getConfInstType());
            List<Long> userList = statusChange.getUserIds();
            // For large batches only check that the rendered user is still present
            if (userList.size() > 100) {
                if (confInst.getUserById(renderUnit.getUserId()) != null) {
                    renderUnit.onAudioStatusChanged();
                }
                return;
            }

            ConfStatusChecker confStatusChecker = ConfInstMgr.getInstance().getConfStatus(statusChange.getConfInstType());
            if (confStatusChecker == null) {
                ZMLog.e(getLogTag(), "onUserAudioStatus: cannot get confStatus.");
                return;
            }
            // The unit's user id is turned into a node id through AudioSessionRegistry. When no
            // user is found, the raw user id is used for matching instead.
            long nodeId = renderUnit.getUserId();
            CmmUser user = AudioSessionRegistry.getUserById(renderUnit.getConfInstType(), nodeId);
            if (user != null) {
                nodeId = user.getNodeId();
            }

            // A node id of 0 never matches. Each list entry that matches calls
            // onAudioStatusChanged again. For example, with nodeId 9 and ids [7, 9], it is called
            // once; with ids [9, 9], it is called twice.
            for (long node: userList) {
                if (nodeId != 0 && confStatusChecker.isSameUser(statusChange.getConfInstType(), node,
                        renderUnit.getConfInstType(), nodeId)) {
                    renderUnit.onAudioStatusChanged();
                }
            }
        }
    }

    @Override
    public void sinkSkintoneChanged(@NonNull CmdMessage cmdMessage) {
        ZMLog.i(getLogTag(), "sinkSkintoneChanged");
        IZmRenderUnitMessageConsumer renderingUnit = getRenderingUnit();
        if (renderingUnit != null) {
            renderingUnit.onSkintoneChanged(cmdMessage);
        }
    }

    /**
     * This is the single-node form of the audio check, called by sinkMyAudioType. Here the unit's
     * user is resolved through its own conference instance's getUserById, not through
     * AudioSessionRegistry.
     */
    private void updateUserAudioStatus(int confInstType, long nodeId) {
        ConfStatusChecker confStatusChecker = ConfInstMgr.getInstance().getConfStatus(confInstType);
        if (confStatusChecker == null) {
            ZMLog.e(getLogTag(), "updateUserAudioStatus: cannot get confStatus.");
            return;
        }

        IZmRenderUnit renderingUnit = getRenderingUnit();
        if (renderingUnit instanceof ZmUserVideoRenderUnit) {
            ZmUserVideoRenderUnit renderUnit = (ZmUserVideoRenderUnit) renderingUnit;
            long pUserId = renderUnit.getUserId();

            IConfInst confInst = ConfInstMgr.getInstance().getConfInst(renderUnit.getConfInstType());
            CmmUser user = confInst.getUserById(pUserId);
            if (user != null) {
                pUserId = user.getNodeId();
            }

            // The unit is notified only when its resolved node id is non-zero and matches the
            // given node under the conference status checker's isSameUser.
            if (pUserId != 0 && confStatusChecker.isSameUser(confInstType, nodeId,
                    renderUnit.getConfInstType(), pUserId)) {
                renderUnit.onAudioStatusChanged();
            }
        }
    }

    @Override
    public void sinkAvatarPermissionChanged() {
        ZMLog.i(getLogTag(), "sinkAvatarPermissionChanged");
        IZmRenderUnitMessageConsumer renderingUnit = getRenderingUnit();
        if (renderingUnit != null) {
            renderingUnit.onAvatarPermissionChanged();
        }
    }

    @Override
    public void sinkMyAudioType() {
        // The current conference instance supplies both the instance type and the local user's
        // node id. If there is no local user, nothing is updated.
        IConfInst confInst = ConfInstMgr.getInstance().getCurrentConfInst();
        CmmUser selfUser = confInst.getMyself();
        if (selfUser != null) {
            updateUserAudioStatus(confInst.getConfinstType(), selfUser.getNodeId());
        }
    }

    // Refreshes the view on large batches or when the change concerns its user
    private void checkRefreshRenderView(@NonNull StatusChange statusChange) {
        T renderView = getRenderView();
        if (renderView instanceof RefreshableRenderView) {
            RefreshableRenderView refreshable = (RefreshableRenderView) renderView;
            // Above 100 ids the view refreshes without a check. Otherwise it refreshes only if
            // MeetingUtil.containsUser finds the view's instance type and user id in the change.
            if (statusChange.getUserIds().size() > 100) {
                refreshable.refresh();
            } else {
                if (MeetingUtil.containsUser(renderView.getConfInstType(), renderView.getUserId(), statusChange)) {
                    refreshable.refresh();
                }
            }
        }
    }

    @Override
    public void sinkUserVideoQuality(@NonNull StatusChange statusChange) {
        ZMLog.i(getLogTag(), "onUserVideoQualityChanged: userInstTypeInfos=%s", statusChange.toString());
        IZmRenderUnitMessageConsumer renderingUnit = getRenderingUnit();
        if (renderingUnit != null) {
            // Network quality uses the same 100-id cutoff, choosing between a bulk and a
            // per-change onNetworkStatusChanged.
            if (statusChange.getUserIds().size() > 100) {
                renderingUnit.onNetworkStatusChanged();
            } else {
                renderingUnit.onNetworkStatusChanged(statusChange);
            }
        }
    }

    @Override
    public void switchSubscribedUser(@NonNull CmdMessage cmdMessage) {
        ZmSingleUserSubscribingView renderView = getRenderView();
        if (renderView != null) {
            boolean isSameUser = MeetingUtil.isSameUser(cmdMessage.getConfInstType(), cmdMessage.getUserId(), renderView.getConfInstType(), renderView.getUserId());
            if (!isSameUser) {
                ZMLog.e(getLogTag(), "setUserId is not the same with last user");
                // Here the old subscription is stopped with true, while restartSubscribing passes
                // false. After restarting, the backsplash is set from the last camera frame,
                // except for ZmBaseThumbnailRenderView instances.
                renderView.stopRunning(true);
                renderView.startRunning(cmdMessage.getConfInstType(), cmdMessage.getUserId());
                if (!(renderView instanceof ZmBaseThumbnailRenderView)) {
                    renderView.setBacksplash(CameraUtils.getCameraDeviceLastFrame());
                }
            } else {
                ZMLog.e(getLogTag(), "setUserId is the same user");
            }
        }
    }

    @Override
    public void refreshRenderUnit() {
        IZmRenderUnit renderUnit = getRenderingUnit();
        if (renderUnit != null) {
            renderUnit.updateUnit();
        }
    }

    @Override
    public void stopSubscribing(boolean b) {
        ZmAbsRenderView subscribedView = getRenderView();
        if (subscribedView != null) {
            subscribedView.stopRunning(b);
        }
    }

    @Override
    public void applyRenderOperations(@NonNull List<RenderOperation> operationList) {
        // An empty operation list returns early, before the rendering unit is even looked up.
        if (operationList.isEmpty()) {
            return;
        }

        IZmRenderUnit renderingUnit = getRenderingUnit();
        if (renderingUnit != null) {
            renderingUnit.doRenderOperations(operationList);
        }
    }

    @Override
    public void restartSubscribing() {
        ZmSingleUserSubscribingView renderView = getRenderView();
        if (renderView != null) {
            // The restart keeps the view's current conference instance type and user id, and it
            // stops with false before subscribing again.
            renderView.stopRunning(false);
            renderView.startRunning(renderView.getConfInstType(), renderView.getUserId());
        }
    }
}
