/*
 * Sets up the phone toolbar of meeting buttons from the current app state. refreshButtonStates
 * picks one of two layouts: a "return to meeting" layout while a call is active and the meeting
 * process runs, or the normal join/start layout otherwise. After that it gates the buttons on web
 * sign-on and the share-screen restriction, then hands on to the grid base class, which refreshes
 * the transfer list. Fragment work goes through the hosting activity's support fragment manager.
 */
package com.belrozo.videobox.view.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.ZmViewUtil;

import us.zoom.androidlib.utils.ZmIntentUtils;
import us.zoom.videomeetings.R;

/**
 * MeetingToolbar is the bottom bar with the meeting buttons to join/start/schedule
 * meetings
 */
public class MeetingToolbar extends ZmBaseGridMeetingToolbar {

    public MeetingToolbar(Context context) {
        this(context, null);
    }

    public MeetingToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void refreshButtonStates() {
        if (PTApp.getInstance().hasActiveCall() && VideoBoxApplication.getInstance().isConfProcessRunning()) {
            // During a call the join button becomes the way back into the meeting, so start, share
            // screen and call room are hidden rather than disabled.
            startButton.setVisibility(View.GONE);
            joinButton.setImageResource(R.drawable.zm_ic_big_back_meeting);
            applyButtonStyle(joinButton, buttonSize, R.drawable.zm_btn_big_toolbar_orange);
            joinButton.setText(R.string.zm_btn_mm_return_to_conf_21854);
            shareScreenButton.setVisibility(View.GONE);
            callRoomButton.setVisibility(View.GONE);
        } else {
            startButton.setVisibility(View.VISIBLE);
            joinButton.setImageResource(R.drawable.zm_ic_big_join_meeting);
            applyButtonStyle(joinButton, buttonSize, R.drawable.zm_btn_big_toolbar_blue);
            joinButton.setText(R.string.zm_btn_join_meeting);
            // Share screen and call room appear only when the device or account supports them;
            // otherwise they are removed from the layout (GONE).
            shareScreenButton.setVisibility(ZmIntentUtils.isSupportShareScreen(getContext()) ? View.VISIBLE : View.GONE);
            callRoomButton.setVisibility(PTApp.getInstance().isStartVideoCallWithRoomSystemEnabled() ? View.VISIBLE : View.GONE);
        }

        // Start and schedule need a web sign-on. This runs in both layouts, so in a call the
        // hidden start button is still enabled or disabled here.
        if (!PTApp.getInstance().isWebSignedOn()) {
            this.startButton.setEnabled(false);
            this.scheduleButton.setEnabled(false);
        } else {
            this.startButton.setEnabled(true);
            this.scheduleButton.setEnabled(true);
        }
        shareScreenButton.setEnabled(!PTApp.getInstance().isShareScreenNeedDisabled());

        // Called last so that the base class's transfer-list refresh and button handling see the
        // states set above.
        super.refreshButtonStates();
    }

    @Override
    public int getLayoutId() {
        return R.layout.zm_meeting_toolbar;
    }

    @Override
    @Nullable
    public FragmentManager getParentFragmentMgr() {
        // Returns null when no FragmentActivity is found for this view, so callers must handle a
        // null manager.
        FragmentActivity activity = ZmViewUtil.getActivityFromView(this);
        if (activity == null) {
            return null;
        }
        return activity.getSupportFragmentManager();
    }

    @Override
    public FragmentManager getTabletFragmentMgr() {
        // The phone toolbar has no separate tablet container, so tablet fragment work uses the
        // same activity-level manager.
        return getParentFragmentMgr();
    }
}
