/*
 * Drives the in-meeting control chrome: the top title bar, the bottom control panel, the floating
 * buttons and the tip dialogs anchored to them. bindViews looks up the views, hides the title bar,
 * measures both bars and calls initData, which registers observers on the conference view models
 * and live data. Those observers then call refreshToolbar, showToolbar, scheduleHideToolbar and
 * the tip helpers as meeting events arrive. Toolbar state is mirrored into ConfCcOptionViewModel
 * (visible flag, title-bar flag, bar heights), and one static Runnable posted on a static Handler
 * implements the auto-hide timer. Subclasses supply updateTitleSpecific and updateLayoutSpecific,
 * which refreshToolbar and several event handlers call.
 */
package com.belrozo.videobox.conference.ui.container.control;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import app.builder.MessageFormatter;
import app.builder.TextBuilder;
import app.dispatch2.GreenRoomHelper;
import app.drawing.ParameterChecker;
import app.helpers.BuilderAppender;

import com.belrozo.nydus.camera.ZMCameraCharacteristic;
import com.belrozo.videobox.CallModeHelper;
import com.belrozo.videobox.JoinByURLActivity;
import com.belrozo.videobox.PListActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.CommonConst;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.ZmNativeUIMgr;
import com.belrozo.videobox.confapp.bo.BOMessageTip;
import com.belrozo.videobox.confapp.gr.CmmGREventSink;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.ConfParams;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground.ZmVirtualBackgroundMgr;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfInst;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.model.data.BackstageJoinLeaveData;
import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ConfStatusManager;
import com.belrozo.videobox.conference.module.ImmersiveStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.ZmBaseConfPermissionActivity;
import com.belrozo.videobox.conference.ui.bottomsheet.ConfActionSheet;
import com.belrozo.videobox.conference.ui.bottomsheet.ConfMenuSheet;
import com.belrozo.videobox.conference.ui.bottomsheet.GreenRoomGuideSheet;
import com.belrozo.videobox.conference.ui.bottomsheet.HostActionSheet;
import com.belrozo.videobox.conference.ui.container.leave.LeaveContainerMgr;
import com.belrozo.videobox.conference.ui.container.leave.ZmLeaveContainer;
import com.belrozo.videobox.conference.ui.dialog.KubiPermissionDialog;
import com.belrozo.videobox.conference.ui.dialog.SharePermissionAlertDialog;
import com.belrozo.videobox.conference.ui.dialog.WaitingRoomEntryDialog;
import com.belrozo.videobox.conference.ui.tip.CountdownTip;
import com.belrozo.videobox.conference.ui.tip.InMeetingTip;
import com.belrozo.videobox.conference.ui.tip.LobbyTip;
import com.belrozo.videobox.conference.ui.tip.PracticeModeTip;
import com.belrozo.videobox.conference.ui.tip.ToolbarLockedTip;
import com.belrozo.videobox.conference.ui.tip.ToolbarTipHelper;
import com.belrozo.videobox.conference.ui.view.ZmBaseMeetingBottomControlLayout;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.BOLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.LeaveLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmSceneLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.BoViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfActiveUserModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfCcOptionViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfSilentModeModel;
import com.belrozo.videobox.conference.viewmodel.model.KubiModel;
import com.belrozo.videobox.conference.viewmodel.model.LiveStreamViewModel;
import com.belrozo.videobox.conference.viewmodel.model.LobbyViewModel;
import com.belrozo.videobox.conference.viewmodel.model.PipVideoModelKey;
import com.belrozo.videobox.conference.viewmodel.model.SceneViewModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.VideoPipModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.ui.LabeledItem;
import com.belrozo.videobox.conference.viewmodel.model.ui.NamedValueInfo;
import com.belrozo.videobox.conference.viewmodel.model.ui.TipInfo;
import com.belrozo.videobox.dialog.BackstageResultDialog;
import com.belrozo.videobox.dialog.LiveStreamDisclaimerDialog;
import com.belrozo.videobox.monitorlog.MonitorLogger;
import com.belrozo.videobox.share.model.ShareContentViewType;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.utils.ConfLogUtils;
import com.belrozo.videobox.utils.meeting.CameraUtils;
import com.belrozo.videobox.utils.meeting.MeetingStateUtils;
import com.belrozo.videobox.utils.meeting.MeetingUtil;
import com.belrozo.videobox.view.ConfFloatingTip;
import com.belrozo.videobox.view.ConfMoreTip;
import com.belrozo.videobox.view.ConfPopupTip;
import com.belrozo.videobox.view.TipDialogUtils;

import java.util.HashMap;
import java.util.Objects;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmConstraintHelperUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmPermissionUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmTimeUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.utils.ZmViewUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMLegalNoticeAlertDialog;
import us.zoom.androidlib.widget.ZMTextButton;
import us.zoom.androidlib.widget.ZMTipLayer;
import us.zoom.core.lifecycle.ZmMutableLiveData;
import us.zoom.module.data.model.PollingStatus;
import us.zoom.proguard.AudioSessionSwitch;
import us.zoom.proguard.BackstageStateInfo;
import us.zoom.proguard.ConfFeatureUtil;
import us.zoom.proguard.ConfMeetingStateHelper;
import us.zoom.proguard.ConfPasscodeActivity;
import us.zoom.proguard.ConfSessionReadyData;
import us.zoom.proguard.ConfStatusEvent;
import us.zoom.proguard.ConfTipDialog;
import us.zoom.proguard.ConfUiEvent;
import us.zoom.proguard.CoHostChangeData;
import us.zoom.proguard.HostChangeData;
import us.zoom.proguard.KubiUiInfo;
import us.zoom.proguard.PollingTip;
import us.zoom.proguard.SceneStateInfo;
import us.zoom.proguard.ShareFocusListener;
import us.zoom.proguard.ShareSceneChecker;
import us.zoom.proguard.ShareStateHelper;
import us.zoom.proguard.ToolbarSizeInfo;
import us.zoom.proguard.UserEventInfo;
import us.zoom.proguard.WindowInsetsInfo;
import us.zoom.proguard.ZmPermissionHelper;
import us.zoom.videomeetings.R;

/**
 * UI controller for conference toolbar, titlebar and other tips
 */
public abstract class ZmBaseMeetingControlContainer extends BaseMainControlContainer implements View.OnClickListener {

    // handler for the hide-toolbar task
    @NonNull
    private static final Handler uiHandler = new Handler();

    /**
     * Owns the meeting title and its icons in the top bar. bindViews binds it to meetingTitleView,
     * many paths refresh it with updateTitleAndIcons(true, false), and onDestroyView releases it.
     */
    @NonNull
    private final MeetingTitleContainer titleHelper = new MeetingTitleContainer();
    /**
     * This container's own leave UI, attached with LOW priority in bindViews. While it is showing,
     * setTopToolbarVisibility and showToolbar keep the top bar visible, and onTouchEvent uses both
     * its bounds and whether it is the active container to decide how to treat a touch.
     */
    @NonNull
    private final ZmLeaveContainer leaveContainer = new ZmLeaveContainer();

    // UI for title bar
    @Nullable
    private ViewGroup meetingTitleView;
    /**
     * Badge for the number of open questions; updateQAButton shows the count below 100 and the
     * text "99+" from 100 upward.
     */
    @Nullable
    private TextView qaNumberText;
    /**
     * Top-bar button whose text refreshToolbar and onHostChanged switch between the end-meeting
     * and leave-meeting strings depending on whether the user is host.
     */
    @Nullable
    private Button leaveButton;
    /**
     * Floating button for stopping camera control; setStopButtonVisibility decides whether a
     * VISIBLE request is honoured, and showFeccStopTip and the FECC_GIVE_UP observer hide it.
     */
    @Nullable
    private ZMTextButton stopCameraButton = null;
    /**
     * Audio source icon in the top bar; clicking opens the audio source menu, and its description
     * is refreshed by refreshToolbar and sendAudioSourceAccessibilityEvent.
     */
    @Nullable
    private ImageView audioSourceView;
    /**
     * QA entry in the top bar. refreshToolbar shows or hides it by meeting type, and
     * updateQAButton hides it when no QA component exists.
     */
    @Nullable
    private View qaButtonView;
    /**
     * Top title bar. Its visibility alone is what isToolbarShown reports, its id anchors several
     * tips, and a click on it toggles the toolbar through switchToolbar.
     */
    @Nullable
    private View topBarView;
    /**
     * Bottom control panel; null until bindViews runs, so onKeyDown, showToolbar and
     * refreshToolbar check it before doing anything.
     */
    @Nullable
    public ZmBaseMeetingBottomControlLayout bottomControlLayout;
    /**
     * ConstraintLayout Flow holding center buttons. Visibility of its members is set through
     * ZmConstraintHelperUtils with this Flow passed in, rather than directly on the member views.
     */
    @Nullable
    public Flow centerControlFlow;
    // For BO
    @Nullable
    private View breakoutButtonView;
    /**
     * BO help button, shown only while BO is available, not running and the help flag is set.
     */
    @Nullable
    private View boHelpView;
    /**
     * Icon, status text and button of the kubi control. refreshToolbar hides the button before
     * calling kubiModel.refresh, and onKubiUpdate shows it and updates icon and text.
     */
    @Nullable
    private ImageView kubiImageView;
    @Nullable
    private TextView kubiStatusText;
    @Nullable
    private View kubiView;
    /**
     * Overlay that positions tips; it is asked to relayout when the bottom panel moves or changes
     * width, and to drop all tips on the silent view mode.
     */
    @Nullable
    private ZMTipLayer tipLayer;
    /**
     * Elapsed-meeting clock in the top bar, driven by clockTicker and hidden while a BO countdown
     * is shown.
     */
    @Nullable
    private TextView timerText;
    /**
     * BO countdown text; showBOCountdown makes it visible and onConfSessionReady hides it again.
     */
    @Nullable
    private TextView countdownText;

    /**
     * Per-instance handler that runs clockTicker and the deferred live-stream disclaimer check.
     * The no-argument Handler constructor binds it to the looper of the thread that creates this
     * object.
     */
    @NonNull
    private final Handler mainHandler = new Handler();

    /**
     * Icon that toggles the expanded toolbar through ConfCcOptionViewModel.toggleExpand;
     * refreshToolbar and showToolbar control its visibility.
     */
    @Nullable
    public ImageView toolbarExpandView;

    // the timer for hiding toolbar
    @Nullable
    private static Runnable hideToolbarTask;

    /**
     * Last known bar heights in pixels, cached by measureToolbars so that a zero height from a
     * view that has not been laid out yet does not overwrite an earlier real value.
     */
    private int bottomControlHeight = 0;
    private int topBarHeight = 0;

    /**
     * Observer registered with observeForeverSafely in initData, so it is not tied to a lifecycle
     * owner.
     */
    @NonNull
    private final Observer<Boolean> leaveObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            // Uses whichever leave container LeaveContainerMgr reports as active, which need not
            // be this.leaveContainer, so the leave flow always goes to the currently active one.
            ZmLeaveContainer leaveContainer = LeaveContainerMgr.getInstance().getActiveContainer();
            if (leaveContainer == null) {
                ZmExceptionDumpUtils.throwNullPointException("mConfLeaveObserver");
                return;
            }
            ConfActivityHelper.handleLeaveContainer(getActivity(), leaveContainer);
        }
    };

    /**
     * Also registered forever in initData; each value names a meeting to switch to.
     */
    @NonNull
    private final Observer<LabeledItem> switchCallObserver = new Observer<LabeledItem>() {
        @Override
        public void onChanged(LabeledItem item) {
            Context context = getActivity();
            // A null item or a missing activity stops here, before any activity is started.
            if (item == null || context == null) {
                ZmExceptionDumpUtils.throwNullPointException("mConfSwitchCallObserver");
                return;
            }
            // When the current screen is the passcode activity, it is handed to
            // ConfMeetingStateHelper before the new join starts.
            if (context instanceof ConfPasscodeActivity) {
                ConfMeetingStateHelper.handlePasscodeActivity((ConfPasscodeActivity) context);
            }
            // Starts the join with the application context, passing the item's name, title and
            // selected flag as they arrive.
            JoinByURLActivity.start(context.getApplicationContext(), item.getName(), item.getTitle(), item.isSelected());
        }
    };

    /**
     * Redraws the meeting clock once a second and reposts itself, so it runs until removeCallbacks
     * is called on mainHandler. checkShowTimer, focus loss and onDestroyView stop it.
     */
    @NonNull
    private final Runnable clockTicker = new Runnable() {
        @Override
        public void run() {
            // Visibility is re-read from isShowClockEnable on every tick, so turning the clock
            // flag off elsewhere hides the text on the next tick while the loop keeps running.
            timerText.setVisibility(ConfInstMgr.getInstance().getDefaultConfInst().isShowClockEnable() ? View.VISIBLE : View.GONE);
            IDefaultConfStatus confStatus = ConfInstMgr.getInstance().getDefaultConfStatus();
            if (confStatus != null) {
                // The text is only updated when a conference status object exists; without one the
                // old text stays.
                timerText.setText(ZmTimeUtils.formateDuration(confStatus.getMeetingElapsedTimeInSecs()));
            }
            // Reposting from inside run makes this a one-second loop; a second post would run two
            // loops, which is why checkShowTimer removes callbacks first.
            mainHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Shows the open-question badge only to webinar hosts and panelists while QA is on. Example: 5
     * open questions show "5", 99 show "99", 100 or more show "99+", and 0 hides the badge.
     */
    private void updateQAButton() {
        ZoomQAComponent qaComponent = GreenRoomHelper.getQAComponent();
        // Without a QA component the whole QA button is hidden, not just the badge.
        if (qaComponent == null) {
            if (qaButtonView != null) {
                qaButtonView.setVisibility(View.GONE);
            }
            return;
        }
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        // A missing conference context leaves both the button and the badge as they were.
        if (confContext == null) {
            return;
        }
        if (qaNumberText == null) {
            ZmExceptionDumpUtils.throwNullPointException("updateQAButton");
            return;
        }
        // For attendees, or when QA is off, only the badge is hidden; the button itself is left to
        // refreshToolbar.
        if (!confContext.isQANDAOFF() && (qaComponent.isWebinarHost() || qaComponent.isWebinarPanelist())) {
            int nOpenQA = qaComponent.getOpenQuestionCount();
            if (nOpenQA > 0) {
                qaNumberText.setVisibility(View.VISIBLE);
                if (nOpenQA < 100) {
                    qaNumberText.setText(String.valueOf(nOpenQA));
                } else {
                    qaNumberText.setText("99+");
                }
            } else {
                qaNumberText.setVisibility(View.GONE);
            }
        } else {
            qaNumberText.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the location permission asked for by showKubiPermissionFlow with request code 1018.
     * On grant it restarts that flow with the Bluetooth check on; a denial, another permission or
     * another code returns false so other handlers may take it.
     */
    @Override
    public boolean handleRequestPermissionResult(int requestCode, @NonNull String permission, int grantResult) {
        if (1018 == requestCode) {
            if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    showKubiPermissionFlow(true);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Request code 1017 matches the system enable-Bluetooth intent sent by
     * requestBluetoothPermission.
     */
    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        super.onActivityResult_2(requestCode, resultCode, data);
        if (requestCode == 1017 && resultCode == Activity.RESULT_OK) {
            // restart and check bluetooth state
            showKubiPermissionFlow(false);
            return true;
        }
        return false;
    }

    /**
     * Routes clicks from the views this class registered itself as listener on in bindViews;
     * clicks on any other view do nothing.
     */
    @Override
    public void onClick(View view) {
        // Repeated taps arriving too fast on the same view are dropped, which keeps dialogs and
        // activities from being started twice.
        if (ZmUIUtils.isFastClick(view)) {
            return;
        }

        if (view == topBarView) {
            // switch title/control toolbar state
            switchToolbar();
        } else if (view == leaveButton) {
            // end/leave meeting
            ConfActivityHelper.handleLeaveContainer(getActivity(), leaveContainer);
            // The toolbar is hidden after the leave flow starts so it does not stay over the leave
            // UI.
            showToolbar(false);
        } else if (view == audioSourceView) {
            // switch audio source
            ConfActivityHelper.showAudioSourceMenu(0, getActivity());
        } else if (view == qaButtonView) {
            // show qa panel
            ConfActivityHelper.showQaPanel(getActivity());
        } else if (view == stopCameraButton) {
            onClickStopBtn();
        } else if (view == kubiView) {
            // start kubi
            showKubiPermissionFlow(true);
        } else if (view == breakoutButtonView) {
            // join breakout room
            onClickBreakout();
        } else if (view == boHelpView) {
            // show BO help
            onClickBOHelp();
        }
    }

    /**
     * Returns true when the key is consumed here; otherwise the base class handles it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (bottomControlLayout == null) {
            // not initialized yet
            return false;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        // Any key while the toolbar is up restarts the five-second hide timer, so keyboard users
        // keep it visible while navigating.
        if (isToolbarShown()) {
            // user pressed key, delay toolbar's hiding time
            scheduleHideToolbar(5000L);
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // up and down arrows for toolbar buttons
                return bottomControlLayout.onKeyDown(keyCode, event);
            // Back is consumed by the first step that applies, in this order: the toolbar tip, any
            // other tip, then hiding the toolbar. If none applies it falls through to the base
            // class.
            case KeyEvent.KEYCODE_BACK:
                if (ToolbarTipHelper.isShowing(activity.getSupportFragmentManager())) {
                    ToolbarTipHelper.dismiss(activity.getSupportFragmentManager());
                    return true;
                }
                if (hasTipShowing()) {
                    // dismiss all tips
                    dismissAllTips2();
                    return true;
                }
                // The toolbar is not hidden by back while the checked feature is on or while
                // sharing.
                if (isToolbarShown() && !ConfFeatureUtil.isFeatureEnabled()
                        && !ShareStateHelper.isSharing()) {
                    // hide toolbar if it is shown
                    scheduleHideToolbar(0);
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the end-of-webinar message for attendees anchored to the top bar for 5000 ms; nothing
     * is shown when the message is empty or the top bar is not bound.
     */
    private void showEndWebinarTip() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        String webinarEndMessage = ConfActivityHelper.getWebinarEndMessage(activity);
        if (ZmStringUtils.isEmptyOrNull(webinarEndMessage) || topBarView == null) {
            return;
        }
        TipDialogUtils.show(activity.getSupportFragmentManager(),
                TipMessageType.TIP_END_WEBINAR_FOR_ATTENDEES.name(), "", webinarEndMessage, topBarView.getId(),
                1, 5000L);
    }

    /**
     * Opens the participant list with request code 1001, restarts the hide timer, clears the app's
     * notifications and closes the waiting-room entry dialog if it is open.
     */
    private void showPList() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        PListActivity.start(activity, 1001);
        scheduleHideToolbar(5000L);
        NotificationMgr.clearNotifications(VideoBoxApplication.getNonNullInstance());

        WaitingRoomEntryDialog.dismissIfShowing(activity.getSupportFragmentManager());
    }

    /**
     * The toolbar is shown before the tip anchored to btnPList is shown, and no hide timer is
     * scheduled here.
     */
    private void showWaitingToInvite() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        showToolbar(true);

        String title = activity.getString(R.string.zm_msg_conf_waiting_to_invite_title);
        String msg = activity.getString(R.string.zm_msg_conf_waiting_to_invite);
        TipDialogUtils.show(activity.getSupportFragmentManager(), TipMessageType.TIP_WAITING_TO_INVITE.name(),
                title, msg, R.id.btnPList, 3);
    }

    /**
     * The stop button is hidden first, even if the model is missing or the remote camera control
     * is no longer active, in which case nothing is ended and no tip is shown.
     */
    private void showFeccStopTip() {
        if (stopCameraButton != null) {
            stopCameraButton.setVisibility(View.GONE);
        }
        ConfActiveUserModel  confActiveUserModel = (ConfActiveUserModel) ConfViewModelProvider.getInstance().getModel(getActivity(), ConfActiveUserModel.class.getName());
        if (confActiveUserModel == null) {
            return;
        }
        if (!confActiveUserModel.isFeccActive()) {
            return;
        }
        // Command 12 ends the control held by the user the video object reports.
        VideoSessionMgr videoObj = BuilderAppender.getVideoObj();
        if (videoObj != null) {
            videoObj.handleFECCCmd(12, videoObj.whoControlTheCam(0L));
        }

        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The message is formatted with the localized "you" string as its name argument.
        String msg = activity.getString(R.string.zm_fecc_msg_stop_245134, activity.getString(R.string.zm_qa_you));
        TipInfo tipInfo = new TipInfo.Builder(TipMessageType.TIP_FECC_STOP.name())
                .setMessageAndAccText(msg).build();
        TipDialogUtils.show(activity.getSupportFragmentManager(), tipInfo);
    }

    /**
     * show/hide title/control toolbar
     */
    private void switchToolbar() {
        ZMLog.d(getTag(), "switchToolbar");
        ZMActivity activity = getActivity();
        SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getModel(activity,
                SceneViewModel.class.getName());
        // A locked toolbar, or a missing scene model, always forces the toolbar hidden instead of
        // toggling it.
        if (sceneViewModel == null || sceneViewModel.getSceneState().isToolbarLocked()) {
            showToolbar(false);
            return;
        }

        // In no-toolbar mode the switch also only ever hides.
        if (MeetingUtil.isNoToolbarMode()) {
            showToolbar(false);
            return;
        }
        // Toggling happens only in call mode without the call dialog; in every other state the
        // toolbar is hidden and any pending hide is cancelled.
        if (CallModeHelper.isCallMode() && !ConfStatusManager.getInstance().shouldShowCallDialog()) {
            // Example: if the top bar is visible, showFlag is false and the toolbar hides; if
            // hidden, it shows, a five-second hide is scheduled and the bottom layout is reset.
            boolean showFlag = !isToolbarShown();
            showToolbar(showFlag);
            if (showFlag) {
                scheduleHideToolbar(5000L);

                if (bottomControlLayout != null) {
                    bottomControlLayout.resetLayout();
                }
            }
        } else {
            showToolbar(false);
            cancelHideToolbar();
        }
    }

    /**
     * Chooses between two ways of turning on Bluetooth. If the app holds BLUETOOTH_ADMIN, its own
     * dialog enables the adapter through KubiModel; otherwise the system enable request is started
     * with code 1017, which onActivityResult_2 answers.
     */
    private void requestBluetoothPermission() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        PackageManager pm = activity.getPackageManager();
        boolean canRequestBtPermission = pm != null
                && pm.checkPermission(Manifest.permission.BLUETOOTH_ADMIN,
                activity.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        if (canRequestBtPermission) {
            Dialog dialog = new ZMAlertDialog.Builder(activity)
                    .setTitle(R.string.zm_kubi_bluetooth_turn_on_request)
                    .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // try to enable bluetooth adapter
                            KubiModel kubiModel = (KubiModel) ConfViewModelProvider.getInstance().getModel(activity, KubiModel.class.getName());
                            if (kubiModel != null) {
                                kubiModel.enableBluetooth();
                            }
                            // After enabling, the flow is rerun with checkBT false so the
                            // Bluetooth check is skipped and the location permission step follows.
                            showKubiPermissionFlow(false);
                        }
                    })
                    .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                        }
                    })
                    .create();
            // The dialog closes on an outside touch; the cancel button has no action besides
            // closing.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } else {
            // ask to turn on Bluetooth
            Intent enableBT = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            ZmPermissionHelper.startActivityForResult(activity,
                    enableBT, 1017);
        }
    }

    /**
     * Update UI for BO room
     */
    private void updateBOButton() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            ZmExceptionDumpUtils.throwNullPointException("updateBOButton");
            return;
        }
        // The BO view model must be present for the update to go on; a missing model stops before
        // any button changes.
        BoViewModel boViewModel = (BoViewModel) ConfViewModelProvider.getInstance().getModel(activity, BoViewModel.class.getName());
        if (boViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("updateBOButton");
            return;
        }
        boolean boAvailable = AudioSessionSwitch.isBoAvailable();
        // show/hide BO help button
        if (boHelpView != null) {
            // Example: BO available with the help flag set shows help only while no BO is running;
            // once BO runs, help is hidden even if the other two hold.
            boolean visible = !MeetingUtil.isBoRunning()
                    && boAvailable
                    && AudioSessionSwitch.isBoHelpVisible();
            ZmConstraintHelperUtils.setVisibility(centerControlFlow, boHelpView, visible ? View.VISIBLE : View.GONE);
        }

        // show/hide Breakout button
        boolean boJoinAllowed = AudioSessionSwitch.isBoJoinAllowed();
        if (breakoutButtonView != null) {
            ZmConstraintHelperUtils.setVisibility(centerControlFlow, breakoutButtonView, boJoinAllowed ? View.VISIBLE : View.GONE);
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        TipMessageType messageType = TipMessageType.TIP_BO_JOIN_BREAKOUT_SESSION;
        // Only matters while the join-breakout tip is up: if joining is still allowed the tip
        // layer relayouts because the button may have moved, otherwise the tip is closed and the
        // five-second hide is restarted.
        if (TipDialogUtils.isShowing(fm, messageType.name())) {
            if (boJoinAllowed) {
                if (tipLayer != null) {
                    tipLayer.requestLayout();
                }
            } else {
                // dismiss when BO is not allowed to join
                TipDialogUtils.dismiss(activity.getSupportFragmentManager(), messageType.name());
                scheduleHideToolbar(5000L);
            }
        }
        // The title is refreshed on every call, whether or not any BO view changed.
        titleHelper.updateTitleAndIcons(true, false);
    }

    /**
     * Update UI for practice mode
     */
    private void updatePracticeModeView() {
        // Shows a persistent practice-mode tip under the top bar while practice mode is on and
        // removes it otherwise.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getModel(activity,
                SceneViewModel.class.getName());
        // While the toolbar is locked the tip is removed and nothing else happens, even in
        // practice mode.
        if (sceneViewModel != null && sceneViewModel.getSceneState().isToolbarLocked()) {
            if (PracticeModeTip.isShowing(activity.getSupportFragmentManager())) {
                PracticeModeTip.dismiss(activity.getSupportFragmentManager());
            }
            return;
        }
        if (MeetingUtil.isPracticeMode()) {
            // An already visible tip is left alone, so repeated calls do not stack tips or reshow
            // the toolbar.
            if (PracticeModeTip.isShowing(activity.getSupportFragmentManager())) {
                return;
            }
            if (topBarView != null) {
                PracticeModeTip.show(activity.getSupportFragmentManager(), topBarView.getId());
            } else {
                ZmExceptionDumpUtils.throwNullPointException("updatePracticeModeView");
            }
            showToolbar(true);
            // Cancelling the hide, together with scheduleHideToolbar refusing to run in practice
            // mode, keeps the toolbar up for the whole practice session.
            cancelHideToolbar();
        } else {
            PracticeModeTip.dismiss(activity.getSupportFragmentManager());
        }
    }

    /**
     * Starts or stops the meeting clock from the stored preference "show_timer_enabled", which
     * defaults to false.
     */
    private void checkShowTimer() {
        // Removing any running ticker first means repeated calls never leave two one-second loops
        // running.
        mainHandler.removeCallbacks(clockTicker);
        if (countdownText == null || timerText == null) {
            ZmExceptionDumpUtils.throwNullPointException("checkShowTimer");
            ConfLogUtils.log("Please note : Exception happens onBOCountdown");
            return;
        }
        boolean showTime = PreferenceUtil.readBooleanValue("show_timer_enabled", false);
        if (showTime) {
            // The preference is written into the conference instance so that clockTicker, which
            // reads isShowClockEnable, agrees with it.
            ConfInstMgr.getInstance().getDefaultConfInst().setShowClockInMeeting(true);
            timerText.setVisibility(View.VISIBLE);
            // post rather than postDelayed makes the first tick, and so the first time text,
            // appear at once.
            mainHandler.post(clockTicker);
        } else {
            ConfInstMgr.getInstance().getDefaultConfInst().setShowClockInMeeting(false);
            timerText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the auto-copy invite tip for 4000 ms, passing whether the toolbar is locked; a missing
     * scene model counts as not locked.
     */
    private void showAutoCopyInviteTip() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getModel(activity,
                SceneViewModel.class.getName());

        ConfTipDialog.show(
                activity.getSupportFragmentManager(),
                activity.getString(R.string.zm_lbl_turn_on_auto_copy_invite_link_topic_155922),
                4000L,
                sceneViewModel == null ? false : sceneViewModel.getSceneState().isToolbarLocked());
        // With spoken feedback on, the same text is also announced on the window's decor view.
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
            ZmAccessibilityUtils.announceForAccessibilityCompat(activity.getWindow().getDecorView(),
                    R.string.zm_lbl_turn_on_auto_copy_invite_link_topic_155922);
        }
    }


    /**
     * Cancel previous hideToolbar request
     */
    private void cancelHideToolbar() {
        // Only removes the pending post; the reference stays until scheduleHideToolbar replaces it
        // or the task clears it.
        if (hideToolbarTask != null) {
            uiHandler.removeCallbacks(hideToolbarTask);
        }
    }

    /**
     * Dismisses every known tip, sheet and dialog and returns true if at least one was open. Each
     * helper is called even after a hit, so all of them close in one pass. Used by the back key,
     * by touches and by a locked scene.
     */
    private boolean dismissAllTips2() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        boolean dismissed = false;
        // Checked before dismissing, because the TipMessageType loop below closes the
        // join-breakout tip as well; if it was up, the five-second hide is restarted.
        if (TipDialogUtils.isShowing(fm, TipMessageType.TIP_BO_JOIN_BREAKOUT_SESSION.name())) {
            scheduleHideToolbar(5000L);
        }
        if (ConfFloatingTip.dismiss(fm)) {
            dismissed = true;
        }
        if (ConfPopupTip.dismiss(fm)) {
            dismissed = true;
        }
        if (BOMessageTip.dismissAll(fm)) {
            dismissed = true;
        }
        if (ConfTipDialog.dismiss(fm)) {
            dismissed = true;
        }
        if (InMeetingTip.dismiss(fm)) {
            dismissed = true;
        }
        if (CountdownTip.dismiss(fm)) {
            dismissed = true;
        }
        if (PollingTip.dismiss(fm)) {
            dismissed = true;
        }
        if (ConfActionSheet.dismiss(fm)) {
            dismissed = true;
        }
        SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getModel(activity, SceneViewModel.class.getName());
        // The toolbar-locked tip is only dismissed while the meeting or the toolbar is locked;
        // otherwise it stays.
        if ((ConfMeetingStateHelper.isMeetingLocked() || (sceneViewModel != null && sceneViewModel.getSceneState().isToolbarLocked()))
                && ToolbarLockedTip.dismiss(fm)) {
            dismissed = true;
        }
        if (ConfMoreTip.dismiss(fm)) {
            dismissed = true;
        }
        if (HostActionSheet.dismiss(fm)) {
            dismissed = true;
        }
        if (ConfMenuSheet.dismiss(fm)) {
            dismissed = true;
        }
        // dismiss all custom tips
        for (TipMessageType type : TipMessageType.values()) {
            if (TipDialogUtils.dismiss(fm, type.name())) {
                dismissed = true;
            }
        }

        if (WaitingRoomEntryDialog.dismissIfShowing(fm)) {
            dismissed = true;
        }
        if (ZMLegalNoticeAlertDialog.dismiss(fm, 4)) {
            dismissed = true;
        }
        if (ZMLegalNoticeAlertDialog.dismiss(fm, 5)) {
            dismissed = true;
        }
        if (ZMLegalNoticeAlertDialog.dismiss(fm, 6)) {
            dismissed = true;
        }
        if (PollingTip.dismiss(fm)) {
            dismissed = true;
        }

        ConfCcOptionViewModel viewModel = (ConfCcOptionViewModel) ConfViewModelProvider.getInstance().getModel(activity,
                ConfCcOptionViewModel.class.getName());
        if (viewModel != null) {
            // The caption option state is reset on every call, even when nothing was dismissed.
            viewModel.resetCcOption();
        }
        return dismissed;
    }


    /**
     * Records top and bottom bar heights into ToolbarSizeInfo. Example: before layout, height 0
     * with cache 0 triggers a measure and caches, say, 120; later a 0 height keeps 120; a laid-out
     * height of 140 replaces it with 140.
     */
    private void measureToolbars() {
        ConfCcOptionViewModel controlUIConfModel = (ConfCcOptionViewModel) ConfViewModelProvider.getInstance().getModel(getActivity(),
                ConfCcOptionViewModel.class.getName());
        if (controlUIConfModel == null) {
            return;
        }
        ToolbarSizeInfo sizeInfo = controlUIConfModel.getSizeInfo();
        if (bottomControlLayout != null) {
            int bottomHeight = bottomControlLayout.getHeight();

            if (bottomHeight == 0 && bottomControlHeight == 0) {
                // AT_MOST with Integer.MAX_VALUE lets the view report its own wrap size when it
                // has no real height yet.
                bottomControlLayout.measure(View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST));
                bottomControlHeight = bottomControlLayout.getMeasuredHeight();
            } else if (bottomHeight != 0 && bottomHeight != bottomControlHeight) {
                bottomControlHeight = bottomHeight;
            }
            // The cached value is written even when unchanged, so the model always holds the
            // latest known height.
            sizeInfo.setBottomHeight(bottomControlHeight);
        }

        if (topBarView != null) {
            int topHeight = topBarView.getHeight();
            if (topHeight == 0 && topBarHeight == 0) {
                topBarView.measure(View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST));
                topBarHeight = topBarView.getMeasuredHeight();
            } else if (topHeight != 0 && topHeight != topBarHeight) {
                topBarHeight = topHeight;
            }
            sizeInfo.setTopHeight(topBarHeight);
        }
    }

    /**
     * Called once from bindViews. A missing KubiModel or activity stops before any observer is
     * registered, so the container then reacts to no meeting events.
     */
    private void initData() {
        KubiModel kubiModel = (KubiModel) ConfViewModelProvider.getInstance().getModel(getActivity(), KubiModel.class.getName());
        if (kubiModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("initData");
            return;
        }
        kubiModel.init();

        ZMActivity zmActivity = getActivity();
        if (zmActivity == null) {
            ZmExceptionDumpUtils.throwNullPointException("activity");
            return;
        }
        ConfActivityHelper.applyLayoutPadding(zmActivity, meetingTitleView);

        // Registration order follows these calls; all observers are bound through
        // confLiveDataBinder except the dialog ones, which go through shareLiveDataBinder.
        registerConfUICmdObservers(zmActivity);
        registerSceneLiveData(zmActivity);
        registerConfLiveData(zmActivity);
        registerCmdObservers(zmActivity);
        initBOLiveData(zmActivity);
        registerDialogLiveData(zmActivity);

        ZmBaseConfViewModel confViewModel = ConfViewModelProvider.getInstance().getViewModel(zmActivity);
        if (confViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("attach");
            return;
        }
        // Both forever observers are registered through observeForeverSafely and the result handed
        // to confLiveDataBinder together with the live data.
        ZmMutableLiveData<Boolean> leaveLiveData = confViewModel.getLiveDataProvider().getLiveData(LeaveLiveDataType.FOREVER_LEAVE_WITH_NORMAL);
        if (leaveLiveData != null) {
            confLiveDataBinder.bindLiveData(leaveLiveData,
                    leaveLiveData.observeForeverSafely(leaveObserver));
        } else {
            ZmExceptionDumpUtils.throwNullPointException("initData");
        }
        ZmMutableLiveData<LabeledItem> switchCallLiveData = confViewModel.getLiveDataProvider().getLiveData(LeaveLiveDataType.SWITCH_CALL);
        if (switchCallLiveData != null) {
            confLiveDataBinder.bindLiveData(switchCallLiveData,
                    switchCallLiveData.observeForeverSafely(switchCallObserver));
        } else {
            ZmExceptionDumpUtils.throwNullPointException("initData");
        }
        // Losing share focus makes the leave container non-interactive and stops the clock;
        // regaining it restores interaction and reruns the toolbar, QA, practice-mode and timer
        // updates.
        ConfActivityHelper.setShareFocusListener(zmActivity, new ShareFocusListener() {
            @Override
            public void onFocusLost() {
                leaveContainer.setInteractive(false);
                mainHandler.removeCallbacks(clockTicker);
            }

            @Override
            public void onFocusGained() {
                leaveContainer.setInteractive(true);
                refreshToolbar();
                updateQAButton();
                updatePracticeModeView();
                checkShowTimer();
            }
        });
    }

    /**
     * Stricter than isToolbarShown: both bars must be VISIBLE. The top bar can be kept visible by
     * the leave container while the bottom panel is hidden, and then only isToolbarShown is true.
     */
    private boolean isToolbarVisible() {
        if (topBarView == null || bottomControlLayout == null) {
            return false;
        }
        return (topBarView.getVisibility() == View.VISIBLE)
                && (bottomControlLayout.getVisibility() == View.VISIBLE);
    }


    /**
     * Delegates to BoViewModel.showBoHelp; a missing model only reaches the null-report helper.
     */
    private void onClickBOHelp() {
        BoViewModel boViewModel = (BoViewModel) ConfViewModelProvider.getInstance().getModel(getActivity(), BoViewModel.class.getName());
        if (boViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("onClickBOHelp");
            return;
        }
        boViewModel.showBoHelp();
    }

    /**
     * Buttons are refreshed before the breakout starts, so they reflect the state at the moment of
     * the click.
     */
    private void onClickBreakout() {
        updateBOButton();
        AudioSessionSwitch.startBreakout();
    }

    /**
     * called by user pressed Stop-Remote-Camera-Control button
     */
    private void onClickStopBtn() {
        ZMLog.i(getTag(), "onClickStopBtn");
        Context context = getActivity();
        if (context == null) {
            ConfLogUtils.log("Please note : Exception happens");
            return;
        }

        // show stop confirm dialog
        String title = context.getString(R.string.zm_fecc_btn_stop_cam_ctrl_dialog_245134);
        // The confirm dialog only calls showFeccStopTip on the stop button; cancel just closes it.
        ZMAlertDialog dialog = new ZMAlertDialog.Builder(context)
                .setTitle(title)
                .setPositiveButton(R.string.zm_btn_stop_245134, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming hides the stop button; it ends remote control and shows the
                        // tip only while that control is still active, checked in showFeccStopTip.
                        showFeccStopTip();
                    }
                }).setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    /**
     * lock/unlock toolbar
     */
    private void toggleToolbarLock() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getModel(activity,
                SceneViewModel.class.getName());
        if (sceneViewModel == null) {
            return;
        }
        SceneStateInfo sceneState = sceneViewModel.getSceneState();
        // The direction is chosen from isToolbarLockEnabled, not isToolbarLocked: when lock is
        // enabled it is turned off, otherwise lockToolbar is called.
        if (sceneState.isToolbarLockEnabled()) {
            sceneViewModel.setToolbarLocked(false);
        } else {
            sceneViewModel.lockToolbar();
        }
    }

    /**
     * update audio source view's dsc and send accessibility events
     */
    private void sendAudioSourceAccessibilityEvent() {
        ZMActivity zmActivity = getActivity();
        if (zmActivity != null) {
            ConfActivityHelper.updateAudioSourceView(zmActivity, audioSourceView);
        } else {
            return;
        }
        AccessibilityManager accessibilityManager =
                (AccessibilityManager) zmActivity.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilityManager != null && accessibilityManager.isEnabled()) {
            if (audioSourceView != null) {
                audioSourceView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
            }
        }
    }

    /**
     * Subclass hook for title content, called near the end of refreshToolbar after
     * updateLayoutSpecific.
     */
    public abstract void updateTitleSpecific();

    /**
     * Subclass hook for layout, called from refreshToolbar, from onEventReceived (also in device
     * test mode) and from the video mute observer.
     */
    public abstract void updateLayoutSpecific();

    /**
     * Runs on each scene change: refreshes the toolbar, the active user and the practice-mode tip,
     * then applies the scene's toolbar rules.
     */
    private void onSceneChanged() {
        refreshToolbar();

        ConfActiveUserModel confActiveUserModel = (ConfActiveUserModel) ConfViewModelProvider.getInstance().getModel(getActivity(), ConfActiveUserModel.class.getName());
        if (confActiveUserModel != null) {
            confActiveUserModel.refresh();
        } else {
            ZmExceptionDumpUtils.throwNullPointException("onSceneChanged");
        }

        updatePracticeModeView();
        SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getModel(getActivity(),
                SceneViewModel.class.getName());
        if (sceneViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("onSceneChanged");
            return;
        }
        SceneStateInfo sceneState = sceneViewModel.getSceneState();
        ZmSceneUIInfo sceneUIInfo = sceneState.getSceneUIInfo();
        // A locked toolbar hides the bars and closes every tip; a driving scene shows the toolbar
        // only while sharing or with the feature on, and always refreshes the lobby.
        if (sceneState.isToolbarLocked()) {
            // hide toolbar and tips while the toolbar is locked
            showToolbar(false);
            dismissAllTips2();
        } else if (sceneUIInfo != null && sceneUIInfo.isDrivingScene()) {
            // show toolbar if it is in sharing scene
            if (ShareSceneChecker.isShareScene() || ConfFeatureUtil.isFeatureEnabled()) {
                showToolbar(true);
            }
            LobbyViewModel lobbyViewModel = (LobbyViewModel) ConfViewModelProvider.getInstance().getModel(getActivity(), LobbyViewModel.class.getName());
            if (lobbyViewModel != null) {
                lobbyViewModel.refreshLobby();
            }
        }
    }

    /**
     * Binds dialog events; unlike the other registrations, this map goes through
     * shareLiveDataBinder.
     */
    private void registerDialogLiveData(@NonNull ZMActivity zmActivity) {
        HashMap<ZmConfDialogLiveDataType, Observer> dialogLiveDataMap = new HashMap<>();

        dialogLiveDataMap.put(ZmConfDialogLiveDataType.COPY_INVITE_LINK_AND_SHOW_CUSTOM_TIP,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (aBoolean == null) {
                            ZmExceptionDumpUtils.throwNullPointException("COPY_INVITE_LINK_AND_SHOW_CUSTOM_TIP");
                            return;
                        }
                        showAutoCopyInviteTip();
                    }
                });

        dialogLiveDataMap.put(ZmConfDialogLiveDataType.SHOW_NO_SELF_TELEPHONE_INFO,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (aBoolean == null) {
                            ZmExceptionDumpUtils.throwNullPointException("SHOW_NO_SELF_TELEPHONE_INFO");
                            return;
                        }
                        // The value is the speaking flag: true shows the audio type tip without
                        // touching the toolbar, false shows the toolbar first.
                        updateToolbarForSpeaking(aBoolean);
                    }
                });

        shareLiveDataBinder.bindDialogLiveData(zmActivity, zmActivity, dialogLiveDataMap);
    }

    /**
     * One scene event is handled; every change goes to onSceneChanged.
     */
    private void registerSceneLiveData(@NonNull ZMActivity zmActivity) {
        HashMap<ZmSceneLiveDataType, Observer> sceneLiveDataMap = new HashMap<>();

        sceneLiveDataMap.put(ZmSceneLiveDataType.ON_SCENE_CHANGED,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (aBoolean == null) {
                            ZmExceptionDumpUtils.throwNullPointException("ON_SCENE_CHANGED");
                            return;
                        }
                        onSceneChanged();
                    }
                });

        confLiveDataBinder.bindSceneLiveData(zmActivity, zmActivity, sceneLiveDataMap);
    }

    /**
     * Keys are numeric command ids; each observer's error or log text carries its own label, and
     * the handlers below are what each id does here.
     */
    private void registerCmdObservers(@NonNull ZMActivity zmActivity) {
        SparseArray<Observer> cmdArray = new SparseArray<>();

        // Ids 33 and 228 both just rebuild the toolbar.
        cmdArray.put(33, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_ALLOW_RAISE_HAND_STATUS_CHANGED");
                    return;
                }
                refreshToolbar();
            }
        });
        cmdArray.put(228, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_ALLOW_WEBINAR_REACTION_STATUS_CHANGED");
                    return;
                }
                refreshToolbar();
            }
        });
        // Id 8 only re-evaluates the practice-mode tip.
        cmdArray.put(8, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_READY");
                    return;
                }
                updatePracticeModeView();
            }
        });
        cmdArray.put(51, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                ZMActivity activity = getActivity();
                if (aBoolean != null && activity != null) {
                    // Posting on mainHandler defers the disclaimer check until the current
                    // dispatch returns; the value is captured for the deferred call.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            checkShowLiveStreamDisclaimer(aBoolean.booleanValue());
                        }
                    });
                    return;
                }
                ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_LIVESTREAM_STATUS_CHANGED");
            }
        });
        cmdArray.put(39, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // These handlers use Objects.requireNonNull on the activity, which throws
                // NullPointerException instead of returning when it is missing.
                Objects.requireNonNull(getActivity(), "CMD_AUTO_SHOW_DEVICE_WIZARD");
                ZMLog.i(getTag(), "CMD_AUTO_SHOW_DEVICE_WIZARD");
                // Id 39 switches into device test mode, after which most toolbar methods return
                // early.
                enterDeviceTestMode();
            }
        });
        cmdArray.put(222, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                Objects.requireNonNull(getActivity(), "CMD_CONF_DEBRIEF_STATUS_CHANGED");
                ZMLog.i(getTag(), "CMD_CONF_DEBRIEF_STATUS_CHANGED");
                showEndWebinarTip();
            }
        });
        cmdArray.put(229, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                Objects.requireNonNull(getActivity(), "CMD_CONF_REGULATED_USER_IN_E2EE_STATUS_CHANGED");
                ZMLog.i(getTag(), "CMD_CONF_REGULATED_USER_IN_E2EE_STATUS_CHANGED");
                // Uses the activity captured at registration rather than getActivity.
                ConfActivityHelper.onRegulatedUserStatusChanged(zmActivity);
            }
        });
        cmdArray.put(56, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_LOBBY_STATUS_CHANGED");
                    return;
                }
                // With false, updateLobbyView always ends with the lobby tip removed, whether the
                // toolbar is locked or not.
                updateLobbyView(false);
            }
        });

        confLiveDataBinder.bindCmdLiveData(zmActivity, zmActivity, cmdArray);
    }

    /**
     * Rebuilds the toolbar contents from the current conference state. Skipped in device test mode
     * or without an activity, CC option model or scene model. Called by many observers and by
     * showToolbar when it shows the bars.
     */
    public void refreshToolbar() {
        ConfDataHelper confDataHelper = ConfDataHelper.getInstance();
        if (confDataHelper.isDeviceTestMode()) {
            return;
        }
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        ConfCcOptionViewModel controlUIConfModel = (ConfCcOptionViewModel) ConfViewModelProvider.getInstance().getModel(activity,
                ConfCcOptionViewModel.class.getName());
        if (controlUIConfModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("refreshToolbar");
            return;
        }
        SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getModel(getActivity(),
                SceneViewModel.class.getName());
        if (sceneViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("refreshToolbar");
            return;
        }
        ConfParams confParams = controlUIConfModel.getConfParams();
        // Instance 0 supplies the local user passed to the bottom panel; the default instance
        // supplies connection and view-only state.
        IConfInst confUIShare = ConfInstMgr.getInstance().getConfInst(0);
        IDefaultConfInst defaultConfInst = ConfInstMgr.getInstance().getDefaultConfInst();
        // Hiding here does not stop the refresh, and showToolbar(false) never calls back into
        // refreshToolbar, so the two methods cannot loop.
        if (ConfStatusManager.getInstance().shouldShowCallDialog() || !defaultConfInst.isConfConnected()) {
            showToolbar(false);
        }
        if (bottomControlLayout == null) {
            ZmExceptionDumpUtils.throwNullPointException("refreshToolbar");
            return;
        }
        // update control bar
        CmmUser myself = confUIShare.getMyself();
        boolean isViewOnlyMeeting = defaultConfInst.isViewOnlyMeeting();
        // The bottom panel rebuilds its buttons from the local user, view-only state and
        // conference params.
        bottomControlLayout.refresh(activity, myself, isViewOnlyMeeting, confParams);

        if (toolbarExpandView != null) {
            // Example: icon allowed, keep-visible off and share icon allowed shows the expand
            // icon; keep-visible on hides it regardless.
            boolean bShown = sceneViewModel.getSceneState().isIconAllowed()
                    && !controlUIConfModel.isKeepVisible()
                    && ShareStateHelper.canShowShareIcon();
            toolbarExpandView.setVisibility(bShown ? View.VISIBLE : View.GONE);
        }

        // update title bar
        if (!isViewOnlyMeeting && myself != null) {
            // show End Meeting button if current user is host
            boolean isHost = myself.isHost();
            if (leaveButton != null) {
                if (isHost) {
                    leaveButton.setText(R.string.zm_btn_end_meeting);
                } else {
                    leaveButton.setText(R.string.zm_btn_leave_meeting);
                }
            } else {
                ZmExceptionDumpUtils.throwNullPointException("refreshToolbar");
            }
        }
        // show/hide Leave button according to current config
        if (leaveButton != null) {
            // Visibility comes from the conference params alone, independent of host state.
            if (confParams.isLeaveButtonDisabled()) {
                leaveButton.setVisibility(View.GONE);
            } else {
                leaveButton.setVisibility(View.VISIBLE);
            }
        } else {
            ZmExceptionDumpUtils.throwNullPointException("refreshToolbar");
        }
        titleHelper.updateTitleAndIcons(true, false);

        // update Audio Sourceview
        // update audio source description
        if (isViewOnlyMeeting) {
            if (qaButtonView != null) {
                qaButtonView.setVisibility(View.GONE);
            }
            ConfActivityHelper.updateAudioSourceView(activity, audioSourceView);
        } else {
            IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
            if (CallModeHelper.isCallMode()) {
                // In call mode QA is shown only for webinars with QA on; in every other case the
                // button and badge are hidden.
                if (confContext != null && confContext.isWebinar() && !confContext.isQANDAOFF()) {
                    if (qaButtonView != null) {
                        qaButtonView.setVisibility(View.VISIBLE);
                    }
                } else if (AudioSessionSwitch.isBoAvailable()) {
                    if (qaButtonView != null && qaNumberText != null) {
                        qaButtonView.setVisibility(View.GONE);
                        qaNumberText.setVisibility(View.GONE);
                    }
                } else {
                    if (qaButtonView != null && qaNumberText != null) {
                        qaButtonView.setVisibility(View.GONE);
                        qaNumberText.setVisibility(View.GONE);
                    }
                }

                ConfActivityHelper.updateAudioSourceView(activity, audioSourceView);
            }

        }

        // update layout
        updateLayoutSpecific();

        // update title
        updateTitleSpecific();

        // update BO
        updateBOButton();

        KubiModel kubiModel = (KubiModel) ConfViewModelProvider.getInstance().getModel(getActivity(), KubiModel.class.getName());
        if (kubiModel != null) {
            if (kubiView != null) {
                // The kubi button is hidden first; only a KUBI_UI_UPDATE value reaching
                // onKubiUpdate makes it visible again.
                ZmConstraintHelperUtils.setVisibility(centerControlFlow, kubiView, View.GONE);
            }
            kubiModel.refresh();
        }
        // The status container is told about a first show on every refresh; without it the method
        // stops after the rest is done.
        ConfStatusContainer confStatusContainer = getMeetingStatusContainer();
        if (confStatusContainer == null) {
            ZmExceptionDumpUtils.throwNullPointException("refreshToolbar");
            return;
        }
        confStatusContainer.onFirstShow();
    }

    /**
     * show toolbar
     * @param show if true, show toolbar
     */
    public void showToolbar(boolean show) {
        ConfLogUtils.log("showToolbar show=" + show);
        // Views not bound yet, device test mode or a missing scene model make the call a no-op
        // with no model update.
        if (bottomControlLayout == null || centerControlFlow == null || topBarView == null) {
            return;
        }
        ConfDataHelper confDataHelper = ConfDataHelper.getInstance();
        if (confDataHelper.isDeviceTestMode()) {
            return;
        }
        SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getModel(getActivity(),
                SceneViewModel.class.getName());
        if (sceneViewModel == null) {
            return;
        }
        ConfCcOptionViewModel controlUIConfModel = (ConfCcOptionViewModel) ConfViewModelProvider.getInstance().getModel(getActivity(),
                ConfCcOptionViewModel.class.getName());
        if (controlUIConfModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("showToolbar");
            return;
        }

        if (show) {
            ShareConfPipModel shareConfPipModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getModel(getActivity(), ShareConfPipModel.class.getName());
            // && binds tighter than ||, so a show request stops when the PiP model is missing, or
            // when sharing capture is on and keep-visible is off.
            if (shareConfPipModel == null || shareConfPipModel.isSharingCapture() && !controlUIConfModel.isKeepVisible()) {
                return;
            }
        }

        // The model decides whether the request is accepted, and the expand icon follows that
        // answer before the keep-visible and lock overrides below.
        boolean show_ = controlUIConfModel.requestToolbarVisible(show);
        ShareStateHelper.setIconVisible(toolbarExpandView, show_);

        // Keep-visible forces showing even when the model refused. Example: request false, model
        // false, keep-visible true gives true; request true, model true, toolbar locked gives
        // false.
        if (!show_ && !controlUIConfModel.isKeepVisible()) {
            show_ = false;
        } else {
            show_ = true;
        }

        if (sceneViewModel.getSceneState().isToolbarLocked()) {
            show_ = false;
        }

        // show/hide title/control panel
        if (bottomControlLayout.getVisibility() == View.VISIBLE == show_ &&
                topBarView.getVisibility() == View.VISIBLE == show_) {
            // no state change
            controlUIConfModel.setToolbarVisible(show_);
            return;
        }
        bottomControlLayout.setVisibility(show_ ? View.VISIBLE : View.GONE);
        setTopToolbarVisibility(show_ ? View.VISIBLE : View.GONE);
        // With the title bar disabled, the top bar is visible only while the leave container
        // shows, overriding what setTopToolbarVisibility just set.
        if (controlUIConfModel.getConfParams().isTitleBarDisabled()) {
            topBarView.setVisibility(leaveContainer.isShowing() ? View.VISIBLE : View.GONE);
            controlUIConfModel.setTitleBarVisible(topBarView.getVisibility() != View.VISIBLE ? false : true);
        }
        // The stop button follows the bars, but setStopButtonVisibility turns a VISIBLE request
        // into GONE when it is not needed.
        setStopButtonVisibility(show_ ? View.VISIBLE : View.GONE);
        onToolbarVisibilityChanged(show_);
        if (show_) {
            // Contents are rebuilt only when showing; refreshToolbar may call back with false,
            // which ends without refreshing again.
            refreshToolbar();
        }
    }

    /**
     * @return true if some tips are shown
     */
    public boolean hasTipShowing() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        // Narrower than dismissAllTips2: only these helpers and TipMessageTypes count. The hide
        // task and the back key use it, so a tip not listed here does not keep the toolbar up.
        if (ConfFloatingTip.isShowing(fm)) {
            return true;
        }
        if (BOMessageTip.isShown(fm)) {
            return true;
        }
        if (InMeetingTip.isShowing(fm)) {
            return true;
        }
        if (CountdownTip.isShowing(fm)) {
            return true;
        }
        if (PollingTip.isShowing(fm)) {
            return true;
        }
        if (TipDialogUtils.isShowing(fm, TipMessageType.TIP_WAITING_TO_INVITE.name())) {
            return true;
        }
        if (TipDialogUtils.isShowing(fm, TipMessageType.TIP_EMOJI_SELF_VISUAL_FEEDBACK.name())) {
            return true;
        }
        if (TipDialogUtils.isShowing(fm, TipMessageType.TIP_RECONNECT_AUDIO.name())) {
            return true;
        }
        if (TipDialogUtils.isShowing(fm, TipMessageType.TIP_UNABLE_TO_SHARE.name())) {
            return true;
        }
        if (TipDialogUtils.isShowing(fm, TipMessageType.TIP_ARCHIVE_DES.name())) {
            return true;
        }
        if (TipDialogUtils.isShowing(fm, TipMessageType.TIP_MIC_ECHO_DETECTED.name())) {
            return true;
        }
        if (TipDialogUtils.isShowing(fm, TipMessageType.TIP_BO_JOIN_BREAKOUT_SESSION.name())) {
            return true;
        }
        if (TipDialogUtils.isShowing(fm, TipMessageType.TIP_BACKSTAGE_CHANGE.name())) {
            return true;
        }
        if (TipDialogUtils.isShowing(fm, TipMessageType.TIP_END_WEBINAR_FOR_ATTENDEES.name())) {
            return true;
        }
        if (TipDialogUtils.isShowing(fm, TipMessageType.TIP_BACKSTAGE_PRESENTING_OR_WATCH_WEBINAR.name())) {
            return true;
        }
        if (PracticeModeTip.isShowing(fm)) {
            return true;
        }
        return ConfMoreTip.isShowing(fm);
    }

    /**
     * @return true if toolbar visible
     */
    public boolean isToolbarShown() {
        if (topBarView == null) {
            return false;
        }
        // Only the top bar is checked, so this is true while the leave container keeps the top bar
        // up even if the bottom panel is hidden.
        return topBarView.getVisibility() == View.VISIBLE;
    }

    /**
     * Sets the device test flag and makes both bars INVISIBLE, which keeps their layout space. The
     * flag makes refreshToolbar, showToolbar, onToolbarVisibilityChanged and showAudioTypeTip
     * return early; no method in this class sets it back to false.
     */
    public void enterDeviceTestMode() {
        // enter device test mode
        ConfDataHelper.getInstance().setDeviceTestMode(true);
        if (bottomControlLayout != null) {
            bottomControlLayout.setVisibility(View.INVISIBLE);
        }
        if (topBarView != null) {
            topBarView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * called when toolbar's visibility changed
     *
     * @param visible visibility of toolbar
     */
    private void onToolbarVisibilityChanged(boolean visible) {
        ZMLog.i(getTag(), "onToolbarVisiblilyChanged");
        if (ConfDataHelper.getInstance().isDeviceTestMode()) {
            return;
        }
        if (bottomControlLayout == null || topBarView == null) {
            ZmExceptionDumpUtils.throwNullPointException("onToolbarVisiblilyChanged");
            return;
        }
        ConfCcOptionViewModel controlUIConfModel = (ConfCcOptionViewModel) ConfViewModelProvider.getInstance().getModel(getActivity(),
                ConfCcOptionViewModel.class.getName());
        if (controlUIConfModel != null) {
            ToolbarSizeInfo sizeInfo = controlUIConfModel.getSizeInfo();
            // When visible, each bar that is actually VISIBLE has its height recorded as both
            // visible and full height, measured if it has not been laid out; a bar not VISIBLE
            // records a visible height of 0.
            if (visible) {
                if (bottomControlLayout.getVisibility() != View.VISIBLE) {
                    sizeInfo.setBottomVisibleHeight(0);
                } else {
                    int bottomHeight = bottomControlLayout.getHeight();
                    if (bottomHeight == 0) {
                        bottomControlLayout.measure(View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST),
                                View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST));
                        bottomHeight = bottomControlLayout.getMeasuredHeight();
                    }
                    sizeInfo.setBottomVisibleHeight(bottomHeight);
                    sizeInfo.setBottomHeight(bottomHeight);
                }

                if (topBarView.getVisibility() != View.VISIBLE) {
                    sizeInfo.setTopVisibleHeight(0);
                } else {
                    int topHeight = topBarView.getHeight();
                    if (topHeight == 0) {
                        topBarView.measure(View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST),
                                View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE, View.MeasureSpec.AT_MOST));
                        topHeight = topBarView.getMeasuredHeight();
                    }

                    sizeInfo.setTopVisibleHeight(topHeight);
                    sizeInfo.setTopHeight(topHeight);
                }
            } else {
                // On hide only the visible heights drop to 0, so the full heights stay available
                // for later layout.
                sizeInfo.setBottomVisibleHeight(0);
                sizeInfo.setTopVisibleHeight(0);
            }
        }

        // The bottom panel relayouts even when the model is missing; only the final model update
        // needs it.
        bottomControlLayout.updateLayout();

        ZMLog.i(getTag(), "onToolbarVisiblilyChanged, visible=%b controlUIConfModel=" + controlUIConfModel, visible);

        if (controlUIConfModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("onToolbarVisiblilyChanged");
            return;
        }
        controlUIConfModel.setToolbarVisible(visible);
    }

    /**
     * Binds conference UI commands for backstage join and leave, audio and video state, device
     * status and toolbar refresh.
     */
    private void registerConfUICmdObservers(@NonNull ZMActivity zmActivity) {
        HashMap<ZmConfUICmdType, Observer> cmdMap = new HashMap<>();

        cmdMap.put(ZmConfUICmdType.ON_UI_JOIN_LEAVE_BACKSTAGE_RESULT,
                new Observer<BackstageStateInfo>() {
                    @Override
                    public void onChanged(BackstageStateInfo backstageStateInfo) {
                        if (backstageStateInfo == null) {
                            ZmExceptionDumpUtils.throwNullPointException("ON_UI_JOIN_LEAVE_BACKSTAGE_RESULT");
                            return;
                        }
                        // A successful join or leave updates the backstage tip; the green-room
                        // guide sheet appears only on a join when both GRMgr checks pass, and the
                        // prompt count rises after each showing.
                        if (backstageStateInfo.isSuccess()) {
                            updateGRBackstageTip(backstageStateInfo.isJoin());
                            if (backstageStateInfo.isJoin() && GRMgr.getInstance().needShowBackstageGuide()
                                    && GRMgr.getInstance().needPromptGreenRoomGuide()) {
                                FragmentActivity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                GreenRoomGuideSheet.show(activity.getSupportFragmentManager());
                                GRMgr.getInstance().increaseGreenRoomGuidePromptCount();
                            }
                        }
                    }
                });

        cmdMap.put(ZmConfUICmdType.ON_JOIN_LEAVE_BACKSTAGE_RESULT,
                new Observer<BackstageStateInfo>() {
                    @Override
                    public void onChanged(BackstageStateInfo backstageStateInfo) {
                        if (backstageStateInfo == null) {
                            ZmExceptionDumpUtils.throwNullPointException("ON_JOIN_LEAVE_BACKSTAGE_RESULT");
                            return;
                        }
                        FragmentActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // Only a failed join shows the error dialog; a failed leave is silent.
                        if (!backstageStateInfo.isSuccess() && backstageStateInfo.isJoin()) {
                            BackstageResultDialog.show(activity.getSupportFragmentManager(), backstageStateInfo.getErrorMessage());
                        }
                    }
                });
        cmdMap.put(ZmConfUICmdType.ON_BEGIN_JOIN_LEAVE_BACKSTAGE,
                new Observer<BackstageJoinLeaveData>() {
                    @Override
                    public void onChanged(BackstageJoinLeaveData backstageJoinLeaveData) {
                        if (backstageJoinLeaveData == null) {
                            ZmExceptionDumpUtils.throwNullPointException("ON_BEGIN_JOIN_LEAVE_BACKSTAGE");
                            return;
                        }
                        ZMActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // At the start of a backstage join or leave, the green-room state info is
                        // told that the conference UI started, with this activity.
                        CmmGREventSink.getInstance()
                                .getJoinOrLeaveGrStateInfo()
                                .onConfUIStarted(activity);
                    }
                });
        cmdMap.put(ZmConfUICmdType.MY_VIEW_ONLY_TALK_CHANGED,
                new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {
                        if (integer == null) {
                            ZmExceptionDumpUtils.throwNullPointException("MY_VIEW_ONLY_TALK_CHANGED");
                            return;
                        }
                        refreshToolbar();
                    }
                });
        // No null check here; any value, including null, rebuilds the toolbar.
        cmdMap.put(ZmConfUICmdType.MY_VIDEO_STATUS_CHANGED,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        refreshToolbar();
                    }
                });

        cmdMap.put(ZmConfUICmdType.MY_AUDIO_SOURCE_TYPE_CHANGED,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        sendAudioSourceAccessibilityEvent();
                    }
                });

        cmdMap.put(ZmConfUICmdType.ACTION_PREEMPTION_AUDIO,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        ZMActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // The toolbar is shown first so the reconnect tip can anchor to btnAudio.
                        showToolbar(true);
                        TipDialogUtils.show(activity.getSupportFragmentManager(), TipMessageType.TIP_RECONNECT_AUDIO.name(),
                                null, activity.getString(R.string.zm_msg_reconnect_meeting_audio_108086),
                                R.id.btnAudio, 3);
                    }
                });

        cmdMap.put(ZmConfUICmdType.DEVICE_STATUS_CHANGED,
                new Observer<ConfStatusEvent>() {
                    @Override
                    public void onChanged(ConfStatusEvent confStatusEvent) {
                        if (confStatusEvent == null) {
                            ZmExceptionDumpUtils.throwNullPointException("DEVICE_STATUS_CHANGED");
                            return;
                        }
                        onDeviceStatusChanged(confStatusEvent);
                    }
                });

        cmdMap.put(ZmConfUICmdType.MY_AUDIO_TYPE_CHANGED,
                new Observer<Long>() {
                    @Override
                    public void onChanged(Long aLong) {
                        if (aLong == null) {
                            ZmExceptionDumpUtils.throwNullPointException("MY_AUDIO_TYPE_CHANGED");
                            return;
                        }
                        onMyAudioTypeChanged(aLong);
                    }
                });

        cmdMap.put(ZmConfUICmdType.CLOUD_DOCUMENT_REFRESH_TOOLBAR,
                new Observer<Void>() {
                    @Override
                    public void onChanged(Void aVoid) {
                        ZMLog.i("ZmCloudDocumentUtils", "refreshToolbar");
                        // Rebuilds and then hides at once; the hide is still posted, and skipped
                        // with spoken feedback or in practice mode.
                        refreshToolbar();
                        scheduleHideToolbar(0);
                    }
                });
        confLiveDataBinder.bindConfUiCmds(zmActivity, zmActivity, cmdMap);
    }

    /**
     * Shows or removes the lobby tip under the top bar. onConfSessionReady passes true; the lobby
     * command passes false, which always removes it.
     */
    private void updateLobbyView(boolean show) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getModel(activity,
                SceneViewModel.class.getName());
        if (sceneViewModel != null && sceneViewModel.getSceneState().isToolbarLocked()) {
            if (LobbyTip.isShowing(activity.getSupportFragmentManager())) {
                LobbyTip.dismiss(activity.getSupportFragmentManager());
            }
            return;
        }

        // The tip is shown only when the lobby is neither disabled nor hidden and is enabled; an
        // already showing tip is left alone.
        if (show && !MeetingUtil.isLobbyDisabled()) {
            if (LobbyTip.isShowing(activity.getSupportFragmentManager())) {
                return;
            }
            if (!MeetingUtil.isLobbyHidden() && MeetingUtil.isLobbyEnabled()) {
                if (topBarView != null) {
                    LobbyTip.show(activity.getSupportFragmentManager(), topBarView.getId());
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("updateLobbyView");
                }
                // Showing the toolbar and cancelling the hide keeps the tip's anchor on screen.
                showToolbar(true);
                cancelHideToolbar();
            }
        } else {
            LobbyTip.dismiss(activity.getSupportFragmentManager());
        }
    }

    /**
     * Forwards the layout mode to the CC option model; nothing happens when the model is missing.
     */
    public void setLayoutMode(int mode) {
        ConfCcOptionViewModel controlUIConfModel = (ConfCcOptionViewModel) ConfViewModelProvider.getInstance().getModel(getActivity(),
                ConfCcOptionViewModel.class.getName());
        if (controlUIConfModel != null) {
            controlUIConfModel.setLayoutMode(mode);
        }
    }

    @Override
    public void onResumeHook() {

    }

    @Override
    public void onDestroyView() {
        // Pending hide and clock posts are removed so neither runs against views of a destroyed
        // container.
        super.onDestroyView();
        if (hideToolbarTask != null) {
            uiHandler.removeCallbacks(hideToolbarTask);
        }
        mainHandler.removeCallbacks(clockTicker);
        titleHelper.release();
    }

    @NonNull
    @Override
    public String getTag() {
        return "ZmBaseMeetingControlContainer";
    }

    /**
     * Runs only when the live stream turns on. A shown remind tip ends the check; otherwise the
     * disclaimer dialog appears when the conference asks for it and it is not disabled.
     */
    private void checkShowLiveStreamDisclaimer(boolean liveStreamOn) {
        FragmentActivity activity = getActivity();
        if (activity != null && liveStreamOn) {
            LiveStreamViewModel liveStreamViewModel = (LiveStreamViewModel) ConfViewModelProvider.getInstance().getModel(activity,
                    LiveStreamViewModel.class.getName());
            if (liveStreamViewModel != null
                    && liveStreamViewModel.showRemindTip(R.string.zm_alert_remind_livestreamed_title_webinar_267230, CommonConst.DEFAULT_DURATION)) {
                return;
            }
            IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
            if (confContext != null && confContext.needPromptLiveStreamDisclaimer()) {
                if (MeetingUtil.isLiveStreamDisclaimerDisabled()) {
                    return;
                }
                LiveStreamDisclaimerDialog.show(activity.getSupportFragmentManager());
            }
        }
    }

    /**
     * Binds the bulk of the conference events: toolbar refresh and hiding, QA, polling, session
     * ready, host changes, video, kubi, BO countdown, FECC and view mode.
     */
    private void registerConfLiveData(@NonNull ZMActivity zmActivity) {
        HashMap<ZmConfLiveDataType, Observer> confLiveDataMap = new HashMap<>();

        confLiveDataMap.put(ZmConfLiveDataType.REFRESH_TOOLBAR,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (aBoolean == null) {
                            ZmExceptionDumpUtils.throwNullPointException("REFRESH_TOOLBAR");
                            return;
                        }
                        refreshToolbar();
                    }
                });

        confLiveDataMap.put(ZmConfLiveDataType.QA_ON_RECEIVE_QUESTION,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (aBoolean == null) {
                            ZmExceptionDumpUtils.throwNullPointException("QA_ON_RECEIVE_QUESTION");
                            return;
                        }
                        // A new question or answer shows the toolbar and cancels auto-hide, so it
                        // stays until another schedule.
                        showToolbar(true);
                        cancelHideToolbar();
                    }
                });
        confLiveDataMap.put(ZmConfLiveDataType.QA_ON_RECEIVE_ANSWER,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (aBoolean == null) {
                            ZmExceptionDumpUtils.throwNullPointException("QA_ON_RECEIVE_ANSWER");
                            return;
                        }
                        showToolbar(true);
                        cancelHideToolbar();
                    }
                });
        confLiveDataMap.put(ZmConfLiveDataType.QA_ON_USER_REMOVED,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (aBoolean == null) {
                            ZmExceptionDumpUtils.throwNullPointException("QA_ON_USER_REMOVED");
                            return;
                        }
                        // A removed QA user and an encryption change both refresh the lobby state.
                        LobbyViewModel lobbyViewModel = (LobbyViewModel) ConfViewModelProvider.getInstance().getModel(getActivity(), LobbyViewModel.class.getName());
                        if (lobbyViewModel != null) {
                            lobbyViewModel.updateLobbyState();
                        } else {
                            ZmExceptionDumpUtils.throwNullPointException("QA_ON_USER_REMOVED");
                        }
                    }
                });
        confLiveDataMap.put(ZmConfLiveDataType.SINK_UNENCRYPTED_CHANGE,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (aBoolean == null) {
                            ZmExceptionDumpUtils.throwNullPointException("SINK_UNENCRYPTED_CHANGE");
                            return;
                        }
                        LobbyViewModel lobbyViewModel = (LobbyViewModel) ConfViewModelProvider.getInstance().getModel(getActivity(), LobbyViewModel.class.getName());
                        if (lobbyViewModel != null) {
                            lobbyViewModel.updateLobbyState();
                        } else {
                            ZmExceptionDumpUtils.throwNullPointException("SINK_UNENCRYPTED_CHANGE");
                        }
                    }
                });
        confLiveDataMap.put(ZmConfLiveDataType.UPDATE_QABUTTON,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (aBoolean == null) {
                            ZmExceptionDumpUtils.throwNullPointException("UPDATE_QABUTTON");
                            return;
                        }
                        updateQAButton();
                    }
                });
        confLiveDataMap.put(ZmConfLiveDataType.ON_POLLING_STATUS_CHANGED,
                new Observer<PollingStatus>() {
                    @Override
                    public void onChanged(PollingStatus pollingStatus) {
                        if (pollingStatus == null) {
                            ZmExceptionDumpUtils.throwNullPointException("initConfUICmdLiveData");
                            return;
                        }
                        // Polling updates go to onPollingStatusChanged, which picks the tip and
                        // its text.
                        onPollingStatusChanged(pollingStatus);
                    }
                });
        confLiveDataMap.put(ZmConfLiveDataType.CONF_SESSION_READY_UI,
                new Observer<ConfSessionReadyData>() {
                    @Override
                    public void onChanged(ConfSessionReadyData confSessionReadyData) {
                        if (confSessionReadyData == null) {
                            ZmExceptionDumpUtils.throwNullPointException("CONF_SESSION_READY_UI");
                            return;
                        }
                        onConfSessionReady(confSessionReadyData);
                    }
                });
        confLiveDataMap.put(ZmConfLiveDataType.SHOW_PLIST,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (aBoolean == null) {
                            ZmExceptionDumpUtils.throwNullPointException("SHOW_PLIST");
                            return;
                        }
                        showPList();
                    }
                });
        confLiveDataMap.put(ZmConfLiveDataType.CO_HOST_CHANGE,
                new Observer<CoHostChangeData>() {
                    @Override
                    public void onChanged(CoHostChangeData coHostChangeData) {
                        if (coHostChangeData == null) {
                            ZmExceptionDumpUtils.throwNullPointException("CO_HOST_CHANGE");
                            return;
                        }
                        onCoHostChanged(coHostChangeData);
                    }
                });
        confLiveDataMap.put(ZmConfLiveDataType.HOST_CHANGE,
                new Observer<HostChangeData>() {
                    @Override
                    public void onChanged(HostChangeData hostChangeData) {
                        if (hostChangeData == null) {
                            ZmExceptionDumpUtils.throwNullPointException("HOST_CHANGE");
                            return;
                        }
                        onHostChanged(hostChangeData);
                    }
                });
        confLiveDataMap.put(ZmConfLiveDataType.MutedOrUnMutedVideo,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        ZMActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        if (aBoolean == null) {
                            ZmExceptionDumpUtils.throwNullPointException("MutedOrUnMutedVideo");
                            return;
                        }
                        // Only a true value runs the forced virtual background tip check with
                        // argument 1; any non-null value updates the layout and restarts the
                        // five-second hide.
                        if (aBoolean) {
                            ZmVirtualBackgroundMgr.getInstance().checkShowForceVBTips(activity, 1);
                        }
                        updateLayoutSpecific();
                        scheduleHideToolbar(5000L);
                    }
                });
        confLiveDataMap.put(ZmConfLiveDataType.KUBI_UI_UPDATE,
                new Observer<KubiUiInfo>() {
                    @Override
                    public void onChanged(KubiUiInfo kubiUiInfo) {
                        // No null check here, although onKubiUpdate expects a non-null value.
                        onKubiUpdate(kubiUiInfo);
                    }
                });
        confLiveDataMap.put(ZmConfLiveDataType.UPDATE_BO_BUTTON,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        updateBOButton();
                    }
                });
        confLiveDataMap.put(ZmConfLiveDataType.BO_COUNT_DOWN,
                new Observer<String>() {
                    @Override
                    public void onChanged(String seconds) {
                        // The seconds value is passed on as a string and formatted into the
                        // countdown text unchanged.
                        showBOCountdown(seconds);
                    }
                });
        confLiveDataMap.put(ZmConfLiveDataType.IN_FORNT_MY_AUDIO_STATUS_CHANGED,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        // The toolbar is rebuilt before the in-meeting tip refreshes, and even
                        // when no activity exists.
                        refreshToolbar();
                        FragmentActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        InMeetingTip.refresh(activity.getSupportFragmentManager());
                    }
                });
        confLiveDataMap.put(ZmConfLiveDataType.ON_USER_EVENTS,
                new Observer<UserEventInfo>() {
                    @Override
                    public void onChanged(UserEventInfo userEventInfo) {
                        refreshToolbar();
                        scheduleHideToolbar(5000L);
                    }
                });
        confLiveDataMap.put(ZmConfLiveDataType.ON_UNENCRYPTED_CHANGE,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        titleHelper.updateTitleAndIcons(true, false);
                    }
                });
        confLiveDataMap.put(ZmConfLiveDataType.HIDE_TOOLBAR_DELAYED,
                new Observer<Long>() {
                    @Override
                    public void onChanged(Long aLong) {
                        if (aLong == null) {
                            ZmExceptionDumpUtils.throwNullPointException("HIDE_TOOLBAR_DELAYED");
                            return;
                        }
                        // The value is the delay in milliseconds. The hide task itself checks
                        // whether this live data has active observers before hiding.
                        scheduleHideToolbar(aLong);
                    }
                });
        confLiveDataMap.put(ZmConfLiveDataType.FECC_GIVE_UP,
                new Observer<String>() {
                    @Override
                    public void onChanged(String name) {
                        ZMActivity activity = getActivity();
                        if (name == null || activity == null) {
                            ZmExceptionDumpUtils.throwNullPointException("FECC_GIVE_UP");
                            return;
                        }
                        // Shows who gave up camera control and hides the stop button without
                        // checking the stop-button model.
                        String msg = activity.getString(R.string.zm_fecc_msg_giveup_245134, name);
                        TipInfo tipInfo = new TipInfo.Builder(TipMessageType.TIP_FECC_GIVEUP.name())
                                .setMessageAndAccText(msg).build();
                        TipDialogUtils.show(activity.getSupportFragmentManager(), tipInfo);
                        setStopButtonVisibility(View.GONE);
                    }
                });
        confLiveDataMap.put(ZmConfLiveDataType.FECC_APPROVED,
                new Observer<String>() {
                    @Override
                    public void onChanged(String name) {
                        ZMActivity activity = getActivity();
                        if (name == null || activity == null) {
                            ZmExceptionDumpUtils.throwNullPointException("FECC_APPROVED");
                            return;
                        }
                        // The toolbar is hidden before the approval message appears for the
                        // default duration.
                        showToolbar(false);
                        String msg = activity.getString(R.string.zm_fecc_msg_approve_245134, name);
                        ConfTipDialog.show(activity.getSupportFragmentManager(), msg,
                                CommonConst.DEFAULT_DURATION, false);
                    }
                });
        confLiveDataMap.put(ZmConfLiveDataType.FECC_USER_CONTROL_MY_CAM,
                new Observer<String>() {
                    @Override
                    public void onChanged(String name) {
                        ZMActivity activity = getActivity();
                        if (name == null || activity == null) {
                            ZmExceptionDumpUtils.throwNullPointException("FECC_USER_CONTROL_MY_CAM");
                            return;
                        }
                        // safeString guards the name before formatting, even though null was
                        // rejected above.
                        String msg = activity.getString(R.string.zm_fecc_msg_be_controlled_245134, ZmStringUtils.safeString(name));
                        TipInfo tipInfo = new TipInfo.Builder(TipMessageType.TIP_FECC_APPROVE.name())
                                .setMessageAndAccText(msg).build();
                        TipDialogUtils.show(activity.getSupportFragmentManager(), tipInfo);
                    }
                });
        confLiveDataMap.put(ZmConfLiveDataType.FECC_DECLINE_DBY_OTHER,
                new Observer<NamedValueInfo>() {
                    @Override
                    public void onChanged(NamedValueInfo namedValueInfo) {
                        FragmentActivity activity = getActivity();
                        if (namedValueInfo == null || activity == null) {
                            ZmExceptionDumpUtils.throwNullPointException("FECC_DECLINE_DBY_OTHER");
                            return;
                        }
                        TipInfo tipInfo = new TipInfo.Builder(TipMessageType.TIP_FECC_DECLINE.name())
                                .setMessageAndAccText(ConfActivityHelper.buildDeclineMessage(activity, namedValueInfo))
                                .build();
                        TipDialogUtils.show(activity.getSupportFragmentManager(), tipInfo);
                    }
                });
        confLiveDataMap.put(ZmConfLiveDataType.SWITCH_TOOLBAR,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (aBoolean == null) {
                            ZmExceptionDumpUtils.throwNullPointException("SWITCH_TOOLBAR");
                            return;
                        }
                        // Delegates to switchToolbar, so locks, no-toolbar mode and call mode
                        // still decide the result.
                        switchToolbar();
                    }
                });
        confLiveDataMap.put(ZmConfLiveDataType.SHOW_TOOLBAR,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (aBoolean == null) {
                            ZmExceptionDumpUtils.throwNullPointException("SWITCH_TOOLBAR");
                            return;
                        }
                        showToolbar(aBoolean);
                    }
                });
        confLiveDataMap.put(ZmConfLiveDataType.ON_CONF_VIEW_MODE_CHANGED,
                new Observer<ZmConfViewMode>() {
                    @Override
                    public void onChanged(ZmConfViewMode zmConfViewMode) {
                        if (zmConfViewMode == null) {
                            ZmExceptionDumpUtils.throwNullPointException("ON_CONF_VIEW_MODE_CHANGED");
                            return;
                        }
                        // Entering the silent view drops every tip from the tip layer; other modes
                        // change nothing here.
                        if (zmConfViewMode == ZmConfViewMode.SILENT_VIEW && tipLayer != null) {
                            tipLayer.dismissAllTips();
                        }
                    }
                });
        confLiveDataMap.put(ZmConfLiveDataType.DISABLE_TOOLBAR_AUTOHIDE,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (aBoolean == null) {
                            ZmExceptionDumpUtils.throwNullPointException("DISABLE_TOOLBAR_AUTOHIDE");
                            return;
                        }
                        // Only cancels the pending hide; the next scheduleHideToolbar call starts
                        // a new timer.
                        cancelHideToolbar();
                    }
                });

        confLiveDataMap.put(ZmConfLiveDataType.HIDE_TOOLBAR_DEFAULT_DELAYED,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (aBoolean == null) {
                            ZmExceptionDumpUtils.throwNullPointException("HIDE_TOOLBAR_DEFAULT_DELAYED");
                            return;
                        }
                        scheduleHideToolbar(5000L);
                    }
                });


        confLiveDataBinder.bindConfLiveData(zmActivity, zmActivity, confLiveDataMap);
    }

    /**
     * Sets the top bar, title flag and center Flow visibility. While the leave container shows,
     * the top bar stays VISIBLE whatever is requested, and the model's title flag follows the
     * bar's real visibility.
     */
    public void setTopToolbarVisibility(int visibility) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            ZmExceptionDumpUtils.throwNullPointException("setVisibilityForTopToolbar");
            return;
        }
        if (topBarView != null) {
            topBarView.setVisibility(leaveContainer.isShowing() ? View.VISIBLE : visibility);
            // update model
            ConfCcOptionViewModel controlUIConfModel = (ConfCcOptionViewModel) ConfViewModelProvider.getInstance().getModel(getActivity(),
                    ConfCcOptionViewModel.class.getName());
            if (controlUIConfModel != null) {
                controlUIConfModel.setTitleBarVisible(topBarView.getVisibility() == View.VISIBLE);
            } else {
                ZmExceptionDumpUtils.throwIllegalThreadStateException("setVisibilityForTopToolbar");
            }
            // The background is only chosen when showing: black for a web-view share with web
            // share allowed, otherwise the top toolbar drawable.
            if (visibility == View.VISIBLE) {
                ShareConfPipModel shareConfPipModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getModel(activity, ShareConfPipModel.class.getName());
                if (shareConfPipModel != null && shareConfPipModel.getShareContentViewType() == ShareContentViewType.WebView && MeetingStateUtils.isWebShareAllowed()) {
                    topBarView.setBackgroundColor(activity.getResources().getColor(R.color.zm_v1_black));
                } else {
                    topBarView.setBackground(activity.getResources().getDrawable(R.drawable.zm_top_toolbar_bg));
                }
            }
        }
        if (centerControlFlow != null) {
            ZMLog.d(getTag(), ParameterChecker.format("updateBOButton visibility=", visibility));
            // The Flow gets the requested visibility directly, even when the leave container keeps
            // the top bar visible.
            ZmConstraintHelperUtils.setVisibility(centerControlFlow, visibility, true);
        }
    }

    /**
     * Looks up and wires every view, then measures and initializes. The listener calls on found
     * views require the layout to contain topbar, imgAudioSource, rlQa, btnLeave,
     * btnStopCameraControl, btnKubi, btnBreakout, btnBOHelp and ivToolbarExpand.
     */
    @Override
    public void bindViews(@NonNull final ViewGroup rootView) {
        super.bindViews(rootView);

        // Attached before the views are bound, so setTopToolbarVisibility below can already query
        // it.
        leaveContainer.attach(rootView, null, ZmLeaveContainer.Priority.LOW, getTag());

        bottomControlLayout = rootView.findViewById(R.id.bottomControlPanel);
        centerControlFlow = rootView.findViewById(R.id.centerControlPanel);
        // title bar
        topBarView = rootView.findViewById(R.id.topbar);
        // click to switch toolbar
        topBarView.setOnClickListener(this);
        // Audio Source button
        audioSourceView = topBarView.findViewById(R.id.imgAudioSource);
        ZmViewUtils.enableViewTouchAlphaEffect(audioSourceView);
        audioSourceView.setOnClickListener(this);
        // Meeting title
        meetingTitleView = topBarView.findViewById(R.id.meetingTitle);
        titleHelper.bindView(meetingTitleView);

        qaButtonView = topBarView.findViewById(R.id.rlQa);
        qaButtonView.setOnClickListener(this);
        qaNumberText = topBarView.findViewById(R.id.txtQAOpenNumber);

        leaveButton = topBarView.findViewById(R.id.btnLeave);
        leaveButton.setOnClickListener(this);

        timerText = topBarView.findViewById(R.id.txtTimer);
        countdownText = topBarView.findViewById(R.id.txtCountdown);

        // floating buttons
        stopCameraButton = rootView.findViewById(R.id.btnStopCameraControl);
        stopCameraButton.setOnClickListener(this);
        kubiView = rootView.findViewById(R.id.btnKubi);
        kubiImageView = rootView.findViewById(R.id.imgKubi);
        kubiStatusText = rootView.findViewById(R.id.txtKubiStatus);
        kubiView.setOnClickListener(this);

        // BO
        breakoutButtonView = rootView.findViewById(R.id.btnBreakout);
        boHelpView = rootView.findViewById(R.id.btnBOHelp);
        boHelpView.setOnClickListener(this);
        breakoutButtonView.setOnClickListener(this);

        tipLayer = this.rootView.findViewById(R.id.tipLayer);

        // hide title bar by default
        setTopToolbarVisibility(View.GONE);

        // Global layout fires on every layout pass, so top and width are compared with the last
        // values and the tip layer relayouts only when the panel really moved or resized. Example:
        // a width change from 1080 to 2340 triggers one relayout.
        bottomControlLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public int lastTop = 0;
            public int lastWidth = 0;

            @Override
            public void onGlobalLayout() {
                int top = bottomControlLayout.getTop();
                int width = bottomControlLayout.getWidth();
                if (top == lastTop && width == lastWidth) {
                    return;
                }
                lastTop = top;
                lastWidth = width;
                // the layout of ControlPanel changed, should requestLayout to reset tips' location
                if (tipLayer != null) {
                    tipLayer.requestLayout();
                }
            }
        });

        toolbarExpandView = rootView.findViewById(R.id.ivToolbarExpand);
        toolbarExpandView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity comes from the root view at click time rather than from
                // getActivity.
                ConfCcOptionViewModel controlUIConfModel = (ConfCcOptionViewModel) ConfViewModelProvider.getInstance().getModel(
                        ZmUIUtils.getActivityFromView(rootView),
                        ConfCcOptionViewModel.class.getName());
                if (controlUIConfModel != null) {
                    controlUIConfModel.toggleExpand();
                }
            }
        });

        // Heights are cached into the model before initData registers observers that may show or
        // hide the bars.
        measureToolbars();

        initData();
    }

    /**
     * A VISIBLE request becomes GONE when the active user model says the stop button is not
     * needed; other values are applied as given, and nothing changes without the model.
     */
    private void setStopButtonVisibility(int visibility) {
        if (stopCameraButton == null) {
            return;
        }
        ZMActivity activity = getActivity();
        ConfActiveUserModel confActiveUserModel = (ConfActiveUserModel) ConfViewModelProvider
                .getInstance()
                .getModel(activity, ConfActiveUserModel.class.getName());
        if (confActiveUserModel == null) {
            return;
        }
        if (visibility == View.VISIBLE && !confActiveUserModel.isStopButtonNeeded()) {
            stopCameraButton.setVisibility(View.GONE);
        } else {
            stopCameraButton.setVisibility(visibility);
        }
    }

    /**
     * Rebuilds the toolbar, then, unless the call dialog is due, shows a three-second tip: type 0
     * uses the zm_msg_audio_changed_to_voip text and type 1 the zm_msg_audio_changed_to_phone
     * text.
     */
    private void onMyAudioTypeChanged(long audioType) {
        refreshToolbar();

        ZMActivity activity = getActivity();
        if (activity == null) {
            ZmExceptionDumpUtils.throwNullPointException("onMyAudioTypeChanged");
            return;
        }
        if (!ConfStatusManager.getInstance().shouldShowCallDialog()) {
            if (audioType == 0L) {
                String msg = activity.getString(R.string.zm_msg_audio_changed_to_voip);
                TipDialogUtils.show(activity.getSupportFragmentManager(), TipMessageType.TIP_AUDIO_TYPE_CHANGED.name()
                        , null, msg, 3000L);
                // On Android 12 and later, type 0 also requests READ_PHONE_STATE and
                // BLUETOOTH_CONNECT with request code 1030.
                if (ZmOsUtils.isAtLeastS()) {
                    String[] permission = new String[]{
                            Manifest.permission.READ_PHONE_STATE,
                            "android.permission.BLUETOOTH_CONNECT"
                    };
                    ZmPermissionUtils.checkAndRequestPermission(activity, permission, 1030);
                }
            } else if (audioType == 1L) {
                String msg = activity.getString(R.string.zm_msg_audio_changed_to_phone);
                TipDialogUtils.show(activity.getSupportFragmentManager(), TipMessageType.TIP_AUDIO_TYPE_CHANGED.name()
                        , null, msg, 3000L);
            }
        }
        // Every type except 2 closes the in-meeting audio tip and restarts the five-second hide.
        if (audioType != 2L) {
            // dismiss the audio tip
            InMeetingTip.dismiss(activity.getSupportFragmentManager());
            scheduleHideToolbar(5000L);
        }
    }

    /**
     * Example: speaking true shows the tip with anchor 0 and leaves the toolbar alone; false shows
     * the toolbar, cancels the hide and anchors to btnAudio when both bars are visible.
     */
    private void updateToolbarForSpeaking(boolean speaking) {
        int anchorId = 0;
        if (speaking) {
            showAudioTypeTip(anchorId);
        } else {
            showToolbar(true);
            cancelHideToolbar();
            if (isToolbarVisible()) {
                anchorId = R.id.btnAudio;
            }
            showAudioTypeTip(anchorId);
        }
    }

    /**
     * called when audio state changed
     *
     * @param anchorId target view's ID
     */
    private void showAudioTypeTip(int anchorId) {
        if (ConfDataHelper.getInstance().isDeviceTestMode()) {
            return;
        }
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        MonitorLogger.recordEvent();
        // When the audio type is supported the in-meeting tip appears; otherwise a plain OK dialog
        // is shown that back can cancel but an outside touch cannot.
        if (!MeetingUtil.isAudioTypeUnsupported()) {
            InMeetingTip.show(activity.getSupportFragmentManager(), anchorId);
        } else {
            ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.zm_no_audio_type_support_129757))
                    .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * && binds before ||, so the tip path runs for a join with needShowJoinWebinarTip or a leave
     * with needShowJoinBackstageTip.
     */
    private void updateGRBackstageTip(boolean join) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (join && GRMgr.getInstance().needShowJoinWebinarTip() || !join && GRMgr.getInstance().needShowJoinBackstageTip()) {
            // The toolbar is shown even when the tip is then skipped for being disabled or for the
            // more tip being open.
            showToolbar(true);
            if (!join && MeetingUtil.isBackstageTipDisabled()) {
                return;
            }
            // The open check uses the ConfMoreTip class name as the tip tag.
            if (TipDialogUtils.isShowing(activity.getSupportFragmentManager(), ConfMoreTip.class.getName())) {
                return;
            }
            String msg = activity.getString(join ? R.string.zm_gr_backstage_go_to_webinar_267913
                    : R.string.zm_gr_backstage_go_to_backstage_267913);
            TipDialogUtils.show(activity.getSupportFragmentManager(), TipMessageType.TIP_BACKSTAGE_CHANGE.name(), "", msg,
                    R.id.btnMore, 3);
            if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
                ZmAccessibilityUtils.announceForAccessibilityCompat(activity.getWindow().getDecorView(),
                        join ? R.string.zm_accessibility_gr_join_webinar_267913
                                : R.string.zm_accessibility_gr_join_backstage_267913);
            }
        }
    }

    /**
     * The waiting seconds are only logged; the toolbar is rebuilt either way.
     */
    private void onBOStopRequestReceived(int seconds) {
        ZMLog.i(getTag(), "onBOStopRequestReceived start waitSeconds=%d", seconds);

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (TipDialogUtils.isShowing(activity.getSupportFragmentManager(), TipMessageType.TIP_BO_JOIN_BREAKOUT_SESSION.name())) {
            scheduleHideToolbar(5000L);
        }
        refreshToolbar();
    }

    // used to dynamically update BO button
    private void updateBOStart(boolean isStart) {
        updateBOButton();

        // The toolbar is shown and kept up even when isStart is false; the join tip anchored to
        // btnBreakout appears only for a start with the button bound.
        showToolbar(true);
        cancelHideToolbar();
        if (breakoutButtonView != null) {
            // show join BO tip
            if (!isStart) {
                return;
            }
            ZMActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            String msg = activity.getString(R.string.zm_bo_lbl_join_bo);
            TipDialogUtils.show(activity.getSupportFragmentManager(),
                    TipMessageType.TIP_BO_JOIN_BREAKOUT_SESSION.name(), null, msg,
                    R.id.btnBreakout, 1);
        }
    }

    @Override
    public void handleConfigurationChanged(@NonNull Configuration newConfig) {
        super.handleConfigurationChanged(newConfig);
        ZMActivity activity = getActivity();
        // Layout padding of the title is reapplied on each configuration change, such as rotation.
        if (activity != null && meetingTitleView != null) {
            ConfActivityHelper.applyLayoutPadding(activity, meetingTitleView);
        }
    }

    /**
     * Returns true to consume the touch. If another leave container is active, tips close and the
     * touch passes on. Touches inside the leave container pass through untouched.
     */
    @Override
    public boolean onTouchEvent(View v, @NonNull MotionEvent event) {
        ZmLeaveContainer activeContainer = LeaveContainerMgr.getInstance().getActiveContainer();
        if (activeContainer != leaveContainer) {
            // another leave container is active, dismiss all tips
            dismissAllTips2();
            return false;
        }
        if (leaveContainer.contains(event.getX(), event.getY())) {
            return false;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        // An open toolbar tip takes the touch by itself being closed, before any other tip is
        // checked.
        if (ToolbarTipHelper.isShowing(activity.getSupportFragmentManager())) {
            ToolbarTipHelper.dismiss(activity.getSupportFragmentManager());
            return true;
        }
        boolean isInToolbar = isInToolbarRect(event.getX(), event.getY());
        // Tips close even for touches inside the toolbar, but such touches are never consumed.
        // Example: a touch outside the toolbar with a tip open returns true; with no tip open it
        // returns false.
        boolean hasTips = dismissAllTips2();
        if (isInToolbar) {
            return false;
        }
        return hasTips;
    }

    /**
     * In device test mode only the subclass layout hook runs. Otherwise the bottom panel handles
     * the event, a lost connection hides the toolbar, and the layout hook runs last.
     */
    @Override
    public void onEventReceived(@NonNull Context context, @NonNull ConfUiEvent event, boolean isConfConnected) {
        if (ConfDataHelper.getInstance().isDeviceTestMode()) {
            updateLayoutSpecific();
            return;
        }
        if (bottomControlLayout != null) {
            bottomControlLayout.handleEvent(context, event);
        }

        if (!isConfConnected) {
            showToolbar(false);
        }
        updateLayoutSpecific();
    }

    @Override
    public void applyWindowInsets(@NonNull WindowInsetsInfo insets) {
        // Insets are ignored while this container is not showing.
        if (!showingFlag) {
            return;
        }
        if (topBarView != null) {
            // The same insets are applied as padding to the top bar and to the connecting panel.
            topBarView.setPadding(insets.getLeft(), insets.getTop(), insets.getRight(), insets.getBottom());
        }

        View rootView = this.rootView;
        if (rootView == null) {
            return;
        }
        View dynamicPanel = rootView.findViewById(R.id.dynamicConnectingPanel);
        if (dynamicPanel != null) {
            dynamicPanel.setPadding(insets.getLeft(), insets.getTop(), insets.getRight(), insets.getBottom());
        }
    }

    /**
     * Treats the rectangle from the top bar's top to the bottom panel's bottom, across the top
     * bar's width, as the toolbar. Example: top 0, bottom 1800, left 0, right 1080 counts y 900 as
     * inside, even between the bars.
     */
    private boolean isInToolbarRect(float x, float y) {
        if (!isToolbarShown()) {
            return false;
        }
        if (topBarView == null || bottomControlLayout == null) {
            ZmExceptionDumpUtils.throwNullPointException("isInToolbarRect");
            return false;
        }
        int top = topBarView.getTop();
        int bottom = bottomControlLayout.getBottom();
        int left = topBarView.getLeft();
        int right = topBarView.getRight();
        // Coordinates come from getTop and related calls, which are relative to each view's
        // parent, and are compared directly with the event's x and y.
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    /**
     * schedule hiding toolbar after some time
     *
     * @param delayed delay ms
     */
    public void scheduleHideToolbar(long delayed) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // No auto-hide at all while spoken feedback or practice mode is on.
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
            return;
        }
        if (MeetingUtil.isPracticeMode()) {
            return;
        }
        // Only one hide is ever pending, since the previous task is removed before a new one is
        // posted.
        if (hideToolbarTask != null) {
            uiHandler.removeCallbacks(hideToolbarTask);
        }

        hideToolbarTask = new Runnable() {
            @Override
            public void run() {
                ZMActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                ZmBaseConfViewModel viewModel = ConfViewModelProvider.getInstance().getViewModel(activity);
                if (viewModel == null) {
                    return;
                }
                ZmMutableLiveData<Long> liveData =
                        viewModel.getLiveDataProvider().getLiveData(ZmConfLiveDataType.HIDE_TOOLBAR_DELAYED);
                if (liveData == null) {
                    return;
                }
                // Without active observers on HIDE_TOOLBAR_DELAYED, the same delay is scheduled
                // again, so the hide keeps retrying until an observer is active.
                if (!liveData.hasActiveObservers()) {
                    scheduleHideToolbar(delayed);
                } else {
                    // A showing tip cancels this hide without rescheduling, so the toolbar stays
                    // until something schedules again.
                    if (hasTipShowing()) {
                        return;
                    }
                    showToolbar(false);
                    if (hideToolbarTask != null) {
                        uiHandler.removeCallbacks(hideToolbarTask);
                    }
                    // Clearing the reference marks that no hide is pending.
                    hideToolbarTask = null;
                }
            }
        };
        uiHandler.postDelayed(hideToolbarTask, delayed);
    }

    /**
     * Binds the BO start, stop and room title events.
     */
    private void initBOLiveData(@NonNull ZMActivity zmActivity) {
        HashMap<BOLiveDataType, Observer> liveDataMap = new HashMap<>();
        // pending bo start reuqest
        liveDataMap.put(BOLiveDataType.PENDING_BOSTART_REQUEST, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A null start flag is ignored silently, unlike the other observers here.
                if (aBoolean == null) {
                    return;
                }
                updateBOStart(aBoolean);
            }
        });
        // bo stop reuqest
        liveDataMap.put(BOLiveDataType.BO_STOP_REQUEST, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == null) {
                    ZmExceptionDumpUtils.throwNullPointException("BO_STOP_REQUEST");
                    return;
                }
                onBOStopRequestReceived(integer);
            }
        });
        // Breakout room update
        liveDataMap.put(BOLiveDataType.BO_ROOM_TITLE_UPDATE,
                new Observer<String>() {
                    @Override
                    public void onChanged(String title) {
                        if (title == null) {
                            ZmExceptionDumpUtils.throwNullPointException("BO_ROOM_TITLE_UPDATE");
                            return;
                        }
                        // The new title value is not used directly; the title helper reads the
                        // current state itself.
                        refreshTitleBar();
                    }
                });
        confLiveDataBinder.bindBoLiveData(zmActivity, zmActivity, liveDataMap);
    }

    /**
     * Refreshes the title and icons with the same flags as the other title updates.
     */
    private void refreshTitleBar() {
        titleHelper.updateTitleAndIcons(true, false);
    }

    /**
     * Requires a ZmBaseConfPermissionActivity; any other activity, including null, throws
     * ClassCastException.
     */
    private void onDeviceStatusChanged(@NonNull ConfStatusEvent confStatusEvent) {
        ZMActivity activity = getActivity();
        if (!(activity instanceof ZmBaseConfPermissionActivity)) {
            throw new ClassCastException(MessageFormatter.concatActivity("onDeviceStatusChanged activity=", activity));
        }
        ZmBaseConfPermissionActivity confActivity = (ZmBaseConfPermissionActivity) activity;
        int type = confStatusEvent.getEventType();
        // For event type 1, value 10 shows the zm_msg_voip_disconnected_for_echo_detected tip,
        // anchored to btnAudio only when both bars are visible; value 2 asks for RECORD_AUDIO with
        // code 1015 when it is missing.
        if (type == 1) {
            if (confStatusEvent.getEventValue() == 10L) {
                showToolbar(true);
                String msg = activity.getString(R.string.zm_msg_voip_disconnected_for_echo_detected);
                int anchorId = 0;
                if (isToolbarVisible()) {
                    anchorId = R.id.btnAudio;
                }
                TipDialogUtils.show(confActivity.getSupportFragmentManager(), TipMessageType.TIP_MIC_ECHO_DETECTED.name(),
                        null, msg, anchorId, 3);
            } else if (confStatusEvent.getEventValue() == 2L
                    && !ZmPermissionUtils.hasPermission(activity, Manifest.permission.RECORD_AUDIO)) {
                confActivity.requestPermission(Manifest.permission.RECORD_AUDIO,
                        1015, 500);
            }
        } else if (type == 3) {
            // For event type 3, value 2 mutes video through the model found under the
            // PipVideoModelKey name; every type 3 event then rebuilds the toolbar and refreshes
            // the countdown tip.
            if (confStatusEvent.getEventValue() == 2L) {
                VideoPipModel model = (VideoPipModel) ConfViewModelProvider.getInstance().getModel(activity, PipVideoModelKey.class.getName());
                if (model != null) {
                    model.muteVideo(true);
                }
            }

            refreshToolbar();
            CountdownTip.refresh(activity.getSupportFragmentManager());
        }
    }

    /**
     * Shows the kubi button; -1 for icon or text keeps the current one, so an update can change
     * one without the other.
     */
    private void onKubiUpdate(@NonNull KubiUiInfo kubiUiInfo) {
        if (kubiView == null || kubiImageView == null || kubiStatusText == null) {
            return;
        }
        ZmConstraintHelperUtils.setVisibility(centerControlFlow, kubiView, View.VISIBLE);

        if (kubiUiInfo.getIconRes() != -1) {
            kubiImageView.setImageResource(kubiUiInfo.getIconRes());
        }
        if (kubiUiInfo.getTextRes() != -1) {
            kubiStatusText.setText(kubiUiInfo.getTextRes());
        }
    }

    /**
     * With exactly two cameras, switching is announced when spoken feedback is on and the hide
     * restarts; with more than two, a camera list tip appears; with fewer nothing happens.
     */
    public void onCameraSwitched(@NonNull View cameraSwitcher) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        int cameraCount = CameraUtils.getCameraCount();
        if (cameraCount == 2) {
            // 2 cameras
            ConfActiveUserModel confActiveUserModel = (ConfActiveUserModel) ConfViewModelProvider.getInstance().getModel(activity,
                    ConfActiveUserModel.class.getName());
            if (confActiveUserModel != null && confActiveUserModel.canSwitchCamera()) {
                boolean a11yEnabled = ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity);
                if (a11yEnabled) {
                    int currentFacing = CameraUtils.getCurrentFacing(false);
                    if (currentFacing == ZMCameraCharacteristic.FACING_FRONT) {
                        MonitorLogger.recordEvent(76);
                        // The announcement is skipped when the switcher already has accessibility
                        // focus; the content description is still updated.
                        if (!ZmAccessibilityUtils.getIsAccessibilityFocused(cameraSwitcher)) {
                            ZmAccessibilityUtils.announceForAccessibilityCompat(cameraSwitcher,
                                    R.string.zm_accessibility_selected_front_camera_23059);
                        }

                        String currentDest = activity.getString(R.string.zm_accessibility_current_front_camera_23059);
                        cameraSwitcher.setContentDescription(currentDest);
                    } else {
                        MonitorLogger.recordEvent(77);

                        if (!ZmAccessibilityUtils.getIsAccessibilityFocused(cameraSwitcher)) {
                            ZmAccessibilityUtils.announceForAccessibilityCompat(cameraSwitcher, R.string.zm_accessibility_selected_back_camera_23059);
                        }

                        String currentDest = activity.getString(R.string.zm_accessibility_current_back_camera_23059);
                        cameraSwitcher.setContentDescription(currentDest);
                    }
                }
            }
            scheduleHideToolbar(5000L);
        } else if (cameraCount > 2) {
            // More than 2 cameras, bring up camera list
            CountdownTip.show(activity.getSupportFragmentManager(), R.id.btnSwitchCamera, 1, false);
        }
    }

    /**
     * Shows the BO countdown in place of the clock; the ticker is stopped and the timer text
     * hidden through a post so it is not shown again.
     */
    private void showBOCountdown(String seconds) {
        Context context = getActivity();
        if (context == null || countdownText == null || timerText == null) {
            ConfLogUtils.log("Please note : Exception happens onBOCountdown");
            return;
        }
        if (countdownText.getVisibility() != View.VISIBLE) {
            countdownText.setVisibility(View.VISIBLE);
        }
        if (timerText.getVisibility() != View.GONE) {
            mainHandler.removeCallbacks(clockTicker);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    timerText.setVisibility(View.GONE);
                }
            });
        }
        // The countdown text is set on every call, even when the views were already switched.
        countdownText.setText(context.getString(R.string.zm_bo_countdown, seconds));
    }

    /**
     * Goes through three steps: with checkBT and Bluetooth off, ask to turn it on; with location
     * permission held, show the permission dialog and keep the toolbar; otherwise ask for location
     * with code 1018.
     */
    private void showKubiPermissionFlow(boolean checkBT) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        KubiModel kubiModel = (KubiModel) ConfViewModelProvider.getInstance().getModel(activity, KubiModel.class.getName());
        if (kubiModel == null) {
            return;
        }
        if (checkBT && !kubiModel.isBluetoothEnabled()) {
            // request Bluetooth permission
            requestBluetoothPermission();
        } else if (ZmPermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            cancelHideToolbar();
            // show kubi permission description
            KubiPermissionDialog.show(activity.getSupportFragmentManager());
        } else {
            // request location permission
            ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
                    .setMessage(R.string.zm_kubi_request_location_permission)
                    .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ZMActivity activity = getActivity();
                            if (activity instanceof ZmBaseConfPermissionActivity) {
                                ((ZmBaseConfPermissionActivity) activity)
                                        .requestPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                                                1018, 0);
                            }
                        }
                    })
                    .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .create();
            dialog.show();
        }
    }

    /**
     * Applies a host change: tips, leave button text, BO buttons, lobby, practice mode, immersive
     * state and share state.
     */
    private void onHostChanged(@NonNull HostChangeData hostChangeData) {
        ZMActivity activity = getActivity();
        if (activity == null || leaveButton == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm == null) {
            return;
        }
        // The new-host tip depends on isYouAreHost, while the button text below depends on isHost.
        if (hostChangeData.isYouAreHost()) {
            // show you are the new host tip
            TipInfo tipInfo = new TipInfo.Builder(TipMessageType.TIP_YOU_ARE_HOST.name())
                    .setMessageAndAccText(activity.getString(R.string.zm_msg_meeting_youarehost))
                    .build();
            TipDialogUtils.show(fm, tipInfo);
        }

        if (hostChangeData.isHost()) {
            HostActionSheet.dismiss(fm);
            // I'm the new host, Leave button should be changed to End-Meeting
            leaveButton.setText(R.string.zm_btn_end_meeting);
        } else {
            leaveButton.setText(R.string.zm_btn_leave_meeting);
        }

        updateBOButton();

        LobbyViewModel lobbyViewModel = (LobbyViewModel) ConfViewModelProvider.getInstance().getModel(activity, LobbyViewModel.class.getName());
        if (lobbyViewModel != null) {
            lobbyViewModel.refreshLobby();
        }

        // A login-as-host tip is closed on every host change.
        TipDialogUtils.dismiss(fm, TipMessageType.TIP_LOGIN_AS_HOST.name());

        updatePracticeModeView();

        // While immersive view is locked, the camera is reset on every host change.
        if (ImmersiveStatusMgr.getInstance().isImmersiveLocked()) {
            CameraUtils.resetCamera();
        }

        // A new host with immersive mode on disables the immersive view.
        if (hostChangeData.isHost() && ConfInstMgr.getInstance().getDefaultConfInst().isImmerseModeOn()) {
            ZmNativeUIMgr.getInstance().disableImmersiveView();
        }

        ShareStateHelper.updateShareState(activity, true);
    }

    /**
     * Applies a co-host change. All three tip messages use the TIP_YOU_ARE_HOST type name.
     */
    private void onCoHostChanged(@NonNull CoHostChangeData coHostChangeData) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm == null) {
            return;
        }

        if (coHostChangeData.isMyself()) {
            // show you are the new co-host tip
            if (!coHostChangeData.isAlreadyCoHost()) {
                TipInfo tipInfo = new TipInfo.Builder(TipMessageType.TIP_YOU_ARE_HOST.name())
                        .setMessageAndAccText(activity.getString(R.string.zm_msg_meeting_you_are_cohost))
                        .build();
                TipDialogUtils.show(fm, tipInfo);
            }
        } else {
            String coHostName = coHostChangeData.getCoHostName();
            if (coHostName != null) {
                TipInfo tipInfo = new TipInfo.Builder(TipMessageType.TIP_YOU_ARE_HOST.name())
                        .setMessageAndAccText(activity.getString(R.string.zm_msg_meeting_xxx_are_cohost, coHostName))
                        .build();
                TipDialogUtils.show(fm, tipInfo);
            }
        }

        LobbyViewModel lobbyViewModel = (LobbyViewModel) ConfViewModelProvider.getInstance().getModel(activity, LobbyViewModel.class.getName());
        if (lobbyViewModel != null) {
            lobbyViewModel.refreshLobby();
        }

        // Host sheet, action sheet and share permission dialog are closed so they do not stay open
        // with the old role.
        if (coHostChangeData.shouldDismissBottomSheet()) {
            HostActionSheet.dismiss(fm);
        }

        updatePracticeModeView();
        ConfActionSheet.dismiss(fm);
        SharePermissionAlertDialog.dismissDialog(fm);
        ShareStateHelper.updateShareState(activity, true);

        BoViewModel boViewModel = (BoViewModel) ConfViewModelProvider.getInstance().getModel(getActivity(), BoViewModel.class.getName());
        if (boViewModel != null) {
            boViewModel.refresh();
        }
    }

    /**
     * Runs when the session becomes ready: shows the toolbar when asked, then shows the
     * waiting-room tip or schedules a five-second hide, then rebuilds the toolbar, timer, lobby
     * and virtual background tips.
     */
    public void onConfSessionReady(@NonNull ConfSessionReadyData confSessionReadyData) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (confSessionReadyData.isVisibleTip()) {
            showToolbar(true);
        }
        if (confSessionReadyData.isWaitingRoom()) {
            String sessionName = confSessionReadyData.getSessionName();
            if (!ZmStringUtils.isEmptyOrNull(sessionName)) {
                SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getModel(activity, SceneViewModel.class.getName());
                // A named waiting room gets a join tip with duration 0; without a name the
                // invite-waiting tip is shown instead.
                ConfTipDialog.show(activity.getSupportFragmentManager(),
                        activity.getString(R.string.zm_msg_conf_waiting_to_join, sessionName), 0
                        , sceneViewModel == null ? false : sceneViewModel.getSceneState().isToolbarLocked());
            } else {
                showWaitingToInvite();
            }
        } else {
            scheduleHideToolbar(5000L);
        }

        // The rebuild runs after the tip so the toolbar reflects the ready session.
        refreshToolbar();
        if (countdownText != null) {
            countdownText.setVisibility(View.GONE);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("handleConfSessionReady");
        }
        checkShowTimer();

        // The toolbar state is reset only when the meeting state helper asks for it.
        if (ConfMeetingStateHelper.needResetToolbar()) {
            ConfCcOptionViewModel controlUIConfModel = (ConfCcOptionViewModel) ConfViewModelProvider.getInstance().getModel(activity,
                    ConfCcOptionViewModel.class.getName());
            if (controlUIConfModel != null) {
                controlUIConfModel.resetToolbarState(false);
            } else {
                ZmExceptionDumpUtils.throwNullPointException("handleConfSessionReady");
            }
        }

        ZMLog.i(getTag(), TextBuilder.MessageBuilder("getLaunchConfReason==")
                .append(ConfInstMgr.getInstance().getDefaultConfContext().getLaunchReason())
                .toString());

        // The lobby tip is offered last, with true, so it can show if the lobby is enabled.
        updateLobbyView(true);
        ZmVirtualBackgroundMgr.getInstance().checkShowForceVBTips(activity, 2);
    }

    /**
     * Shows or removes the polling tip. Example: a quiz whose result is shared uses the
     * zm_msg_quiz_share_result_233656 text, anchored to btnMore, with the toolbar shown first if
     * needed.
     */
    private void onPollingStatusChanged(@NonNull PollingStatus pollingStatus) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Finished takes priority over started or shared: the tip is closed even if the other
        // flags are set.
        if (pollingStatus.isFinished()) {
            // dismiss the dialog if polling is finished.
            if (pollingStatus.isShowingTip()) {
                PollingTip.dismiss(activity.getSupportFragmentManager());
            }
        } else if (pollingStatus.isStarted() || pollingStatus.isResultShared()) {
            // start or sharing results.
            String msg = activity.getString(
                    pollingStatus.isQuiz() ? R.string.zm_msg_quiz_start_233656 : R.string.zm_msg_polling_start_233656);
            if (pollingStatus.isResultShared()) {
                // sharing results.
                msg = activity.getString(
                        pollingStatus.isQuiz() ? R.string.zm_msg_quiz_share_result_233656 : R.string.zm_msg_polling_share_result_233656);
            }
            if (!isToolbarVisible()) {
                showToolbar(true);
            }
            PollingTip.show(activity.getSupportFragmentManager(), msg, R.id.btnMore, 3);
        } else {
            // No poll, dismiss the dialog.
            if (pollingStatus.isShowingTip()) {
                PollingTip.dismiss(activity.getSupportFragmentManager());
            }
        }
    }
}
