/*
 * Pre-join video preview dialog: it shows the local camera, an entry for virtual-background
 * effects, a background download status panel and an optional name tag, and lets the user join
 * with or without video or leave. onCreateView binds views from the subclass layout and fills in
 * the initial state. onStart starts the camera preview after checking camera permission, and
 * onStop stops it. onResume and onPause subscribe and unsubscribe a GPU-info listener that
 * refreshes the effects entry. Joining stores the never-confirm setting, reports the video choice
 * to the default conference instance and dismisses; both dismissal and destruction stop and
 * release the preview.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUserNameTag;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.scene.preview.ZmPreviewVideoView;
import com.belrozo.videobox.confapp.meeting.videoeffects.ZmVideoEffectsMgr;
import com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground.VideoBackgroundImageMgr;
import com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground.ZmVirtualBackgroundMgr;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.ZmBaseConfPermissionActivity;
import com.belrozo.videobox.util.CustomEventNotifier;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.utils.meeting.CameraUtils;
import com.belrozo.videobox.utils.meeting.MeetingUtil;

import app.helpers.BuilderAppender;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmPermissionUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.utils.ZmViewUtils;
import us.zoom.androidlib.widget.ZMCheckedTextView;
import us.zoom.proguard.ConfActivityHelper;
import us.zoom.proguard.ConfPasscodeActivity;
import us.zoom.videomeetings.R;

public abstract class VideoPreviewDialog extends ZMDialogFragment implements View.OnClickListener {

    /**
     * Corner radius in dp for the preview, converted to pixels in startPreview.
     */
    public static final float ROUND_RADIUS_DP = 10f;

    @Nullable
    private View videoContainer;

    /**
     * Bound in onCreateView; when the layout has no preview view it stays null, and preview start,
     * stop, rotation and render info are all skipped.
     */
    @Nullable
    public ZmPreviewVideoView previewView;

    @Nullable
    private View vbButton;

    @Nullable
    private View vbContainer;

    @Nullable
    private View vbTip;

    @Nullable
    private View vbDownloadPanel;

    @Nullable
    private View downloadProgressBar;

    @Nullable
    private View videoWithoutPreviewOption;

    /**
     * Read without null checks in joinMeeting, refreshPreviewState and onClick, so every layout
     * from getLayoutResId must contain chkTurnOnVideoWithoutPreview.
     */
    private ZMCheckedTextView videoWithoutPreviewCheck;

    @Nullable
    private View nameTagPanel;

    @Nullable
    private ImageView downloadStatusImage;

    @Nullable
    private TextView downloadStatusText;

    /**
     * Captured on the first download result, so a later success can restore the original colors
     * after a failure has recolored the text.
     */
    @Nullable
    private ColorStateList downloadStatusDefaultColors;

    /**
     * Limits the camera permission request to once per fragment instance; later starts without
     * permission just return.
     */
    private boolean cameraPermissionRequested = false;

    @NonNull
    public abstract String getLogTag();

    @LayoutRes
    public abstract int getLayoutResId();

    /**
     * Called just before the preview starts running, after the permission, freeze and null checks
     * have passed.
     */
    public abstract void prepareRenderView();

    @NonNull
    private CustomEventNotifier.EmptyListener gpuInfoListener = new CustomEventNotifier.EmptyListener() {
        @Override
        public void onGPUInfoObtained() {
            if (vbButton != null) {
                updateVbEntry();
            }
        }
    };

    private void joinMeeting(boolean videoOn) {
        // Without a session manager, neither the setting nor the video choice is reported, but
        // orientation is still unlocked and the dialog dismissed.
        VideoSessionMgr sessionMgr = BuilderAppender.getVideoSessionMgr();
        if (sessionMgr != null) {
            // The checkbox means "turn on video without preview", so checked stores true for the
            // never-confirm setting; refreshPreviewState reads it back the same way.
            sessionMgr.setNeverConfirmVideoPrivacyWhenJoinMeeting(videoWithoutPreviewCheck.isChecked());
            ConfInstMgr.getInstance().getDefaultConfInst().onUserConfirmVideoPrivacy(videoOn);
        }

        Activity activity = getActivity();
        if (null != activity) {
            // Resets the requested orientation to unspecified so the activity can follow the
            // device again after joining.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        // This class's dismiss override stops and releases the preview before closing.
        dismiss();
    }

    private void updateVbDownloadPanel() {
        // Quietly skips the update when the layout lacks any of the download views.
        if (null == vbDownloadPanel || null == downloadProgressBar || null == downloadStatusImage || null == downloadStatusText) {
            return;
        }
        VideoBackgroundImageMgr vbImageMgr = ZmVirtualBackgroundMgr.getInstance().getVBImageMgr();
        if (null == vbImageMgr) {
            return;
        }
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (null == confContext) {
            return;
        }
        // The panel appears only if either prompt flag is set and at least one background still
        // needs downloading; for example, a count of 0 hides it even while a flag is true. Only
        // item 0's status is shown.
        boolean isDownloading = confContext.needPromptOnZoomSummitPreview() || confContext.needPromptBrandingPreview();
        if (!isDownloading || vbImageMgr.getNeedDownloadVBItemCount() <= 0) {
            vbDownloadPanel.setVisibility(View.GONE);
        } else {
            vbDownloadPanel.setVisibility(View.VISIBLE);
            updateVbDownloadStatus(vbImageMgr.getNeedDownloadVBItemStatus(0));
        }
    }


    private void refreshPreviewState() {
        VideoSessionMgr videoSessionMgr = BuilderAppender.getVideoSessionMgr();
        if (videoSessionMgr != null) {
            // The checkbox mirrors the stored never-confirm setting; without a session manager it
            // keeps its current state.
            videoWithoutPreviewCheck.setChecked(videoSessionMgr.neverConfirmVideoPrivacyWhenJoinMeeting());
        }

        if (videoContainer != null) {
            videoContainer.setVisibility(View.VISIBLE);
        }

        // The download panel and name tag are refreshed here, but the effects entry waits for
        // onResume.
        updateVbDownloadPanel();
        updateNameTag();
    }

    private void updateNameTag() {
        if (nameTagPanel == null) return;

        // Three exits hide the panel: name tags turned off, no conference context, or an invalid
        // tag.
        if (!MeetingUtil.shouldShowNameTag()) {
            nameTagPanel.setVisibility(View.GONE);
            return;
        }

        nameTagPanel.setVisibility(View.VISIBLE);

        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (confContext == null) {
            nameTagPanel.setVisibility(View.GONE);
            return;
        }

        CmmUserNameTag nameTag = confContext.getMyNameTag();
        if (!nameTag.isValid()) {
            nameTagPanel.setVisibility(View.GONE);
            return;
        }

        View indicator = nameTagPanel.findViewById(R.id.indicator);
        TextView txtMyName = nameTagPanel.findViewById(R.id.txtName);
        TextView txtMyPronouns = nameTagPanel.findViewById(R.id.txtPronouns);
        TextView txtMyJobTitle = nameTagPanel.findViewById(R.id.txtJobTitle);

        Drawable nameTagBGDrawable = nameTagPanel.getBackground();
        if (nameTagBGDrawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) nameTagBGDrawable;
            // mutate() gives this view its own drawable state, so the recolor does not spread to
            // other views sharing the same background resource.
            gradientDrawable.mutate();
            gradientDrawable.setColor(nameTag.getBGColor());
            nameTagPanel.setBackground(gradientDrawable);
        }

        Drawable indicatorDrawable = indicator.getBackground();
        if (indicatorDrawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) indicatorDrawable;
            gradientDrawable.mutate();
            gradientDrawable.setColor(nameTag.getAccentColor());
            indicator.setBackground(gradientDrawable);
        }

        // One text color applies to all three labels, and each label is hidden when its string is
        // null or empty.
        int textColor = nameTag.getTextColor();

        String name = nameTag.getName();
        if (!ZmStringUtils.isEmptyOrNull(name)) {
            txtMyName.setText(name);
            txtMyName.setTextColor(textColor);
            txtMyName.setVisibility(View.VISIBLE);
        } else {
            txtMyName.setVisibility(View.GONE);
        }

        String pronouns = nameTag.getPronouns();
        if (!ZmStringUtils.isEmptyOrNull(pronouns)) {
            // Pronouns are wrapped in parentheses; for example, "she/her" is shown as "(she/her)".
            txtMyPronouns.setText("(" + pronouns + ")");
            txtMyPronouns.setTextColor(textColor);
            txtMyPronouns.setVisibility(View.VISIBLE);
        } else {
            txtMyPronouns.setVisibility(View.GONE);
        }

        String jobTitle = nameTag.getDesc();
        if (!ZmStringUtils.isEmptyOrNull(jobTitle)) {
            txtMyJobTitle.setText(jobTitle);
            txtMyJobTitle.setTextColor(textColor);
            txtMyJobTitle.setVisibility(View.VISIBLE);
        } else {
            txtMyJobTitle.setVisibility(View.GONE);
        }
    }

    private void updateVbEntry() {
        if (vbContainer == null || vbButton == null || vbTip == null) {
            return;
        }

        // The whole container hides when effects are unavailable. Otherwise the tip shows until
        // the user first taps the button, since onClick clears the preference, which defaults to
        // true.
        if (ZmVideoEffectsMgr.getInstance().canSetVideoEffects()) {
            vbContainer.setVisibility(View.VISIBLE);
            vbButton.setVisibility(View.VISIBLE);
            vbButton.setOnClickListener(this);
            if (PreferenceUtil.readBooleanValue("ZM_VIDEO_PREVIEW_SHOW_VB_TIP", true)) {
                vbTip.setVisibility(View.VISIBLE);
            } else {
                vbTip.setVisibility(View.GONE);
            }
        } else {
            vbContainer.setVisibility(View.GONE);
        }
    }

    private void stopVideoPreview() {
        // Interception is turned off before the view check, so it is cleared even without a
        // preview view.
        ZmVirtualBackgroundMgr.getInstance().interceptVB(false);
        if (previewView != null) {
            // Unlike stopPreview, this also releases the view; it runs from dismiss, onDestroy and
            // Leave.
            previewView.stopRunning();
            previewView.release();
        }
    }

    private void stopPreview() {
        ZMLog.i(getLogTag(), "stopPreview");
        if (previewView == null) return;
        // Only stops the view without releasing it, so the next onStart can restart the same view.
        previewView.stopRunning();
    }

    public void onVideoRotationChanged(int degree) {
        if (previewView != null) {
            previewView.onMyVideoRotationChanged(degree);
        }
    }

    @Override
    public void dismiss() {
        stopVideoPreview();
        super.dismiss();
    }

    public void onSettingStatusChanged2() {
        ZMLog.d(getLogTag(), "onSettingStatusChanged() called");
        // Render info is 0 when there is no preview view.
        long info = getRenderInfo();
        CameraUtils.refreshVideoSettings(info);
    }

    public void startPreview() {
        ZMLog.i(getLogTag(), "startPreview");
        // The preview runs only inside ZmBaseConfPermissionActivity, which provides
        // requestPermission.
        if (!(getActivity() instanceof ZmBaseConfPermissionActivity)) return;
        ZmBaseConfPermissionActivity activity = (ZmBaseConfPermissionActivity) getActivity();

        if (!ZmPermissionUtils.hasPermission(activity, Manifest.permission.CAMERA)) {
            // Only the first start without permission asks for it; later starts return without
            // asking again.
            if (!cameraPermissionRequested) {
                cameraPermissionRequested = true;
                activity.requestPermission(Manifest.permission.CAMERA, 2001, 0);
            }
            return;
        }

        // A stored camera-freeze preference suppresses the preview entirely.
        boolean isVideoFreezedByYou = PreferenceUtil.readBooleanValue("camera_is_freezed", false);
        if (isVideoFreezedByYou) return;
        if (null == previewView) return;

        prepareRenderView();

        previewView.setRoundRadius(ZmUIUtils.dip2px(VideoBoxApplication.getNonNullInstance(), ROUND_RADIUS_DP));
        previewView.startRunning(ZmStringUtils.safeString(CameraUtils.getPreviewCameraId()));
    }

    // Status codes: 1 = downloading, 2 = failed, 3 = succeeded
    @StringRes
    private int getVbStatusMessage(int state) {

        // The summit-preview flag outranks the branding flag; for example, state 1 with both set
        // gives the summit downloading message. Any other state, a null context or neither flag
        // set falls through to the unknown-error string.
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        boolean needDownloadOnZoom = confContext != null && confContext.needPromptOnZoomSummitPreview();
        boolean needDownloadBranding = confContext != null && confContext.needPromptBrandingPreview();

        if (state == 1) {
            if (needDownloadOnZoom) {
                return R.string.zm_lbl_start_preview_host_select_vb_downloading_onzoom_270155;
            } else if (needDownloadBranding) {
                return R.string.zm_lbl_start_preview_host_select_vb_downloading_branding_270155;
            }
        } else if (state == 3) {
            if (needDownloadOnZoom) {
                return R.string.zm_lbl_start_preview_host_select_vb_download_success_onzoom_270155;
            } else if (needDownloadBranding) {
                return R.string.zm_lbl_start_preview_host_select_vb_download_success_branding_270155;
            }
        } else if (state == 2) {
            if (needDownloadOnZoom) {
                return R.string.zm_lbl_start_preview_host_select_vb_download_fail_onzoom_270155;
            } else if (needDownloadBranding) {
                return R.string.zm_lbl_start_preview_host_select_vb_download_fail_branding_270155;
            }
        }

        return R.string.zm_alert_unknown_error;
    }

    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        // Tapping the option row toggles the checkbox itself, and that checked state is what
        // joinMeeting stores.
        if (id == R.id.optionTurnOnVideoWithoutPreview) {
            videoWithoutPreviewCheck.setChecked(!videoWithoutPreviewCheck.isChecked());
        } else if (id == R.id.btnLeave) {
            // Leave stops and releases the preview before handing off to
            // ConfActivityHelper.leaveMeeting.
            stopVideoPreview();
            ConfPasscodeActivity activity = (ConfPasscodeActivity) getActivity();
            if (activity != null) {
                ConfActivityHelper.leaveMeeting(activity);
            }
        } else if (id == R.id.btnJoinWithoutVideo) {
            joinMeeting(false);
        } else if (id == R.id.btnJoinWithVideo) {
            joinMeeting(true);
        } else if (id == R.id.btnVB) {
            // Tapping the entry permanently hides the tip that updateVbEntry would otherwise show.
            PreferenceUtil.saveBooleanValue("ZM_VIDEO_PREVIEW_SHOW_VB_TIP", false);
            ZmVideoEffectsMgr.getInstance().checkStartConfiguringVE(getActivity());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZMLog.i(getLogTag(), "onCreate");
        setStyle(ZMDialogFragment.STYLE_NORMAL, R.style.ZMDialog_NoTitle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ZMLog.i(getLogTag(), "onCreateView");
        // Back press cannot close the dialog; the join and leave buttons are its own ways out.
        setCancelable(false);

        // Inflated without a parent. The option row, both join buttons and the leave button are
        // used without null checks, so the subclass layout must contain them.
        final View customView = LayoutInflater.from(getActivity()).inflate(getLayoutResId(), null, false);

        previewView = customView.findViewById(R.id.previewVideoView);
        vbButton = customView.findViewById(R.id.btnVB);
        vbContainer = customView.findViewById(R.id.containerVB);
        vbTip = customView.findViewById(R.id.tipVB);
        videoContainer = customView.findViewById(R.id.panelVideoContainer);
        vbDownloadPanel = customView.findViewById(R.id.hostSelectVBDownloadPanel);
        downloadStatusImage = customView.findViewById(R.id.imgDownloadStatus);
        downloadProgressBar = customView.findViewById(R.id.downloadProgressBar);
        downloadStatusText = customView.findViewById(R.id.txtDownloadStatus);
        videoWithoutPreviewCheck = customView.findViewById(R.id.chkTurnOnVideoWithoutPreview);
        nameTagPanel = customView.findViewById(R.id.panelWebinarNameTag);

        videoWithoutPreviewOption = customView.findViewById(R.id.optionTurnOnVideoWithoutPreview);
        videoWithoutPreviewOption.setOnClickListener(this);

        View btnJoinWithoutVideo = customView.findViewById(R.id.btnJoinWithoutVideo);
        ZmViewUtils.enableViewTouchAlphaEffect(btnJoinWithoutVideo);
        btnJoinWithoutVideo.setOnClickListener(this);

        View btnJoinWithVideo = customView.findViewById(R.id.btnJoinWithVideo);
        btnJoinWithVideo.setOnClickListener(this);

        View btnLeave = customView.findViewById(R.id.btnLeave);
        btnLeave.setOnClickListener(this);

        // Fills in the checkbox, video container, download panel and name tag before the view is
        // returned.
        refreshPreviewState();

        return customView;
    }

    @Override
    public void onDestroy() {
        ZMLog.i(getLogTag(), "onDestroy");
        // Stops and releases again for the case where the dialog is destroyed without dismiss
        // being called.
        stopVideoPreview();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        CustomEventNotifier.getInstance().unsubscribeCustomEvent(gpuInfoListener);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairing this with the unsubscribe in onPause keeps the GPU listener active only while
        // the dialog is resumed.
        CustomEventNotifier.getInstance().subscribeCustomEvent(gpuInfoListener);
        updateVbEntry();
    }

    @Override
    public void onStart() {
        ZMLog.i(getLogTag(), "onStart");
        super.onStart();
        // The preview follows the start and stop lifecycle; onStop only stops it, and release
        // waits for dismiss or onDestroy.
        startPreview();
    }

    @Override
    public void onStop() {
        ZMLog.i(getLogTag(), "onStop");
        stopPreview();
        super.onStop();
    }

    /**
     * Public entry for download status updates, routed into the same panel logic used at creation.
     */
    public void onTempVbDownloadStatus(int status) {
        ZMLog.d(getLogTag(), "onDownLoadTempVBStatus() called with: status = [" + status + "]");
        updateVbDownloadStatus(status);
    }

    private void updateVbDownloadStatus(int status) {
        if (null == vbDownloadPanel || null == downloadProgressBar || null == downloadStatusImage || null == downloadStatusText) {
            return;
        }
        boolean interceptVB = false;
        // Only the downloading state turns interception on. Success, failure and unknown codes all
        // turn it off, and unknown codes also hide the panel.
        if (status == 1) {
            downloadProgressBar.setVisibility(View.VISIBLE);
            downloadStatusImage.setVisibility(View.GONE);
            downloadStatusText.setVisibility(View.VISIBLE);
            downloadStatusText.setText(getVbStatusMessage(status));
            interceptVB = true;
        } else if (status == 3) {
            download(true);
            interceptVB = false;
        } else if (status == 2) {
            download(false);
            interceptVB = false;
        } else {
            vbDownloadPanel.setVisibility(View.GONE);
            interceptVB = false;
        }
        ZmVirtualBackgroundMgr.getInstance().interceptVB(interceptVB);
    }

    private void download(boolean success) {
        // Relies on the null checks already made by updateVbDownloadStatus, its only caller.
        if (downloadStatusDefaultColors == null) {
            downloadStatusDefaultColors = downloadStatusText.getTextColors();
        }
        downloadProgressBar.setVisibility(View.GONE);
        downloadStatusImage.setVisibility(View.VISIBLE);
        downloadStatusImage.setImageResource(success ? R.drawable.reaction_yes : R.drawable.reaction_no);
        downloadStatusText.setVisibility(View.VISIBLE);
        downloadStatusText.setText(getVbStatusMessage(success ? 3 : 2));
        if (!success) {
            // Failure shows red text; success restores the original color.
            downloadStatusText.setTextColor(getResources().getColor(R.color.zm_v2_txt_desctructive));
        } else {
            downloadStatusText.setTextColor(downloadStatusDefaultColors);
        }
    }

    private long getRenderInfo() {
        // 0 signals that there is no preview view.
        if (previewView == null) return 0;
        return previewView.getRenderInfo();
    }
}
