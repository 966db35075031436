/*
 * Builds its whole layout in code: a black FrameLayout root holds the content frame, the top bar
 * and the toolbar, with the reaction panel added last. onCreate wires the live data, shows the
 * gallery on a first start and arms the auto-hide. The handler's hideToolbarTask is the single
 * timer: each show restarts it, and each hide and onDestroy cancel it. refreshToolbar rereads the
 * conference instance each time instead of caching state, and onResume closes the screen once
 * isInMeeting turns false.
 */
package com.belrozo.videobox;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionSendingPanel;
import com.belrozo.videobox.confapp.meeting.reaction.ZmFullEmojiSheet;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfInst;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.ZmBaseConfPermissionActivity;
import com.belrozo.videobox.conference.ui.container.leave.ZmLeaveContainer;
import com.belrozo.videobox.conference.ui.fragment.main.GalleryFragment;
import com.belrozo.videobox.conference.ui.proxy.MainUIProxy;
import com.belrozo.videobox.conference.ui.proxy.UserEventsUIProxy;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.view.panel.LeaveMeetingType;

import us.zoom.core.lifecycle.ZmMutableLiveData;
import us.zoom.proguard.AudioSessionSwitch;
import us.zoom.proguard.ConfLiveDataBus;
import us.zoom.videomeetings.R;

/**
 * The conference screen: the meeting's title bar, the gallery of its participants' videos (GalleryFragment), and
 * a toolbar to mute, start video, go to a breakout room and leave (the leave panel). The bars hide after a while and
 * come back on a tap. The meeting's UI proxies (MainUIProxy, UserEventsUIProxy) work on this screen while it lives.
 */
public class ConfActivity extends ZmBaseConfPermissionActivity {
    /**
     * Five seconds from a show or a tap until the bars hide again.
     */
    private static final int DEFAULT_HIDE_DELAY_MS = 5000;
    /**
     * Main-looper handler, so the hide runs on the UI thread that owns the views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared Runnable instance, so removeCallbacks can cancel exactly the pending hide before
     * a new one is posted.
     */
    private final Runnable hideToolbarTask = () -> showToolbar(false, true);
    private LinearLayout topBar;
    private LinearLayout toolbar;
    private TextView titleView;
    private Button audioButton;
    private Button videoButton;
    private Button breakoutButton;
    /**
     * Owns the leave panel; onCreate attaches it to the root and onDestroy releases it.
     */
    private final ZmLeaveContainer leaveContainer = new ZmLeaveContainer();
    // The container of the meeting's content, the gallery.
    private static final int CONTENT_ID = View.generateViewId();
    /**
     * Both proxies get this activity in onCreate and are released in onDestroy.
     */
    private final MainUIProxy mainUIProxy = new MainUIProxy();
    private final UserEventsUIProxy userEventsUIProxy = new UserEventsUIProxy();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        // A tap that reaches the root toggles both bars together and re-arms the timer when
        // showing.
        root.setOnClickListener(v -> showToolbar(!isToolbarShowing(), true));

        FrameLayout content = new FrameLayout(this);
        content.setId(CONTENT_ID);
        // In these layout params -1 is MATCH_PARENT and -2 WRAP_CONTENT: the content fills the
        // root and the bars lie over it.
        root.addView(content, new FrameLayout.LayoutParams(-1, -1));

        topBar = new LinearLayout(this);
        // ARGB colour: alpha 0xCC, about 80% opaque, over dark grey, so the video stays faintly
        // visible behind the bar.
        topBar.setBackgroundColor(0xCC222222);
        titleView = new TextView(this);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        topBar.addView(titleView, new LinearLayout.LayoutParams(-1, -2));
        // Added after the content, so the FrameLayout draws it on top.
        root.addView(topBar, new FrameLayout.LayoutParams(-1, -2, Gravity.TOP));

        toolbar = new LinearLayout(this);
        toolbar.setBackgroundColor(0xCC222222);
        audioButton = new Button(this);
        audioButton.setOnClickListener(v -> toggleAudio());
        videoButton = new Button(this);
        videoButton.setOnClickListener(v -> toggleVideo());
        breakoutButton = new Button(this);
        breakoutButton.setText(R.string.zm_bo_btn_join_bo);
        // refreshToolbar hides this button whenever joining a breakout room is not allowed.
        breakoutButton.setOnClickListener(v -> AudioSessionSwitch.startBreakout());
        Button leaveButton = new Button(this);
        leaveButton.setText("Leave");
        leaveButton.setOnClickListener(v -> leaveMeeting());
        // Zero width with weight 1 makes the buttons share the bar's width equally; each later
        // addView gets its own copy of these params.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, -2, 1f);
        toolbar.addView(audioButton, buttonParams);
        toolbar.addView(videoButton, new LinearLayout.LayoutParams(buttonParams));
        toolbar.addView(breakoutButton, new LinearLayout.LayoutParams(buttonParams));
        toolbar.addView(leaveButton, new LinearLayout.LayoutParams(buttonParams));
        root.addView(toolbar, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));

        setContentView(root);
        // The leave panel is attached to this root, so the root must be built first.
        leaveContainer.init(root, LeaveMeetingType.NORMAL_MEETING_LEAVE, ZmLeaveContainer.Priority.LOW, "ZmConfLeave", 0);
        // Stops before the proxies, observers and fragment are set up if an earlier step already
        // called finish.
        if (isFinishing()) {
            return;
        }
        mainUIProxy.setActivity(this);
        userEventsUIProxy.setActivity(this);
        // As the control container does: a tap on the meeting (SWITCH_TOOLBAR) switches the bars, and users joining
        // or leaving (ON_USER_EVENTS) refresh the title's count.
        ConfLiveDataBus liveData = ConfViewModelProvider.getInstance().getConfViewModel(this).getConfLiveData();
        // Observed with this activity as owner, so LiveData drops both observers at destroy; the
        // Boolean value is ignored and each event just flips the bars.
        liveData.<ZmMutableLiveData<Boolean>>getLiveData(ZmConfLiveDataType.SWITCH_TOOLBAR).observe(this, on -> showToolbar(!isToolbarShowing(), true));
        liveData.<ZmMutableLiveData<Object>>getLiveData(ZmConfLiveDataType.ON_USER_EVENTS).observe(this, events -> refreshToolbar());
        // On re-creation the fragment manager restores the gallery into CONTENT_ID, so it is added
        // only on a first start.
        if (savedInstanceState == null) {
            // Pager page 1, the first page of the gallery's content.
            getSupportFragmentManager().beginTransaction().replace(CONTENT_ID, GalleryFragment.newInstance(1, true)).commitNow();
        }
        // Fills the title and button labels right away, before any live-data event arrives.
        refreshToolbar();
        // The bars start visible and hide after the default delay unless a tap comes first.
        hideToolbarDefaultDelayed();
        // Must come after the toolbar exists: the panel goes into the toolbar's parent and its
        // button into the toolbar.
        addReactionPanel();
    }

    // Leaving the screen (home, another app) takes the meeting to picture-in-picture.
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        ConfActivityHelper.handleUserLeaveHint(this, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming outside a meeting closes the screen; otherwise the labels are refreshed, as
        // audio or video may have changed meanwhile.
        if (!isInMeeting()) {
            finish();
            return;
        }
        refreshToolbar();
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending hide so it cannot run against a destroyed activity's views.
        handler.removeCallbacks(hideToolbarTask);
        mainUIProxy.release();
        userEventsUIProxy.release();
        leaveContainer.release();
        super.onDestroy();
    }

    /**
     * Looked up on every use instead of kept, so each call sees the current default conference
     * instance.
     */
    private IDefaultConfInst getConfInst() {
        return ConfInstMgr.getInstance().getDefaultConfInst();
    }

    private void toggleAudio() {
        CmmUser myself = getConfInst().getMyself();
        AudioSessionMgr audio = getConfInst().getAudioObj();
        // Without a self user the tap does nothing at all.
        if (myself == null) {
            return;
        }
        // Toggles by the current mute state: a muted user gets the default microphone selected, an
        // unmuted one gets it deselected; startAudio follows in both cases.
        if (myself.getAudioStatusObj().getIsMuted()) {
            audio.selectDefaultMicrophone();
        } else {
            audio.unSelectMicrophone();
        }
        audio.startAudio();
        refreshToolbar();
    }

    private void toggleVideo() {
        VideoSessionMgr video = getConfInst().getVideoObj();
        // Toggles by the current video state, then refreshes so the button's label matches the new
        // state.
        if (video.isVideoStarted()) {
            video.stopMyVideo(0L);
        } else {
            video.startMyVideo(0L);
        }
        refreshToolbar();
    }

    // The leave panel: leave or end the meeting, or leave the breakout room.
    private void leaveMeeting() {
        // The helper works on the container attached in onCreate; hiding the bars afterwards also
        // cancels their timer.
        ConfActivityHelper.handleLeaveContainer(this, leaveContainer);
        showToolbar(false, true);
    }

    // Shows the meeting's current state: number, participants, my audio and video, breakout rooms to go to.
    public void refreshToolbar() {
        // Does nothing until onCreate has built the views.
        if (titleView == null) {
            return;
        }
        IDefaultConfInst confInst = getConfInst();
        // Example: conference number 123 with 5 users counted gives "Meeting 123 (5)"; the count
        // is taken with true passed to getClientWithoutOnHoldUserCount.
        titleView.setText("Meeting " + confInst.getConfContext().getConfNumber()
                + " (" + confInst.getClientWithoutOnHoldUserCount(true) + ")");
        CmmUser myself = confInst.getMyself();
        // A missing self user counts as muted, so the button then offers Unmute.
        boolean muted = myself == null || myself.getAudioStatusObj().getIsMuted();
        audioButton.setText(muted ? "Unmute" : "Mute");
        videoButton.setText(confInst.getVideoObj().isVideoStarted() ? "Stop Video" : "Start Video");
        // GONE rather than INVISIBLE, so the remaining weighted buttons widen to share the freed
        // space.
        breakoutButton.setVisibility(AudioSessionSwitch.isBoJoinAllowed() ? View.VISIBLE : View.GONE);
    }

    public void hideToolbarDelayed(int delayMs) {
        // Removing first keeps at most one pending hide: calls at 0 s and 3 s with 5000 ms hide
        // the bars at 8 s, not 5 s.
        handler.removeCallbacks(hideToolbarTask);
        handler.postDelayed(hideToolbarTask, delayMs);
    }

    public void hideToolbarDefaultDelayed() {
        hideToolbarDelayed(DEFAULT_HIDE_DELAY_MS);
    }

    public boolean isToolbarShowing() {
        // False before onCreate builds the toolbar; the top bar always changes with the toolbar in
        // showToolbar, so this answer stands for both bars.
        return toolbar != null && toolbar.getVisibility() == View.VISIBLE;
    }

    public void showToolbar(boolean show, boolean animate) {
        if (toolbar == null) {
            return;
        }
        // Both bars share one visibility; showing re-arms the auto-hide and hiding cancels it, so
        // a hidden bar never gets a stray hide.
        int visibility = show ? View.VISIBLE : View.GONE;
        topBar.setVisibility(visibility);
        toolbar.setVisibility(visibility);
        if (show) {
            hideToolbarDefaultDelayed();
        } else {
            handler.removeCallbacks(hideToolbarTask);
        }
    }

    public int getToolbarHeight() {
        // Zero before onCreate and before the first layout pass, as getHeight stays 0 until the
        // view is measured and laid out.
        return toolbar == null ? 0 : toolbar.getHeight();
    }

    public int getTopBarHeight() {
        return topBar == null ? 0 : topBar.getHeight();
    }

    public int getToolbarVisibleHeight() {
        // 0 while the bars are hidden, the measured height otherwise; the top-bar variant below
        // uses the same test.
        return isToolbarShowing() ? getToolbarHeight() : 0;
    }

    public int getTopBarVisibleHeight() {
        return isToolbarShowing() ? getTopBarHeight() : 0;
    }

    // The reactions panel above the toolbar, opened by its Reactions button: a tap sends the emoji, the feedback or
    // the raised hand to the meeting.
    private void addReactionPanel() {
        // The panel lives in the root next to the bars, hidden until the Reactions button opens
        // it.
        ZmEmojiReactionSendingPanel reactionPanel = new ZmEmojiReactionSendingPanel(this);
        reactionPanel.setVisibility(View.GONE);
        reactionPanel.setListener(new ZmEmojiReactionSendingPanel.SimpleOnSelectListener() {
            @Override
            public void onSelectVideoEmojiReaction(int category, int skintone, boolean allowCancel) {
                // With allowCancel the category goes out as feedback and skintone is dropped;
                // otherwise it goes out as an emoji reaction with the skin tone.
                if (allowCancel) {
                    getConfInst().sendFeedback(category);
                } else {
                    getConfInst().sendEmojiReaction(category, skintone);
                }
            }

            @Override
            public boolean onRaiseHand(boolean raise) {
                // The result of raiseMyHand is passed back to the panel as the listener's answer.
                return getConfInst().raiseMyHand(raise);
            }

            @Override
            public void onMoreEmojiClick() {
                ZmFullEmojiSheet.show(getSupportFragmentManager());
            }
        });
        ((FrameLayout) toolbar.getParent()).addView(reactionPanel, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        Button reactionsButton = new Button(this);
        reactionsButton.setText("Reactions");
        reactionsButton.setOnClickListener(v -> {
            ((FrameLayout.LayoutParams) reactionPanel.getLayoutParams()).bottomMargin = getToolbarHeight();
            // The bottom margin set just before lifts the panel above the toolbar's current
            // height; the panel's status is refreshed before each toggle.
            reactionPanel.updateCurrentStatus();
            reactionPanel.setVisibility(reactionPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
        // Added as one more weighted button, so all toolbar buttons, minus the breakout button
        // while it is hidden, split its width evenly.
        toolbar.addView(reactionsButton, new LinearLayout.LayoutParams(0, -2, 1f));
    }
}
