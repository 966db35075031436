/*
 * Base for the main meeting control area. bindViews keeps the container view as a
 * ZmBaseMainControlLayout, and the meeting control and status containers are reached through it
 * until onDestroyView clears it. This class also registers with ContainerLifecycleHelper, passes
 * key presses to KeyEventHelper, and gives logging-only defaults for permission and activity
 * results. Each subclass supplies its own touch handling.
 */
package com.belrozo.videobox.conference.ui.container.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.ui.container.BaseMeetingContainer;
import com.belrozo.videobox.conference.ui.view.ZmBaseMainControlLayout;

import helper.ContainerLifecycleHelper;
import helper.KeyEventHelper;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.MeetingContainerCallback;
import us.zoom.proguard.StatusContainerCallback;

public abstract class BaseMainControlContainer extends BaseMeetingContainer
        implements MeetingContainerCallback, StatusContainerCallback {
    /**
     * Set in bindViews and cleared in onDestroyView, so it is null outside that window and every
     * reader checks it first.
     */
    @Nullable
    public ZmBaseMainControlLayout mainControlLayout;

    @Override
    public void bindViews(@NonNull ViewGroup containerView) {
        super.bindViews(containerView);
        // The cast requires the container view to be a ZmBaseMainControlLayout; any other
        // ViewGroup throws ClassCastException here.
        mainControlLayout = (ZmBaseMainControlLayout) containerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mainControlLayout = null;
    }

    @Nullable
    @Override
    public ZmBaseMeetingControlContainer getMeetingControlContainer() {
        // Returns null before bindViews or after onDestroyView instead of reaching into a released
        // layout; the status getter below follows the same rule.
        if (mainControlLayout == null) {
            return null;
        }
        return mainControlLayout.getMeetingControlContainer();
    }

    @Nullable
    @Override
    public ConfStatusContainer getMeetingStatusContainer() {
        if (mainControlLayout == null) {
            return null;
        }
        return mainControlLayout.getMeetingStatusContainer();
    }

    public void handleConfigurationChanged(@NonNull Configuration newConfig) {
        ZMLog.i(getLogTag(), "onConfigurationChanged newConfig=%s", newConfig.toString());
    }

    /**
     * Final, so subclasses cannot change how the container joins or leaves
     * ContainerLifecycleHelper; unregister mirrors this.
     */
    @Override
    public final void register() {
        ContainerLifecycleHelper.register(this);
    }

    @Override
    public final void unregister() {
        ContainerLifecycleHelper.unregister(this);
    }

    /**
     * Only logs the request and returns false; a subclass overrides it to act on a result.
     * onActivityResult2 follows the same pattern.
     */
    @Override
    public boolean handleRequestPermissionResult(int requestCode, @NonNull String permission,
                                                 int grantResult) {
        ZMLog.i(getLogTag(), "handleRequestPermissionResult requestCode=%d "
                + "grantResult=%d permission=%s", requestCode, grantResult, permission);
        return false;
    }

    @Override
    public boolean onActivityResult2(int requestCode, int resultCode,
                                     Intent data) {
        ZMLog.i(getLogTag(), "onActivityResult requestCode=%d resultCode=%d",
                requestCode, resultCode);
        return false;
    }

    /* 处理硬件按键事件 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key handling is delegated with this container passed along as the context.
        return KeyEventHelper.onKeyDown(this, keyCode, event);
    }

    /**
     * Each subclass decides how a touch on its root view is handled.
     */
    public abstract boolean onTouchEvent(View rootView, @NonNull MotionEvent event);
}
