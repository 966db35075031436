/*
 * Sets up the tablet toolbar, where the start button, not the join button, becomes the way back
 * into an active meeting. refreshButtonStates first resets every button to its default look, then
 * applies either the in-call or the normal layout, and calls the base refresh. Last of all it
 * reapplies the license rule, so that rule overrides anything set before it. Fragment work goes
 * through the child fragment manager of a home fragment, which the caller must hand over with
 * setHomeFragment.
 */
package com.belrozo.videobox.view.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.fragment.tablet.home.TabletHomeFragment;
import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.androidlib.utils.ZmIntentUtils;
import us.zoom.videomeetings.R;

/**
 * ZmTabletMeetingToolbar is the tablet bottom bar with the meeting buttons to join/start/schedule
 * meetings
 */
public class ZmTabletMeetingToolbar extends ZmBaseGridMeetingToolbar {

    /**
     * Stays null until setHomeFragment is called. Without it, getParentFragmentMgr returns null.
     */
    @Nullable
    private Fragment homeFragment;

    public ZmTabletMeetingToolbar(Context context) {
        this(context, null);
    }

    public ZmTabletMeetingToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void refreshButtonStates() {

        // On tablet, start and join are always visible; during a call they change only in label
        // and enabled state.
        startButton.setVisibility(View.VISIBLE);
        joinButton.setVisibility(View.VISIBLE);
        joinButton.setImageResource(R.drawable.zm_ic_big_join_meeting);
        applyButtonStyle(joinButton, buttonSize, R.drawable.zm_btn_big_toolbar_blue);
        joinButton.setText(R.string.zm_btn_join_meeting);
        shareScreenButton.setVisibility(ZmIntentUtils.isSupportShareScreen(getContext()) ? View.VISIBLE : View.GONE);
        callRoomButton.setVisibility(PTApp.getInstance().isStartVideoCallWithRoomSystemEnabled() ? View.VISIBLE : View.GONE);

        // The in-call case needs an active call and a running meeting process. In this branch the
        // start and schedule enabled states are not changed.
        if (PTApp.getInstance().hasActiveCall()
                && VideoBoxApplication.getNonNullInstance().isConfProcessRunning()) {
            // back to conf
            startButton.setImageResource(R.drawable.zm_ic_big_back_meeting);
            applyButtonStyle(startButton, buttonSize, R.drawable.zm_btn_big_toolbar_orange);
            startButton.setText(R.string.zm_btn_mm_return_to_conf_21854);
            joinButton.setEnabled(false);
            shareScreenButton.setEnabled(false);
            callRoomButton.setEnabled(false);
        } else {
            startButton.setImageResource(R.drawable.zm_ic_big_start_meeting);
            applyButtonStyle(startButton, buttonSize, R.drawable.zm_btn_big_toolbar_orange);
            startButton.setText(R.string.zm_btn_mm_start_meeting_21854);
            // This share-screen value is overwritten further down in this branch, so only the
            // isShareScreenNeedDisabled check decides its final enabled state.
            shareScreenButton.setEnabled(ZmIntentUtils.isSupportShareScreen(getContext()));
            callRoomButton.setEnabled(PTApp.getInstance().isStartVideoCallWithRoomSystemEnabled());
            joinButton.setEnabled(true);

            // Start and schedule need a web sign-on, but only outside a call.
            if (!PTApp.getInstance().isWebSignedOn()) {
                this.startButton.setEnabled(false);
                this.scheduleButton.setEnabled(false);
            } else {
                this.startButton.setEnabled(true);
                this.scheduleButton.setEnabled(true);
            }
            shareScreenButton.setEnabled(!PTApp.getInstance().isShareScreenNeedDisabled());
        }

        super.refreshButtonStates();
        // Runs after the base refresh so that the license rule has the last word on the start
        // button.
        updateLicenseButtons();
    }

    /**
     * 无会议许可的用户在会议进行中时仍可返回会议
     */
    private void updateLicenseButtons() {
        // Users who hold a meeting license are not affected. For the others, nothing is disabled
        // here; the start button is only re-enabled while they are in a call.
        if (!PTApp.getInstance().isNoMeetingLicenseUser()) {
            return;
        }
        if (startButton == null) {
            return;
        }
        if (PTApp.getInstance().hasActiveCall()
                && VideoBoxApplication.getNonNullInstance().isConfProcessRunning()) {
            startButton.setEnabled(true);
        }

    }

    /**
     * 设置所属的首页 Fragment
     */
    public void setHomeFragment(@Nullable TabletHomeFragment homeFragment) {
        // The toolbar only holds this reference. It does not observe the fragment's lifecycle;
        // isAdded is checked each time the manager is needed.
        this.homeFragment = homeFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.zm_meeting_toolbar_tablet;
    }

    @Override
    @Nullable
    public FragmentManager getParentFragmentMgr() {
        // Returns null before a home fragment is set, or while it is detached. Callers such as
        // startMeetingAction then receive null.
        if (homeFragment != null && homeFragment.isAdded()) {
            return homeFragment.getChildFragmentManager();
        }
        return null;
    }

    @Override
    public FragmentManager getTabletFragmentMgr() {
        return getParentFragmentMgr();
    }
}
