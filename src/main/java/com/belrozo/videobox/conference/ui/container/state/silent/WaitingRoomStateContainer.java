/*
 * Drives the waiting-room screen: initViews binds the layout's views and click listeners, then
 * updateUI reads the default conference context and its splash data and picks a default, simple
 * (text and logo) or looping-video layout. setVisibility registers live-data, UI-command and
 * user-command observers when the container becomes visible, and releases the player and removes
 * every observer when it is hidden. Playback position, window index, play-when-ready flag, mute
 * state and volume live in the ConfDataHelper singleton: releasePlayer saves them, bindViews reads
 * them back and initializePlayer seeks to them, so playback resumes across player and container
 * instances. Clicks go through onClick to the leave, close, chat, mute, reload-video and report
 * actions. Dialogs for the guest-role confirmation and for a name change are built once and then
 * reused.
 */
package com.belrozo.videobox.conference.ui.container.state.silent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.Observer;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.meeting.report.ZmInMeetingReportMgr;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.ui.container.control.MeetingTitleContainer;
import com.belrozo.videobox.conference.ui.container.leave.ZmLeaveContainer;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.WaitingRoomConfModel;
import com.belrozo.videobox.fragment.WaitingRoomChatFragment;
import com.belrozo.videobox.fragment.WaitingRoomChatTipFragment;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.view.WaitingRoomView;
import com.belrozo.videobox.view.panel.LeaveMeetingType;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.proguard.UnreadMessageCount;
import us.zoom.proguard.ConfWindowInsets;
import us.zoom.proguard.CmdMessage;
import us.zoom.proguard.ZmBaseStateContainer;
import us.zoom.proguard.LogoDrawable;
import us.zoom.proguard.GuestRoleResult;
import us.zoom.videomeetings.R;
import com.belrozo.videobox.common.CommonConst;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.module.AudioStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.utils.ConfLogUtil;
import com.belrozo.videobox.utils.meeting.MeetingUtil;

/**
 * State container for the waiting-room layout; it acts as the click listener for all of its own
 * buttons, and the base class supplies leaveContainer, rootView, isInit and observerHelper.
 */
public class WaitingRoomStateContainer extends ZmBaseStateContainer implements View.OnClickListener {

    private View leaveButton = null;

    private TextView meetingNumberText = null;

    private TextView titleText = null;

    private TextView topicText = null;

    private TextView descriptionText = null;

    private TextView bubbleText = null;

    private ImageView titleIcon = null;

    private ViewGroup topBar = null;

    /**
     * Volume applied to the player; 0 while muted, and mirrored into ConfDataHelper whenever the
     * mute state flips.
     */
    private float currentVolume = 0.f;

    /**
     * Last non-zero volume, used to restore sound on unmute; for example muting at volume 1.0
     * stores 1.0 here, and unmuting sets the player back to 1.0.
     */
    private float savedVolume = 0.f;

    /**
     * Playback resume state; initializePlayer applies it, and bindViews and releasePlayer sync it
     * with ConfDataHelper.
     */
    private boolean playWhenReady = true;

    private int currentWindowIndex = 0;

    private long playbackPosition = 0;

    /**
     * Splash description from the last updateUI; updateBottomPadding reads it, so it must be set
     * before padding is computed.
     */
    private String waitingRoomDescription = "";

    /**
     * Video file path from the last successful download, kept so the activity callback in
     * initViews can rebuild the player later.
     */
    private String videoPath = "";

    /**
     * Layout selector from the view model: 2 picks the video layout, 1 the simple layout, and any
     * other value the default layout. It keeps its previous value when the view model is missing.
     */
    private int waitingRoomType = 0;

    /**
     * Last download progress applied; setDownloadPercent ignores repeats of this value.
     */
    private int downloadPercent = 0;

    /**
     * Static, so it is shared by every instance; it is set once unread messages appear, and
     * nothing in this class sets it back to false, so the chat icon stays visible on later
     * updateUI calls.
     */
    private static boolean unreadBubbleShown;

    @Nullable
    private View closeButton;

    private ImageView chatBubbleIcon;

    @Nullable
    private ImageView reportIcon;

    @Nullable
    private View dividerView;

    @Nullable
    private PlayerView videoView;

    @Nullable
    private SimpleExoPlayer player;

    @Nullable
    private ImageButton muteButton;

    @Nullable
    private ProgressBar loadingProgress;

    @Nullable
    private TextView videoStatusText;

    @Nullable
    private View reloadVideoButton;

    /**
     * Guest-role alert, created lazily and reused; dismissed when the view mode switches to the
     * conference view.
     */
    private ZMAlertDialog alertDialog;

    private View descriptionPanel;

    public PlayerControlView playerControlView;

    @NonNull
    private MeetingTitleContainer toolbarController = new MeetingTitleContainer();

    /**
     * Posts the delayed accessibility announcement; onDetach clears all of its callbacks.
     */
    @NonNull
    private Handler handler = new Handler();

    /**
     * Reused name-change dialog; later changes only update its title and message.
     */
    @Nullable
    private ZMAlertDialog nameChangedDialog;

    /**
     * Registered in initializePlayer and removed in releasePlayer; apart from logging, it only
     * acts on buffering and ready, where it hides and then re-shows the player view.
     */
    @NonNull
    private Player.Listener playerListener = new Player.Listener() {

        @Override
        public void onPlaybackStateChanged(int state) {
            // The listener can still fire after the view is gone from the layout, so it does
            // nothing without a view.
            if (videoView == null) {
                return;
            }
            String stateString;
            switch (state) {
                case Player.STATE_IDLE:
                    stateString = "ExoPlayer.STATE_IDLE      -";
                    break;
                case Player.STATE_BUFFERING:
                    stateString = "ExoPlayer.STATE_BUFFERING -";
                    videoView.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    break;
                case Player.STATE_READY:
                    stateString = "ExoPlayer.STATE_READY     -";
                    videoView.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    break;
                case Player.STATE_ENDED:
                    stateString = "ExoPlayer.STATE_ENDED     -";
                    break;
                default:
                    stateString = "UNKNOWN_STATE             -";
                    break;
            }
            ZMLog.d(getTag(), "changed state to " + stateString);
        }
    };

    /**
     * Runs after a delay set in showTitle, so it checks spoken feedback, activity state and silent
     * mode again at run time before announcing the title's content description.
     */
    @NonNull
    private Runnable firstFocusRunnable = new Runnable() {
        @Override
        public void run() {
            ZMLog.d(getTag(), "mFirstFocusRunnable =" + getActivityForLog(WaitingRoomStateContainer.this));
            final ZMActivity activity = getActivityForFocus(WaitingRoomStateContainer.this);
            if(!ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
                return;
            }
            if(!activity.isActive()) {
                return;
            }
            if(!MeetingUtil.isInSilentMode()) {
                return;
            }
            if(getTitleTextView(WaitingRoomStateContainer.this) != null) {
                ZmAccessibilityUtils.announceForAccessibilityCompat(getTitleTextView(WaitingRoomStateContainer.this),getTitleTextView(WaitingRoomStateContainer.this).getContentDescription());
            }
        }
    };

    /**
     * Opens the chat only when a conference context exists, waiting-room chat is enabled and host
     * chat to the waiting room is not disabled; in every other case, including a null context, it
     * shows the tip fragment.
     */
    private void openWaitingRoomChat() {
        ZMActivity zMActivity = getHostActivity();
        if (zMActivity == null) {
            return;
        }
        IDefaultConfContext defaultContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (defaultContext != null
                && defaultContext.isWaitingRoomChatEnabled()
                && !defaultContext.isHostChatToWaitingRoomDisabled()) {
            WaitingRoomChatFragment.show(
                    zMActivity,
                    0,
                    null);
        } else {
            WaitingRoomChatTipFragment.show(zMActivity);
        }
    }

    /**
     * The mute state is read from ConfDataHelper, not from the player, so it stays consistent with
     * other instances; without a player the click does nothing.
     */
    private void toggleMute() {
        ZMLog.d(getTag(), "onClickMute ");
        if (player != null) {
            if (ConfDataHelper.getInstance().isMuted()) {
                currentVolume = savedVolume;
                player.setVolume(currentVolume);
                ConfDataHelper.getInstance().setIsMuted(false);
                ConfDataHelper.getInstance().setCurrentVolume(currentVolume);
            } else {
                // The current volume is saved before zeroing so the next unmute can restore it
                // exactly.
                savedVolume = player.getVolume();
                currentVolume = 0.f;
                player.setVolume(0);
                ConfDataHelper.getInstance().setIsMuted(true);
                ConfDataHelper.getInstance().setCurrentVolume(currentVolume);
            }
            updateMuteButton();
        }
    }

    /**
     * Asks the conference instance to download the video again, shows the spinner and hides the
     * error text and reload button.
     */
    private void reloadWaitingRoomVideo() {
        ConfInstMgr.getInstance().getDefaultConfInst().requestToDownloadWaitingRoomVideo();
        setViewVisibility(loadingProgress, View.VISIBLE);
        setViewVisibility(videoStatusText, View.GONE);
        setViewVisibility(reloadVideoButton, View.GONE);
        // Resetting the percent lets the first progress report after a reload update the bar even
        // if it equals the last value; a report of 0 is still skipped as a repeat.
        downloadPercent = 0;
    }

    private void startIssueReport() {
        ZMActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        ZmInMeetingReportMgr.getInstance().startReport(activity);
    }

    /**
     * Saves play-when-ready, content position and window index both locally and in ConfDataHelper
     * before releasing, so a later initializePlayer, in this or a new container, resumes at the
     * same point.
     */
    private void releasePlayer() {
        ZMLog.d(getTag(), "releasePlayer");
        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
            ConfDataHelper.getInstance().setIsPlayWhenReady(playWhenReady);
            ZMLog.d(getTag(), "releasePlayer mPlayWhenReady= " + playWhenReady);
            playbackPosition = player.getContentPosition();
            currentWindowIndex = player.getCurrentWindowIndex();
            ZMLog.d(getTag(), "releasePlayer mPlaybackPosition= " + playbackPosition);
            ConfDataHelper.getInstance().setCurrentWindow(currentWindowIndex);
            ConfDataHelper.getInstance().setPlaybackPosition(playbackPosition);
            // The listener is removed before release so a released player no longer calls back
            // into this container.
            player.removeListener(playerListener);
            player.release();
            player = null;
        }
    }

    /**
     * Switches the chat icon to its white variant only when ConfLogUtil says white icons should be
     * used.
     */
    private void setChatIconWhite() {
        if (ConfLogUtil.shouldUseWhiteIcons()) {
            if (chatBubbleIcon != null) {
                chatBubbleIcon.setImageResource(R.drawable.zm_icon_waiting_room_chat_white);
            }
        }
    }

    /**
     * The icon shows the current state and the content description names the action a tap
     * performs, e.g. while muted it reads as unmute.
     */
    private void updateMuteButton() {
        Context ctx = getHostActivity();
        if (muteButton != null && ctx != null) {
            if (ConfDataHelper.getInstance().isMuted()) {
                muteButton.setImageResource(R.drawable.zm_icon_mute);
                muteButton.setContentDescription(ctx.getResources().getString(R.string.zm_mi_unmute));
            } else {
                muteButton.setImageResource(R.drawable.zm_icon_unmute);
                muteButton.setContentDescription(ctx.getResources().getString(R.string.zm_mi_mute));
            }
        }
    }

    /**
     * The anonymous listeners and runnables in this class reach the instance through these static
     * helpers, each taking the container explicitly.
     */
    public static void showGuestRoleAlertFor(WaitingRoomStateContainer waitingRoomStateContainer, GuestRoleResult bVar) {
        waitingRoomStateContainer.showGuestRoleAlert(bVar);
    }

    /**
     * Bottom padding of the description panel: 60dp with no description, 20dp in portrait with a
     * description, 10dp in landscape with a description.
     */
    private void updateBottomPadding() {
        ZMActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        if (ZmStringUtils.isEmptyOrNull(waitingRoomDescription)) {
            descriptionPanel.setPadding(0, 0, 0, ZmUIUtils.dip2px(activity, 60));
        } else if (ZmUIUtils.isPortraitMode(activity)) {
            if (!ZmStringUtils.isEmptyOrNull(waitingRoomDescription)) {
                descriptionPanel.setPadding(0, 0, 0, ZmUIUtils.dip2px(activity, 20));
            }
        } else {
            descriptionPanel.setPadding(0, 0, 0, ZmUIUtils.dip2px(activity, 10));
        }

    }

    /**
     * Updates the unread badge, the chat icon image and its spoken label from the view model's
     * unread count; it returns early without a view model, with an empty count, or without a host
     * activity.
     */
    private void updateChatBadge() {
        WaitingRoomConfModel viewModel = (WaitingRoomConfModel) ConfViewModelProvider.getInstance().getViewModel(getHostActivity(), WaitingRoomConfModel.class.getName());
        if (viewModel == null) {
            return;
        }
        UnreadMessageCount mWaitingRoomUnreadMsgCount = viewModel.getUnreadMessageCount();
        if (mWaitingRoomUnreadMsgCount.isEmpty()) {
            return;
        }
        Context ctx = getHostActivity();
        if (ctx == null) {
            return;
        }
        String waitingRoomBtnContentDes = ctx.getResources().getString(R.string.zm_btn_chat_109011);
        // With unread messages the label becomes a plural string; for a count of 3 the quantity
        // string is chosen for 3 and filled with "3".
        if (mWaitingRoomUnreadMsgCount.getCount() > 0) {
            waitingRoomBtnContentDes = ctx.getResources().getQuantityString(R.plurals.zm_accessibility_waiting_room_unread_message_button_46304, mWaitingRoomUnreadMsgCount.getCount(),String.valueOf(mWaitingRoomUnreadMsgCount.getCount()));
        }
        // A positive count shows both the badge and the icon and sets the static flag that
        // updateUI later uses for the icon's visibility.
        if (mWaitingRoomUnreadMsgCount.getCount() > 0) {
            unreadBubbleShown = true;
            bubbleText.setVisibility(View.VISIBLE);
            chatBubbleIcon.setVisibility(View.VISIBLE);
            bubbleText.setText(String.valueOf(mWaitingRoomUnreadMsgCount.getCount()));
        } else {
            bubbleText.setVisibility(View.GONE);
        }
        // The video layout (type 2) always uses the white chat icon; other layouts use white only
        // when setChatIconWhite allows it.
        if (chatBubbleIcon != null) {
            switch (waitingRoomType) {
                case 2:
                    chatBubbleIcon.setImageResource(R.drawable.zm_icon_waiting_room_chat_white);
                    break;
                default:
                    setChatIconWhite();
                    break;
            }
            chatBubbleIcon.setContentDescription(waitingRoomBtnContentDes);
        }
    }

    public void hideCloseButton() {
        if (closeButton != null && closeButton.getVisibility() == View.VISIBLE) {
            closeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches by view identity; the badge text and the chat icon both open the chat.
     */
    @Override
    public void onClick(@NonNull View v) {
        if (v == leaveButton) {
            leaveContainer.onClickLeave();
        } else if (v == closeButton) {
            onCloseButtonClicked();
        } else if (v == chatBubbleIcon || v == bubbleText) {
            openWaitingRoomChat();
        } else if (v == muteButton) {
            toggleMute();
        } else if (v == reloadVideoButton) {
            reloadWaitingRoomVideo();
        } else if (v == reportIcon) {
            startIssueReport();
        }
    }

    private void onCloseButtonClicked() {
        hideCloseButton();
    }

    public static PlayerView getVideoView(WaitingRoomStateContainer waitingRoomStateContainer) {
        return waitingRoomStateContainer.videoView;
    }

    public static ZMActivity getActivityForLog(WaitingRoomStateContainer waitingRoomStateContainer) {
        return waitingRoomStateContainer.getHostActivity();
    }

    public static ZmLeaveContainer getLeaveContainer(WaitingRoomStateContainer waitingRoomStateContainer) {
        return waitingRoomStateContainer.leaveContainer;
    }

    public static ZMActivity getActivityForFocus(WaitingRoomStateContainer waitingRoomStateContainer) {
        return waitingRoomStateContainer.getHostActivity();
    }

    public static int getWaitingRoomType(WaitingRoomStateContainer waitingRoomStateContainer) {
        return waitingRoomStateContainer.waitingRoomType;
    }

    public static String getVideoPath(WaitingRoomStateContainer waitingRoomStateContainer) {
        return waitingRoomStateContainer.videoPath;
    }

    public static void refreshChatBadge(WaitingRoomStateContainer waitingRoomStateContainer) {
        waitingRoomStateContainer.updateChatBadge();
    }

    public static ZMAlertDialog getAlertDialog(WaitingRoomStateContainer waitingRoomStateContainer) {
        return waitingRoomStateContainer.alertDialog;
    }

    public static TextView getTitleTextView(WaitingRoomStateContainer waitingRoomStateContainer) {
        return waitingRoomStateContainer.titleText;
    }

    public static void releasePlayerFor(WaitingRoomStateContainer waitingRoomStateContainer) {
        waitingRoomStateContainer.releasePlayer();
    }

    public static void initializePlayerFor(WaitingRoomStateContainer waitingRoomStateContainer, String str) {
        waitingRoomStateContainer.initializePlayer(str);
    }

    /**
     * Binds the video views and restores playback state; the player's time bar swallows touches,
     * so the user cannot seek.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindViews(@NonNull ViewGroup viewGroup) {

        videoView = viewGroup.findViewById(R.id.video_view);

        videoStatusText = viewGroup.findViewById(R.id.tvVidoeStatus);

        reloadVideoButton = viewGroup.findViewById(R.id.btnReloadVideo);

        // The controller and mute button are looked up inside the player view, so they stay null
        // when the layout has no video view.
        if (videoView != null) {
            playerControlView = videoView.findViewById(R.id.exo_controller);
        }

        if (playerControlView != null) {
            muteButton = playerControlView.findViewById(R.id.btnMute);

            DefaultTimeBar playProgress = videoView.findViewById(R.id.exo_progress);
            // Returning true consumes every touch, so the time bar never receives drag or tap
            // events.
            playProgress.setOnTouchListener(new View.OnTouchListener() {
                @Override
                @SuppressLint("ClickableViewAccessibility")
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });

            if (getHostActivity() != null) {
                if (muteButton != null) {
                    muteButton.setOnClickListener(this);
                    updateMuteButton();
                }
            }
        }

        loadingProgress = viewGroup.findViewById(R.id.pbLoadingVidoe);

        if (reloadVideoButton != null) {
            reloadVideoButton.setOnClickListener(this);
        }

        //get from ConfDataHelper
        currentWindowIndex = ConfDataHelper.getInstance().getCurrentWindow();
        // These restored values must be in place before updateUI runs, since a video layout starts
        // the player right away and seeks to them.
        playbackPosition = ConfDataHelper.getInstance().getPlaybackPosition();
        playWhenReady = ConfDataHelper.getInstance().isPlayWhenReady();
    }

    /**
     * Reattaches the topic's bottom edge to the low guideline; the old bottom constraint is
     * cleared first so only the new one applies.
     */
    private void alignTopicToLowGuideline() {
        View container = rootView;
        if (container == null) {
            return;
        }
        ConstraintLayout layoutDescriptionView = container.findViewById(R.id.panelDescriptionView);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(layoutDescriptionView);
        constraintSet.clear(R.id.meetingTopic, ConstraintSet.BOTTOM);
        constraintSet.connect(R.id.meetingTopic, ConstraintSet.BOTTOM, R.id.guidelineLow, ConstraintSet.TOP,0);
        constraintSet.applyTo(layoutDescriptionView);
    }

    /**
     * Same as alignTopicToLowGuideline but anchors the topic to the bottom guideline, used by the
     * simple and video layouts.
     */
    private void alignTopicToBottomGuideline() {
        View container = rootView;
        if (container == null) {
            return;
        }
        ConstraintLayout layoutDescriptionView = container.findViewById(R.id.panelDescriptionView);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(layoutDescriptionView);
        constraintSet.clear(R.id.meetingTopic, ConstraintSet.BOTTOM);
        constraintSet.connect(R.id.meetingTopic, ConstraintSet.BOTTOM, R.id.guidelineBottom, ConstraintSet.TOP,0);
        constraintSet.applyTo(layoutDescriptionView);
    }

    /**
     * Observers are added or removed only when visibility actually changes and after
     * initialization, so repeated calls with the same value do not register duplicates.
     */
    @Override
    public void setVisibility(int visibility) {
        int oldVisibility = getVisibility();
        super.setVisibility(visibility);
        ZMLog.d(getTag(), "setVisibility isInit=%b oldVisibility=%d visibility=%d", isInit, oldVisibility, visibility);
        if (!isInit) {
            return;
        }
        ZMLog.d(getTag(), "setVisibility visibility=%d", visibility);
        if (oldVisibility != visibility) {
            // On becoming visible: activate the leave container and subscribe to unread-count
            // changes, view-mode changes, video download progress, guest-role results and
            // user-name changes, all bound to the host activity's lifecycle.
            if (visibility == View.VISIBLE) {
                leaveContainer.setActive(true);
                HashMap<ZmConfLiveDataType, Observer> liveDataMap = new HashMap<>();
                liveDataMap.put(ZmConfLiveDataType.WAIT_ROOM_UN_READ_MSG_CHANGED, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean changed) {
                        refreshChatBadge(WaitingRoomStateContainer.this);
                    }
                });
                liveDataMap.put(ZmConfLiveDataType.ON_CONF_VIEW_MODE_CHANGED, new Observer<ZmConfViewMode>() {
                    @Override
                    public void onChanged(ZmConfViewMode data) {
                        if (data == null) {
                            ZmExceptionDumpUtils.throwNullPointException("ON_CONF_VIEW_MODE_CHANGED");
                            return;
                        }
                        // Switching to the conference view dismisses an open guest-role alert;
                        // other view modes are ignored.
                        switch (data) {
                            case CONF_VIEW:
                                if (getAlertDialog(WaitingRoomStateContainer.this) != null) {
                                    if (getAlertDialog(WaitingRoomStateContainer.this).isShowing()) {
                                        getAlertDialog(WaitingRoomStateContainer.this).dismiss();
                                    }
                                }
                        }
                    }
                });
                final ZMActivity hostActivity = getHostActivity();
                observerHelper.addConfLiveDataObservers(hostActivity, hostActivity, liveDataMap);
                HashMap<ZmConfUICmdType, Observer> uiCmdMap = new HashMap<>();
                uiCmdMap.put(ZmConfUICmdType.WAITING_ROOM_VIDEO_DOWNLOADING_PROGRESS, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer detVal) {
                        setDownloadPercent(detVal);
                    }
                });

                // A guest-role result shows the alert, which also refreshes the whole UI, and then
                // refreshes the chat badge.
                uiCmdMap.put(ZmConfUICmdType.JB_CONFIRM_VERIFY_MY_GUEST_ROLE_RESULT, new Observer<GuestRoleResult>() {
                    @Override
                    public void onChanged(GuestRoleResult result) {
                        if (result == null) {
                            ZmExceptionDumpUtils.throwNullPointException("JB_CONFIRM_VERIFY_MY_GUEST_ROLE_RESULT");
                            return;
                        }
                        showGuestRoleAlertFor(WaitingRoomStateContainer.this, result);
                        refreshChatBadge(WaitingRoomStateContainer.this);
                    }
                });
                observerHelper.addConfUICmdObservers(hostActivity, hostActivity, uiCmdMap);

                // The user command observer forwards the changed user's id to onUserNameChanged,
                // which decides whether it concerns this user.
                SparseArray<Observer> sparseArray = new SparseArray<>();
                // user name changed command
                sparseArray.put(46, new Observer<CmdMessage>() {
                    @Override
                    public void onChanged(CmdMessage cmdMessage) {
                        if (cmdMessage == null ){
                            ZmExceptionDumpUtils.throwNullPointException("CMD_USER_NAME_CHANGED");
                            return;
                        }
                        onUserNameChanged(cmdMessage.getUserId());
                    }
                });
                observerHelper.addUserCmdObservers(hostActivity, hostActivity, sparseArray);
            } else {
                // On hiding, the player is released first so its position is saved, then the leave
                // container is deactivated and every observer is removed.
                releasePlayer();
                leaveContainer.setActive(false);
                observerHelper.removeAllObservers();
            }
        }
    }

    /**
     * Stores a new download percentage and moves the progress bar only while the bar is visible;
     * for example reports of 40 then 40 update once, while 40 then 55 update twice.
     */
    public void setDownloadPercent(int percent) {
        if (percent == downloadPercent) {
            return;
        }
        downloadPercent = percent;
        ZMLog.d(getTag(), "percent ==%d", percent);
        if (loadingProgress != null) {
            if (loadingProgress.getVisibility() == View.VISIBLE) {
                loadingProgress.setProgress(downloadPercent);
            }
        }
    }

    /**
     * Teardown mirrors initialization: nothing was set up before init, so it returns early;
     * otherwise it saves and releases the player, detaches the title controller and drops pending
     * handler work such as the delayed announcement.
     */
    @Override
    public void onDetach() {
        ConfLogUtil.logClass(WaitingRoomView.class.getName());
        if (!isInit) {
            return;
        }
        releasePlayer();
        toolbarController.onDetach();
        handler.removeCallbacksAndMessages(null);
        super.onDetach();
    }

    /**
     * Rebuilds the screen from the current conference state; it returns early without a context,
     * when the waiting-list-on-entry feature is unsupported, or when the close button was not
     * found.
     */
    @Override
    public void updateUI() {

        ZMLog.d(getTag(), "updateUI start");

        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (confContext == null || !confContext.supportPutUserinWaitingListUponEntryFeature() || closeButton == null) {
            return;
        }

        if (reportIcon != null) {
            if (confContext.isReportIssueEnabled()) {
                reportIcon.setVisibility(View.VISIBLE);
            } else {
                reportIcon.setVisibility(View.GONE);
            }
        }

        // The close button is always hidden on refresh.
        hideCloseButton();

        MeetingInfoProtos.MeetingInfoProto meetingItem = confContext.getMeetingItem();
        if (meetingItem == null) {
            return;
        }

        // Without a host activity the title controller cannot update, so only the meeting number
        // is cleared.
        if (getHostActivity() != null) {
            toolbarController.updateTitleAndIcons(false, true);
        } else {
            meetingNumberText.setText("");
        }

        ConfAppProtos.CmmWaitingRoomSplashData splashData = ConfInstMgr.getInstance().getDefaultConfInst().getWaitingRoomSplashData();

        // Without splash data the default layout is used with no title override, and the
        // description is cleared so bottom padding uses the empty case.
        if (splashData == null) {
            updateDefaultLayout(meetingItem, null);
            updateChatBadge();
            waitingRoomDescription = "";
            return;
        }

        waitingRoomDescription = splashData.getDescription();

        // The view model maps the splash data to a layout type; for example a result of 2 leads to
        // updateVideoLayout below.
        WaitingRoomConfModel viewModel = (WaitingRoomConfModel) ConfViewModelProvider.getInstance().getViewModel(getHostActivity(), WaitingRoomConfModel.class.getName());

        if (viewModel != null) {
            waitingRoomType = viewModel.getWaitingRoomType(splashData);
        }

        ZMLog.d(getTag(), "mWaitingRoomType == " + waitingRoomType);
        if (waitingRoomType == 2) {
            updateVideoLayout(meetingItem, splashData);
        } else if (waitingRoomType == 1) {
            updateSimpleLayout(meetingItem, splashData);
        } else {
            updateDefaultLayout(meetingItem, splashData);
        }

        updateChatBadge();

        ZMLog.d(getTag(), "updateUI end");

        // Chat icon visibility follows the static flag, so once unread messages were shown the
        // icon stays visible even after the count drops to zero.
        if (unreadBubbleShown) {
            setViewVisibility(chatBubbleIcon, View.VISIBLE);
        } else {
            setViewVisibility(chatBubbleIcon, View.GONE);
            setViewVisibility(bubbleText, View.GONE);
        }

    }

    /**
     * Order matters here: views and listeners are bound, bindViews restores playback state,
     * updateUI picks the layout and may start the player, and updateBottomPadding then reads the
     * description updateUI stored.
     */
    @Override
    public void initViews(@NonNull ViewGroup inflatedView) {
        super.initViews(inflatedView);
        ZMLog.d(getTag(), "init");

        // The leave container is set up first because the leave button's click handler forwards to
        // it.
        leaveContainer.init(inflatedView, LeaveMeetingType.NORMAL_MEETING_LEAVE, ZmLeaveContainer.Priority.HIGH, getTag(), R.id.tipLayerForSilentMode);

        descriptionPanel = inflatedView.findViewById(R.id.panelDescriptionView);

        leaveButton = inflatedView.findViewById(R.id.btnLeave);

        meetingNumberText = inflatedView.findViewById(R.id.txtMeetingNumber);

        topBar = inflatedView.findViewById(R.id.topbar);

        toolbarController.initViews(topBar);

        titleText = inflatedView.findViewById(R.id.txtTitle);

        titleIcon = inflatedView.findViewById(R.id.imgTitleIcon);

        topicText = inflatedView.findViewById(R.id.meetingTopic);

        descriptionText = inflatedView.findViewById(R.id.txtDescription);

        bubbleText = inflatedView.findViewById(R.id.txtBubble);

        closeButton = inflatedView.findViewById(R.id.left);

        chatBubbleIcon = inflatedView.findViewById(R.id.ivBubble);

        dividerView = inflatedView.findViewById(R.id.layourDivider);

        leaveButton.setOnClickListener(this);

        reportIcon = inflatedView.findViewById(R.id.ivReport);

        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }

        if (chatBubbleIcon != null) {
            chatBubbleIcon.setOnClickListener(this);
        }

        if (bubbleText != null) {
            bubbleText.setOnClickListener(this);
        }

        if (reportIcon != null) {
            reportIcon.setOnClickListener(this);
        }

        bindViews(inflatedView);

        updateUI();

        updateBottomPadding();

        final ZMActivity hostActivity = getHostActivity();
        if (hostActivity != null) {
            // The registered callback starts the player when the container is visible and the type
            // is video, and releases it when hidden, so playback follows the host activity's
            // state.
            ConfActivityHelper.registerActivityCallback(hostActivity, new Runnable() {
                @Override
                public void run() {
                    if (getVisibility() == View.VISIBLE) {
                        if (getWaitingRoomType(WaitingRoomStateContainer.this) == 2) {
                            if (getVideoView(WaitingRoomStateContainer.this) != null) {
                                // A timeout of 0 keeps the player controls from hiding
                                // automatically.
                                getVideoView(WaitingRoomStateContainer.this).setControllerShowTimeoutMs(0);
                                initializePlayerFor(WaitingRoomStateContainer.this, getVideoPath(WaitingRoomStateContainer.this));
                                if (getVideoView(WaitingRoomStateContainer.this).isControllerVisible()) {
                                    getVideoView(WaitingRoomStateContainer.this).showController();
                                }
                            }
                        }
                    } else {
                        if (getWaitingRoomType(WaitingRoomStateContainer.this) == 2) {
                            releasePlayerFor(WaitingRoomStateContainer.this);
                        }
                    }
                }
            });
        }
    }

    /**
     * Simple layout: title with a fallback string, optional scrolling description, topic, and an
     * optional logo; the video view is hidden.
     */
    private void updateSimpleLayout(@NonNull MeetingInfoProtos.MeetingInfoProto meetingItem, @NonNull ConfAppProtos.CmmWaitingRoomSplashData splashData) {
        ZMLog.d(getTag(), "updateSimpleType ");
        Context ctx = getHostActivity();
        if (ctx == null) {
            return;
        }
        setViewVisibility(titleIcon, View.GONE);
        setViewVisibility(videoView, View.GONE);
        setViewVisibility(topicText, View.VISIBLE);
        setViewVisibility(titleText, View.VISIBLE);
        //title
        String title = splashData.getTitle();
        // An empty or null splash title falls back to the standard waiting message.
        showTitle(ZmStringUtils.isEmptyOrNull(title) ? ctx.getResources().getString(R.string.zm_msg_waiting_meeting_nitification_277592) : title, View.VISIBLE);

        String descriptionStr = splashData.getDescription();
        if (!ZmStringUtils.isEmptyOrNull(descriptionStr)) {
            setViewVisibility(descriptionText, View.VISIBLE);
            descriptionText.setText(descriptionStr);
        } else {
            descriptionText.setVisibility(View.GONE);
        }

        // A scrolling movement method lets long descriptions scroll inside the text view.
        descriptionText.setMovementMethod(new ScrollingMovementMethod());

        WaitingRoomConfModel viewModel = (WaitingRoomConfModel) ConfViewModelProvider.getInstance().getViewModel(getHostActivity(), WaitingRoomConfModel.class.getName());
        if (viewModel == null) {
            return;
        }

        String topic = viewModel.getMeetingTopic(meetingItem);
        if (!ZmStringUtils.isEmptyOrNull(topic)) {
            topicText.setVisibility(View.VISIBLE);
            topicText.setText(topic);
        } else {
            topicText.setVisibility(View.GONE);
        }

        String logoPath = splashData.getLogoPath();
        if (!ZmStringUtils.isEmptyOrNull(logoPath)) {
            // The logo is shown only when the drawable reports it is valid; a non-empty path with
            // an invalid drawable leaves the icon hidden from the earlier step.
            LogoDrawable drawable = new LogoDrawable(logoPath);
            if (drawable.isValid()) {
                titleIcon.setVisibility(View.VISIBLE);
                titleIcon.setImageDrawable(drawable);
            }
        } else {
            titleIcon.setVisibility(View.GONE);
        }
        alignTopicToBottomGuideline();
    }

    /**
     * Video layout: dark styling with white text, the topic and title over the video, and a player
     * or a status message chosen by the download status of the splash data.
     */
    private void updateVideoLayout(@NonNull MeetingInfoProtos.MeetingInfoProto meetingItem, @NonNull ConfAppProtos.CmmWaitingRoomSplashData splashData) {
        ZMLog.d(getTag(), "updateWaitingByPlayVideo ");
        Context ctx = getHostActivity();
        if (ctx == null) {
            return;
        }
        // The white report icon is used only when the icon is already visible, which updateUI
        // decides from isReportIssueEnabled.
        if (reportIcon != null && reportIcon.getVisibility() == View.VISIBLE) {
            reportIcon.setImageResource(R.drawable.zm_ic_report_white);
        }
        setViewVisibility(videoView, View.VISIBLE);
        setViewVisibility(titleIcon, View.GONE);
        WaitingRoomConfModel viewModel = (WaitingRoomConfModel) ConfViewModelProvider.getInstance().getViewModel(getHostActivity(), WaitingRoomConfModel.class.getName());
        if (viewModel == null) {
            return;
        }
        String topic = viewModel.getMeetingTopic(meetingItem);
        if (topicText != null && !ZmStringUtils.isEmptyOrNull(topic)) {
            topicText.setVisibility(View.VISIBLE);
            topicText.setText(topic);
        }
        showTitle(splashData.getTitle(), View.VISIBLE);

        titleText.setTextColor(ctx.getResources().getColor(R.color.zm_v1_white));

        setViewVisibility(titleIcon, View.GONE);
        setViewVisibility(descriptionText, View.GONE);

        setViewBackgroundColor(dividerView, ctx.getResources().getColor(R.color.zm_black));
        setViewBackgroundColor(descriptionPanel, ctx.getResources().getColor(R.color.zm_black));
        setViewBackgroundColor(topBar, ctx.getResources().getColor(R.color.zm_black));

        // Status 2 with a path plays the file, status 3 or status 2 without a path shows the
        // failure text and reload button, status 1 shows the loading spinner and text, and any
        // other status leaves the views unchanged.
        String videoPath = splashData.getVideoPath();
        ZMLog.d(getTag(), "vidoePath= " + videoPath);
        ZMLog.d(getTag(), "getVideoDownloadStatus= " + splashData.getVideoDownloadStatus());
        int videoDownloadStatus = splashData.getVideoDownloadStatus();
        // The existing player is released first so its position is saved, then the path is stored
        // for the activity callback and a player is built for it.
        if (videoDownloadStatus == 2 && !ZmStringUtils.isEmptyOrNull(videoPath)) {
            releasePlayerFor(this);
            this.videoPath = videoPath;
            initializePlayerFor(this, videoPath);
        } else if (videoDownloadStatus == 3 || (videoDownloadStatus == 2 && ZmStringUtils.isEmptyOrNull(videoPath))) {
            setViewVisibility(loadingProgress, View.GONE);
            setViewVisibility(videoStatusText, View.VISIBLE);
            if (videoStatusText != null) {
                videoStatusText.setTextColor(ctx.getResources().getColor(R.color.zm_v1_white));
                videoStatusText.setText(ctx.getResources().getString(R.string.zm_msg_waiting_meeting_video_failed_297193));
            }
            setViewVisibility(reloadVideoButton, View.VISIBLE);
        } else if (videoDownloadStatus == 1) {
            setViewVisibility(loadingProgress, View.VISIBLE);
            setViewVisibility(videoStatusText, View.VISIBLE);
            if (videoStatusText != null) {
                videoStatusText.setTextColor(ctx.getResources().getColor(R.color.zm_text_dim));
                videoStatusText.setText(ctx.getResources().getString(R.string.zm_msg_waiting_meeting_video_loading_297193));
            }
        }
        meetingNumberText.setTextColor(ctx.getResources().getColor(R.color.zm_v1_white));

        alignTopicToBottomGuideline();
    }

    /**
     * Pads the top bar by the window insets so it sits inside the inset area; nothing is applied
     * before initialization or without a top bar.
     */
    @Override
    public void applyWindowInsets(@NonNull ConfWindowInsets windowInsets) {
        super.applyWindowInsets(windowInsets);
        if (!isInit) {
            return;
        }
        View container = topBar;
        if (container == null) {
            return;
        }
        container.setPadding(windowInsets.getLeft(),
                windowInsets.getTop(), windowInsets.getRight(),
                windowInsets.getBottom());
    }

    /**
     * Builds or reuses the player and plays the video in a loop from the saved position; it
     * returns without a host activity, with an empty path, or when the layout is not video.
     */
    private void initializePlayer(String videoPath) {
        ZMLog.d(getTag(), "initializePlayer");
        ZMActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        if (ZmStringUtils.isEmptyOrNull(videoPath)) {
            return;
        }
        if (waitingRoomType != 2) {
            return;
        }
        if (player == null) {
            player = new SimpleExoPlayer.Builder(activity).build();
            player.setAudioAttributes(
                    new AudioAttributes.Builder()
                            .setContentType(3)
                            .build(), false);
        } else {
            // When the player is reused, its live state replaces the stored values so preparing it
            // again continues from where it is now.
            playWhenReady = player.getPlayWhenReady();
            playbackPosition = player.getContentPosition();
            currentWindowIndex = player.getCurrentWindowIndex();
        }
        // The view is detached and reattached so it binds to the current player instance.
        if (videoView != null) {
            videoView.setPlayer(null);
            videoView.setPlayer(player);
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(videoPath));
            // Removing before adding keeps repeated calls from stacking registrations of the same
            // listener.
            player.removeListener(playerListener);
            player.addListener(playerListener);
            player.setMediaItem(mediaItem);
            player.setPlayWhenReady(playWhenReady);
            // Seeking before prepare makes playback start at the restored window and position.
            player.seekTo(currentWindowIndex, playbackPosition);
            player.prepare();
            player.setRepeatMode(Player.REPEAT_MODE_ONE);

            setViewVisibility(loadingProgress, View.GONE);
            setViewVisibility(videoStatusText, View.GONE);
            // Only a non-zero volume is saved, so unmuting never restores silence; a new player at
            // 1.0 followed by a stored muted volume of 0 still unmutes back to 1.0.
            if (player.getVolume() != 0) {
                savedVolume = player.getVolume();
            }
            currentVolume = ConfDataHelper.getInstance().getCurrentVolume();
            player.setVolume(currentVolume);
            videoView.showController();
            // Calls AudioStatusMgr to stop its audio session only while this container is visible.
            if (getVisibility() == View.VISIBLE) {
                AudioStatusMgr.getInstance().stopAudioSession();
            }
        }

    }

    /**
     * Null-tolerant visibility setter, used for views that may be absent from the layout.
     */
    private void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }


    /**
     * Default layout: title with a fallback, optional topic, no description, logo or video;
     * splashData may be null here, in which case the fallback title is used.
     */
    private void updateDefaultLayout(@NonNull MeetingInfoProtos.MeetingInfoProto meetingItem, ConfAppProtos.CmmWaitingRoomSplashData splashData) {
        ZMLog.d(getTag(), "updateDefaultType ");
        Context ctx = getHostActivity();
        if (ctx == null) {
            return;
        }
        setViewVisibility(descriptionText, View.GONE);
        setViewVisibility(titleIcon, View.GONE);
        setViewVisibility(videoView, View.GONE);
        String title = "";
        if (splashData != null) {
            title = splashData.getTitle();
        }

        showTitle(ZmStringUtils.isEmptyOrNull(title) ? ctx.getResources().getString(R.string.zm_msg_waiting_meeting_nitification_277592) : title, View.VISIBLE);

        WaitingRoomConfModel viewModel = (WaitingRoomConfModel) ConfViewModelProvider.getInstance().getViewModel(getHostActivity(), WaitingRoomConfModel.class.getName());
        if (viewModel == null) {
            return;
        }
        String topic = viewModel.getMeetingTopic(meetingItem);
        if (topicText != null) {
            if (!ZmStringUtils.isEmptyOrNull(topic)) {
                topicText.setVisibility(View.VISIBLE);
                topicText.setText(topic);
            } else {
                topicText.setVisibility(View.GONE);
            }
        }
        // The default layout anchors the topic to the low guideline, unlike the simple and video
        // layouts.
        alignTopicToLowGuideline();
    }

    /**
     * Sets the title text and its spoken label, then schedules an accessibility announcement if
     * spoken feedback is on, this container is visible and the app is in silent mode.
     */
    private void showTitle(@Nullable String title, int visibility) {
        ZMLog.d(WaitingRoomView.class.getName(), "visibility =%d", visibility);
        ConfLogUtil.logClass(WaitingRoomView.class.getName());
        Context ctx = getHostActivity();
        if (ctx == null) {
            return;
        }
        titleText.setVisibility(visibility);
         if (visibility == View.VISIBLE) {
             if (!ZmStringUtils.isEmptyOrNull(title)) {
                 titleText.setText(title);
                 // The spoken label appends the standard waiting message; for a title "Welcome" it
                 // reads "Welcome." followed by that message.
                 titleText.setContentDescription(String.format("%1$s.%2$s", title, ctx.getResources().getString(R.string.zm_msg_waiting_meeting_nitification_277592)));
             } else {
                 titleText.setText(ctx.getResources().getString(R.string.zm_msg_waiting_meeting_nitification_277592));
                 titleText.setContentDescription(titleText.getText());
             }

            if(ZmAccessibilityUtils.isSpokenFeedbackEnabled(ctx)) {
                 if(getVisibility() != View.VISIBLE) {
                     return;
                 }
                 if(!MeetingUtil.isInSilentMode()) {
                     return;
                 }
                 // Removing first keeps a single pending announcement when the title is shown
                 // several times in a row.
                 handler.removeCallbacks(firstFocusRunnable);
                 handler.postDelayed(firstFocusRunnable, CommonConst.ACCESSIBILITY_FOCUS_DELAY);
            }
        }
    }

    /**
     * Refreshes the UI first, then shows the alert only when the result is both confirmed and a
     * guest role; the OK button just closes the dialog.
     */
    private void showGuestRoleAlert(@NonNull GuestRoleResult notifyGuestRoleMsg) {
        ZMActivity hostActivity = getHostActivity();
        if (hostActivity == null) {
            return;
        }
        updateUI();
        if (notifyGuestRoleMsg.isConfirmed() && notifyGuestRoleMsg.isGuestRole()) {
            // The dialog is built once; later results reuse it and only show it if it is not
            // already showing.
            if (alertDialog == null) {
                alertDialog = new ZMAlertDialog.Builder(hostActivity)
                        .setMessage(R.string.zm_alert_wait_content_87408).setCancelable(false)
                        .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create();
            }
            if (!alertDialog.isShowing()) {
                alertDialog.show();
            }
        }
    }

    /**
     * Fixed tag used for all log lines from this container.
     */
    @Override
    @NonNull
    public String getTag() {
        return "ZmWaitingRoomStateContainer";
    }

    /**
     * Null-tolerant background setter, used for the video layout's dark styling.
     */
    private void setViewBackgroundColor(View view, int color) {
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    /**
     * Shows a name-change dialog for the local user; it returns without a host activity, outside
     * silent mode, or when the id is not the user's own.
     */
    public void onUserNameChanged(long userId) {
        ZMLog.d(getTag(), "onNameIsChanged ");
        Context ctx = getHostActivity();
        if (ctx == null) {
            return;
        }

        if (!MeetingUtil.isInSilentMode()) {
            ZMLog.d(getTag(), "is not  isInSilentMode return");
            return;
        }

        // The first argument is passed to MeetingUtil as is; only ids it reports as the user's own
        // go further.
        if (!MeetingUtil.isMyself(1, userId)) {
            ZMLog.d(getClass().getName(), "is not MySelf userId return");
            return;
        }
        ZMLog.d(getClass().getName(), "CMD_USER_NAME_CHANGED");

        // Nothing is shown when the conference has no user for this id.
        CmmUser myUser = ConfInstMgr.getInstance().getCurrentConfInst().getUserById(userId);
        if (myUser != null) {
            String dialogTitle = ctx.getString(R.string.zm_tip_title_name_is_changed_338890, ZmStringUtils.safeString(myUser.getScreenName()));
            String dialogMessage = ctx.getString(R.string.zm_tip_message_name_is_changed_338890, ZmStringUtils.safeString(myUser.getScreenName()));
            // The first call builds the dialog with OK and leave actions; leave forwards to the
            // leave container's click handler.
            if (nameChangedDialog == null) {
                nameChangedDialog = new ZMAlertDialog.Builder(ctx)
                        .setTitle(dialogTitle).setMessage(dialogMessage)
                        .setCancelable(false)
                        .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setNegativeButton(R.string.zm_btn_leave_conference, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getLeaveContainer(WaitingRoomStateContainer.this).onClickLeave();
                            }
                        })
                        .create();
            } else {
                // Later changes reuse the dialog and replace its title and message with the new
                // screen name.
                nameChangedDialog.updateTitle(dialogTitle);
                nameChangedDialog.updateDialogMessage(dialogMessage);
            }
            // Showing only when hidden avoids calling show on a dialog that is already on screen.
            if (!nameChangedDialog.isShowing()) {
                nameChangedDialog.show();
            }
        }
    }

}
