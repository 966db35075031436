/*
 * Gallery pager that lets the conference scene decide whether pages can change, by touch or by
 * D-pad keys. canScroll and isDisableKeyEvent both end in isDisableScroll, which asks the
 * SceneConfModel of the hosting activity whether a switch in direction dx is allowed. When no
 * activity or model can be found, movement is blocked. A restored pager state is applied only when
 * the conference UI is flagged for restore; otherwise null is passed on.
 */
package com.belrozo.videobox.conference.ui.view.viewpager;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.module.ConfUIStatusMgr;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.scene.SceneConfModel;
import com.belrozo.videobox.util.ZmViewUtil;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMViewPager;

public class ZmGalleryViewPager extends ZMViewPager {

    private static final String TAG = "ZmGalleryViewPager";

    public ZmGalleryViewPager(Context context) {
        this(context, null);
    }

    public ZmGalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @NonNull
    public String getTAG() {
        return TAG;
    }

    /**
     * Returns the disable flag itself, so a blocked page switch in direction dx reports true here.
     */
    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        ZMLog.d(TAG, "canScroll() called with: v = [" + v + "], checkV = [" + checkV + "], dx = [" + dx + "], x = [" + x + "], y = [" + y + "]");
        return isDisableScroll(dx);
    }

    /**
     * Blocks the key when the base class blocks it, when no hosting activity is found, or when the
     * user is the webinar active speaker. Otherwise the arrow key is mapped to a direction and
     * checked like a swipe.
     */
    @Override
    public boolean isDisableKeyEvent(@NonNull KeyEvent keyEvent) {
        ZMLog.d(TAG, "isDisableKeyEvent() called with: event = [" + keyEvent + "]");
        if (super.isDisableKeyEvent(keyEvent)) {
            return true;
        }

        ZMActivity activity = ZmViewUtil.getActivityFromView(this);
        if (activity == null) {
            return true;
        }
        boolean isWebinarActiveSpeaker = ConfActivityHelper.isWebinarActiveSpeaker(activity);
        if (isWebinarActiveSpeaker) {
            return true;
        }
        // Left maps to dx 1 and right to dx -1. Any other key keeps dx 0, so it is judged by
        // canSwitchPage(0, true).
        int dx = 0;
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            dx = 1;
        } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            dx = -1;
        }

        // isDisableScroll runs twice, once for this log and once for the check. Both calls ask the
        // model, so their results could differ if the scene changes in between.
        ZMLog.d(TAG, "executeKeyEvent: isDisableScroll(dx) " + isDisableScroll(dx));
        if (isDisableScroll(dx)) {
            return true;
        }
        return false;
    }

    /**
     * Blocked if the base class blocks, or if no SceneConfModel is registered for the activity.
     * Otherwise the result is the inverse of canSwitchPage(dx, true). For example, when the model
     * allows dx 1, this returns false and the swipe proceeds.
     */
    @Override
    public boolean isDisableScroll(int dx) {
        if (super.isDisableScroll(dx)) {
            return true;
        }

        ZMActivity activity = ZmViewUtil.getActivityFromView(this);
        SceneConfModel model = (SceneConfModel) ConfViewModelProvider.getInstance()
                .getModel(activity, SceneConfModel.class.getName());
        if (model == null) {
            return true;
        }
        return !model.canSwitchPage(dx, true);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        ZMLog.d(TAG, "onRestoreInstanceState isNeedRestoreConfUI=" + ConfUIStatusMgr.getInstance().isNeedRestoreConfUI());
        // Only restore the saved pager state when the conference UI is to be restored
        if (ConfUIStatusMgr.getInstance().isNeedRestoreConfUI()) {
            super.onRestoreInstanceState(state);
        } else {
            super.onRestoreInstanceState(null);
        }
    }
}
