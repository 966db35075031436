/*
 * Drives the conference's top status strip: indicator views for recording, live stream, lobby,
 * focus mode, bandwidth limit, archive, interpretation, polls, NDI, Gov, audio watermark, unmute
 * and backstage, plus the presenting prompt and the share-camera, switch-to-share and back-to-call
 * buttons. init looks up these views in the given layout and makes this class their click
 * listener, then initData registers observers on conference, UI-command, dialog, user-command and
 * share live data through the inherited binders. Most observers re-read state from ConfInstMgr,
 * MeetingUtil or an activity view model and toggle the matching view. Many of the update methods
 * end in updateFlowPadding, which pads the Flow's parent only while a view it references is
 * visible. Delayed work on the shared Handler is cleared in uninit.
 */
package com.belrozo.videobox.conference.ui.container.control;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.CallModeHelper;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.CommonConst;
import com.belrozo.videobox.common.conf.MyBandwidthLimitInfo;
import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.CmmConfAppMgr;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.InterpretationMgr;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.model.ZmDialogFragmentType;
import com.belrozo.videobox.conference.model.data.ZmDialogTagType;
import com.belrozo.videobox.conference.model.message.ZmAlertDialogType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.AudioStatusMgr;
import com.belrozo.videobox.conference.module.ImmersiveStatusMgr;
import com.belrozo.videobox.conference.module.ShareStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.container.control.status.TopMeetingStatusContainer;
import com.belrozo.videobox.conference.ui.dialog.NewAppsWithRealTimeAccessBottomSheet;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.AppUsersViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfCcOptionViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfSilentModeModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.LobbyViewModel;
import com.belrozo.videobox.conference.viewmodel.model.MeetingStatusViewModel;
import com.belrozo.videobox.conference.viewmodel.model.SceneViewModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.AudioConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.ui.PrimarySecondaryState;
import com.belrozo.videobox.conference.viewmodel.model.ui.TimedFlag;
import com.belrozo.videobox.dialog.PollingDialog;
import com.belrozo.videobox.fragment.MessageDialogFragment;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.util.ZmViewUtil;
import com.belrozo.videobox.utils.meeting.MeetingStateUtils;
import com.belrozo.videobox.utils.meeting.MeetingUtil;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.TipDialogUtils;

import java.util.HashMap;
import java.util.Objects;

import app.ConfAppMgrProvider;
import app.helpers.BuilderAppender;
import app.dispatch2.GreenRoomHelper;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.utils.ZmViewUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMTextButton;
import us.zoom.core.lifecycle.ZmMutableLiveData;
import us.zoom.module.data.model.PollingStatus;
import us.zoom.proguard.ActiveShareUserEvent;
import us.zoom.proguard.AlertDialogInfo;
import us.zoom.proguard.ArchiveRefreshInfo;
import us.zoom.proguard.BackstageStateInfo;
import us.zoom.proguard.ContainerEvent;
import us.zoom.proguard.DialogFragmentInfo;
import us.zoom.proguard.FocusModeTipDialog;
import us.zoom.proguard.LobbyStatus;
import us.zoom.proguard.LobbyTipPopup;
import us.zoom.proguard.LobbyToast;
import us.zoom.proguard.RecordStatus;
import us.zoom.proguard.StartingRecordInfo;
import us.zoom.proguard.StatusChange;
import us.zoom.videomeetings.R;

/**
 * 会控内容的状态面板控制类
 */
public class ConfStatusContainer extends BaseMainControlContainer implements View.OnClickListener {

    /** 录制提示按钮 */
    @Nullable
    private View recordPanel;
    /** 录制提示按钮中录制图标 */
    @Nullable
    private ImageView recordAnimView;
    /** 视频聚焦模式提示按钮 */
    @Nullable
    private View focusModePanel;
    /** 会议自定义应用图标 */
    @Nullable
    private AppCompatImageView appsIcon;
    /** 会议直播中提示按钮 */
    @Nullable
    private View liveStreamPanel;
    /** 会议大厅按钮 */
    @Nullable
    private View lobbyPanel;
    /** 带宽限制提示图标 */
    @Nullable
    private AppCompatImageView bandwidthLimitIcon;
    /** 音频水印提示图标 */
    @Nullable
    private AppCompatImageView audioWatermarkIcon;
    /** 解除静音 */
    @Nullable
    private AppCompatImageView unmuteIcon;
    /** 同传提示控件（内部包含icon，text） */
    @Nullable
    private View interpretationPanel;
    /** 同传语言缩写 */
    @Nullable
    private TextView languageIcon;
    /** 同传语言全称 */
    @Nullable
    private TextView languageName;
    /** 投票图标 */
    @Nullable
    private View pollIndicator;
    /** 会议归档图标 */
    @Nullable
    private View archivePanel;
    /** 后台（backstage）提示文字 */
    @Nullable
    private TextView backstagePrompt;
    private LinearLayout presentingPrompt;
    private AvatarView presentingAvatar;
    /**
     * Clicking this view leaves the presenting panel through hidePresentingPanel.
     */
    private TextView watchWebinarView;
    /**
     * Shown while MeetingUtil.isOnAir() is true. It is touched only when GR is enabled, so with GR
     * disabled it keeps whatever visibility the layout gave it.
     */
    @Nullable
    private View onAirPanel;
    /** 分享时切换到摄像头按钮 */
    @Nullable
    private View shareCameraButton;
    /** 控制摄像头 */
    @Nullable
    private ZMTextButton controlCameraButton;
    /** 切换到共享按钮 */
    @Nullable
    private View switchToShareButton;
    /** 返回呼叫按钮 */
    @Nullable
    private Button backToCallButton;
    /**
     * Created lazily by showTip. While it is non-null a popup is on screen, so later showTip calls
     * only replace its text instead of stacking new popups. hideLobbyTip dismisses it and sets it
     * back to null.
     */
    @Nullable
    private LobbyTipPopup lobbyTipPopup;
    /** 正在录制提示文字 */
    @Nullable
    private TextView textStartingRecord;
    /**
     * Flow helper in the top-left area. The views it references decide whether updateFlowPadding
     * gives its ConstraintLayout parent horizontal padding.
     */
    @Nullable
    private Flow flowTopLeft;
    /**
     * Visible while the conference status reports NDI broadcasting. A click opens a privacy alert
     * built in onClick.
     */
    @Nullable
    private AppCompatImageView ndiIcon;
    /**
     * Visible when the default conference context reports isGovEnvironment.
     */
    @Nullable
    private AppCompatImageView govIcon;
    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates
     * this container. It runs the delayed refreshOnResume after a starting-record change and the
     * delayed invitations tip. uninit removes every pending callback so none runs after detach.
     */
    @NonNull
    private Handler handler = new Handler();
    /**
     * Nested container for the meeting status bar. It is initialized with the same root view in
     * init, redrawn from updateAppsButtonVisibility and uninitialized first in uninit.
     */
    @NonNull
    private TopMeetingStatusContainer statusPanelController = new TopMeetingStatusContainer();
    /**
     * Guards the one-time MeetingStatusViewModel.refreshMeetingStatus call in refreshStatus. It is
     * private and only ever set to true here, so the call happens at most once per instance.
     */
    private boolean initialized = false;
    /**
     * Animation resource that is loaded and started on recordAnimView each time updateRecordPanel
     * sees recording active and not paused.
     */
    private int mShardAnim = R.anim.zm_red_dot_shark_anim;

    /**
     * Tag used by this class's ZMLog calls.
     */
    @NonNull
    @Override
    public String getLogTag() {
        return "ZmStatusContainer";
    }

    /**
     * Always returns false, so this container never consumes touches and they continue to the
     * other handlers.
     */
    @Override
    public boolean onTouchEvent(View parent, @NonNull MotionEvent event) {
        return false;
    }

    /**
     * The superclass gets the result first and wins if it handles it. Only RESULT_OK results are
     * handled here: request 1011 (poll submitted) shows a tip and request 3001 (invitations)
     * reports the sent count. A true return tells the caller the result was consumed. Anything
     * else returns false.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (super.onActivityResult(requestCode, resultCode, data)) {
            return true;
        }
        if (resultCode == Activity.RESULT_OK) {
            // 投票提交结果
            if (requestCode == 1011) {
                FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity == null) {
                    return false;
                }
                // Transient tip with a tick icon that lasts 3000 ms. It is tagged with the
                // TIP_VOTE_SUBMITTED enum name.
                TipDialogUtils.showTip(
                        fragmentActivity,
                        fragmentActivity.getSupportFragmentManager(),
                        TipMessageType.TIP_VOTE_SUBMITTED.name(),
                        -1,
                        R.string.zm_msg_polling_submit_233656,
                        R.drawable.zm_ic_tick,
                        0, 0, 3000L);
                // When spoken accessibility feedback is on, the submission is also announced
                // through pollIndicator, so the screen reader reads it even if the visual tip is
                // missed.
                if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(fragmentActivity)) {
                    ZmAccessibilityUtils.announceForAccessibilityCompat(pollIndicator, R.string.zm_polling_msg_vote_submited);
                }
                return true;
            } else if (requestCode == 3001) {
                // 邀请结果
                handleInvitations(data);
                return true;
            }
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        // Click handling for every registered view. The clicked view is matched by identity
        // against the fields, so a view missing from the layout (null field) can never match. The
        // cc-option view model is looked up once up front, and every branch that uses it checks it
        // for null.
        ZMActivity zmActivity = getActivity();
        if (zmActivity == null) {
            return;
        }
        final ConfCcOptionViewModel ccOptionViewModel =
                (ConfCcOptionViewModel) ConfViewModelProvider.getInstance().getViewModelOfActivityIfExist(zmActivity, ConfCcOptionViewModel.class.getName());
        if (v == recordPanel) {
            RecordMgr recordMgr = ConfInstMgr.getInstance().getCurrentConfInst().getRecordMgr();
            if (recordMgr == null) {
                return;
            }
            IDefaultConfContext defaultConfContext =
                    ConfInstMgr.getInstance().getDefaultConfContext();
            if (defaultConfContext == null) {
                return;
            }
            // When automatic CMR forbids a manual stop, the record-control dialog opens only while
            // the recording is paused. Otherwise the tap is ignored, so the user is not offered a
            // stop they cannot perform.
            if (defaultConfContext.isAutoCMRForbidManualStop() && !recordMgr.isCMRPaused()) {
                return;
            }
            if (ccOptionViewModel != null) {
                ccOptionViewModel.showDialog(ZmDialogFragmentType.RecordControl);
            }
        } else if (v == liveStreamPanel) {
            IDefaultConfStatus confStatus = ConfInstMgr.getInstance().getDefaultConfStatus();
            if (confStatus == null) {
                return;
            }
            // The live-stream dialog needs the stream to be live and either permission to view
            // stream info or a non-empty stream URL. A live stream with neither condition makes
            // the click a no-op.
            if (confStatus.isLiveOn() && (MeetingUtil.canViewLiveStreamInfo() ||
                    !ZmStringUtils.isEmptyOrNull(MeetingUtil.getLiveStreamUrl()))) {
                // show live stream dialog
                if (ccOptionViewModel != null) {
                    ccOptionViewModel.showDialog(ZmDialogFragmentType.LiveStreamDialog);
                }
            }
        } else if (v == ndiIcon) {
            // The privacy-policy label is formatted into the NDI message body, and the result is
            // shown as a plain alert with a single OK button.
            String title = zmActivity.getResources().getString(R.string.zm_msg_ndi_join_meeting_privacy_title_273356);
            String link = zmActivity.getResources().getString(R.string.zm_title_privacy_policy);
            String des = zmActivity.getResources().getString(R.string.zm_msg_ndi_join_meeting_privacy_273356, link);
            String btnOk = zmActivity.getResources().getString(R.string.zm_btn_ok);
            DialogUtils.showAlertDialog(zmActivity, title, des, btnOk);
        } else if (v == shareCameraButton) {
            //防连续点击
            if (ZmUIUtils.isFastClick(v, 1500L)) {
                return;
            }
            // The model is looked up under the ShareConfPipModel class name.
            final ShareConfPipModel shareConfPipModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModelOfActivityIfExist(zmActivity, ShareConfPipModel.class.getName());
            if (shareConfPipModel != null) {
                shareConfPipModel.onClickShareCamera();
            }
        } else if (v == switchToShareButton) {
            // Switching to the share scene needs the activity's SceneViewModel. If it is absent
            // the tap does nothing.
            SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().
                    getViewModelOfActivityIfExist(zmActivity, SceneViewModel.class.getName());
            if (sceneViewModel != null) {
                sceneViewModel.switchToShareScene();
            }
        } else if (v == interpretationPanel) {
            if (ccOptionViewModel != null) {
                ccOptionViewModel.showDialog(ZmDialogFragmentType.LanguageInterpretationDialog);
            }
        } else if (v == pollIndicator) {
            showPollingDialog();
        } else if (v == archivePanel) {
            showArchiveTip();
        } else if (v == appsIcon) {
            showConfApps();
        } else if (v == lobbyPanel) {
            showLobbyDialog();
        } else if (v == focusModePanel) {
            // Opens the focus-mode tip dialog on the activity's fragment manager.
            FocusModeTipDialog.show(zmActivity.getSupportFragmentManager(), 2);
        } else if (v == presentingPrompt || v == presentingAvatar) {
            showPresentingPanel();
        } else if (v == watchWebinarView) {
            hidePresentingPanel();
        } else if (v == backstagePrompt) {
            showBackstageTip();
        }
    }

    @Override
    public void refreshUI() {
        // Full refresh with the quiet flags set: updateLiveStreamPanel(true) and
        // updateLobbyPanel(true) skip animations and toasts, and updateBandwidthLimit(true) skips
        // the alert. Views are redrawn from current state without replaying one-off notices.
        // onContainerEvent calls this too.
        updateVideoFocusButton();
        updateLiveStreamPanel(true);
        updateGovIcon();
        updateNdiIndicator();
        updateLobbyPanel(true);
        updateBackstagePrompt();
        updateOnAirPanel();
        updateRecordState();
        updateBandwidthLimit(true);
        setPollIndicatorVisible(MeetingUtil.isPollingInProgress());
    }

    @Override
    public void uninit() {
        // Returns early when not attached, so a second uninit is harmless. The nested controller
        // and every pending Handler callback are torn down before super.uninit, so a delayed
        // refreshOnResume or invitations tip cannot run against a detached container.
        if (!attached) {
            return;
        }
        statusPanelController.uninit();
        handler.removeCallbacksAndMessages(null);
        super.uninit();
    }

    @Override
    public void init(@NonNull ViewGroup view) {
        // The superclass runs first, then the nested status controller. appsIcon, liveStreamPanel,
        // interpretationPanel, archivePanel, pollIndicator, shareCameraButton, switchToShareButton
        // and backToCallButton are dereferenced without null checks, so the layout must contain
        // them. recordPanel and focusModePanel get their listeners later, in updateRecordPanel and
        // updateVideoFocusButton, depending on state.
        super.init(view);
        statusPanelController.init(view);
        textStartingRecord = view.findViewById(R.id.txtStartingRecord);
        flowTopLeft = view.findViewById(R.id.flowtopleft);
        ndiIcon = view.findViewById(R.id.imgNDI);
        govIcon = view.findViewById(R.id.imgGov);
        recordPanel = view.findViewById(R.id.panelRecordBtn);
        recordAnimView = view.findViewById(R.id.imgRecordAnim);
        focusModePanel = view.findViewById(R.id.panelFocusMode);
        appsIcon = view.findViewById(R.id.imgViewApps);
        appsIcon.setOnClickListener(this);
        liveStreamPanel = view.findViewById(R.id.panelLiveStream);
        liveStreamPanel.setOnClickListener(this);
        lobbyPanel = view.findViewById(R.id.panelLobby);
        if (lobbyPanel != null) {
            lobbyPanel.setOnClickListener(this);
        }
        bandwidthLimitIcon = view.findViewById(R.id.imgBandwidthLimit);
        audioWatermarkIcon = view.findViewById(R.id.imgAudioWatermark);
        unmuteIcon = view.findViewById(R.id.imgUnmuteBtn);
        interpretationPanel = view.findViewById(R.id.showInterpretationLanguage);
        languageIcon = view.findViewById(R.id.showLanguageImg);
        languageName = view.findViewById(R.id.showLanguageName);
        interpretationPanel.setOnClickListener(this);
        pollIndicator = view.findViewById(R.id.pollIndicator);
        archivePanel = view.findViewById(R.id.imgArchive);
        archivePanel.setOnClickListener(this);
        backstagePrompt = view.findViewById(R.id.backstagePropmt);
        if (backstagePrompt != null) {
            backstagePrompt.setOnClickListener(this);
        }
        onAirPanel = view.findViewById(R.id.backstageOnAir);
        ZMActivity activity = getActivity();
        if (activity != null && backstagePrompt != null) {
            ZmViewUtil.setupPromptView(activity, backstagePrompt);
        }

        presentingPrompt = view.findViewById(R.id.presentingPropmt);
        if (presentingPrompt != null) {
            presentingPrompt.setOnClickListener(this);
        }
        presentingAvatar = view.findViewById(R.id.presentingAvatar);
        if (presentingAvatar != null) {
            presentingAvatar.setOnClickListener(this);
        }

        watchWebinarView = view.findViewById(R.id.backstageWatchWebinar);
        if (watchWebinarView != null) {
            watchWebinarView.setOnClickListener(this);
        }

        pollIndicator.setOnClickListener(this);

        shareCameraButton = view.findViewById(R.id.btnShareCamera);
        shareCameraButton.setOnClickListener(this);

        controlCameraButton = view.findViewById(R.id.btnControlCamera);

        switchToShareButton = view.findViewById(R.id.btnSwitchToShare);
        switchToShareButton.setOnClickListener(this);
        // In device test mode the switch-to-share button is hidden when the container is set up.
        if (ConfDataHelper.getInstance().isDeviceTestMode()) {
            switchToShareButton.setVisibility(View.GONE);
        }

        backToCallButton = view.findViewById(R.id.btn_back_to_call);
        // The initial visibility comes from whether a phone call is active. After that,
        // sipCallObserver sets it from each SIP call event.
        backToCallButton.setVisibility(PTAppDelegation.getInstance().hasActivePhoneCall() ?
                        View.VISIBLE : View.GONE);
        backToCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PTAppDelegation.getInstance().backToPhoneCall();
            }
        });


        // Gives the camera-control button a pressed alpha effect. If the layout lacks it, the
        // absence is reported through throwNullPointException with the view id name.
        if (controlCameraButton != null) {
            ZmViewUtils.enableViewTouchAlphaEffect(controlCameraButton);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("btnControlCamera");
        }
        // Runs last so that every observer registered by initData finds its views already
        // assigned.
        initData();
    }

    /**
     * Needs an activity: without one it reports and returns before any observer is registered. It
     * loads app-user data, registers the grouped observers, and then attaches the SIP-call and
     * toolbar-visibility observers with observeForeverSafely. Each of those is recorded in
     * confLiveDataBinder so the binder can detach it later.
     */
    private void initData() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            ZmExceptionDumpUtils.throwNullPointException("initData");
            return;
        }
        AppUsersViewModel appUsersViewModel = (AppUsersViewModel) ConfViewModelProvider.getInstance().
                getViewModelOfActivityIfExist(activity, AppUsersViewModel.class.getName());
        if (appUsersViewModel != null) {
            appUsersViewModel.loadData();
        } else {
            ZmExceptionDumpUtils.throwNullPointException("initData");
        }

        initConfDialogLiveData(activity);
        initConfLiveData(activity);
        initConfUICmdLiveData(activity);
        initConfCmdLiveData(activity);
        initAudioCmdLiveData(activity);
        initShareLiveData(activity);
        ZmBaseConfViewModel viewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
        if (viewModel != null) {
            ZmMutableLiveData sipCallDataLiveData = viewModel.getLiveDataHolder().
                    getCmdLiveData(ZmConfUICmdType.SIP_CALL_EVENT);
            if (sipCallDataLiveData != null) {
                // The value returned by observeForeverSafely is stored with its live data so the
                // forever observer can be removed. Forever observers have no lifecycle owner to
                // remove them.
                confLiveDataBinder.addObserver(sipCallDataLiveData, sipCallDataLiveData.observeForeverSafely(sipCallObserver));
            } else {
                ZmExceptionDumpUtils.throwNullPointException("initData");
            }
            ZmMutableLiveData toolbarVisibilityDataLiveData = viewModel.getLiveDataHolder().
                    getLiveData(ZmConfLiveDataType.ON_TOOLBAR_VISIBILITY);
            if (toolbarVisibilityDataLiveData != null) {
                confLiveDataBinder.addObserver(toolbarVisibilityDataLiveData, toolbarVisibilityDataLiveData.observeForeverSafely(toolbarVisibilityObserver));
            } else {
                ZmExceptionDumpUtils.throwNullPointException("initData");
            }
        }
    }


    private void initConfCmdLiveData(@Nullable ZMActivity activity) {
        // Maps conference command ids, named in the comments beside each entry, to observers. Most
        // observers report a null payload through throwNullPointException and skip the update. The
        // live-stream, practice-session and avatar-permission entries instead throw a
        // NullPointerException when the payload or the activity is null.
        SparseArray<Observer> observerSparseArray = new SparseArray<>();
        // CMD_CONF_LOBBY_STATUS_CHANGED
        observerSparseArray.put(56, (Observer<Boolean>) t -> {
            if (t == null) {
                ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_LOBBY_STATUS_CHANGED");
                return;
            }
            // A lobby status change first hides any lobby tip popup through
            // updateLobbyStatus(false). It then redraws the lobby panel with tips allowed and
            // setLobbyTip true, so a stream-stopped toast can appear for non-webinar meetings.
            updateLobbyStatus(false);
            updateLobbyView(false, true);
        });
        // CMD_CONF_LOBBY_START_TIMEOUT
        observerSparseArray.put(57, (Observer<Long>) t -> {
            if (t == null) {
                ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_LOBBY_START_TIMEOUT");
                return;
            }
            // On start timeout, the command id 57 is passed as the retCode and the Long payload as
            // the current status to ConfActivityHelper.showLobbyErrorDialog, after the tip popup
            // is hidden.
            showLobbyAction(57, t);
        });
        // CMD_CONF_LOBBY_STOP_TIMEOUT
        observerSparseArray.put(58, (Observer<Long>) t -> {
            if (t == null) {
                ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_LOBBY_STOP_TIMEOUT");
                return;
            }
            // A stop timeout only hides the lobby tip popup; no error dialog is shown, unlike the
            // start-timeout and fail cases.
            updateLobbyStatus(false);
        });
        // CMD_CONF_LOBBY_START_FAIL
        observerSparseArray.put(59, (Observer<Long>) t -> {
            if (t == null) {
                ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_LOBBY_START_FAIL");
                return;
            }
            showLobbyAction(59, t);
        });
        // CMD_CONF_LOBBY_STOP_FAIL
        observerSparseArray.put(60, (Observer<Long>) t -> {
            if (t == null) {
                ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_LOBBY_STOP_FAIL");
                return;
            }
            showLobbyAction(60, t);
        });
        // CMD_CONF_VIDEO_FOCUS_MODE_CHANGED
        observerSparseArray.put(204, (Observer<Integer>) t -> {
            if (t == null) {
                ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_VIDEO_FOCUS_MODE_CHANGED");
                return;
            }
            updateVideoFocusButton();
        });

        // CMD_CONF_BANDWIDTH_LIMIT_STATUS_CHANGED
        observerSparseArray.put(170, (Observer<Boolean>) t -> {
            if (t == null) {
                ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_BANDWIDTH_LIMIT_STATUS_CHANGED");
                return;
            }
            updateBandwidthLimit(false);
        });
        // CMD_CONF_NDI_BROADCAST_STATUS_CHANGED
        observerSparseArray.put(168, (Observer<Boolean>) t -> {
            if (t == null) {
                ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_NDI_BROADCAST_STATUS_CHANGED");
                return;
            }
            onNdiBroadcastStatusChanged();
        });
        // CMD_CONF_LIVESTREAM_STATUS_CHANGED
        observerSparseArray.put(51, (Observer<Boolean>) t -> {
            final ZMActivity activity1 = getActivity();
            if (t == null || activity1 == null) {
                throw new NullPointerException("CMD_CONF_LIVESTREAM_STATUS_CHANGED");
            }
            // Passes false so a live-stream change animates the panel in or out, unlike the quiet
            // refreshUI path.
            updateLiveStreamPanel(false);
        });
        // CMD_SHOW_PARCTICESESSION_STATUS_CHANGED
        observerSparseArray.put(28, (Observer<Boolean>) t -> {
            final ZMActivity activity12 = getActivity();
            if (t == null || activity12 == null) {
                throw new NullPointerException("CMD_SHOW_PARCTICESESSION_STATUS_CHANGED");
            }
            updateOnAirPanel();
        });
        // CMD_CONF_AVATAR_PERMISSION_CHANGED
        observerSparseArray.put(144, (Observer<Boolean>) t -> {
            final ZMActivity activity14 = getActivity();
            if (t == null || activity14 == null) {
                throw new NullPointerException("CMD_CONF_AVATAR_PERMISSION_CHANGED");
            }
            ConfActivityHelper.refreshPresentingPrompt(getActivity(), presentingPrompt, presentingAvatar, watchWebinarView);
        });


        // The activity is passed as both arguments of addConfCmdObservers.
        confLiveDataBinder.addConfCmdObservers(activity, activity, observerSparseArray);
    }

    /**
     * Leaves the icon unchanged when the conference status is not available yet. Otherwise it
     * follows isNDIBroadcasting and then recomputes the Flow padding.
     */
    private void updateNdiIndicator() {
        if (ndiIcon == null) {
            return;
        }
        IDefaultConfStatus confStatus = ConfInstMgr.getInstance().getDefaultConfStatus();
        if (confStatus == null) {
            return;
        }
        ZMLog.d(getLogTag(), "updateNDIIndicator: confStatus.isNDIBroadcasting()" + confStatus.isNDIBroadcasting());
        ndiIcon.setVisibility(confStatus.isNDIBroadcasting() ? View.VISIBLE : View.GONE);
        updateFlowPadding();
    }

    /**
     * The ShareStatusMgr flag is set before refreshPresentingStatus and refreshPresentingPrompt
     * run, so both read the new value.
     */
    private void showPresentingPanel() {
        ShareStatusMgr.getInstance().setShowPresentingPanel(true);
        ShareConfPipModel shareConfPipModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModelOfActivityIfExist(getActivity(), ShareConfPipModel.class.getName());
        if (shareConfPipModel != null) {
            shareConfPipModel.refreshPresentingStatus();
        }
        ConfActivityHelper.refreshPresentingPrompt(getActivity(), presentingPrompt, presentingAvatar, watchWebinarView);
    }

    /**
     * When the archive-error dialog event fires, the archive indicator is hidden. requireNonNull
     * throws a NullPointerException with the event name if the TimedFlag payload is null.
     */
    private void initConfDialogLiveData(@NonNull ZMActivity activity) {
        HashMap<ZmConfDialogLiveDataType, Observer> stringObserverHashMap = new HashMap<>();
        //archive
        stringObserverHashMap.put(ZmConfDialogLiveDataType.SHOW_ARCHIVE_ERROR_DIALOG, (Observer<TimedFlag>) t -> {
            Objects.requireNonNull(t, "SHOW_ARCHIVE_ERROR_DIALOG");
            if (archivePanel != null) {
                archivePanel.setVisibility(View.GONE);
            }
        });
        confLiveDataBinder.addDialogObservers(activity, activity, stringObserverHashMap);
    }

    private void initConfLiveData(@NonNull ZMActivity activity) {
        // Keyed by conference live-data type. Several entries ignore the payload and only trigger
        // a re-read of state, such as record state, session-ready refresh, interpretation and
        // audio status.
        HashMap<ZmConfLiveDataType, Observer> stringObserverHashMap = new HashMap<>();
        stringObserverHashMap.put(ZmConfLiveDataType.ON_POLLING_STATUS_CHANGED, (Observer<PollingStatus>) t -> {
            if (t == null) {
                ZmExceptionDumpUtils.throwNullPointException("ON_POLLING_STATUS_CHANGED");
                return;
            }
            setPollIndicatorVisible(MeetingUtil.isPollingInProgress());
        });
        stringObserverHashMap.put(ZmConfLiveDataType.CENTER_HIDE_RECORD_STATUS_VIEW, (Observer<Boolean>) t -> {
            updateRecordState();
        });
        // The starting-record payload is forwarded as is. updateStartingRecord also schedules a
        // delayed refreshOnResume.
        stringObserverHashMap.put(ZmConfLiveDataType.CENTER_STARTING_RECORD, (Observer<StartingRecordInfo>) t -> {
            updateStartingRecord(t);
        });
        stringObserverHashMap.put(ZmConfLiveDataType.CONF_APP_LIST_UPDATED, (Observer<Boolean>) t -> {
            if (t == null) {
                ZmExceptionDumpUtils.throwNullPointException("initConfUICmdLiveData");
                return;
            }
            // A true payload lets refreshAppsIcon reveal the apps icon with a tip. A false payload
            // can only hide the icon, when no app manager exists.
            refreshAppsIcon(t);
        });
        stringObserverHashMap.put(ZmConfLiveDataType.MEETING_STATUS_REFRESH_ARCHIVE, (Observer<ArchiveRefreshInfo>) t -> {
            if (t == null) {
                ZmExceptionDumpUtils.throwNullPointException("MEETING_STATUS_REFRESH_ARCHIVE");
                return;
            }
            // The archive refresh request is handed to MeetingStatusViewModel unchanged. That
            // model is expected to answer later through MEETING_STATUS_HANDLE_ARCHIVE, which
            // reaches updateArchiveState.
            MeetingStatusViewModel viewModel = (MeetingStatusViewModel) ConfViewModelProvider.getInstance().
                    getViewModelOfActivityIfExist(getActivity(), MeetingStatusViewModel.class.getName());
            if (viewModel != null) {
                viewModel.refreshArchive(t);
            }
        });
        stringObserverHashMap.put(ZmConfLiveDataType.UPDATE_UI_WHEN_SESSION_READY, (Observer<Boolean>) t -> {
            refreshOnSessionReady();
        });
        //语言同声翻译
        stringObserverHashMap.put(ZmConfLiveDataType.INTERPRETATION_CHANGE, (Observer<Boolean>) t -> updateInterpretation());
        //归档
        stringObserverHashMap.put(ZmConfLiveDataType.MEETING_STATUS_HANDLE_ARCHIVE, (Observer<PrimarySecondaryState>) t -> {
            if (t == null) {
                ZmExceptionDumpUtils.throwNullPointException("MEETING_STATUS_HANDLE_ARCHIVE");
                return;
            }
            updateArchiveState(t);
        });

        stringObserverHashMap.put(ZmConfLiveDataType.AUDIO_STATUS_CHANGED, (Observer<Boolean>) t -> {
            if (t == null) {
                ZmExceptionDumpUtils.throwNullPointException("MEETING_STATUS_HANDLE_ARCHIVE");
                return;
            }
            updateUnmuteIcon();
        });
        confLiveDataBinder.addConfLiveDataObservers(activity, activity, stringObserverHashMap);
    }

    private void initConfUICmdLiveData(@NonNull ZMActivity activity) {
        // Keyed by UI command type. A change in view-only talk status affects both the record
        // panel and the lobby panel, so both are redrawn, the lobby with tips allowed.
        HashMap<ZmConfUICmdType, Observer> stringObserverHashMap = new HashMap<>();
        stringObserverHashMap.put(ZmConfUICmdType.MY_VIEW_ONLY_TALK_CHANGED, (Observer<Integer>) t -> {
            updateRecordState();
            updateLobbyPanel(false);
        });
        stringObserverHashMap.put(ZmConfUICmdType.ON_REQUEST_CONF_APP_LIST, (Observer<Boolean>) t -> {
            if (t == null) {
                ZmExceptionDumpUtils.throwNullPointException("initConfUICmdLiveData");
                return;
            }
            // The Boolean payload becomes showAppsDialog's ensure flag. False goes straight to the
            // load-failed alert.
            showAppsDialog(t);
        });
        stringObserverHashMap.put(ZmConfUICmdType.ON_UI_JOIN_LEAVE_BACKSTAGE_RESULT, (Observer<BackstageStateInfo>) t -> {
            if (t == null) {
                ZmExceptionDumpUtils.throwNullPointException("initConfUICmdLiveData");
                return;
            }
            // Joining or leaving the backstage redraws the backstage prompt, the on-air panel and
            // the presenting prompt, and then asks for an archive refresh.
            updateBackstagePrompt();
            updateOnAirPanel();
            ConfActivityHelper.refreshPresentingPrompt(getActivity(), presentingPrompt, presentingAvatar, watchWebinarView);
            MeetingStatusViewModel viewModel = (MeetingStatusViewModel) ConfViewModelProvider.getInstance().
                    getViewModelOfActivityIfExist(getActivity(), MeetingStatusViewModel.class.getName());

            final IDefaultConfContext defaultConfContext =
                    ConfInstMgr.getInstance().getDefaultConfContext();
            if (viewModel != null && defaultConfContext != null) {
                // The second flag of the archive refresh is true only when a disclaimer is needed,
                // the user is not joining the backstage, and the request succeeded. For example, a
                // successful leave with a disclaimer required gives (true, true), and any
                // backstage join gives (true, false).
                viewModel.refreshArchive(
                        new ArchiveRefreshInfo(true, defaultConfContext.needPromptArchiveDisclaimer() && !t.isJoinBackstage() && t.isSuccess()));
            }
        });
        stringObserverHashMap.put(ZmConfUICmdType.SHARE_ACTIVE_USER_CHANGED, (Observer<ActiveShareUserEvent>) t -> {
            if (t == null) {
                ZmExceptionDumpUtils.throwNullPointException("SHARE_ACTIVE_USER_CHANGED");
                return;
            }
            updateBackstagePrompt();
            ConfActivityHelper.refreshPresentingPrompt(getActivity(), presentingPrompt, presentingAvatar, watchWebinarView);
        });
        stringObserverHashMap.put(ZmConfUICmdType.ON_ZOOM_EVENT_LOBBY_PREPARING, (Observer<Integer>) t -> {
            if (t == null) {
                ZmExceptionDumpUtils.throwNullPointException("ON_ZOOM_EVENT_LOBBY_PREPARING");
                return;
            }
            // A lobby-preparing event always shows the popup. A payload of 1 picks the preparing
            // text and 0 the stopping text, and any other value shows nothing.
            showLobbyPrepareOrStopping(true, t);
        });
        confLiveDataBinder.addConfUICmdObservers(activity, activity, stringObserverHashMap);
    }

    private void initShareLiveData(ZMActivity activity) {
        // The presenting prompt is redrawn on a share-state change only when
        // GreenRoomHelper.getShareStatus() returns 4. Otherwise the event is ignored.
        HashMap<ZmShareLiveDataType, Observer> stringObserverHashMap = new HashMap<>();
        //共享状态变化
        stringObserverHashMap.put(ZmShareLiveDataType.SHARE_EVENT_SHARE_STATE_CHANGE_IN_GREENROOM,
                (Observer<Boolean>) t ->
                {
                    if (GreenRoomHelper.getShareStatus() == 4) {
                        ConfActivityHelper.refreshPresentingPrompt(getActivity(), presentingPrompt, presentingAvatar, watchWebinarView);
                    }
                });
        shareLiveDataBinder.addShareObservers(activity, activity, stringObserverHashMap);
    }

    /**
     * Passes -1000 as the action type. With show false the popup is hidden and the type is never
     * read. With show true, -1000 matches neither 1 nor 0, so no text would be shown.
     */
    private void updateLobbyStatus(boolean show) {
        showLobbyPrepareOrStopping(show, -1000);
    }

    /**
     * The padding is left untouched when the Flow is missing, its parent is not a
     * ConstraintLayout, or it references no ids. Otherwise the loop stops at the first referenced
     * view that is VISIBLE and gives the parent zm_margin_smaller_size on the left and right. For
     * example, with only the record panel visible the padding is applied, and with every
     * referenced view gone it drops to zero.
     */
    private void updateFlowPadding() {
        if (flowTopLeft == null) {
            return;
        }
        Context ctx = getActivity();
        if (ctx == null) {
            return;
        }
        ViewParent parent = flowTopLeft.getParent();
        if (!(parent instanceof ConstraintLayout)) {
            return;
        }
        int[] referencedIds = flowTopLeft.getReferencedIds();
        if (referencedIds == null || referencedIds.length == 0) {
            return;
        }

        ConstraintLayout constraintLayout = (ConstraintLayout) parent;
        boolean anyReferencedViewVisible = false;
        for (int id : referencedIds) {
            View referencedView = constraintLayout.findViewById(id);
            if (referencedView == null) {
                continue;
            }
            if (referencedView.getVisibility() == View.VISIBLE) {
                anyReferencedViewVisible = true;
                break;
            }
        }
        Resources resources = ctx.getResources();
        if (anyReferencedViewVisible) {
            int paddingHorizontal = resources.getDimensionPixelSize(R.dimen.zm_margin_smaller_size);
            constraintLayout.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
        } else {
            constraintLayout.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * The switch-to-share button, the audio watermark and the unmute icon are recomputed on every
     * call. The meeting-status refresh runs only on the first call, after which initialized stays
     * true.
     */
    public void refreshStatus() {
        updateSwitchToShareButton();
        if (!initialized) {
            initialized = true;

            MeetingStatusViewModel viewModel = (MeetingStatusViewModel) ConfViewModelProvider.getInstance().
                    getViewModelOfActivityIfExist(getActivity(), MeetingStatusViewModel.class.getName());
            if (viewModel != null) {
                viewModel.refreshMeetingStatus(false, false);
            }
        }
        updateAudioWatermark();
        updateUnmuteIcon();
    }

    private void updateBackstagePrompt() {

        // With GR disabled the prompt is not touched at all. Immersive mode hides it regardless of
        // GR state. Otherwise it is visible exactly while the user is in GR.
        if (!GRMgr.getInstance().isGREnable()) {
            return;
        }

        if (backstagePrompt == null) {
            return;
        }

        SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().
                getViewModelOfActivityIfExist(getActivity(), SceneViewModel.class.getName());
        if (sceneViewModel != null && sceneViewModel.getSceneInfo().isImmersiveMode()) {
            backstagePrompt.setVisibility(View.GONE);
            return;
        }

        if (!GRMgr.getInstance().isInGR()) {
            backstagePrompt.setVisibility(View.GONE);
        } else {
            backstagePrompt.setVisibility(View.VISIBLE);
        }
    }

    private void updateOnAirPanel() {

        if (!GRMgr.getInstance().isGREnable()) {
            return;
        }

        if (onAirPanel == null) {
            return;
        }

        // On-air visibility follows MeetingUtil.isOnAir() alone, once GR is enabled and the view
        // exists.
        if (MeetingUtil.isOnAir()) {
            onAirPanel.setVisibility(View.VISIBLE);
        } else {
            onAirPanel.setVisibility(View.GONE);
        }
    }

    private void showBackstageTip() {
        if (backstagePrompt == null) {
            return;
        }
        // No backstage tip in silent, view-only or drive mode, and none unless the prompt itself
        // is visible.
        if (MeetingUtil.isInSilentMode() || MeetingUtil.isViewOnlyMode()
                || MeetingUtil.isInDriveMode()) {
            return;
        }
        final ZMActivity zmActivity = getActivity();
        if (zmActivity == null) {
            return;
        }
        if (backstagePrompt.getVisibility() != View.VISIBLE) {
            return;
        }
        // A tip already showing under the same tag is dismissed first, so the new one is created
        // fresh, anchored to the backstage prompt and carrying the current GR display name.
        if (TipDialogUtils.isTipShown(zmActivity.getSupportFragmentManager(), TipMessageType.TIP_BACKSTAGE.name())) {
            TipDialogUtils.dismissTip(zmActivity.getSupportFragmentManager(), TipMessageType.TIP_BACKSTAGE.name());
        }
        TipDialogUtils.showTip(
                zmActivity.getSupportFragmentManager(),
                TipMessageType.TIP_BACKSTAGE.name(),
                "",
                zmActivity.getString(R.string.zm_gr_icon_message_344378, MeetingUtil.getGRDisplayName()),
                R.id.backstagePropmt,
                1);
    }

    /**
     * existPendingStart true suppresses the slide animations, as refreshUI does. Immersive mode
     * and view-only mode hide the panel before the conference status is read. A missing status
     * leaves the panel as is. A connecting stream shows the panel without animation or a new
     * content description.
     */
    private void updateLiveStreamPanel(boolean existPendingStart) {
        if (liveStreamPanel == null) {
            return;
        }

        SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().
                getViewModelOfActivityIfExist(getActivity(), SceneViewModel.class.getName());
        if (sceneViewModel != null && sceneViewModel.getSceneInfo().isImmersiveMode()) {
            liveStreamPanel.setVisibility(View.GONE);
            return;
        }

        if (MeetingUtil.isViewOnlyMode()) {
            liveStreamPanel.setVisibility(View.GONE);
            return;
        }
        IDefaultConfStatus confStatus = ConfInstMgr.getInstance().getDefaultConfStatus();
        if (confStatus == null) {
            return;
        }
        Context context = VideoBoxApplication.getNonNullInstance();
        if (confStatus.isLiveOn()) {
            //live stream start
            liveStreamPanel.setVisibility(View.VISIBLE);
            String desString = MeetingUtil.getLiveStreamName();
            // The content description joins the live button label and the stream-info string
            // formatted with the stream name, so screen readers announce which stream is live.
            liveStreamPanel.setContentDescription(context.getString(R.string.zm_live_btn_159402) + " " + context.getString(R.string.zm_lbl_live_stream_info, desString));
            if (!existPendingStart) {
                ConfActivityHelper.animateLiveStreamPanel(true, liveStreamPanel);
            }
        } else if (confStatus.isLiveConnecting()) {
            //connecting
            liveStreamPanel.setVisibility(View.VISIBLE);
        } else {
            //live stream stop
            liveStreamPanel.setVisibility(View.GONE);
            if (!existPendingStart) {
                ConfActivityHelper.animateLiveStreamPanel(false, liveStreamPanel);
            }
        }
        updateFlowPadding();
    }

    /**
     * The click listener is attached only while focus mode is on and removed otherwise, so the
     * hidden panel never handles taps.
     */
    private void updateVideoFocusButton() {
        VideoSessionMgr videoSessionMgr = BuilderAppender.getVideoSessionMgr();
        if (focusModePanel == null || videoSessionMgr == null) {
            return;
        }
        if (videoSessionMgr.isInVideoFocusMode()) {
            focusModePanel.setVisibility(View.VISIBLE);
            focusModePanel.setOnClickListener(this);
        } else {
            focusModePanel.setVisibility(View.GONE);
            focusModePanel.setOnClickListener(null);
        }
        updateFlowPadding();
    }

    /**
     * Called with the toolbar's visibility. When the toolbar hides, any apps tip is dismissed and
     * the icon goes GONE. When it shows, the icon is visible only if AppUsersViewModel reports
     * apps. With no app manager the icon is hidden either way. The switch-to-share button and the
     * nested status panel are refreshed afterwards in every case.
     */
    private void updateAppsButtonVisibility(boolean checkRedDot) {
        ZMActivity activity = getActivity();
        if (appsIcon != null) {
            CmmConfAppMgr confAppMgr = ConfAppMgrProvider.getConfAppMgr();
            if (confAppMgr == null) {
                appsIcon.setVisibility(View.GONE);
            } else {
                if (!checkRedDot && activity != null) {
                    dismissAppsTip(activity);
                }
                AppUsersViewModel appUsersViewModel = (AppUsersViewModel) ConfViewModelProvider.
                        getInstance().getViewModelOfActivityIfExist(activity,
                                AppUsersViewModel.class.getName());
                boolean showIcon = appUsersViewModel != null && appUsersViewModel.hasApps();
                appsIcon.setVisibility(checkRedDot && showIcon ? View.VISIBLE : View.GONE);
            }
        } else {
            ZmExceptionDumpUtils.throwNullPointException("onToolbarVisibilityChanged");
        }
        updateSwitchToShareButton();

        statusPanelController.refreshUI();
    }

    /**
     * Null visibility values are ignored without a report, unlike most observers in this class.
     */
    @NonNull
    private Observer<Boolean> toolbarVisibilityObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean visibility) {
            if (visibility == null) {
                return;
            }
            updateAppsButtonVisibility(visibility);
        }
    };

    /**
     * The button appears only when the scene is in share-camera mode, a share is active, the
     * toolbar is shown and immersive mode is not locked. All four must hold; any failing one hides
     * it.
     */
    private void updateSwitchToShareButton() {

        SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().
                getViewModelOfActivityIfExist(getActivity(), SceneViewModel.class.getName());
        if (sceneViewModel == null) {
            return;
        }

        ZmBaseMeetingControlContainer meetingControlContainer = getMeetingControlContainer();
        if (switchToShareButton != null
                && meetingControlContainer != null) {
            if (sceneViewModel.getSceneInfo().isShareCameraMode()
                    && MeetingStateUtils.isSharing()
                    && meetingControlContainer.isToolbarShown() && !ImmersiveStatusMgr.getInstance().isImmersiveLocked()) {
                switchToShareButton.setVisibility(View.VISIBLE);
            } else {
                switchToShareButton.setVisibility(View.GONE);
            }
        } else {
            ZmExceptionDumpUtils.throwNullPointException("updateSwitchToShareButton");
        }
    }

    /**
     * Dismisses the apps tip only if one with that tag is currently shown.
     */
    private void dismissAppsTip(@NonNull ZMActivity fragment) {
        if (TipDialogUtils.isTipShown(fragment.getSupportFragmentManager(), TipMessageType.TIP_ACCESS_APPS_DES.name())) {
            TipDialogUtils.dismissTip(fragment.getSupportFragmentManager(), TipMessageType.TIP_ACCESS_APPS_DES.name());
        }
    }

    /**
     * Does nothing without an activity, when CallModeHelper is disabled, or while in GR. With no
     * app manager, the tip and the icon are both hidden. The toolbar, the icon and the tip are
     * revealed only when showAlert is true and the icon is not yet visible, so repeated updates do
     * not re-show the tip.
     */
    private void refreshAppsIcon(boolean showAlert) {
        final ZMActivity zmActivity = getActivity();
        if (zmActivity == null) {
            return;
        }
        if (!CallModeHelper.isEnabled()) {
            return;
        }
        if (GRMgr.getInstance().isInGR()) {
            return;
        }
        if (appsIcon == null) {
            ZmExceptionDumpUtils.throwNullPointException("refreshImgViewAppsUI");
        }
        CmmConfAppMgr confAppMgr = ConfAppMgrProvider.getConfAppMgr();
        if (confAppMgr == null) {
            dismissAppsTip(zmActivity);
            appsIcon.setVisibility(View.GONE);
        } else if (showAlert && appsIcon.getVisibility() != View.VISIBLE) {
            ZmBaseMeetingControlContainer controlContainer = getMeetingControlContainer();
            if (controlContainer == null) {
                return;
            }
            // The toolbar is forced on and scheduled to auto-hide after 5000 ms so the newly shown
            // apps icon can be seen briefly.
            controlContainer.showToolbar(true);
            controlContainer.scheduleAutoHide(5000L);
            appsIcon.setVisibility(View.VISIBLE);
            if (!confAppMgr.canShow()) {
                return;
            }
            if (MeetingUtil.isInSilentMode() || MeetingUtil.isViewOnlyMode()
                    || MeetingUtil.isInDriveMode()) {
                return;
            }
            dismissAppsTip(zmActivity);
            // The tip is skipped when the manager's canShow is false or in silent, view-only or
            // drive mode, although the icon stays visible. After it is shown, the manager is told
            // via setTipShowed.
            TipDialogUtils.showTip(
                    zmActivity.getSupportFragmentManager(),
                    TipMessageType.TIP_ACCESS_APPS_DES.name(),
                    "",
                    zmActivity.getString(R.string.zm_third_app_notice_tip_285462),
                    R.id.imgViewApps,
                    1);
            confAppMgr.setTipShowed(true);
        }
    }

    private void hidePresentingPanel() {
        ShareStatusMgr.getInstance().setShowPresentingPanel(false);
        ShareConfPipModel shareConfPipModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModelOfActivityIfExist(getActivity(), ShareConfPipModel.class.getName());
        if (shareConfPipModel != null) {
            shareConfPipModel.refreshPresentingStatus();
        }

        // When MeetingStateUtils.isShareType(1) holds, the method returns after the status
        // refresh: the scene switch and the prompt redraw below do not run.
        if (MeetingStateUtils.isShareType(1)) {
            return;
        }

        SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().
                getViewModelOfActivityIfExist(getActivity(), SceneViewModel.class.getName());
        if (sceneViewModel != null) {
            // Switches to the scene described by ZmSceneUIInfo(2, ZmMainSceneUIInfo(1, null))
            // before the prompt is redrawn.
            sceneViewModel.switchScene(new ZmSceneUIInfo(2, new ZmMainSceneUIInfo<>(1, null)));
        }
        ConfActivityHelper.refreshPresentingPrompt(getActivity(), presentingPrompt, presentingAvatar, watchWebinarView);
    }

    private void updateArchiveState(@NonNull PrimarySecondaryState data) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // In GR the archive indicator is always hidden and no tip or reminder is processed.
        if (GRMgr.getInstance().isInGR()) {
            if (archivePanel != null) {
                archivePanel.setVisibility(View.GONE);
            }
            return;
        }

        ConfCcOptionViewModel ccOptionViewModel =
                (ConfCcOptionViewModel) ConfViewModelProvider.getInstance().getViewModelOfActivityIfExist(activity,
                        ConfCcOptionViewModel.class.getName());

        // When archiving is off and the options are 0, the tip and panel are removed. With any
        // other options value the panel is left as it was.
        if (!data.isArchiving()) {
            if (data.getArchiveOptions() == 0) {
                if (TipDialogUtils.isTipShown(activity.getSupportFragmentManager(), TipMessageType.TIP_ARCHIVE_DES.name())) {
                    TipDialogUtils.dismissTip(activity.getSupportFragmentManager(), TipMessageType.TIP_ARCHIVE_DES.name());
                }
                if (archivePanel != null) {
                    archivePanel.setVisibility(View.GONE);
                }
            }
            return;
        }

        // Archiving with options 0 uses the fixed archive text. A tip already on screen is
        // re-shown so it picks up the text, and needShowTip shows it as well, which can show it
        // twice in a row.
        if (data.getArchiveOptions() == 0) {

            String archiveText = activity.getString(R.string.zm_archive_tip_185482);
            if (ccOptionViewModel != null) {
                ccOptionViewModel.setArchiveTip(archiveText);
            }
            if (archivePanel != null)
                archivePanel.setVisibility(View.VISIBLE);
            else
                ZmExceptionDumpUtils.throwNullPointException("refreshArchive");
            if (TipDialogUtils.isTipShown(activity.getSupportFragmentManager(), TipMessageType.TIP_ARCHIVE_DES.name())) {
                showArchiveTip();
            }
            if (data.isNeedShowTip()) {
                showArchiveTip();
            }
            return;
        }

        IDefaultConfStatus confStatus = ConfInstMgr.getInstance().getDefaultConfStatus();
        if (confStatus == null || archivePanel == null) {
            return;
        }

        // For non-zero options the tip text is derived from a reason string. An empty or null
        // reason hides the panel and also stops the needShowTip path further down.
        String reason = MeetingUtil.getArchiveReason(activity, confStatus, data.getArchiveOptions());
        if (!ZmStringUtils.isEmptyOrNull(reason)) {
            CharSequence des = ConfActivityHelper.getArchiveDescription(activity, confStatus, data.getArchiveOptions(), reason);

            ConfCcOptionViewModel ccOptionViewModelInner =
                    (ConfCcOptionViewModel) ConfViewModelProvider.getInstance().getViewModelOfActivityIfExist(activity,
                            ConfCcOptionViewModel.class.getName());
            if (ccOptionViewModelInner != null) {
                ccOptionViewModelInner.setArchiveTip(des);
            }

            archivePanel.setVisibility(View.VISIBLE);
            if (TipDialogUtils.isTipShown(activity.getSupportFragmentManager(), TipMessageType.TIP_ARCHIVE_DES.name())) {
                showArchiveTip();
            }
        } else {
            archivePanel.setVisibility(View.GONE);
        }

        // A tip is pushed only when the data asks for it, the user is not in silent mode and a
        // reason exists.
        if (!data.isNeedShowTip()) {
            return;
        }

        if (MeetingUtil.isInSilentMode()) {
            return;
        }

        if (ZmStringUtils.isEmptyOrNull(reason)) {
            return;
        }

        showArchiveTip();

        final AppUsersViewModel appUsersViewModel = (AppUsersViewModel) ConfViewModelProvider.getInstance().
                getViewModelOfActivityIfExist(activity, AppUsersViewModel.class.getName());
        // If AppUsersViewModel handles the archive reminder itself, with the webinar title and the
        // default delay, nothing more is shown.
        if (appUsersViewModel != null && appUsersViewModel.
                handleArchiveReminder(R.string.zm_alert_remind_archived_title_webinar_267230,
                        CommonConst.DEFAULT_DELAY)) {
            return;
        }

        // The ARCHIVE_REMINDER dialog, carrying the reason, is shown only when MeetingUtil reports
        // the reminder has not been shown yet for this status and options.
        if (MeetingUtil.isArchiveReminderShown(confStatus, data.getArchiveOptions())) {
            return;
        }

        if (ccOptionViewModel != null) {
            ccOptionViewModel.showDialogWithInfo(new DialogFragmentInfo(ZmDialogFragmentType.ARCHIVE_REMINDER, reason));
        }
    }

    /**
     * Skipped in silent, view-only or drive mode, without the cc-option model, or when the archive
     * panel is not visible. The tip text comes from the view model, and a null tip becomes an
     * empty string. Any shown tip is dismissed first so it is rebuilt, anchored to the archive
     * icon.
     */
    private void showArchiveTip() {
        if (archivePanel == null) {
            return;
        }
        if (MeetingUtil.isInSilentMode() || MeetingUtil.isViewOnlyMode()
                || MeetingUtil.isInDriveMode()) {
            return;
        }
        final ZMActivity zmActivity = getActivity();
        if (zmActivity == null) {
            return;
        }
        ConfCcOptionViewModel ccOptionViewModel =
                (ConfCcOptionViewModel) ConfViewModelProvider.getInstance().getViewModelOfActivityIfExist(zmActivity,
                        ConfCcOptionViewModel.class.getName());
        if (ccOptionViewModel == null) {
            return;
        }
        if (archivePanel.getVisibility() != View.VISIBLE) {
            return;
        }
        if (TipDialogUtils.isTipShown(zmActivity.getSupportFragmentManager(), TipMessageType.TIP_ARCHIVE_DES.name())) {
            TipDialogUtils.dismissTip(zmActivity.getSupportFragmentManager(), TipMessageType.TIP_ARCHIVE_DES.name());
        }
        TipDialogUtils.showTip(
                zmActivity.getSupportFragmentManager(),
                TipMessageType.TIP_ARCHIVE_DES.name(),
                "",
                ccOptionViewModel.getArchiveTip() == null ? "" : ccOptionViewModel.getArchiveTip(),
                R.id.imgArchive,
                1);
    }

    /**
     * The icon follows isBandwidthLimitEnabled. An alert is shown only when skipTip is false and
     * the status says to show it again. The combined send-and-receive case is checked first
     * because it would also match each single case. After an alert, the show-again flag is
     * cleared, so later calls stay quiet until that flag is set again. A missing status only logs,
     * but the padding is still recomputed.
     */
    private void updateBandwidthLimit(boolean skipTip) {
        if (bandwidthLimitIcon == null) {
            return;
        }
        IDefaultConfStatus confStatus =
                ConfInstMgr.getInstance().getDefaultConfStatus();
        if (confStatus != null) {
            if (confStatus.isBandwidthLimitEnabled()) {
                bandwidthLimitIcon.setVisibility(View.VISIBLE);
                if (!skipTip) {
                    MyBandwidthLimitInfo myBandwidthLimitInfo = confStatus.getMyBandwidthLimitInfo();
                    if (confStatus.getShowBandwidthLimitAgain()) {
                        if (myBandwidthLimitInfo.isDisableSendVideo() && myBandwidthLimitInfo.isDisableReceiveVideo()) {
                            showBandwidthAlert(R.string.zm_alert_bandwidth_send_receive_video_disabled_title_82445,
                                    R.string.zm_alert_bandwidth_send_receive_video_disabled_msg_82445);
                            confStatus.setShowBandwidthLimitAgain(false);
                        } else if (myBandwidthLimitInfo.isDisableSendVideo()) {
                            showBandwidthAlert(R.string.zm_alert_bandwidth_send_video_disabled_title_82445,
                                    R.string.zm_alert_bandwidth_send_video_disabled_msg_82445);
                            confStatus.setShowBandwidthLimitAgain(false);

                        } else if (myBandwidthLimitInfo.isDisableReceiveVideo()) {
                            showBandwidthAlert(R.string.zm_alert_bandwidth_receive_video_disabled_title_82445,
                                    R.string.zm_alert_bandwidth_receive_video_disabled_msg_82445);
                            confStatus.setShowBandwidthLimitAgain(false);

                        }
                    }
                }
            } else {
                bandwidthLimitIcon.setVisibility(View.GONE);
            }
        } else {
            ZMLog.w(getLogTag(), "handleBandwidthLimit: confStatus == null");
        }
        updateFlowPadding();
    }

    /**
     * Suppressed in silent and view-only mode. The alert cannot be cancelled by back or outside
     * touch and is routed through the cc-option model as BANDWIDTH_LIMIT_DISABLE_VIDEO. If that
     * model is missing, nothing is shown.
     */
    private void showBandwidthAlert(int titleResId, int msgResId) {
        if (MeetingUtil.isInSilentMode()
                || MeetingUtil.isViewOnlyMode()) {
            return;
        }
        final ZMActivity fragment = getActivity();
        if (fragment == null) {
            return;
        }
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(fragment)
                .setMessage(msgResId)
                .setTitle(titleResId)
                .setCancelable(false)
                .setPositiveButton(R.string.zm_btn_ok, null);

        ConfCcOptionViewModel ccOptionViewModel =
                (ConfCcOptionViewModel) ConfViewModelProvider.getInstance().getViewModelOfActivityIfExist(getActivity(),
                        ConfCcOptionViewModel.class.getName());
        if (ccOptionViewModel != null) {
            ccOptionViewModel.showAlertDialog(new AlertDialogInfo(builder, ZmAlertDialogType.BANDWIDTH_LIMIT_DISABLE_VIDEO));
        }
    }

    /**
     * Starting shows the label with the recorder name, where safeString guards a null name.
     * Otherwise the label goes INVISIBLE and keeps its layout space. Either way refreshOnResume is
     * scheduled after DEFAULT_DELAY, and updateRecordState there hides the label again.
     */
    private void updateStartingRecord(@NonNull StartingRecordInfo recordInfo) {
        if (recordInfo.isStarting()) {
            if (textStartingRecord != null) {
                textStartingRecord.setText(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_starting_record,
                        ZmStringUtils.safeString(recordInfo.getName())));
                textStartingRecord.setVisibility(View.VISIBLE);
            }
        } else {
            if (textStartingRecord != null) {
                textStartingRecord.setVisibility(View.INVISIBLE);
            }
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshOnResume();
            }
        }, CommonConst.DEFAULT_DELAY);
    }

    /**
     * With show false the lobby tip is hidden whatever the action type is. With show true, 1 shows
     * the preparing text, 0 the stopping text, and null or any other value shows nothing.
     */
    private void showLobbyPrepareOrStopping(boolean show, Integer actionType) {
        ZMLog.i("showLobbyPrepareOrStoping", "show/actionType:" + show +
                "/" + actionType);
        if (getActivity() == null) {
            return;
        }
        if (!show) {
            hideLobbyTip();
            return;
        }
        if (actionType == null) {
            return;
        }
        if (actionType.intValue() == 1) {
            showTip(getActivity().getString(R.string.zm_lobby_preparing_livesteam_335919));
        } else if (actionType.intValue() == 0) {
            showTip(getActivity().getString(R.string.zm_lobby_stoping_livesteam_335919));
        }
    }

    /**
     * The tip popup is hidden before the error dialog so the two do not overlap.
     */
    private void showLobbyAction(int retCode, long curStatus) {
        updateLobbyStatus(false);
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        ConfActivityHelper.showLobbyErrorDialog(retCode, curStatus, activity.getSupportFragmentManager());
    }

    /**
     * Reuses an open popup by swapping its text. A new popup needs an activity,
     * MeetingUtil.canShowLobbyTip() and a window. Its top margin is the top-bar height plus the
     * toolbar height from the layout info; for example 48 + 56 gives 104. Without the model the
     * margin is 0. The popup is shown on the window's decor view.
     */
    public void showTip(String tip) {
        if (lobbyTipPopup != null) {
            lobbyTipPopup.setTip(tip);
            return;
        }
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!MeetingUtil.canShowLobbyTip()) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        ConfCcOptionViewModel ccOptionViewModel =
                (ConfCcOptionViewModel) ConfViewModelProvider.getInstance().getViewModelOfActivityIfExist(activity,
                        ConfCcOptionViewModel.class.getName());
        int topMargin = 0;
        if (ccOptionViewModel != null) {
            topMargin = ccOptionViewModel.getLayoutInfo().getTopBarHeight() + ccOptionViewModel.getLayoutInfo().getToolbarHeight();
        }
        lobbyTipPopup = new LobbyTipPopup(activity, topMargin);
        lobbyTipPopup.setTip(tip);
        lobbyTipPopup.show(window.getDecorView());
    }

    public void hideLobbyTip() {
        // Re-enables lobby start and stop in ConfDataHelper even when no popup is open, because
        // the flag is reset before the null check.
        ConfDataHelper.getInstance().setmCanLobbyStartStop(true);
        if (lobbyTipPopup == null) {
            return;
        }
        lobbyTipPopup.dismiss();
        lobbyTipPopup = null;
    }

    private void showLobbyDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (defaultConfContext == null) {
            return;
        }
        // Webinars get a fixed message. A meeting with a streaming lobby gets an alert whose stop
        // button sets the lobby stream status to 0. Otherwise an informational message is shown.
        if (defaultConfContext.isWebinar()) {
            MessageDialogFragment.newInstance(R.string.zm_lobby_webinar_alert_title_335919)
                    .show(activity.getSupportFragmentManager(), MessageDialogFragment.class.getName());
        } else {
            if (MeetingUtil.isLobbyStreaming()) {
                ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity).
                        setCancelable(true).
                        setTitle(R.string.zm_lobby_meeting_stop_alert_title_335919).
                        setVerticalOptionStyle(true).
                        setPositiveButton(R.string.zm_btn_stop_streaming, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                               MeetingUtil.setLobbyStreamStatus(0);
                            }
                        }).
                        setNegativeButton(R.string.zm_btn_cancel, null);
                ZMAlertDialog alertDialog = builder.create();
                // Back cancels the alert but a touch outside does not.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setCancelable(true);
                alertDialog.show();
            } else {
                MessageDialogFragment.newInstance(R.string.zm_lobby_alert_msg_297019, R.string.zm_lobby_meeting_alert_title_297019)
                        .show(activity.getSupportFragmentManager(), MessageDialogFragment.class.getName());
            }
        }
    }

    /**
     * Same updates as refreshUI but with the quiet flags false, so animations, the lobby toast and
     * the bandwidth alert may appear once the session is ready. It also pushes the NDI status to
     * the view model, requests an archive refresh with (true, true) and redraws the presenting
     * prompt.
     */
    private void refreshOnSessionReady() {
        updateVideoFocusButton();
        updateLiveStreamPanel(false);
        updateGovIcon();
        updateNdiIndicator();
        updateLobbyPanel(false);
        updateBackstagePrompt();
        updateOnAirPanel();
        updateRecordState();
        updateBandwidthLimit(false);
        onNdiBroadcastStatusChanged();
        MeetingStatusViewModel viewModel = (MeetingStatusViewModel) ConfViewModelProvider.getInstance().
                getViewModelOfActivityIfExist(getActivity(), MeetingStatusViewModel.class.getName());
        if (viewModel != null) {
            viewModel.refreshArchive(new ArchiveRefreshInfo(true, true));
        }
        ConfActivityHelper.refreshPresentingPrompt(getActivity(), presentingPrompt, presentingAvatar, watchWebinarView);

    }

    /**
     * Redraws the icon, then lets MeetingStatusViewModel refresh its NDI status. A missing model
     * is reported through throwNullPointException.
     */
    private void onNdiBroadcastStatusChanged() {
        updateNdiIndicator();
        MeetingStatusViewModel viewModel = (MeetingStatusViewModel) ConfViewModelProvider.getInstance().
                getViewModelOfActivityIfExist(getActivity(), MeetingStatusViewModel.class.getName());
        if (viewModel != null) {
            viewModel.refreshNdiStatus();
        } else {
            ZmExceptionDumpUtils.throwNullPointException("onNDIBroadCastStatusChanged");
        }
    }

    /**
     * Without a conference context neither the icon nor the Flow padding changes.
     */
    private void updateAudioWatermark() {
        if (audioWatermarkIcon == null) {
            return;
        }
        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (defaultConfContext != null) {
            audioWatermarkIcon.setVisibility(defaultConfContext.isAudioWatermarkEnabled() ? View.VISIBLE : View.GONE);
            updateFlowPadding();
        }
    }

    /**
     * Same pattern as the watermark: the icon and the padding change only when both the icon and
     * the context exist.
     */
    private void updateGovIcon() {
        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (govIcon != null && defaultConfContext != null) {
            govIcon.setVisibility(defaultConfContext.isGovEnvironment() ? View.VISIBLE : View.GONE);
            updateFlowPadding();
        }
    }

    /**
     * The model registered under the ConfViewModel class name is cast to AudioConfPipModel to read
     * the record status. When the status says audio need not be kept on, AudioStatusMgr's
     * keep-audio-on flag is cleared. The starting-record label is hidden on every successful pass.
     */
    private void updateRecordState() {

        AudioConfPipModel viewModel = (AudioConfPipModel) ConfViewModelProvider.getInstance().
                getViewModelOfActivityIfExist(getActivity(), ConfViewModel.class.getName());
        if (viewModel == null) {
            return;
        }
        RecordStatus recordStatus = viewModel.getRecordStatus();
        if (recordStatus == null) {
            return;
        }

        updateRecordPanel(recordStatus);
        if (!recordStatus.isKeepAudioOn()) {
            AudioStatusMgr.getInstance().setKeepAudioOn(false);
        }

        if (textStartingRecord != null) {
            textStartingRecord.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Immersive mode hides the panel before isShowRecordPanel is consulted. The panel is clickable
     * only while recording and not preparing. A paused recording stops the blink and an active one
     * restarts it. When not recording, the panel is disabled and its listener removed, although
     * its content description still uses the recording string.
     */
    private void updateRecordPanel(@NonNull RecordStatus recordStatus) {
        if (recordPanel == null) {
            return;
        }
        SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().
                getViewModelOfActivityIfExist(getActivity(), SceneViewModel.class.getName());
        if (sceneViewModel == null) {
            return;
        }

        if (sceneViewModel.getSceneInfo().isImmersiveMode()) {
            recordPanel.setVisibility(View.GONE);
        } else if (recordStatus.isShowRecordPanel()) {
            recordPanel.setVisibility(View.VISIBLE);
        } else {
            recordPanel.setVisibility(View.GONE);
        }
        Context context = VideoBoxApplication.getNonNullInstance();
        if (recordStatus.isRecording()) {
            if (recordStatus.isPreparing()) {
                recordPanel.setEnabled(false);
                recordPanel.setOnClickListener(null);
                recordPanel.setContentDescription(context.getString(R.string.zm_record_status_preparing)
                        + context.getString(R.string.zm_lbl_recording));
            } else {
                recordPanel.setEnabled(true);
                recordPanel.setOnClickListener(this);
                if (recordStatus.isPaused()) {
                    if (recordAnimView != null) {
                        recordAnimView.clearAnimation();
                    }
                    recordPanel.setContentDescription(context.getString(R.string.zm_record_status_paused));
                } else {
                    Animation animation = AnimationUtils.loadAnimation(context, mShardAnim);
                    if (recordAnimView != null) {
                        recordAnimView.startAnimation(animation);
                    }
                    recordPanel.setContentDescription(context.getString(R.string.zm_record_status_recording));
                }
            }
        } else {
            if (recordAnimView != null) {
                recordAnimView.clearAnimation();
            }
            recordPanel.setEnabled(false);
            recordPanel.setOnClickListener(null);
            recordPanel.setContentDescription(context.getString(R.string.zm_record_status_recording));
        }
        updateFlowPadding();
    }

    /**
     * The panel is hidden first and shown again only if every check passes, so any early return
     * leaves it hidden. Interpreters never see it. An active language id of -1 also leaves it
     * hidden.
     */
    private void updateInterpretation() {
        if (interpretationPanel == null
                || languageName == null
                || languageIcon == null) {
            return;
        }
        interpretationPanel.setVisibility(View.GONE);
        if (!MeetingUtil.isInterpretationEnabled(0)) {
            return;
        }
        InterpretationMgr interpretationMgr = ConfInstMgr.getInstance().getDefaultConfInst().getInterpretationObj();
        if (interpretationMgr == null) {
            return;
        }
        if (MeetingUtil.isInterpretationStarted(interpretationMgr)
                && !MeetingUtil.isInterpreter(interpretationMgr)) {
            //如果当前客户端正在转译
            int lanID = interpretationMgr.getParticipantActiveLan();
            if (lanID != -1) {
                ConfAppProtos.CustomInterpreteLanInfo abbrLanguage = interpretationMgr.getInterpreteLanDetailByIntID(lanID);
                if (abbrLanguage == null) {
                    return;
                }
                interpretationMgr.setIcon(languageIcon, abbrLanguage.getIconContent());
                String lanString = abbrLanguage.getDisplayName();
                if (!ZmStringUtils.isEmptyOrNull(lanString)) {
                    // Names longer than 8 characters are cut to 5 characters plus "...", so
                    // "Portuguese" (10) becomes "Portu...". Names of 8 or fewer characters are
                    // shown whole.
                    if (lanString.length() > 8) {
                        lanString = lanString.substring(0, 5) + "...";
                    }
                    if (languageName != null)
                        languageName.setText(lanString);
                }
                Context context = getActivity();
                if (context != null) {
                    interpretationPanel.setContentDescription(context.getResources().getString(R.string.zm_accessibility_language_interpretation_88102, lanString));
                    interpretationPanel.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Visible when the audio session allows a host or co-host to unmute this user directly. A
     * missing session leaves it unchanged.
     */
    private void updateUnmuteIcon() {
        if (unmuteIcon == null) {
            return;
        }
        AudioSessionMgr audioSessionMgr = ConfInstMgr.getInstance().getAudioSessionMgr();
        if (audioSessionMgr == null) {
            return;
        }
        unmuteIcon.setVisibility(audioSessionMgr.canHostCohostUnmuteMeDirectly() ? View.VISIBLE : View.GONE);
        updateFlowPadding();
    }

    /**
     * Registered for user command 10 in initAudioCmdLiveData. It forwards the change to the model
     * found under the ConfViewModel class name, cast to AudioConfPipModel.
     */
    private Observer<StatusChange> mAudioStatusObserver = (Observer<StatusChange>) t -> {
        if (t == null) {
            ZmExceptionDumpUtils.throwNullPointException("CMD_AUDIO_STATUS");
            return;
        }
        ZMLog.d(getLogTag(), "CMD_AUDIO_STATUS start");
        // 会议状态变化,通知界面更新
        AudioConfPipModel audioConfPipModel = (AudioConfPipModel) ConfViewModelProvider.getInstance().getViewModelOfActivityIfExist(getActivity(), ConfViewModel.class.getName());
        if (audioConfPipModel != null) {
            audioConfPipModel.onAudioStatusChanged();
        }
    };

    /**
     * Keeps the back-to-call button in step with SIP call events after its initial value set in
     * init.
     */
    @NonNull
    private Observer<Boolean> sipCallObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean isSipCall) {
            if (isSipCall == null) {
                ZmExceptionDumpUtils.throwNullPointException("SIP_CALL_EVENT");
                return;
            }
            if (backToCallButton != null) {
                backToCallButton.setVisibility(isSipCall ? View.VISIBLE : View.GONE);
            }
        }
    };

    private void initAudioCmdLiveData(@Nullable ZMActivity activity) {
        SparseArray<Observer> observerSparseArray = new SparseArray<>();
        // CMD_AUDIO_STATUS
        observerSparseArray.put(10, mAudioStatusObserver);
        confLiveDataBinder.addUserCmdObservers(activity, activity, observerSparseArray);
    }

    /**
     * Passes setLobbyTip false, so the stream-stopped toast is never shown from this path.
     */
    private void updateLobbyPanel(boolean skipTip) {
        updateLobbyView(skipTip, false);
    }

    /**
     * The panel is shown only while the lobby is enabled and started. The started toast appears
     * once, tracked by ConfDataHelper's flag, and lasts 4000 ms. The stop toast needs setLobbyTip
     * and a non-webinar lobby. skipTip suppresses both toasts and the animations, but not the
     * visibility change.
     */
    private void updateLobbyView(final boolean skipTip, boolean setLobbyTip) {
        ZMActivity activity = getActivity();
        if (lobbyPanel != null && activity != null) {
            LobbyViewModel lobbyViewModel = (LobbyViewModel) ConfViewModelProvider.getInstance().
                    getViewModelOfActivityIfExist(activity, LobbyViewModel.class.getName());
            if (lobbyViewModel == null) {
                ZmExceptionDumpUtils.throwNullPointException("refreshLobbyView");
                return;
            }
            LobbyStatus lobbyStatus = lobbyViewModel.getLobbyStatus();
            if (lobbyStatus.isEnabled()) {
                boolean showLobby = MeetingUtil.isLobbyStarted();
                lobbyPanel.setVisibility(showLobby ? View.VISIBLE : View.GONE);
                if (!skipTip) {
                    if (showLobby) {
                        if (!ConfDataHelper.getInstance().ismIsLobbyTipHasShown()) {
                            String lobbyTip = lobbyStatus.isWebinar() ? activity.getString(R.string.zm_lobby_tips_webniar_livestream_started_335919) :
                                    activity.getString(R.string.zm_lobby_tips_meeting_livestream_started_335919);
                            LobbyToast.show(activity.getSupportFragmentManager(), lobbyTip, 4000L, false);
                            ConfDataHelper.getInstance().setmIsLobbyTipHasShown(true);
                        }
                        ConfActivityHelper.animateLobbyPanel(true, lobbyPanel);
                    } else if (setLobbyTip && !lobbyStatus.isWebinar()) {
                        String lobbyTip = activity.getString(R.string.zm_lobby_tips_stream_stoped_335919);
                        LobbyToast.show(activity.getSupportFragmentManager(), lobbyTip, 4000L, false);
                        ConfActivityHelper.animateLobbyPanel(false, lobbyPanel);
                    }
                }
            } else {
                lobbyPanel.setVisibility(View.GONE);
            }
            updateFlowPadding();
        }
    }

    /**
     * Called with MeetingUtil.isPollingInProgress() from refreshUI and the polling-status
     * observer.
     */
    private void setPollIndicatorVisible(boolean visible) {
        if (pollIndicator != null) {
            pollIndicator.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void showPollingDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        PollingDialog.show(activity.getSupportFragmentManager());
    }

    /**
     * A true flag is re-evaluated as prepareForAnalysis(false), or false when no app manager
     * exists. The waiting dialog tagged APPS_SIGNALING_TAG is hidden, then the bottom sheet opens
     * on success or a load-failed alert on failure.
     */
    private void showAppsDialog(boolean ensureConfAppsListReady) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (ensureConfAppsListReady) {
            ensureConfAppsListReady = ConfAppMgrProvider.getConfAppMgr() == null ? false : CmmConfAppMgr.prepareForAnalysis(false);
            ZMLog.i(getLogTag(), "Performance, data parse");
        }
        String tagWaitingDialog = ZmDialogTagType.APPS_SIGNALING_TAG.name();
        showWaitingDialog(false, tagWaitingDialog);
        if (ensureConfAppsListReady) {
            NewAppsWithRealTimeAccessBottomSheet.showIfNeeded(activity.getSupportFragmentManager());
        } else {
            showWaitingDialog(false, tagWaitingDialog);
            new ZMAlertDialog.Builder(activity).setMessage(R.string.zm_third_app_notice_load_failed_133459)
                    .setPositiveButton(R.string.zm_btn_ok, null).show();
        }
    }

    /**
     * Posts the tag to the SHOW or HIDE waiting-dialog live data. The dialog side matches the tag,
     * so show and hide calls must use the same tag.
     */
    private void showWaitingDialog(boolean show, @NonNull String tag) {
        ZmBaseConfViewModel viewModel = ConfViewModelProvider.getInstance().getConfViewModel(getActivity());
        if (viewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("");
            return;
        }
        ZmConfDialogLiveDataType type = show ? ZmConfDialogLiveDataType.SHOW_WAITING_DIALOG :
                ZmConfDialogLiveDataType.HIDE_WAITING_DIALOG;
        final ZmMutableLiveData liveData = viewModel.getDialogLiveDataHolder().getLiveData(type);
        if (liveData == null) {
            return;
        }
        liveData.setValue(tag);
    }

    /**
     * Every container event triggers a full quiet refresh, whatever the event is and whether
     * isOpen is true or false.
     */
    @Override
    public void onContainerEvent(@NonNull Context context, @NonNull ContainerEvent event, boolean
            isOpen) {
        refreshUI();
    }

    private void showInvitationsSent(int invitationsCount) {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The count picks the plural form and is also the format argument. For example, 3 gives
        // the plural text for three with "3" filled in.
        String message = activity.getResources().getQuantityString(R.plurals.zm_msg_invitations_sent, invitationsCount, invitationsCount);
        TipDialogUtils.showTip(
                activity.getSupportFragmentManager(),
                "tip_invitations_sent",
                null,
                message,
                R.drawable.zm_ic_tick,
                0, 0, 3000L);
    }

    /**
     * A missing invitations_count extra counts as 0. With spoken feedback on, the tip is delayed
     * 1000 ms on the handler, so uninit can cancel it.
     */
    private void handleInvitations(@Nullable Intent data) {
        ZMActivity activity = getActivity();
        if (activity == null || data == null) {
            return;
        }
        int invitationsCount = data.getIntExtra("invitations_count", 0);
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showInvitationsSent(invitationsCount);
                }
            }, 1000L);
        } else {
            showInvitationsSent(invitationsCount);
        }
    }

    /**
     * Acts only while the activity is active. After the record state is redrawn, a visible record
     * panel makes the control container schedule its auto-hide with a 0 ms delay.
     */
    private void refreshOnResume() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity.isActive()) {
            updateRecordState();
            if (recordPanel != null && recordPanel.isShown()) {
                ZmBaseMeetingControlContainer controlContainer = getMeetingControlContainer();
                if (controlContainer != null) {
                    controlContainer.scheduleAutoHide(0L);
                }
            }
        }
    }

    private void showConfApps() {
        CmmConfAppMgr confAppMgr = ConfAppMgrProvider.getConfAppMgr();
        if (confAppMgr == null) {
            return;
        }
        // If the request cannot be sent, the dialog path runs at once with the ensure flag true.
        // Otherwise a waiting dialog is shown and stays until showAppsDialog hides it under the
        // same tag, for example when the ON_REQUEST_CONF_APP_LIST command arrives.
        boolean result = confAppMgr.requestConfAppList();
        if (!result) {
            showAppsDialog(true);
            return;
        }
        String tagWaitingDialog = ZmDialogTagType.APPS_SIGNALING_TAG.name();
        showWaitingDialog(true, tagWaitingDialog);
    }
}
