/*
 * Manages the switch-camera button in the phone meeting's bottom controls. bindViews makes this
 * container the button's click target, widens a ZmMobileMeetingBottomControlLayout panel to match
 * its parent, and sets a spoken label for the current camera facing. updateLayoutSpecific later
 * sets the button's visibility, enabled state and label from ConfCcOptionViewModel,
 * ConfActiveUserModel and MeetingStateUtils. Clicks on the button go through onClick to
 * onCameraSwitched.
 */
package com.belrozo.videobox.conference.ui.container.control;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.camera.ZMCameraCharacteristic;
import com.belrozo.videobox.confapp.meeting.ConfParams;
import com.belrozo.videobox.conference.ui.view.ZmMobileMeetingBottomControlLayout;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfActiveUserModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfCcOptionViewModel;
import com.belrozo.videobox.utils.ConfLogUtil;
import com.belrozo.videobox.utils.meeting.CameraUtils;
import com.belrozo.videobox.utils.meeting.MeetingStateUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmViewUtils;
import us.zoom.videomeetings.R;

/**
 * 手机会中 底部 control 区域 管理类
 */
public class MobileMeetingControlContainer extends ZmBaseMeetingControlContainer {
    /**
     * Null until bindViews finds R.id.btnSwitchCamera; updateLayoutSpecific skips the button while
     * it is null.
     */
    @Nullable
    private View switchCameraButton;

    @Override
    public void updateTitleSpecific() {
    }

    @Override
    public void updateLayoutSpecific() {
        // A missing activity or option view model is logged through ConfLogUtil, and the refresh
        // stops.
        ZMActivity activity = getActivity();
        if (activity == null) {
            ConfLogUtil.logException("Please note : Exception happens refreshSwitchCameraButton");
            return;
        }

        ConfCcOptionViewModel ccOptionViewModel = (ConfCcOptionViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(activity, ConfCcOptionViewModel.class.getName());
        if (ccOptionViewModel == null) {
            ConfLogUtil.logException("Please note : Exception happens refreshSwitchCameraButton");
            return;
        }

        ConfParams ccOption = ccOptionViewModel.getConfParams();
        // 前置 后置摄像头 切换
        ConfActiveUserModel viewModel = (ConfActiveUserModel) ConfViewModelProvider.getInstance()
                .getViewModel(activity, ConfActiveUserModel.class.getName());
        // A missing ConfActiveUserModel is treated as video off.
        boolean isVideoOn = false;
        if (viewModel != null) {
            isVideoOn = viewModel.isVideoOn();
        }

        // Video on counts only when the meeting options do not disable the switch button.
        isVideoOn = isVideoOn && (!ccOption.isSwitchCameraButtonDisabled());

        if (switchCameraButton != null) {
            // The button is visible when video counts as on or this flag is true, and it is
            // disabled whenever the flag is true. For example, video off with the flag set gives a
            // visible but disabled button, while video off without the flag hides it.
            boolean moreThanOneCamera = MeetingStateUtils.isSwitchCameraLocked();
            switchCameraButton.setVisibility(isVideoOn || moreThanOneCamera ? View.VISIBLE : View.GONE);
            switchCameraButton.setEnabled(!moreThanOneCamera);
            // The label is refreshed only when spoken feedback is on, so it follows the facing
            // CameraUtils reports now.
            if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
                boolean isFrontCam = CameraUtils.getCameraFacing(true) == ZMCameraCharacteristic.FACING_FRONT;
                switchCameraButton.setContentDescription(activity.getString(isFrontCam
                        ? R.string.zm_accessibility_current_front_camera_23059
                        : R.string.zm_accessibility_current_back_camera_23059));
            }
        }
    }

    @Override
    public void bindViews(@NonNull ViewGroup containerView) {
        super.bindViews(containerView);
        // 前置 后置 摄像头 切换
        switchCameraButton = containerView.findViewById(R.id.btnSwitchCamera);
        // A missing button is reported through ZmExceptionDumpUtils, and the rest of the setup is
        // skipped.
        if (switchCameraButton == null) {
            ZmExceptionDumpUtils.throwNullPointException("init");
            return;
        }
        switchCameraButton.setOnClickListener(this);
        ZmViewUtils.enableViewTouchAlphaEffect(switchCameraButton);

        Context context = getActivity();
        if (context == null) {
            return;
        }

        View bottomControlPanel = containerView.findViewById(R.id.bottomControlPanel);
        // Only a ZmMobileMeetingBottomControlLayout panel is widened to MATCH_PARENT; any other
        // view keeps its layout params.
        if (bottomControlPanel instanceof ZmMobileMeetingBottomControlLayout) {
            ViewGroup.LayoutParams layoutParams = bottomControlPanel.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            bottomControlPanel.setLayoutParams(layoutParams);
        }

        // The first label is set without checking spoken feedback, unlike updateLayoutSpecific,
        // which resets it only when spoken feedback is on.
        boolean isFrontCam = CameraUtils.getCameraFacing(true) == ZMCameraCharacteristic.FACING_FRONT;
        String desc = context.getString(isFrontCam
                ? R.string.zm_accessibility_current_front_camera_23059
                : R.string.zm_accessibility_current_back_camera_23059);
        switchCameraButton.setContentDescription(desc);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own buttons first; the camera switch is matched by view
        // identity.
        super.onClick(v);
        if (v == switchCameraButton) {
            onCameraSwitched(v);
        }
    }

    @NonNull
    @Override
    public String getLogTag() {
        return "ZmMobileMeetingControlContainer";
    }
}
