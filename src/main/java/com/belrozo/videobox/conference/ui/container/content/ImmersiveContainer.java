/*
 * Runs the immersive view for a meeting screen: init binds observers for six immersive UI
 * commands, and each observer calls one of the public methods below. Enabling switches the main
 * scene and shows a host tip. Disabling exits immersive mode and shows a stop tip. Other commands
 * show or dismiss a download bar, or show failure tips. The lock flag in the shared
 * ImmersiveStatusMgr singleton is set after a successful apply and cleared by destroyImmersiveView
 * and uninit, so repeated enable commands do nothing until immersive mode is stopped or the
 * container is torn down.
 */
package com.belrozo.videobox.conference.ui.container.content;

import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.common.CommonUtils2;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveDownloadBar;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ImmersiveStatusMgr;
import com.belrozo.videobox.conference.ui.container.BaseMeetingContainer;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfCcOptionViewModel;
import com.belrozo.videobox.conference.viewmodel.model.SceneViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.utils.meeting.CameraUtils;
import com.belrozo.videobox.utils.meeting.MeetingStateUtils;
import com.belrozo.videobox.utils.meeting.MeetingUtil;
import com.belrozo.videobox.view.TipDialogUtils;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.videomeetings.R;

public class ImmersiveContainer extends BaseMeetingContainer {

    /**
     * Non-null only while a bar is on screen; showDownloadBar refuses to build a second one while
     * it is set, and hideDownloadBar nulls it so a later show can create a fresh bar.
     */
    @Nullable
    private ZmImmersiveDownloadBar immersiveDownloadBar;

    @Override
    public void init(@NonNull ViewGroup view) {
        super.init(view);

        // Picks up immersive mode that is already enabled when the container is set up, instead of
        // waiting for an enable command.
        if (ImmersiveStatusMgr.getInstance().isImmersiveEnabled() && !ImmersiveStatusMgr.getInstance().isImmersiveLocked()) {
            applyImmersiveView();
        }

        // The observers need the activity as their lifecycle owner; with no activity none are
        // bound and only a null-pointer dump is reported.
        ZMActivity activity = getActivity();
        if (activity != null) {
            registerObservers(activity);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("init");
        }
    }

    /**
     * Does nothing without an activity or when immersive UI may not be shown; otherwise the tip
     * stays up for 3000 ms and every message reuses the same tag name, whatever resId is passed.
     */
    public void showTip(@StringRes int resId) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (!MeetingUtil.canShowImmersiveUI()) {
            return;
        }

        TipDialogUtils.show(activity.getSupportFragmentManager(),
                TipMessageType.TIP_HOST_START_IMMERSEIVE_SCENE.name(),
                null,
                activity.getString(resId),
                3_000L);
    }

    @Override
    public void uninit() {
        ZMLog.i(getLogTag(), "uninit");

        // Clearing the lock lets a later container apply the immersive view again, and dismissing
        // the bar keeps it from outliving this container; both are skipped if init never
        // completed.
        if (initialized) {
            ImmersiveStatusMgr.getInstance().setImmersiveLocked(false);

            hideDownloadBar();
        }

        super.uninit();
    }

    @Override
    public void refreshUI() {
        // no impl
    }

    /**
     * The guards run in order: no activity, immersive not enabled, already locked, or in GR with
     * the GR skip rule. Any one of them returns before the scene or lock changes. The lock is set
     * only at the end, after the scene switch and the tip.
     */
    public void applyImmersiveView() {
        ZMLog.d(getLogTag(), "applyImmersiveView: start");
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (!ImmersiveStatusMgr.getInstance().isImmersiveEnabled()) {
            return;
        }

        if (ImmersiveStatusMgr.getInstance().isImmersiveLocked()) {
            return;
        }

        if (GRMgr.getInstance().isInGR() && MeetingStateUtils.shouldSkipImmersiveInGR()) {
            return;
        }

        // A missing view model is reported and returns before the lock is set, so a later enable
        // command can retry.
        SceneViewModel sceneConfModel = (SceneViewModel) ConfViewModelProvider.getInstance().getConfViewModel(activity, SceneViewModel.class.getName());
        if (sceneConfModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("applyImmersiveView sceneConfModel is null");
            return;
        }

        // switch the main scene to the immersive view
        ZmSceneUIInfo sceneUIInfo = new ZmSceneUIInfo(2, new ZmMainSceneUIInfo<>(5, null));
        sceneConfModel.switchScene(sceneUIInfo);

        // Chooses the tip text: the plain host-started message, or a weak-processing-power warning
        // when the device is judged underpowered.
        if (CommonUtils2.hasEnoughProcessingPower()) {
            showTip(R.string.zm_msg_immersive_scene_started_by_host_258863);
        } else {
            showTip(R.string.zm_msg_immersive_scene_weak_processing_power_258863);
        }

        ImmersiveStatusMgr.getInstance().setImmersiveLocked(true);
        ZMLog.d(getLogTag(), "applyImmersiveView: end");
    }

    /**
     * Creates at most one bar. It also requires an activity, permission to show immersive UI and a
     * window; if any is missing, nothing is shown and the field stays null.
     */
    public void showDownloadBar() {
        if (immersiveDownloadBar != null) {
            return;
        }

        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (!MeetingUtil.canShowImmersiveUI()) {
            return;
        }

        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        ConfCcOptionViewModel confCcOptionViewModel = (ConfCcOptionViewModel) ConfViewModelProvider.getInstance().getConfViewModel(activity, ConfCcOptionViewModel.class.getName());
        // Falls back to theme type 0 when the caption-option view model is unavailable.
        int themeType = (confCcOptionViewModel != null ? confCcOptionViewModel.getThemeInfo().getThemeType() : 0);

        immersiveDownloadBar = new ZmImmersiveDownloadBar(activity, themeType);
        // The bar is attached to the window's decor view, not to this container's own view group.
        immersiveDownloadBar.show(window.getDecorView());
    }

    /**
     * Safe to call repeatedly: with no bar showing it returns at once.
     */
    public void hideDownloadBar() {
        if (immersiveDownloadBar == null) {
            return;
        }

        immersiveDownloadBar.dismiss();
        immersiveDownloadBar = null;
    }

    /**
     * Unlike applyImmersiveView, this checks neither the lock nor the enabled flag, so each
     * disable command exits the scene and shows the stop tip. Clearing the lock afterwards lets
     * the next enable command apply again.
     */
    public void destroyImmersiveView() {
        ZMLog.d(getLogTag(), "destroyImmersiveView: start");
        SceneViewModel sceneConfModel = (SceneViewModel) ConfViewModelProvider.getInstance().getConfViewModel(getActivity(), SceneViewModel.class.getName());
        if (sceneConfModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("destroyImmersiveView sceneConfModel is null");
            return;
        }

        sceneConfModel.exitImmersiveMode(false);

        showTip(R.string.zm_msg_immersive_scene_stopped_by_host_258863);

        ImmersiveStatusMgr.getInstance().setImmersiveLocked(false);
        ZMLog.d(getLogTag(), "destroyImmersiveView: end");
    }

    /**
     * Maps each command type to an observer and hands the whole map to observerBinder, with the
     * activity passed as both arguments. The Boolean payload is ignored by every observer.
     */
    private void registerObservers(@NonNull FragmentActivity activity) {
        //noinspection unchecked
        HashMap<ZmConfUICmdType, Observer> lookup = new HashMap<>();
        // 开启沉浸视图
        lookup.put(ZmConfUICmdType.IMMERSE_MODE_ENABLE, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The camera is notified only after the scene switch has been attempted, including
                // when applyImmersiveView returned early.
                applyImmersiveView();
                CameraUtils.onImmersiveModeChanged();
            }
        });
        // 结束沉浸视图
        lookup.put(ZmConfUICmdType.IMMERSE_MODE_DISABLE, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                destroyImmersiveView();
                CameraUtils.onImmersiveModeChanged();
            }
        });
        // 开启下载进度bar
        lookup.put(ZmConfUICmdType.IMMERSE_MODE_SHOW_DOWNLOAD_BAR, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                showDownloadBar();
            }
        });
        // 隐藏下载进度bar
        lookup.put(ZmConfUICmdType.IMMERSE_MODE_HIDE_DOWNLOAD_BAR, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                hideDownloadBar();
            }
        });
        // 下载失败提示
        lookup.put(ZmConfUICmdType.IMMERSE_TIP_DOWNLOAD_FAILED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                showTip(R.string.zm_msg_immersive_download_failed_206958);
            }
        });
        // 版本不兼容提示
        lookup.put(ZmConfUICmdType.IMMERSE_TIP_VERSION_INCOMPATIBLE, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                showTip(R.string.zm_msg_immersive_parser_version_not_compatible_258863);
            }
        });

        observerBinder.bindObservers(activity, activity, lookup);
    }

    @Override
    @NonNull
    public String getLogTag() {
        return "ZmImmersiveContainer";
    }
}
