/*
 * Turns conference events into calls on every video render unit inside a scrollable gallery view.
 * bindToActivity registers four groups of observers with liveDataHolder: user commands and
 * conference commands keyed by integer ids, conference live data keyed by ZmConfLiveDataType, and
 * UI commands keyed by ZmConfUICmdType. Each observer checks its payload for null, then passes
 * through a dispatch method and a notify method to runOnEachUnit. runOnEachUnit fetches the render
 * view, takes its units and applies one UnitAction to each video unit. The class declares no
 * fields of its own, and getRenderView must return a view for any event to reach the units.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.renderview;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.broadcast.model.pt.PtCommonEventParam;
import com.belrozo.videobox.confapp.meeting.scene.IZmUserSubscribingRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.IZmVideoRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmScrollableGalleryItemView;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.proxy.handler.RenderViewHandler;
import com.belrozo.videobox.util.ZMVideoSettingsHelper;
import com.belrozo.videobox.utils.meeting.CameraUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.CmdMessage;
import us.zoom.proguard.IGalleryViewProxy;
import us.zoom.proguard.StatusChange;

/**
 * 控制 {@link ZmScrollableGalleryItemView}的事件响应代理
 */
public class GalleryViewProxy<T extends ZmScrollableGalleryItemView> extends RenderViewHandler<T>
        implements IGalleryViewProxy {


    /**
     * Passes the model name to RenderViewHandler unchanged; no observers exist until
     * bindToActivity is called.
     */
    public GalleryViewProxy(@NonNull String modelName) {
        super(modelName);
    }

    /**
     * Per-unit callback run by runOnEachUnit; the notify methods supply it either as a lambda or
     * as a method reference on IZmVideoRenderUnit.
     */
    @FunctionalInterface
    public interface UnitAction {
        void accept(@NonNull IZmVideoRenderUnit unit);
    }

    /**
     * Builds the user-command observers in one SparseArray keyed by integer command ids and hands
     * the whole set to liveDataHolder in a single call. The string given on a null payload only
     * labels the dump; the ids themselves are matched by the holder.
     */
    private void registerUserListeners(@NonNull FragmentActivity activity, @NonNull LifecycleOwner source) {
        SparseArray<Observer> handlers = new SparseArray<>();
        handlers.put(91, (Observer<CmdMessage>) cmd -> {
            // The return stops dispatch if the dump helper reports without throwing; handlers that
            // use Objects.requireNonNull instead always throw on null.
            if (cmd == null) {
                ZmExceptionDumpUtils.throwNullPointException("CMD_USER_PRONOUNS_STATUS_CHANGED");
                return;
            }
            // Only the instance type and user id are read here; notifyNameChanged builds a new
            // CmdMessage for each unit from these two values, in the same order.
            dispatchNameChanged(cmd.getInstType(), cmd.getUserId());
        });
        handlers.put(46, (Observer<CmdMessage>) cmd -> {
            Objects.requireNonNull(cmd, "CMD_USER_NAME_CHANGED");
            dispatchNameChanged(cmd.getInstType(), cmd.getUserId());
        });
        handlers.put(97, (Observer<CmdMessage>) cmd -> {
            if (cmd == null) {
                ZmExceptionDumpUtils.throwNullPointException("CMD_USER_NAMETAG_CHANGED");
                return;
            }
            dispatchNameTagChanged(cmd.getInstType(), cmd.getUserId());
        });
        handlers.put(59, (Observer<CmdMessage>) cmd -> {
            Objects.requireNonNull(cmd, "CMD_GROUP_LAYOUT_UPDATE");
            dispatchSpotlightChanged();
        });
        handlers.put(5, (Observer<StatusChange>) statusChange -> {
            if (statusChange == null) {
                ZmExceptionDumpUtils.throwNullPointException("CMD_VIDEO_STATUS");
                return;
            }
            dispatchVideoStatus(statusChange);
        });
        handlers.put(86, (Observer<CmdMessage>) statusChange -> {
            if (statusChange == null) {
                ZmExceptionDumpUtils.throwNullPointException("CMD_VIDEO_STATUS");
                return;
            }
            dispatchSkintoneChanged(statusChange.getInstType(), statusChange.getUserId());
        });
        handlers.put(10, (Observer<StatusChange>) statusChange -> {
            if (statusChange == null) {
                ZmExceptionDumpUtils.throwNullPointException("CMD_AUDIO_STATUS");
                return;
            }
            dispatchAudioStatus(statusChange);
        });
        // This key and key 10 share one path, since both payloads go to dispatchAudioStatus.
        handlers.put(23, (Observer<StatusChange>) statusChange -> {
            if (statusChange == null) {
                ZmExceptionDumpUtils.throwNullPointException("CMD_AUDIO_TYPE_CHANGED");
                return;
            }
            dispatchAudioStatus(statusChange);
        });
        handlers.put(16, (Observer<StatusChange>) statusChange -> {
            if (statusChange == null) {
                ZmExceptionDumpUtils.throwNullPointException("CMD_PIC_READY");
                return;
            }
            dispatchPictureReady(statusChange);
        });
        liveDataHolder.addUserCmdObservers(activity, source, handlers);
    }


    /**
     * Conference-command observers. Each Boolean payload is checked only for null and its true or
     * false value is ignored; every event triggers one no-argument callback on each unit.
     */
    private void registerConfListeners(@NonNull FragmentActivity activity, @NonNull LifecycleOwner source) {
        SparseArray<Observer> handlers = new SparseArray<>();
        handlers.put(205, (Observer<Boolean>) ret -> {
            if (ret == null) {
                ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_VIDEO_ATTENTION_WHITELIST_CHANGED");
                return;
            }
            dispatchVideoFocusModeWhitelistChanged();
        });
        handlers.put(185, (Observer<Boolean>) ret -> {
            if (ret == null) {
                ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_WATERMARK_STATUS_CHANGED");
                return;
            }
            dispatchWatermarkChanged();
        });
        handlers.put(144, (Observer<Boolean>) ret -> {
            if (ret == null) {
                ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_AVATAR_PERMISSION_CHANGED");
                return;
            }
            dispatchAvatarPermissionChanged();
        });
        liveDataHolder.addConfCmdObservers(activity, source, handlers);
    }

    /**
     * Live-data observers are keyed by ZmConfLiveDataType instead of an integer id and are
     * registered through addConfLiveDataObservers.
     */
    private void registerLiveDataListeners(@NonNull FragmentActivity activity, @NonNull LifecycleOwner source) {
        HashMap<ZmConfLiveDataType, Observer> liveDatas = new HashMap<>();
        liveDatas.put(ZmConfLiveDataType.IN_SCENE_BEFORE_SWITCH_CAMERA,
                (Observer<Boolean>) isBeforeSwitch -> {
                    if (isBeforeSwitch == null) {
                        ZmExceptionDumpUtils.throwNullPointException("IN_SCENE_BEFORE_SWITCH_CAMERA");
                        return;
                    }
                    // true runs onBeforeSwitchCamera on each unit and false runs
                    // onAfterSwitchCamera, as chosen in notifySwitchCamera.
                    dispatchSwitchCamera(isBeforeSwitch);
                });
        liveDatas.put(ZmConfLiveDataType.ACTIVE_VIDEO_CHANGED,
                (Observer<CmdMessage>) cmd -> {
                    Objects.requireNonNull(cmd, "ACTIVE_VIDEO_CHANGED");
                    // The message content is unused; only the arrival of a non-null value matters.
                    dispatchActiveVideoChanged();
                });
        liveDataHolder.addConfLiveDataObservers(activity, source, liveDatas);
    }

    private void registerCommonListeners(@NonNull FragmentActivity activity, @NonNull LifecycleOwner source) {
        HashMap<ZmConfUICmdType, Observer> handlers = new HashMap<>();
        handlers.put(ZmConfUICmdType.PT_COMMON_EVENT, (Observer<PtCommonEventParam>) param -> {
            if (param == null) {
                ZmExceptionDumpUtils.throwNullPointException("PT_COMMON_EVENT");
                return;
            }
            int paramEvent = param.getEvent();
            // Only event 3 acts, and any other event is ignored. The camera flag comes from the
            // filter policy: a nonzero policy takes the before-switch path, while 0 takes the
            // after-switch path.
            if (paramEvent == 3) {
                dispatchSwitchCamera(ZMVideoSettingsHelper.getVideoFilterPolicy() != 0);
            }
        });
        handlers.put(ZmConfUICmdType.SETTING_STATUS_CHANGED, (Observer<Boolean>) ret -> {
            if (ret == null) {
                ZmExceptionDumpUtils.throwNullPointException("SETTING_STATUS_CHANGED");
                return;
            }
            // The Boolean value is ignored; any non-null change calls CameraUtils with the fixed
            // arguments 0L and true.
            CameraUtils.onSettingStatusChanged(0L, true);
        });
        liveDataHolder.addConfUICmdObservers(activity, source, handlers);
    }

    @Override
    public void bindToActivity(@NonNull FragmentActivity activity, @NonNull LifecycleOwner source) {
        // All four groups are registered with the same activity and lifecycle owner, in the order
        // user, conference, live data, then UI commands.
        registerUserListeners(activity, source);
        registerConfListeners(activity, source);
        registerLiveDataListeners(activity, source);
        registerCommonListeners(activity, source);
    }


    /**
     * 设置 extensions是否运行
     *
     * @param isRunning true 运行，false 不运行
     */
    public void setExtensionsRunning(boolean isRunning) {
        // The unit receives the negated flag: setExtensionsRunning(true) calls
        // startOrStopExtensions(false) on every video unit, and false calls it with true.
        runOnEachUnit(unit -> {
            unit.startOrStopExtensions(!isRunning);
        });
    }


    /**
     * 刷新订阅关系
     */
    @Override
    public void refreshSubscription() {
        ZmScrollableGalleryItemView userVideoGalleryView = getRenderView();
        // Without a render view nothing is refreshed, and the miss is dumped under
        // "updateSubscription".
        if (userVideoGalleryView == null) {
            ZmExceptionDumpUtils.throwNullPointException("updateSubscription");
            return;
        }

        ZMLog.d(getLogTag(), " updateSubscription userVideoGalleryView=" + userVideoGalleryView);
        userVideoGalleryView.updateSubscription();
    }

    /**
     * Each dispatch method below forwards to one notify or on method, which builds the per-unit
     * action. The event observers above only ever call the dispatch methods.
     */
    private void dispatchNameChanged(int uid, long status) {
        notifyNameChanged(uid, status);
    }

    private void dispatchNameTagChanged(int uid, long status) {
        notifyNameTagChanged(uid, status);
    }

    private void dispatchVideoStatus(@NonNull StatusChange statusChange) {
        notifyVideoStatusChanged(statusChange);
    }

    private void dispatchSkintoneChanged(int uid, long status) {
        notifySkintoneChanged(uid, status);
    }

    private void dispatchSwitchCamera(boolean isBeforeSwitch) {
        notifySwitchCamera(isBeforeSwitch);
    }

    private void dispatchAudioStatus(@NonNull StatusChange statusChange) {
        notifyAudioStatus(statusChange);
    }

    private void dispatchPictureReady(@NonNull StatusChange statusChange) {
        notifyPictureReady(statusChange);
    }

    private void notifySwitchCamera(boolean isBeforeSwitch) {
        if (isBeforeSwitch) {
            runOnEachUnit(IZmVideoRenderUnit::onBeforeSwitchCamera);
        } else {
            runOnEachUnit(IZmVideoRenderUnit::onAfterSwitchCamera);
        }
    }

    private void notifyNameChanged(int uid, long status) {
        runOnEachUnit(unit -> {
            // A fresh CmdMessage is built for each unit, so the units never share one message
            // object.
            unit.onNameChanged(new CmdMessage(uid, status));
        });
    }

    private void notifyNameTagChanged(int uid, long status) {
        runOnEachUnit(unit -> {
            unit.onNameTagChanged(new CmdMessage(uid, status));
        });
    }

    private void notifyVideoStatusChanged(@NonNull StatusChange statusChange) {
        // Large changes drop the payload. With more than 100 user ids, each unit gets the
        // no-argument callback; otherwise it gets the StatusChange itself. For example, 150 ids
        // calls onVideoStatusChanged(), while exactly 100 ids still passes statusChange because
        // the test is strictly greater than.
        if (statusChange.getUserIds().size() > 100) {
            runOnEachUnit(IZmVideoRenderUnit::onVideoStatusChanged);
        } else {
            runOnEachUnit(unit -> {
                unit.onVideoStatusChanged(statusChange);
            });
        }
    }

    private void notifySkintoneChanged(int uid, long status) {
        runOnEachUnit(unit -> {
            unit.onSkintoneChanged(new CmdMessage(uid, status));
        });
    }

    private void notifyAudioStatus(@NonNull StatusChange statusChange) {
        // Uses the same 100-id cutoff as video status: above it, units get onAudioStatusChanged()
        // with no argument.
        if (statusChange.getUserIds().size() > 100) {
            runOnEachUnit(IZmVideoRenderUnit::onAudioStatusChanged);
        } else {
            runOnEachUnit(unit -> {
                unit.onAudioStatusChanged(statusChange);
            });
        }
    }

    private void notifyPictureReady(@NonNull StatusChange statusChange) {
        // Uses the same cutoff again; above 100 ids, each unit gets onPictureReady() without the
        // change.
        if (statusChange.getUserIds().size() > 100) {
            runOnEachUnit(IZmVideoRenderUnit::onPictureReady);
        } else {
            runOnEachUnit(unit -> {
                unit.onPictureReady(statusChange);
            });
        }
    }

    private void notifyWatermarkChanged() {
        runOnEachUnit(IZmVideoRenderUnit::onWatermarkStatusChanged);
    }

    private void dispatchWatermarkChanged() {
        notifyWatermarkChanged();
    }

    private void notifyAvatarPermissionChanged() {
        runOnEachUnit(IZmVideoRenderUnit::onAvatarPermissionChanged);
    }

    private void dispatchAvatarPermissionChanged() {
        notifyAvatarPermissionChanged();
    }

    private void dispatchSpotlightChanged() {
        onSpotlightStatusChanged();
    }

    private void onSpotlightStatusChanged() {
        runOnEachUnit(IZmVideoRenderUnit::onSpotlightStatusChanged);
    }

    private void onVideoFocusModeWhitelistChanged() {
        runOnEachUnit(IZmVideoRenderUnit::onVideoFocusModeWhitelistChanged);
    }

    private void dispatchVideoFocusModeWhitelistChanged() {
        onVideoFocusModeWhitelistChanged();
    }

    private void notifyActiveVideoChanged() {
        runOnEachUnit(IZmVideoRenderUnit::onActiveVideoChanged);
    }

    private void dispatchActiveVideoChanged() {
        notifyActiveVideoChanged();
    }

    private void setAspectMode(int mode) {
        runOnEachUnit(unit -> {
            unit.setAspectMode(mode);
        });
    }

    /**
     * Public entry for the aspect mode. The int is not checked here and reaches every video unit
     * unchanged.
     */
    public void setAspectModeDispatch(int mode) {
        setAspectMode(mode);
    }

    /**
     * Shared loop behind every notify method. A missing render view is dumped and skips all units,
     * while an empty unit list is only logged.
     */
    private void runOnEachUnit(@NonNull UnitAction action) {
        ZmScrollableGalleryItemView userVideoGalleryView = getRenderView();
        if (userVideoGalleryView == null) {
            ZmExceptionDumpUtils.throwNullPointException("runOnEachUnit");
            return;
        }

        ArrayList<IZmUserSubscribingRenderUnit> units = userVideoGalleryView.getUnits();

        if (units.isEmpty()) {
            ZMLog.d(getLogTag(), "runOnEachUnit units size=%d", units.size());
            return;
        }

        for (IZmUserSubscribingRenderUnit unit : units) {
            // Null entries and units that are not IZmVideoRenderUnit are skipped, so each action
            // only ever receives video units.
            if (unit != null && unit instanceof IZmVideoRenderUnit) {
                action.accept((IZmVideoRenderUnit) unit);
            }
        }
    }
}
