/*
 * Sends conference events out to the video render units of a gallery view. bindToActivity
 * registers four lifecycle-scoped observer groups: user commands keyed by integer id, conference
 * commands keyed by integer id, conference live data and UI commands. Most observers reject a null
 * payload first and then call a private dispatcher. Each dispatcher wraps its per-unit call in a
 * RenderUnitAction and passes it to runOnEachUnit, which finds the attached gallery view and
 * applies the action to every unit that is an IZmVideoRenderUnit. Status batches with more than
 * 100 users send units the no-argument refresh instead of the per-user list, and the static notify
 * methods let outside code start the same dispatchers.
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
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmUserVideoGalleryView;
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
import us.zoom.proguard.GallerySubscriptionProxy;
import us.zoom.proguard.StatusChange;

/**
 * Holds no subscription state of its own; units are always read fresh from the attached view.
 */
public class UserVideoGalleryProxy<T extends ZmUserVideoGalleryView> extends RenderViewHandler<T> implements GallerySubscriptionProxy {
    /**
     * One per-unit operation, so each dispatcher only needs to state what happens to a single
     * unit.
     */
    public interface RenderUnitAction {
        void accept(@NonNull IZmVideoRenderUnit zmVideoRenderUnit);
    }

    public UserVideoGalleryProxy(@NonNull String str) {
        super(str);
    }

    /**
     * Static entry points that call the matching private dispatcher on the given proxy; each needs
     * a non-null proxy.
     */
    public static void notifySwitchCamera(UserVideoGalleryProxy proxy, boolean beforeSwitch) {
        proxy.dispatchSwitchCamera(beforeSwitch);
    }

    public static void notifyPictureReady(UserVideoGalleryProxy proxy, StatusChange statusList) {
        proxy.dispatchPictureReady(statusList);
    }

    public static void notifyWatermarkStatus(UserVideoGalleryProxy proxy) {
        proxy.dispatchWatermarkStatus();
    }

    public static void notifyAvatarPermission(UserVideoGalleryProxy proxy) {
        proxy.dispatchAvatarPermission();
    }

    public static void notifySpotlightStatus(UserVideoGalleryProxy proxy) {
        proxy.onSpotlightStatusChanged();
    }

    public static void notifyActiveVideoChanged(UserVideoGalleryProxy proxy) {
        proxy.dispatchActiveVideoChanged();
    }

    public static void notifyVideoFocusModeWhitelist(UserVideoGalleryProxy proxy) {
        proxy.onVideoFocusModeWhitelistChanged();
    }

    public static void notifyNameTagChanged(UserVideoGalleryProxy proxy, int confInstType, long userId) {
        proxy.dispatchNameTagChanged(confInstType, userId);
    }

    public static void notifySkinToneChanged(UserVideoGalleryProxy proxy, int confInstType, long userId) {
        proxy.dispatchSkinToneChanged(confInstType, userId);
    }

    public static void notifyNameChanged(UserVideoGalleryProxy proxy, int confInstType, long userId) {
        proxy.dispatchNameChanged(confInstType, userId);
    }

    public static void notifyVideoStatus(UserVideoGalleryProxy proxy, StatusChange statusList) {
        proxy.dispatchVideoStatus(statusList);
    }

    public static void notifyAudioStatus(UserVideoGalleryProxy proxy, StatusChange statusList) {
        proxy.dispatchAudioStatus(statusList);
    }

    public static void notifyAspectMode(UserVideoGalleryProxy proxy, int aspectMode) {
        proxy.dispatchAspectMode(aspectMode);
    }

    /**
     * Only a PT_COMMON_EVENT whose event code is 3 causes any work: the aspect mode is read again
     * from ZMVideoSettingsHelper and applied to every unit.
     */
    private void registerUserObservers(@NonNull FragmentActivity activity, @NonNull LifecycleOwner lifecycleOwner) {
        HashMap<ZmConfUICmdType, Observer> observers = new HashMap<>();
        observers.put(ZmConfUICmdType.PT_COMMON_EVENT, new Observer<PtCommonEventParam>() {
            public void onChanged(PtCommonEventParam ptCommonEventParam) {
                if (ptCommonEventParam == null) {
                    ZmExceptionDumpUtils.throwNullPointException("PT_COMMON_EVENT");
                    return;
                }
                if (ptCommonEventParam.getEvent() == 3) {
                    dispatchAspectMode(ZMVideoSettingsHelper.getVideoFilterPolicy());
                }

            }
        });
        observers.put(ZmConfUICmdType.BACKSPLASH_DOWNLOAD_RESULT, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                // On a true result the backsplash is fetched again from CameraUtils and applied to
                // the whole gallery view, not to each unit.
                if(!success) return;
                ZmUserVideoGalleryView userVideoGalleryView = getRenderView();
                if(userVideoGalleryView == null) return;
                userVideoGalleryView.setBacksplash(CameraUtils.getBacksplash());
            }
        });
        observers.put(ZmConfUICmdType.SETTING_STATUS_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                if(success == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SETTING_STATUS_CHANGED");
                    return;
                }
                // Any non-null payload, true or false, re-applies the camera settings.
                CameraUtils.updateSettings(0L, true);
            }
        });
        liveDataHolder.addConfUICmdObservers(activity, lifecycleOwner, observers);

    }

    /**
     * User commands are keyed by integer id. Two ids lead to dispatchNameChanged and two lead to
     * dispatchAudioStatus, so each of those dispatchers runs for either command. The conf instance
     * type and user id are copied out of each CmdMessage before dispatch.
     */
    private void registerCommonObservers(@NonNull FragmentActivity activity,
            @NonNull LifecycleOwner lifecycleOwner) {
        SparseArray<Observer> observers = new SparseArray<>();
        observers.put(91, new Observer<CmdMessage>() {
            @Override
            public void onChanged(CmdMessage msg) {
                 if(msg == null) {
                     ZmExceptionDumpUtils.throwNullPointException("CMD_USER_PRONOUNS_STATUS_CHANGED");
                     return;
                 }
                 dispatchNameChanged(msg.getConfInstType(), msg.getUserId());
            }
        });

        observers.put(46, new Observer<CmdMessage>() {
            @Override
            public void onChanged(CmdMessage request) {
                // Objects.requireNonNull throws a NullPointerException here instead of reporting
                // and returning like the neighbouring observers.
                Objects.requireNonNull(request, "CMD_USER_NAME_CHANGED");
                dispatchNameChanged(request.getConfInstType(), request.getUserId());
            }
        });
        observers.put(97, new Observer<CmdMessage>() {
            @Override
            public void onChanged(CmdMessage msg) {
                 if(msg == null) {
                     ZmExceptionDumpUtils.throwNullPointException("CMD_USER_NAMETAG_CHANGED");
                     return;
                 }
                 dispatchNameTagChanged(msg.getConfInstType(), msg.getUserId());
            }
        });

        observers.put(59, new Observer<CmdMessage>() {
            @Override
            public void onChanged(CmdMessage request) {
                // The message is only null-checked; its content is not used, and every unit
                // refreshes its spotlight state.
                Objects.requireNonNull(request, "CMD_GROUP_LAYOUT_UPDATE");

                onSpotlightStatusChanged();
            }
        });
        observers.put(5, new Observer<StatusChange>() {
            @Override
            public void onChanged(StatusChange type) {
                if(type == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_VIDEO_STATUS");
                    return;
                }
                dispatchVideoStatus(type);
            }
        });
        observers.put(86, new Observer<CmdMessage>() {
            @Override
            public void onChanged(CmdMessage renderUnitInfo) {
                if(renderUnitInfo == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_SKIN_TONE_UPDATE");
                    return;
                }
                dispatchSkinToneChanged(renderUnitInfo.getConfInstType(), renderUnitInfo.getUserId());
            }
        });

        observers.put(10, new Observer<StatusChange>() {
            @Override
            public void onChanged(StatusChange type) {
                if(type == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_AUDIO_STATUS");
                    return;
                }
                dispatchAudioStatus(type);
            }
        });
        observers.put(23, new Observer<StatusChange>() {
            @Override
            public void onChanged(StatusChange type) {
                if(type == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_AUDIO_TYPE_CHANGED");
                    return;
                }
                dispatchAudioStatus(type);
            }
        });

        observers.put(16, new Observer<StatusChange>() {
            @Override
            public void onChanged(StatusChange type) {
                if(type == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_PIC_READY");
                    return;
                }
                dispatchPictureReady(type);
            }
        });

        liveDataHolder.addUserCmdObservers(activity, lifecycleOwner, observers);

    }

    /**
     * Each Boolean payload is only null-checked; its value is ignored, and the matching broadcast
     * goes to every unit.
     */
    private void registerConfObservers(@NonNull FragmentActivity activity,
            @NonNull LifecycleOwner lifecycleOwner) {
        SparseArray<Observer> observers = new SparseArray<>();
        observers.put(205, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean request) {
                if(request == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_VIDEO_ATTENTION_WHITELIST_CHANGED");
                    return;
                }
                onVideoFocusModeWhitelistChanged();
            }
        });
        observers.put(185, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean request) {
                if(request == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_WATERMARK_STATUS_CHANGED");
                    return;
                }
                dispatchWatermarkStatus();
            }
        });

        observers.put(144, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean request) {
                if(request == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_AVATAR_PERMISSION_CHANGED");
                    return;
                }
                dispatchAvatarPermission();
            }
        });
        liveDataHolder.addConfCmdObservers(activity, lifecycleOwner, observers);
    }

    private void registerLiveDataObservers(@NonNull FragmentActivity activity,
            @NonNull LifecycleOwner lifecycleOwner) {
        HashMap<ZmConfLiveDataType, Observer> observers = new HashMap<>();
        observers.put(ZmConfLiveDataType.IN_SCENE_BEFORE_SWITCH_CAMERA, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean request) {
                if(request == null) {
                    ZmExceptionDumpUtils.throwNullPointException("IN_SCENE_BEFORE_SWITCH_CAMERA");
                    return;
                }
                // The Boolean chooses the phase: true sends the before-switch callback and false
                // sends the after-switch callback.
                dispatchSwitchCamera(request);
            }
        });
        observers.put(ZmConfLiveDataType.ACTIVE_VIDEO_CHANGED, new Observer<CmdMessage>() {
            @Override
            public void onChanged(CmdMessage request) {
                // The message content is not passed on; each unit is only told that the active
                // video changed.
                Objects.requireNonNull(request, "ACTIVE_VIDEO_CHANGED");
                dispatchActiveVideoChanged();
            }
        });
        liveDataHolder.addConfLiveDataObservers(activity, lifecycleOwner, observers);

    }

    @Override
    public void bindToActivity(@NonNull FragmentActivity activity,
            @NonNull LifecycleOwner lifecycleOwner) {
        registerCommonObservers(activity, lifecycleOwner);
        registerConfObservers(activity, lifecycleOwner);
        registerLiveDataObservers(activity, lifecycleOwner);
        registerUserObservers(activity, lifecycleOwner);
    }

    /**
     * Example: a batch with 101 users calls onVideoStatusChanged() with no arguments on each unit,
     * while a batch with exactly 100 users passes the list itself.
     */
    private void dispatchVideoStatus(@NonNull StatusChange statusList) {
        // For large batches every unit refreshes without the per-user list.
        if (statusList.getUserList().size() > 100) {
            runOnEachUnit(new RenderUnitAction() {
                @Override
                public void accept(@NonNull IZmVideoRenderUnit zmVideoRenderUnit) {
                    zmVideoRenderUnit.onVideoStatusChanged();
                }
            });
        } else {
            runOnEachUnit(new RenderUnitAction() {
                public void accept(@NonNull IZmVideoRenderUnit zmVideoRenderUnit) {
                    zmVideoRenderUnit.onVideoStatusChanged(statusList);
                }
            });
        }
    }

    /**
     * Each unit receives the negation of shouldRender, so true becomes
     * startOrStopExtensions(false).
     */
    public void dispatchExtensionsState(final boolean shouldRender) {
        runOnEachUnit(new RenderUnitAction() {
            public void accept(@NonNull IZmVideoRenderUnit zmVideoRenderUnit) {
                zmVideoRenderUnit.startOrStopExtensions(!shouldRender);
            }
        });
    }

    /**
     * A new CmdMessage is built inside accept, so every unit gets its own instance with the same
     * conf instance type and user id.
     */
    private void dispatchNameChanged(final int confInstType, final long userId) {
        runOnEachUnit(new RenderUnitAction() {
            public void accept(@NonNull IZmVideoRenderUnit zmVideoRenderUnit) {
                zmVideoRenderUnit.onNameChanged(new CmdMessage(confInstType, userId));
            }
        });
    }

    private void dispatchNameTagChanged(final int confInstType, final long userId) {
        runOnEachUnit(new RenderUnitAction() {
            public void accept(@NonNull IZmVideoRenderUnit zmVideoRenderUnit) {
                zmVideoRenderUnit.onNameTagChanged(new CmdMessage(confInstType, userId));
            }
        });
    }

    private void dispatchSkinToneChanged(final int i, final long j) {
        runOnEachUnit(new RenderUnitAction() {
            public void accept(@NonNull IZmVideoRenderUnit zmVideoRenderUnit) {
                zmVideoRenderUnit.onSkintoneChanged(new CmdMessage(i, j));
            }
        });
    }

    /**
     * The early return means exactly one of the two callbacks runs for each event.
     */
    private void dispatchSwitchCamera(boolean beforeSwitch) {
        if (beforeSwitch) {
            runOnEachUnit(new RenderUnitAction() {
                public void accept(@NonNull IZmVideoRenderUnit zmVideoRenderUnit) {
                    zmVideoRenderUnit.onBeforeSwitchCamera();
                }
            });
            return;
        }
        runOnEachUnit(new RenderUnitAction() {
            public void accept(@NonNull IZmVideoRenderUnit zmVideoRenderUnit) {
                zmVideoRenderUnit.onAfterSwitchCamera();
            }
        });
    }

    /**
     * Uses the same threshold of more than 100 users as dispatchVideoStatus.
     */
    private void dispatchAudioStatus(@NonNull StatusChange statusList) {
        if (statusList.getUserList().size() > 100) {
            runOnEachUnit(new RenderUnitAction() {
                public void accept(@NonNull IZmVideoRenderUnit zmVideoRenderUnit) {
                    zmVideoRenderUnit.onAudioStatusChanged();
                }
            });
        } else {
            runOnEachUnit(new RenderUnitAction() {
                public void accept(@NonNull IZmVideoRenderUnit zmVideoRenderUnit) {
                    zmVideoRenderUnit.onAudioStatusChanged(statusList);
                }
            });
        }
    }

    /**
     * The mode value is passed through to each unit unchanged.
     */
    private void dispatchAspectMode(final int i) {
        runOnEachUnit(new RenderUnitAction() {
            public void accept(@NonNull IZmVideoRenderUnit zmVideoRenderUnit) {
                zmVideoRenderUnit.setAspectMode(i);
            }
        });

    }

    /**
     * A missing view is reported through ZmExceptionDumpUtils and nothing runs. An empty unit list
     * is only logged. Entries that are null or not IZmVideoRenderUnit are skipped, so a view whose
     * units are all of another type gets no calls at all.
     */
    private void runOnEachUnit(@NonNull RenderUnitAction action) {
        ZmUserVideoGalleryView zmUserVideoGalleryView = getRenderView();
        if(zmUserVideoGalleryView == null) {
            ZmExceptionDumpUtils.throwNullPointException("runOnEachUnit");
            return;
        }
        ArrayList<IZmUserSubscribingRenderUnit> units = zmUserVideoGalleryView.getUnits();
        if(units.isEmpty()) {
            ZMLog.d(getLogTag(), "runOnEachUnit units size=%d", units.size());
            return;
        }
        for(IZmUserSubscribingRenderUnit iZmUserSubscribingRenderUnit: units){
            if(iZmUserSubscribingRenderUnit == null) continue;
            if(!(iZmUserSubscribingRenderUnit instanceof IZmVideoRenderUnit)) continue;
            action.accept((IZmVideoRenderUnit) iZmUserSubscribingRenderUnit);
        }
    }

    /**
     * Uses the same threshold of more than 100 users: above it units get onPictureReady(), at or
     * below it they get the list.
     */
    private void dispatchPictureReady(@NonNull StatusChange statusList) {
        if (statusList.getUserList().size() > 100) {
            runOnEachUnit(new RenderUnitAction() {
                public void accept(@NonNull IZmVideoRenderUnit zmVideoRenderUnit) {
                    zmVideoRenderUnit.onPictureReady();
                }
            });
        } else {
            runOnEachUnit(new RenderUnitAction() {
                public void accept(@NonNull IZmVideoRenderUnit zmVideoRenderUnit) {
                    zmVideoRenderUnit.onPictureReady(statusList);
                }
            });
        }
    }

    /**
     * The broadcasts from here on take no arguments; each calls one callback on every video unit
     * through runOnEachUnit.
     */
    private void dispatchWatermarkStatus() {
        runOnEachUnit(new RenderUnitAction() {
            public void accept(@NonNull IZmVideoRenderUnit zmVideoRenderUnit) {
                zmVideoRenderUnit.onWatermarkStatusChanged();
            }
        });
    }

    private void onSpotlightStatusChanged() {
        runOnEachUnit(new RenderUnitAction() {
            public void accept(@NonNull IZmVideoRenderUnit zmVideoRenderUnit) {
                zmVideoRenderUnit.onSpotlightStatusChanged();
            }
        });
    }

    private void onVideoFocusModeWhitelistChanged() {
        runOnEachUnit(new RenderUnitAction() {
            public void accept(@NonNull IZmVideoRenderUnit zmVideoRenderUnit) {
                zmVideoRenderUnit.onVideoFocusModeWhitelistChanged();
            }
        });
    }
    private void dispatchAvatarPermission() {
        runOnEachUnit(new RenderUnitAction() {
            public void accept(@NonNull IZmVideoRenderUnit zmVideoRenderUnit) {
                zmVideoRenderUnit.onAvatarPermissionChanged();
            }
        });
    }

    private void dispatchActiveVideoChanged() {
        runOnEachUnit(new RenderUnitAction() {
            public void accept(@NonNull IZmVideoRenderUnit zmVideoRenderUnit) {
                zmVideoRenderUnit.onActiveVideoChanged();
            }
        });
    }

    @Override
    public void updateSubscription() {
        final T zmUserVideoGalleryView = (T) getRenderView();

        if(zmUserVideoGalleryView == null) {
            ZmExceptionDumpUtils.throwNullPointException("updateSubscription");
            return;
        }
        ZMLog.d(getLogTag(), " updateSubscription userVideoGalleryView=" + zmUserVideoGalleryView);
        zmUserVideoGalleryView.updateSubscription();
    }
}
