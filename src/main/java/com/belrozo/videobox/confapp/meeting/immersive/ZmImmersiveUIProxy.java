/*
 * Drives the immersive meeting layout for the conference screen. It binds to an activity and its
 * video pager, switches the pager into the immersive view or tears it down, and shows a download
 * bar and short tips. notifyUIAttached captures the activity and pager and may call
 * applyImmersiveView. notifyUIDetached clears the shared lock and drops the references. The
 * ImmersiveStatusMgr lock flag is set after a successful apply and cleared on destroy or detach,
 * which stops the view being applied twice.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.p_2;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.common.CommonUtils2;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.model.pip.ZmViewPipProxyOwnerType;
import com.belrozo.videobox.conference.model.pip.ZmViewPipProxyType;
import com.belrozo.videobox.conference.model.pip.PipProxyManager;
import com.belrozo.videobox.conference.module.ImmersiveStatusMgr;
import com.belrozo.videobox.utils.meeting.MeetingUtil;
import com.belrozo.videobox.view.TipDialogUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.IZmImmersiveUIProxy;
import us.zoom.videomeetings.R;

public class ZmImmersiveUIProxy implements IZmImmersiveUIProxy {
    private static final String TAG = "ZmImmersiveUIProxy";

    @Nullable
    private ZmImmersiveViewPager mImmersiveViewPager;
    @Nullable
    private ZmImmersiveDownloadBar mDownloadBar;
    @Nullable
    private ZMActivity mActivity;

    /**
     * Returns without effect unless immersive mode is enabled and not yet locked, and both pager
     * and activity are bound, so calling it before notifyUIAttached does nothing.
     */
    @Override
    public void applyImmersiveView(boolean isTipEnabled) {
        ZMLog.d(TAG, "applyImmersiveView: start");
        if (!ImmersiveStatusMgr.getInstance().isImmersiveEnabled()) {
            return;
        }
        if (ImmersiveStatusMgr.getInstance().isImmersiveLocked()) {
            return;
        }
        if (mImmersiveViewPager == null || mActivity == null) {
            return;
        }
        // 如果有不能使用沉浸式模式的业务，则需要锁定沉浸式页面。
        if (p_2.c() || GRMgr.getInstance().isInGR()) {
            mImmersiveViewPager.lockImmersiveGalleryView(true);
        }
        mImmersiveViewPager.applyView(mActivity);
        PipProxyManager.getInstance().updatePipProxy(ZmViewPipProxyOwnerType.CONF_MAIN_UI, ZmViewPipProxyType.panelSwitchScene, 8);
        if (isTipEnabled) {
            // The tip text depends on device performance: capable hardware gets the host-started
            // message, otherwise the weak-processing-power message.
            if (CommonUtils2.isPerformanceSufficient()) {
                checkShowImmersiveTip(R.string.zm_msg_immersive_scene_started_by_host_258863);
            } else {
                checkShowImmersiveTip(R.string.zm_msg_immersive_scene_weak_processing_power_258863);
            }
        }
        // The lock is set last, so a call that returned early above leaves it unchanged. Until
        // destroyImmersiveView or notifyUIDetached clears it, further applies stop at the lock
        // check.
        ImmersiveStatusMgr.getInstance().setImmersiveLocked(true);
        ZMLog.d(TAG, "applyImmersiveView: end");
    }

    @Override
    public void destroyImmersiveView(boolean isTipEnabled) {
        ZMLog.d(TAG, "destroyImmersiveView: start");
        if (mImmersiveViewPager != null) {
            mImmersiveViewPager.destroyView();
        }
        if (isTipEnabled) {
            checkShowImmersiveTip(R.string.zm_msg_immersive_scene_stopped_by_host_258863);
        }
        // The lock is cleared even when no pager was bound, so the next notifyUIAttached or
        // applyImmersiveView can run again.
        ImmersiveStatusMgr.getInstance().setImmersiveLocked(false);
        ZMLog.d(TAG, "destroyImmersiveView: end");
    }

    @Override
    public void lockImmersiveGalleryView(boolean needLock) {
        if (mImmersiveViewPager != null) {
            mImmersiveViewPager.lockImmersiveGalleryView(needLock);
        }
    }

    @Override
    public void checkShowDownloadBar() {
        // At most one bar exists at a time; a new one can be created only after destroyDownloadBar
        // resets the field.
        if (mDownloadBar != null) {
            return;
        }
        if (mActivity == null) {
            return;
        }
        if (!MeetingUtil.isImmersiveUIAllowed()) {
            return;
        }
        Window window = mActivity.getWindow();
        if (window == null) {
            return;
        }
        // Stays 0 when the activity is not a ConfActivity, so the bar then receives no top-bar
        // height.
        int topBarHeight = 0;
        if (mActivity instanceof ConfActivity) {
            topBarHeight = ((ConfActivity)mActivity).getTopBarHeight();
        }
        mDownloadBar = new ZmImmersiveDownloadBar(mActivity, topBarHeight);
        mDownloadBar.show(window.getDecorView());
    }

    @Override
    public void destroyDownloadBar() {
        if (mDownloadBar == null) {
            return;
        }
        mDownloadBar.dismiss();
        mDownloadBar = null;
    }

    /**
     * Only the first activity and pager are kept. A later attach without an intervening
     * notifyUIDetached keeps the old references but can still trigger applyImmersiveView.
     */
    public void notifyUIAttached(@NonNull ZMActivity activity) {
        if (mActivity == null) {
            mActivity = activity;
        }
        if (mImmersiveViewPager == null) {
            mImmersiveViewPager = activity.findViewById(R.id.videoViewPager);
        }
        if (!ImmersiveStatusMgr.getInstance().isImmersiveEnabled()) {
            return;
        }
        if (ImmersiveStatusMgr.getInstance().isImmersiveLocked()) {
            return;
        }
        applyImmersiveView(true);
    }

    public void notifyUIDetached() {
        // Clearing the lock here means the next attach re-applies the immersive view with a tip,
        // even though destroyImmersiveView was not called.
        ImmersiveStatusMgr.getInstance().setImmersiveLocked(false);
        destroyDownloadBar();
        mActivity = null;
        mImmersiveViewPager = null;
    }

    @Override
    public void checkShowImmersiveTip(@StringRes int descriptionId) {
        if (mActivity == null) {
            return;
        }
        if (!MeetingUtil.isImmersiveUIAllowed()) {
            return;
        }
        // Every tip passes the same TipMessageType name, whichever string is shown, and 3000L is
        // passed as the final argument.
        TipDialogUtils.showTip(mActivity.getSupportFragmentManager(), TipMessageType.TIP_HOST_START_IMMERSEIVE_SCENE.name(), null,
                mActivity.getString(descriptionId), 3000L);
    }
}
