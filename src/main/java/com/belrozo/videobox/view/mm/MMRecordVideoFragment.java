/*
 * Records a short video from the camera and microphone, plays it back for review, and returns its
 * file path to the screen that opened it. Callers open it through startForResult, whose arguments
 * set the output directory and the time limit. Once both permissions are held, a camera preview
 * starts. The record button starts the media client's recorder and a one-second elapsed timer, and
 * a delayed handler message stops recording at the limit. The private state moves from INIT to
 * RECORDING to RECORD_FINISHED, a non-zero recordStartTime marks a running recorder, and
 * resetToInitialState returns everything to INIT. Cancelling, retaking or leaving the screen
 * deletes the clip, while send hands its path back; new calls or meeting invitations close the
 * screen, and headset changes reroute audio while recording.
 */
package com.belrozo.videobox.view.mm;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;

import app.builder.ShareHelper;
import app.builder.TextBuilder;

import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.ZMMediaClient;
import com.belrozo.videobox.ptapp.ZoomLogEventTracking;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.IMediaClient;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;
import com.belrozo.videobox.util.ZmPtUtils;
import com.belrozo.videobox.view.ptvideo.ZmPtCameraView;
import com.belrozo.videobox.view.ptvideo.ZmVideoPlayerView;
import com.belrozo.videobox.view.sip.videomail.RecordState;
import com.belrozo.videobox.view.video.VideoRenderer;

import java.io.File;

import org.jetbrains.annotations.NotNull;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.HeadsetUtil;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmPermissionUtils;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

/**
 * Serves as the headset listener that reroutes audio during recording, and as the one click
 * listener for every button, with onClick dispatching by view id.
 */
public class MMRecordVideoFragment extends ZMDialogFragment implements HeadsetUtil.IHeadsetConnectionListener, View.OnClickListener {
    private static final String LOG_TAG = "MMRecordVideoFragment";

    /**
     * Passed to requestPermissions in checkPermissions; handlePermissionResult ignores results
     * that carry any other request code.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 109;
    /**
     * Argument key for the output directory. startForResult only stores it when non-empty, so
     * without it createTempVideoFile falls back to the app cache path.
     */
    public static final String EXTRA_RECORD_DIR = "mm_record_video_dir";
    /**
     * Argument key for the recording limit in milliseconds. A missing or non-positive value
     * becomes DEFAULT_MAX_DURATION in updateDurationFormat.
     */
    public static final String EXTRA_MAX_DURATION = "mm_record_video_max_duration";
    /**
     * return录制视频file path
     */
    public static final String EXTRA_RECORD_FILE_PATH = "mm_record_video_record_file_path";
    public static final String EXTRA_RECORD_FILE_NAME = "mm_record_video_record_file_name";
    /**
     * Used whenever no positive limit reaches the fragment, including the first
     * updateDurationFormat call in onCreateView.
     */
    private static final long DEFAULT_MAX_DURATION = 180_000; // 180S
    /**
     * The what value of the delayed message that ends recording at the limit. Clearing every
     * handler message, as resetToInitialState and onDestroyView do, cancels it.
     */
    private static final int MSG_STOP_RECORD = 1902;

    private ConstraintLayout rootLayout;
    private ConstraintLayout contentLayout;
    private ZmPtCameraView cameraPreview;
    private ZmVideoPlayerView playerView;
    private TextView recordTimeText;
    private ImageButton recordButton;
    private ImageButton switchCameraButton;
    private Button cancelButton;
    private RelativeLayout optionLayout;
    private Button retakeButton;
    private ImageButton sendButton;
    private ImageButton backButton;
    private TextView sendTimeText;

    /**
     * Id of the camera shown in the preview. startPreview fills it with the front camera the first
     * time, switchCamera changes it, and instance state keeps it under "mCamId".
     */
    @Nullable
    private String cameraId;
    /**
     * Null until set from the arguments, from restored state, or by createTempVideoFile, which
     * fills it with the cache path so that the fallback is also saved.
     */
    @Nullable
    private String recordDir;
    /**
     * Limit in milliseconds. After any updateDurationFormat call it is positive, and
     * beginRecording uses it directly as the delay of the stop message.
     */
    private long maxDuration;
    /**
     * Wall-clock milliseconds at which the media client accepted startRecord, or 0 when no
     * recorder runs. releaseRecorder, startElapsedTimer and updateLoudSpeakerStatus all branch on
     * it.
     */
    private long recordStartTime;
    /**
     * Format with two open %02d slots for elapsed minutes and seconds, followed by the fixed
     * limit, for example "%02d:%02d / 03:00".
     */
    @Nullable
    private String durationFormat;
    /**
     * The self-reposting timer that refreshes recordTimeText. It stays non-null while a loop
     * exists, and releaseRecorder clears it so the next recording builds a fresh loop.
     */
    @Nullable
    private Runnable elapsedTimerRunnable;
    @Nullable
    private Runnable countdownRunnable;
    /**
     * Path of the current clip. resetToInitialState sets it to null, and callers that discard a
     * clip delete the file first.
     */
    @Nullable
    private String recordFilePath;
    /**
     * Length of the last clip in milliseconds, measured by the wall clock in finishRecording. It
     * goes to the player and to the send time label.
     */
    private long recordedDuration;
    /**
     * Last display rotation seen. onConfigurationChanged compares against it so that preview work
     * runs only on a real rotation.
     */
    private int displayRotation;
    /**
     * Drives onRecordButtonClicked. beginRecording sets RECORDING, finishRecording sets
     * RECORD_FINISHED, and resetToInitialState sets INIT.
     */
    private RecordState state = RecordState.INIT;

    /**
     * Carries both the delayed stop message and the one-second timer runnable, so clearing all of
     * its callbacks and messages stops both at once.
     */
    @NonNull
    private final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_STOP_RECORD:
                    // Rechecks the state because the message can arrive after the user already
                    // stopped or reset. The stop itself is queued through the event task manager,
                    // not done inline.
                    if (isRecordingInstance(MMRecordVideoFragment.this)) {
                        invokeStopRecord(MMRecordVideoFragment.this);
                    }
                    break;
            }
        }
    };


    /**
     * Closes the screen when a new call of type 0 is generated. It is registered in onCreateView
     * and removed in onDestroyView.
     */
    @NonNull
    private final SIPCallEventListenerUI.ISIPCallEventListener sipListener = new SIPCallEventListenerUI.SimpleSIPCallEventListener() {
        @Override
        public void OnNewCallGenerate(String callNumber, int callType) {
            super.OnNewCallGenerate(callNumber, callType);
            if (callType == 0) {
                finishRecordFragment(MMRecordVideoFragment.this, true);
            }
        }
    };

    /**
     * Only the invitation callback acts; accepted and declined calls leave the screen alone.
     * Registered and removed alongside sipListener.
     */
    @NonNull
    private final PTUI.IConfInvitationListener confInvitationListener = new PTUI.IConfInvitationListener() {
        @Override
        public void onCallAccepted(PTAppProtos.InvitationItem item) {
        }

        @Override
        public void onCallDeclined(PTAppProtos.InvitationItem item) {
        }

        @Override
        public void onConfInvitation(PTAppProtos.InvitationItem item) {
            ZMLog.d(LOG_TAG, "onConfInvitation");
            // A null item is ignored; any real invitation closes the screen through the same
            // finishFragment path as cancel, without a result.
            if (null != item) {
                finishRecordFragmentOnInvite(MMRecordVideoFragment.this, true);
            }
        }
    };

    /**
     * A null fragment does nothing. An empty dir or a non-positive maxDuration is left out of the
     * arguments, so the fragment uses its own defaults. The chosen clip later comes back to the
     * caller under requestCode, with the path in EXTRA_RECORD_FILE_PATH.
     */
    public static void startForResult(@Nullable Fragment fragment, @Nullable String dir, long maxDuration, int requestCode) {
        if (fragment == null) {
            return;
        }
        Bundle args = new Bundle();
        if (!ZmStringUtils.isEmptyOrNull(dir)) {
            args.putString(EXTRA_RECORD_DIR, dir);
        }
        if (maxDuration > 0) {
            args.putLong(EXTRA_MAX_DURATION, maxDuration);
        }
        SimpleActivity.showForResult(
                fragment,
                MMRecordVideoFragment.class.getName(),
                args,
                requestCode,
                true,
                1
        );
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ZMLog.i(LOG_TAG, "onCreateView");
        Activity activity = getActivity();
        if (activity != null && activity.getWindow() != null) {
            // Keeps the screen on and lets this window show over the lock screen for as long as
            // recording may run.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ZmStatusBarUtils.setTranslucentStatus(activity, true);
        }
        // Phones are locked to portrait. Tablets may rotate, so they get their own layout and the
        // constraint switching done in onConfigurationChanged.
        if (activity != null && !ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        View retView;
        if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
            retView = inflater.inflate(R.layout.fragment_mm_record_video_tablet, container, false);
        } else {
            retView = inflater.inflate(R.layout.fragment_mm_record_video, container, false);
        }
        rootLayout = retView.findViewById(R.id.constraint_layout_root);
        contentLayout = retView.findViewById(R.id.constraint_layout_content);
        cameraPreview = retView.findViewById(R.id.previewCameraView);
        playerView = retView.findViewById(R.id.zm_video_player_view);
        recordTimeText = retView.findViewById(R.id.txtTime);
        recordButton = retView.findViewById(R.id.record_video_btn);
        switchCameraButton = retView.findViewById(R.id.switch_camera_btn);
        cancelButton = retView.findViewById(R.id.cancel_btn);
        optionLayout = retView.findViewById(R.id.video_record_option_layout);
        retakeButton = retView.findViewById(R.id.retake_video_btn);
        sendButton = retView.findViewById(R.id.send_video_btn);
        backButton = retView.findViewById(R.id.back_btn);
        sendTimeText = retView.findViewById(R.id.send_time_txt);
        // With the translucent status bar, content can draw beneath it, so the root is pushed down
        // by the status bar's height.
        if (activity != null && rootLayout != null) {
            rootLayout.setPadding(0, ZmStatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        if (switchCameraButton != null) {
            switchCameraButton.setOnClickListener(this);
        }
        if (recordButton != null) {
            recordButton.setOnClickListener(this);
        }
        if (retakeButton != null) {
            retakeButton.setOnClickListener(this);
        }
        if (sendButton != null) {
            sendButton.setOnClickListener(this);
        }


        // These three registrations must be matched by the removals in onDestroyView, or callbacks
        // would reach a destroyed view.
        HeadsetUtil.getInstance().addListener(this);
        PTUI.getInstance().addConfInvitationListener(confInvitationListener);
        CmmSIPCallManager.getInstance().addListener(sipListener);

        // At creation only a tablet in portrait has its constraints rewritten; otherwise the
        // inflated layout is used as is, and later orientation changes go through
        // onConfigurationChanged.
        if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance()) && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            applyPortraitConstraints();
        }

        // updateDurationFormat runs here, before onActivityCreated reads EXTRA_MAX_DURATION. At
        // this point maxDuration is still 0, so it is replaced by DEFAULT_MAX_DURATION; the format
        // is made again once the argument is read.
        updateDurationFormat();
        adjustPreviewHeight();
        // Also drops any stale handler messages and sets the record button to its start icon and
        // label.
        resetToInitialState();
        return retView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ZMLog.i(LOG_TAG, "onActivityCreated");
        if (getArguments() != null) {
            recordDir = getArguments().getString(EXTRA_RECORD_DIR);
            maxDuration = getArguments().getLong(EXTRA_MAX_DURATION, 0);
            // Rebuilds the label now that the real limit is known. A missing limit reads as 0 and
            // becomes the default again.
            updateDurationFormat();
        }
        displayRotation = ZmDeviceUtils.getDisplayRotation(requireContext());
        if (cameraPreview != null) {
            cameraPreview.init(VideoBoxApplication.getNonNullInstance(), VideoRenderer.Type.VEPreview);
            cameraPreview.setVideoRecordMode(1);
        }
        if (playerView != null) {
            // The player starts as soon as it has a source and repeats, so the review loops until
            // the user retakes, sends or leaves.
            playerView.setPlayWhenReady(true);
            playerView.setRepeatPlay(true);
            playerView.setPlaybackListener(new ZmVideoPlayerView.PlaybackListener() {
                @Override
                public void onPlayStarted() {
                }

                @Override
                public void onPlayPaused() {
                }

                @Override
                public void onPlayResumed() {
                }

                @Override
                public void onPlayCompleted() {
                }

                @Override
                public void onPlayError() {
                }
            });
        }
        // Initializes the media client that startMediaRecording and releaseRecorder later drive.
        if (PTApp.getInstance().getZMMediaClient() != null) {
            PTApp.getInstance().getZMMediaClient().init();
        }
        if (checkPermissions()) {
            startPreview();
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            cameraId = savedInstanceState.getString("mCamId");
            recordDir = savedInstanceState.getString("mRecordDir");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ZMLog.i(LOG_TAG, "onDestroyView");
        if (cameraPreview != null)
            cameraPreview.release();
        if (playerView != null)
            playerView.release();
        uiHandler.removeCallbacksAndMessages(null);
        HeadsetUtil.getInstance().removeListener(this);
        PTUI.getInstance().removeConfInvitationListener(confInvitationListener);
        CmmSIPCallManager.getInstance().removeListener(sipListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        ZMLog.i(LOG_TAG, "onPause");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull @NotNull String[] permissions, @NonNull @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getNonNullEventTaskManagerOrThrowException().pushLater(
                "MMRecordVideoFragmentPermissionResult",
                new EventAction("MMRecordVideoFragmentPermissionResult") {
                    @Override
                    public void run(@NonNull IUIElement ui) {
                        if (ui instanceof MMRecordVideoFragment) {
                            ((MMRecordVideoFragment) ui).handlePermissionResult(requestCode,
                                    permissions,
                                    grantResults);
                        }
                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();
        ZMLog.i(LOG_TAG, "onResume");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!ZmStringUtils.isEmptyOrNull(cameraId)) {
            outState.putString("mCamId", cameraId);
        }
        if (!ZmStringUtils.isEmptyOrNull(recordDir)) {
            outState.putString("mRecordDir", recordDir);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ZMLog.i(LOG_TAG, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        ZMLog.i(LOG_TAG, "onStop:" + recordFilePath);
        if (cameraPreview != null) {
            // When user leave this fragment, the record will not be saved
            ZmFileUtils.deleteFile(recordFilePath);
            releaseRecorder();
            resetToInitialState();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull @NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int newRotation = ZmDeviceUtils.getDisplayRotation(VideoBoxApplication.getNonNullInstance());
        ZMLog.i(LOG_TAG, "[onConfigurationChanged]newRotation:%d,displayRotation:%d", newRotation, displayRotation);
        if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                applyLandscapeConstraints();
            } else {
                applyPortraitConstraints();
            }
        }
        if (newRotation != displayRotation) {
            // Stored so that the next configuration change compares against the rotation now in
            // effect.
            displayRotation = ZmDeviceUtils.getDisplayRotation(VideoBoxApplication.getNonNullInstance());
            adjustPreviewHeight();
            if (cameraPreview != null) {
                // Passes the active camera's rotation to the preview after the display turns.
                int CamRotation = cameraPreview.getCameraRotation(cameraId);
                cameraPreview.onMyVideoRotationChanged(CamRotation);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_btn || v.getId() == R.id.back_btn) {
            cancelRecordingFragment();
        } else if (v.getId() == R.id.switch_camera_btn) {
            switchCamera();
        } else if (v.getId() == R.id.record_video_btn) {
            onRecordButtonClicked();
        } else if (v.getId() == R.id.retake_video_btn) {
            retakeVideo();
        } else if (v.getId() == R.id.send_video_btn) {
            sendVideo();
        }
    }

    /**
     * One button cycles the states: INIT starts a recording, RECORDING stops it and shows
     * playback, and any other state returns to INIT. The last branch is reachable when
     * showPlayback returned early, for example because the file was missing, which leaves the
     * record button visible in RECORD_FINISHED.
     */
    private void onRecordButtonClicked() {
        if (isIdleState()) {
            beginRecording();
        } else if (isRecordingState()) {
            finishRecording();
        } else {
            resetToInitialState();
        }
    }

    /**
     * Reached from the limit message. It pushes a stop action through the event task manager, and
     * that action runs finishRecording on this fragment, as a user stop would.
     */
    private void postStopRecord() {
        if (getEventTaskManager() != null) {
            getEventTaskManager().push("MMRecordVideoActivity.stopRecord", new EventAction() {
                @Override
                public void run(@NonNull @NotNull IUIElement ui) {
                    invokeFinishRecording(MMRecordVideoFragment.this);
                }
            });
        }
    }

    /**
     * Deletes the clip while its path is still known, because resetToInitialState sets the path to
     * null, then returns to the preview for another take.
     */
    private void retakeVideo() {
        ZmFileUtils.deleteFile(recordFilePath);
        resetToInitialState();
        ZoomLogEventTracking.eventTrackRecordVideoRetake();
    }

    /**
     * Returns the path under EXTRA_RECORD_FILE_PATH with result code -1, which is
     * Activity.RESULT_OK. Does nothing while no clip path is set, for example before any
     * recording.
     */
    private void sendVideo() {
        if (ZmStringUtils.isEmptyOrNull(recordFilePath)) {
            return;
        }
        ZoomLogEventTracking.eventTrackRecordVideoSend();
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RECORD_FILE_PATH, recordFilePath);
        finishFragment(-1, intent);
        // Cleared after the result is built, so onStop's delete no longer names the clip that was
        // handed back.
        recordFilePath = "";
    }

    /**
     * Needs both permissions, a preview, a media client and at least two cameras; otherwise
     * nothing changes. It takes the first device, in list order, whose id differs from cameraId,
     * so with two cameras each tap toggles between them. The new id is kept for saved state and
     * rotation handling.
     */
    private void switchCamera() {
        if (!ZmPermissionUtils.hasPermission(this, Manifest.permission.CAMERA)
                || !ZmPermissionUtils.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            ZMLog.e(LOG_TAG, "switchCamera NO CAMERA or RECORD_AUDIO ");
            return;
        }
        if (cameraPreview == null) {
            return;
        }
        IMediaClient mediaClient = PTApp.getInstance().getMediaClient();
        if (mediaClient == null) {
            return;
        }
        PTAppProtos.VideoDeviceDescriptionListProto videoDeviceDescriptionListProto = mediaClient.getVideoDeviceDescriptions();
        if (videoDeviceDescriptionListProto == null || videoDeviceDescriptionListProto.getListCount() < 2) {
            return;
        }
        for (PTAppProtos.VideoDeviceDescriptionProto deviceDescription : videoDeviceDescriptionListProto.getListList()) {
            if (!ZmStringUtils.isSameStringForNotAllowNull(cameraId, deviceDescription.getId())) {
                cameraId = deviceDescription.getId();
                cameraPreview.setCameraId(cameraId);
                break;
            }
        }
    }


    private boolean checkPermissions() {
        // Camera and audio are requested together, in one pass, because the result handler needs both.
        if (ZmPermissionUtils.hasPermission(this, Manifest.permission.CAMERA)
                && ZmPermissionUtils.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            return true;
        }
        // Returns false after asking. The caller stops there, and handlePermissionResult continues
        // once the user has answered.
        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_PERMISSIONS);
        return false;
    }

    /**
     * Checks the permissions actually held rather than reading grantResults, so both must be
     * granted. It then resets the UI and starts the preview. A record tap that triggered the
     * request is not replayed; the user taps again.
     */
    public void handlePermissionResult(int requestCode,
                                       @NonNull String[] permissions,
                                       @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSIONS &&
                ZmPermissionUtils.hasPermission(this, Manifest.permission.CAMERA) &&
                ZmPermissionUtils.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            resetToInitialState();
            startPreview();
        }
    }

    @NonNull
    private String createTempVideoFile() {
        if (recordDir == null) {
            recordDir = AppUtil.getCachePath();
        }
        return AppUtil.createTempFile("video", recordDir, "mp4");
    }

    /**
     * Uses the front camera the first time and stores its id in cameraId, so switchCamera and
     * onConfigurationChanged work on the camera that is active.
     */
    private void startPreview() {
        ZMLog.i(LOG_TAG, "[doPreview]");
        if (!ZmPermissionUtils.hasPermission(this, Manifest.permission.CAMERA)
                || !ZmPermissionUtils.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            ZMLog.e(LOG_TAG, "doPreview NO CAMERA or RECORD_AUDIO ");
            return;
        }
        if (cameraPreview != null) {
            if (cameraId == null) {
                cameraId = ZmPtUtils.getFrontCameraId();
            }
            cameraPreview.startPreview(cameraId);
        }
    }

    /**
     * Worked example: maxDuration 95,000 ms gives 95 s, then 1 min and 35 s, so durationFormat is
     * "%02d:%02d / 01:35". Partial seconds are dropped: 90,500 ms shows as 01:30. The first two
     * %02d slots stay open for the elapsed timer.
     */
    private void updateDurationFormat() {
        if (maxDuration <= 0) {
            maxDuration = DEFAULT_MAX_DURATION;
        }
        long maxDurationSeconds = maxDuration / 1000;
        long minutes = maxDurationSeconds / 60;
        long seconds = maxDurationSeconds % 60;
        durationFormat = TextBuilder.create("%02d:%02d / ")
                .append(String.format("%02d:%02d", minutes, seconds))
                .toString();
    }

    /**
     * Switches the controls to recording mode and starts the media recorder. It returns true as
     * soon as both permissions are held, without waiting on startMediaRecording's outcome, and
     * beginRecording schedules the stop message on that true.
     */
    public boolean startRecording(@NonNull String filePath) {
        if (ZmPermissionUtils.hasPermission(this, Manifest.permission.CAMERA) &&
                ZmPermissionUtils.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            ZMLog.d(LOG_TAG, ShareHelper.concat2Strings("filePath: ", filePath));

            if (cancelButton != null) {
                cancelButton.setVisibility(View.GONE);
            }
            if (switchCameraButton != null) {
                switchCameraButton.setVisibility(View.GONE);
            }
            if (recordTimeText != null) {
                recordTimeText.setVisibility(View.VISIBLE);
            }
            if (recordButton != null) {
                // The same button now serves as stop. onRecordButtonClicked decides by state, not
                // by icon.
                recordButton.setImageResource(R.drawable.zm_video_record_recording_ic);
                recordButton.setContentDescription(getString(R.string.zm_btn_stop_245134));
            }
            recordFilePath = filePath;
            startMediaRecording();
            return true;
        } else {
            ZMLog.e(LOG_TAG, "startRecording NO CAMERA or RECORD_AUDIO ");
            return false;
        }
    }

    /**
     * Everything after startRecord depends on it succeeding. Only then is recordStartTime set,
     * which is what marks the recorder as running for releaseRecorder, the timer and headset
     * routing.
     */
    private void startMediaRecording() {
        ZMMediaClient zmMediaClient = PTApp.getInstance().getZMMediaClient();
        if (zmMediaClient == null) {
            return;
        }
        @Nullable String outputPath = recordFilePath;
        if (ZmStringUtils.isEmptyOrNull(outputPath)) {
            return;
        }
        if (zmMediaClient.startRecord(outputPath)) {
            recordStartTime = System.currentTimeMillis();
            startElapsedTimer();
            recordFilePath = outputPath;
            zmMediaClient.startMicrophone();
            // Turns the loudspeaker on only when neither a Bluetooth nor a wired headset is on.
            // updateLoudSpeakerStatus reapplies this rule whenever headsets change during
            // recording.
            zmMediaClient.setLoudSpeakerStatus(!HeadsetUtil.getInstance().isBluetoothHeadsetOn() && !HeadsetUtil.getInstance().isWiredHeadsetOn());
        }
    }

    /**
     * The state becomes RECORDING before the file is created, and the stop message is scheduled
     * only when startRecording reports true.
     */
    private void beginRecording() {
        if (!checkPermissions()) {
            return;
        }
        state = RecordState.RECORDING;
        String videoFile = createTempVideoFile();
        if (startRecording(videoFile)) {
            // The stop message fires maxDuration ms after recording starts.
            uiHandler.sendEmptyMessageDelayed(MSG_STOP_RECORD, maxDuration);
        }
    }

    /**
     * Order matters: the duration is read before releaseRecorder sets recordStartTime to 0.
     * Example: a start at 1,000,000 ms and a stop at 1,065,400 ms give recordedDuration 65,400,
     * shown later as 01:05.
     */
    private void finishRecording() {
        state = RecordState.RECORD_FINISHED;
        recordedDuration = System.currentTimeMillis() - recordStartTime;
        releaseRecorder();
        showPlayback();
    }

    /**
     * Guarded by recordStartTime, so calling it when nothing is recording does nothing, for
     * example from onStop after finishRecording already ran.
     */
    private void releaseRecorder() {
        if (recordStartTime > 0) {
            ZMMediaClient zmMediaClient = PTApp.getInstance().getZMMediaClient();
            if (zmMediaClient != null) {
                zmMediaClient.stopRecord();
                // Turns the loudspeaker off only when it is on and no headset is connected, which
                // is the case in which startMediaRecording turned it on.
                if (zmMediaClient.getLoudSpeakerStatus() && !HeadsetUtil.getInstance().isBluetoothHeadsetOn() && !HeadsetUtil.getInstance().isWiredHeadsetOn()) {
                    zmMediaClient.setLoudSpeakerStatus(false);
                }
                zmMediaClient.stopMicrophone();
            }
            // Stops the elapsed timer and drops the reference, so startElapsedTimer builds a new
            // loop for the next recording.
            uiHandler.removeCallbacks(elapsedTimerRunnable);
            elapsedTimerRunnable = null;
            recordStartTime = 0;
        }
    }

    /**
     * Needs the text view and a format. A zero recordStartTime hides the label instead. The first
     * tick runs at once, and each tick reposts itself after 1000 ms until releaseRecorder or a
     * full handler clear removes it. The null check keeps a second call from starting a parallel
     * loop.
     */
    private void startElapsedTimer() {
        if (recordTimeText == null || ZmStringUtils.isEmptyOrNull(durationFormat)) {
            return;
        }
        if (recordStartTime == 0) {
            recordTimeText.setVisibility(View.GONE);
            return;
        }
        if (elapsedTimerRunnable == null) {
            elapsedTimerRunnable = new Runnable() {
                @Override
                public void run() {
                    recordTimeText.setVisibility(View.VISIBLE);
                    // Example: 75,300 ms elapsed with durationFormat "%02d:%02d / 03:00" gives 75
                    // s, then 1 min and 15 s, and the text "01:15 / 03:00".
                    long elapsedSeconds = (System.currentTimeMillis() - recordStartTime) / 1000;
                    long minutes = elapsedSeconds / 60;
                    long seconds = elapsedSeconds % 60;
                    SpannableString span = new SpannableString(String.format(durationFormat, minutes, seconds));
                    // Only the first five characters, the elapsed mm:ss, are colored white; the
                    // limit after the slash keeps the view's own color.
                    span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.zm_v1_white)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    recordTimeText.setText(span);
                    uiHandler.postDelayed(this, 1000);
                }
            };
            elapsedTimerRunnable.run();
        }
    }

    /**
     * Deletes any clip before closing, and no path is handed back to the caller.
     */
    private void cancelRecordingFragment() {
        ZmFileUtils.deleteFile(recordFilePath);
        ZoomLogEventTracking.eventTrackRecordVideoCancel();
        finishFragment(true); // Cancel record
    }

    /**
     * Rearranges the tablet layout for landscape. The content area sits between a 90 dp left inset
     * and a 140 dp right inset, and the option panel fills that 140 dp column on its right at full
     * height. Every view's four anchors are cleared before new ones are connected, so no portrait
     * anchor stays behind.
     */
    private void applyLandscapeConstraints() {
        if (rootLayout == null) {
            return;
        }
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning starts from the current constraints, so views not named here keep theirs.
        constraintSet.clone(rootLayout);
        if (backButton != null) {
            constraintSet.clear(backButton.getId(), ConstraintSet.TOP);
            constraintSet.clear(backButton.getId(), ConstraintSet.BOTTOM);
            constraintSet.clear(backButton.getId(), ConstraintSet.START);
            constraintSet.clear(backButton.getId(), ConstraintSet.END);
            constraintSet.connect(backButton.getId(), ConstraintSet.START, rootLayout.getId(), ConstraintSet.START, getResources().getDimensionPixelSize(R.dimen.zm_margin_medium));
            constraintSet.connect(backButton.getId(), ConstraintSet.TOP, rootLayout.getId(), ConstraintSet.TOP,
                    getResources().getDimensionPixelSize(R.dimen.zm_margin_largest));
        }
        if (contentLayout != null) {
            constraintSet.clear(contentLayout.getId(), ConstraintSet.TOP);
            constraintSet.clear(contentLayout.getId(), ConstraintSet.BOTTOM);
            constraintSet.clear(contentLayout.getId(), ConstraintSet.START);
            constraintSet.clear(contentLayout.getId(), ConstraintSet.END);
            constraintSet.connect(contentLayout.getId(), ConstraintSet.START, rootLayout.getId(), ConstraintSet.START,
                    ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 90));
            constraintSet.connect(contentLayout.getId(), ConstraintSet.END, rootLayout.getId(), ConstraintSet.END,
                    ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 140));
        }
        if (recordTimeText != null && contentLayout != null) {
            constraintSet.clear(recordTimeText.getId(), ConstraintSet.TOP);
            constraintSet.clear(recordTimeText.getId(), ConstraintSet.BOTTOM);
            constraintSet.clear(recordTimeText.getId(), ConstraintSet.START);
            constraintSet.clear(recordTimeText.getId(), ConstraintSet.END);
            // Both time labels are centred over the content area rather than the whole root, so
            // they stay above the video and not over the side panel.
            constraintSet.connect(recordTimeText.getId(), ConstraintSet.START, contentLayout.getId(), ConstraintSet.START);
            constraintSet.connect(recordTimeText.getId(), ConstraintSet.END, contentLayout.getId(), ConstraintSet.END);
            constraintSet.connect(recordTimeText.getId(), ConstraintSet.TOP, rootLayout.getId(), ConstraintSet.TOP,
                    getResources().getDimensionPixelSize(R.dimen.zm_margin_largest));
        }

        if (sendTimeText != null && contentLayout != null) {
            constraintSet.clear(sendTimeText.getId(), ConstraintSet.TOP);
            constraintSet.clear(sendTimeText.getId(), ConstraintSet.BOTTOM);
            constraintSet.clear(sendTimeText.getId(), ConstraintSet.START);
            constraintSet.clear(sendTimeText.getId(), ConstraintSet.END);
            constraintSet.connect(sendTimeText.getId(), ConstraintSet.START, contentLayout.getId(), ConstraintSet.START);
            constraintSet.connect(sendTimeText.getId(), ConstraintSet.END, contentLayout.getId(), ConstraintSet.END);
            constraintSet.connect(sendTimeText.getId(), ConstraintSet.TOP, rootLayout.getId(), ConstraintSet.TOP,
                    getResources().getDimensionPixelSize(R.dimen.zm_margin_largest));
        }

        if (optionLayout != null && contentLayout != null) {
            constraintSet.clear(R.id.video_record_option_layout, ConstraintSet.TOP);
            constraintSet.clear(R.id.video_record_option_layout, ConstraintSet.BOTTOM);
            constraintSet.clear(R.id.video_record_option_layout, ConstraintSet.START);
            constraintSet.clear(R.id.video_record_option_layout, ConstraintSet.END);
            constraintSet.connect(R.id.video_record_option_layout, ConstraintSet.START, contentLayout.getId(), ConstraintSet.END);
            constraintSet.connect(R.id.video_record_option_layout, ConstraintSet.END, rootLayout.getId(), ConstraintSet.END);
            constraintSet.constrainWidth(R.id.video_record_option_layout, ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 140));
            constraintSet.constrainHeight(R.id.video_record_option_layout, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Adjust cancelButton position for landscape
        if (cancelButton != null) {
            // The buttons inside the RelativeLayout panel are moved through their own layout
            // params, which the ConstraintSet applied at the end does not cover.
            RelativeLayout.LayoutParams cancelButtonParams = (RelativeLayout.LayoutParams) cancelButton.getLayoutParams();
            cancelButtonParams.setMargins(0, 0, 0, ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 32));
            cancelButtonParams.removeRule(RelativeLayout.CENTER_VERTICAL);
            cancelButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            cancelButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            cancelButton.setLayoutParams(cancelButtonParams);
        }

        // Adjust switchCameraButton position for landscape
        if (switchCameraButton != null) {
            RelativeLayout.LayoutParams switchButtonParams = (RelativeLayout.LayoutParams) switchCameraButton.getLayoutParams();
            switchButtonParams.setMargins(0, ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 32), 0, 0);
            switchButtonParams.removeRule(RelativeLayout.CENTER_VERTICAL);
            switchButtonParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
            switchButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            switchCameraButton.setLayoutParams(switchButtonParams);
        }
        // Retake gets the same bottom-centre spot as cancel. The two are never visible together:
        // cancel is hidden once recording starts, and retake only appears in playback.
        if (retakeButton != null) {
            RelativeLayout.LayoutParams retakeButtonParams = (RelativeLayout.LayoutParams) retakeButton.getLayoutParams();
            retakeButtonParams.setMargins(0, 0, 0, ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 32));
            retakeButtonParams.removeRule(RelativeLayout.CENTER_VERTICAL);
            retakeButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            retakeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            retakeButton.setLayoutParams(retakeButtonParams);
        }

        // Applies only the ConstraintSet changes; the RelativeLayout params above already took
        // effect through setLayoutParams.
        constraintSet.applyTo(rootLayout);
    }

    /**
     * Mirror of applyLandscapeConstraints. The content area spans the width between 46 dp from the
     * top and 120 dp from the bottom, and the option panel fills that 120 dp strip below it across
     * the full width.
     */
    private void applyPortraitConstraints() {
        if (rootLayout == null) {
            return;
        }
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);

        if (backButton != null) {
            constraintSet.clear(backButton.getId(), ConstraintSet.TOP);
            constraintSet.clear(backButton.getId(), ConstraintSet.BOTTOM);
            constraintSet.clear(backButton.getId(), ConstraintSet.START);
            constraintSet.clear(backButton.getId(), ConstraintSet.END);
            constraintSet.connect(backButton.getId(), ConstraintSet.START, rootLayout.getId(), ConstraintSet.START, getResources().getDimensionPixelSize(R.dimen.zm_margin_medium));
            constraintSet.connect(backButton.getId(), ConstraintSet.TOP, rootLayout.getId(), ConstraintSet.TOP,
                    getResources().getDimensionPixelSize(R.dimen.zm_meeting_chat_msg_margin_start));
        }

        if (recordTimeText != null) {
            constraintSet.clear(recordTimeText.getId(), ConstraintSet.TOP);
            constraintSet.clear(recordTimeText.getId(), ConstraintSet.BOTTOM);
            constraintSet.clear(recordTimeText.getId(), ConstraintSet.START);
            constraintSet.clear(recordTimeText.getId(), ConstraintSet.END);
            // In portrait the time labels are centred across the whole root, since the content
            // area already spans the full width.
            constraintSet.connect(recordTimeText.getId(), ConstraintSet.START, rootLayout.getId(), ConstraintSet.START);
            constraintSet.connect(recordTimeText.getId(), ConstraintSet.END, rootLayout.getId(), ConstraintSet.END);
            constraintSet.connect(recordTimeText.getId(), ConstraintSet.TOP, rootLayout.getId(), ConstraintSet.TOP,
                    getResources().getDimensionPixelSize(R.dimen.zm_margin_small));
        }

        if (sendTimeText != null) {
            constraintSet.clear(sendTimeText.getId(), ConstraintSet.TOP);
            constraintSet.clear(sendTimeText.getId(), ConstraintSet.BOTTOM);
            constraintSet.clear(sendTimeText.getId(), ConstraintSet.START);
            constraintSet.clear(sendTimeText.getId(), ConstraintSet.END);
            constraintSet.connect(sendTimeText.getId(), ConstraintSet.START, rootLayout.getId(), ConstraintSet.START);
            constraintSet.connect(sendTimeText.getId(), ConstraintSet.END, rootLayout.getId(), ConstraintSet.END);
            constraintSet.connect(sendTimeText.getId(), ConstraintSet.TOP, rootLayout.getId(), ConstraintSet.TOP,
                    getResources().getDimensionPixelSize(R.dimen.zm_margin_small));
        }

        if (contentLayout != null) {
            constraintSet.clear(contentLayout.getId(), ConstraintSet.TOP);
            constraintSet.clear(contentLayout.getId(), ConstraintSet.BOTTOM);
            constraintSet.clear(contentLayout.getId(), ConstraintSet.START);
            constraintSet.clear(contentLayout.getId(), ConstraintSet.END);
            constraintSet.connect(contentLayout.getId(), ConstraintSet.TOP, rootLayout.getId(), ConstraintSet.TOP,
                    ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 46));
            constraintSet.connect(contentLayout.getId(), ConstraintSet.BOTTOM, rootLayout.getId(), ConstraintSet.BOTTOM,
                    ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 120));
        }

        if (optionLayout != null && contentLayout != null) {
            constraintSet.clear(R.id.video_record_option_layout, ConstraintSet.TOP);
            constraintSet.clear(R.id.video_record_option_layout, ConstraintSet.BOTTOM);
            constraintSet.clear(R.id.video_record_option_layout, ConstraintSet.START);
            constraintSet.clear(R.id.video_record_option_layout, ConstraintSet.END);
            constraintSet.connect(R.id.video_record_option_layout, ConstraintSet.TOP, contentLayout.getId(), ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.video_record_option_layout, ConstraintSet.BOTTOM, rootLayout.getId(), ConstraintSet.BOTTOM);
            constraintSet.constrainHeight(R.id.video_record_option_layout, ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 120));
            constraintSet.constrainWidth(R.id.video_record_option_layout, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Adjust cancelButton position for portrait
        if (cancelButton != null) {
            // Cancel and retake move to the left middle of the strip, 35 dp in, and the portrait
            // rules undo the landscape ones explicitly so the two sets never combine.
            RelativeLayout.LayoutParams cancelButtonParams = (RelativeLayout.LayoutParams) cancelButton.getLayoutParams();
            cancelButtonParams.setMargins(ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 35), 0, 0, 0);
            cancelButtonParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            cancelButtonParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            cancelButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
            cancelButton.setLayoutParams(cancelButtonParams);
        }

        // Adjust switchCameraButton position for portrait
        if (switchCameraButton != null) {
            // The switch button moves to the right end of the strip, vertically centred, opposite
            // cancel.
            RelativeLayout.LayoutParams switchButtonParams = (RelativeLayout.LayoutParams) switchCameraButton.getLayoutParams();
            switchButtonParams.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.zm_margin_32dp), 0);
            switchButtonParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            switchButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
            switchButtonParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            switchCameraButton.setLayoutParams(switchButtonParams);
        }

        if (retakeButton != null) {
            RelativeLayout.LayoutParams retakeButtonParams = (RelativeLayout.LayoutParams) retakeButton.getLayoutParams();
            retakeButtonParams.setMargins(ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), 35), 0, 0, 0);
            retakeButtonParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            retakeButtonParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            retakeButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
            retakeButton.setLayoutParams(retakeButtonParams);
        }

        constraintSet.applyTo(rootLayout);
    }

    /**
     * Caps both the preview and the player at the screen height in pixels, so a match-constraint
     * height cannot exceed the display. It is rerun after rotation because heightPixels changes
     * with orientation.
     */
    private void adjustPreviewHeight() {
        if (contentLayout == null || cameraPreview == null || playerView == null) {
            return;
        }
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        ConstraintLayout.LayoutParams previewParams = (ConstraintLayout.LayoutParams) cameraPreview.getLayoutParams();
        previewParams.matchConstraintMaxHeight = displayMetrics.heightPixels;

        ConstraintLayout.LayoutParams playbackParams = (ConstraintLayout.LayoutParams) playerView.getLayoutParams();
        playbackParams.matchConstraintMaxHeight = displayMetrics.heightPixels;
    }

    /**
     * Returns to the preview layout with the start icon. It forgets the path without deleting the
     * file, so callers that discard a clip delete it first.
     */
    private void resetToInitialState() {
        state = RecordState.INIT;
        recordFilePath = null;
        recordedDuration = 0;

        // Hide playback view and reset timers
        if (backButton != null) {
            backButton.setVisibility(View.GONE);
        }
        if (sendTimeText != null) {
            sendTimeText.setText(String.format("%02d:%02d", 0, 0));
            sendTimeText.setVisibility(View.GONE);
        }
        if (recordTimeText != null) {
            recordTimeText.setVisibility(View.GONE);
        }
        if (playerView != null) {
            playerView.setVisibility(View.GONE);
            playerView.stop();
        }
        if (retakeButton != null) {
            retakeButton.setVisibility(View.GONE);
        }
        if (sendButton != null) {
            sendButton.setVisibility(View.GONE);
        }


        if (cameraPreview != null) {
            cameraPreview.setVisibility(View.VISIBLE);
        }

        // Show recording elements
        if (cancelButton != null) {
            cancelButton.setVisibility(View.VISIBLE);
        }
        if (switchCameraButton != null) {
            switchCameraButton.setVisibility(View.VISIBLE);
        }
        if (recordButton != null) {
            recordButton.setImageResource(R.drawable.zm_video_record_start_ic);
            recordButton.setContentDescription(getString(R.string.zm_mm_opt_record_video_336321));
            recordButton.setVisibility(View.VISIBLE);
        }
        // Clearing every callback and message cancels the pending stop message and the timer loop
        // together; elapsedTimerRunnable itself is left for releaseRecorder to clear.
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns early, leaving the recording controls in place, when there is no player, no path, or
     * no file on disk. Otherwise it swaps the preview for the looping player and shows back,
     * retake, send and the clip length.
     */
    private void showPlayback() {
        if (playerView == null) {
            return;
        }
        if (ZmStringUtils.isEmptyOrNull(recordFilePath)) {
            return;
        }
        File videoFile = new File(recordFilePath);
        if (!videoFile.exists()) {
            return;
        }
        // The duration measured in finishRecording is passed along with the source.
        playerView.setVideoSource(recordFilePath, recordedDuration);
        playerView.play();
        // Show playback view
        if (cameraPreview != null) {
            cameraPreview.setVisibility(View.GONE);
        }
        if (recordButton != null) {
            recordButton.setVisibility(View.GONE);
        }
        if (recordTimeText != null) {
            recordTimeText.setVisibility(View.GONE);
        }
        if (backButton != null) {
            backButton.setVisibility(View.VISIBLE);
        }
        if (sendTimeText != null) {
            // Example: 65,400 ms becomes 65 s, then 1 min and 5 s, shown as "01:05".
            long totalSeconds = recordedDuration / 1000;
            long minutes = totalSeconds / 60;
            long seconds = totalSeconds % 60;

            sendTimeText.setText(String.format("%02d:%02d", minutes, seconds));
            sendTimeText.setVisibility(View.VISIBLE);
        }
        if (retakeButton != null) {
            retakeButton.setVisibility(View.VISIBLE);
        }
        if (sendButton != null) {
            sendButton.setVisibility(View.VISIBLE);
        }
        playerView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onHeadsetStatusChanged(boolean isWiredHeadsetOn, boolean isBluetoothHeadsetOn) {
        updateLoudSpeakerStatus();
    }

    @Override
    public void onBluetoothScoAudioStatus(boolean isBleAudioOn) {
        updateLoudSpeakerStatus();
    }

    /**
     * Acts only while a recording runs, when recordStartTime is non-zero. Outside recording the
     * loudspeaker keeps whatever state releaseRecorder left.
     */
    private void updateLoudSpeakerStatus() {
        if (recordStartTime != 0) {
            ZMMediaClient zmMediaClient = PTApp.getInstance().getZMMediaClient();
            if (zmMediaClient != null) {
                zmMediaClient.setLoudSpeakerStatus(!HeadsetUtil.getInstance().isBluetoothHeadsetOn() && !HeadsetUtil.getInstance().isWiredHeadsetOn());
            }
        }
    }

    private boolean isIdleState() {
        return state == RecordState.INIT;
    }

    private boolean isRecordingState() {
        return state == RecordState.RECORDING;
    }

    private void showRecordDuration() {
        if (sendTimeText == null || recordedDuration == 0) {
            return;
        }
        long timeInSec = recordedDuration / 1000;
        //秒转分
        long minute = timeInSec / 60;
        long second = timeInSec % 60;

        uiHandler.removeCallbacksAndMessages(null);
        countdownRunnable = new Runnable() {
            public long min = 0; // 分钟数
            public long sec = 0; //秒数

            @Override
            public void run() {
                if (min > minute && sec > second) {
                    uiHandler.removeCallbacksAndMessages(null);
                    return;
                }
                if (sec != 0 && sec % 60 == 0) {
                    min++;
                    sec = 0;
                }
                if (sendTimeText == null)
                    return;
                sendTimeText.setText(String.format("%02d:%02d", min, sec++));
                uiHandler.postDelayed(this, 1000);
            }
        };
        countdownRunnable.run();
        sendTimeText.setVisibility(View.VISIBLE);
    }

    /**
     * These static helpers let the handler, the listeners and other callers reach this instance's
     * private members.
     */
    public static boolean isRecordingInstance(MMRecordVideoFragment instance) {
        return instance.isRecordingState();
    }

    /**
     * Queues the stop rather than running it, so the limit message and a user tap both end up in
     * finishRecording.
     */
    public static void invokeStopRecord(MMRecordVideoFragment instance) {
        instance.postStopRecord();
    }

    public static void invokeFinishRecording(MMRecordVideoFragment instance) {
        instance.finishRecording();
    }

    public static long getRecordStartTime(MMRecordVideoFragment instance) {
        return instance.recordStartTime;
    }

    public static TextView getRecordTimeText(MMRecordVideoFragment instance) {
        return instance.recordTimeText;
    }

    public static String getDurationFormat(MMRecordVideoFragment instance) {
        return instance.durationFormat;
    }

    public static Handler getUiHandler(MMRecordVideoFragment instance) {
        return instance.uiHandler;
    }

    /**
     * Closes without setting a result or deleting anything itself; onStop then deletes any unsent
     * clip.
     */
    public static void finishRecordFragment(MMRecordVideoFragment instance, boolean animated) {
        instance.finishFragment(animated);
    }

    /**
     * The same close as finishRecordFragment, used by the meeting invitation listener.
     */
    public static void finishRecordFragmentOnInvite(MMRecordVideoFragment instance, boolean animated) {
        instance.finishFragment(animated);
    }

    public static TextView getSendTimeText(MMRecordVideoFragment instance) {
        return instance.sendTimeText;
    }
}
