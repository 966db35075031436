/*
 * Adds tablet-specific controls to the meeting toolbar: a switch-camera button, and a switch-scene
 * button with a text label. initViews must run first, because it finds those three views and
 * registers this object as their click listener; until then the update methods return without
 * doing anything. On each call, updateLayoutSpecific and updateTitleSpecific fetch view models
 * from ConfViewModelProvider for the current conference activity, then show, hide or relabel the
 * buttons inside centerControlFlow. onClick sends taps to the camera switch or to
 * toggleToolbarLock, which flips between gallery and speaker view.
 */
package com.belrozo.videobox.conference.ui.container.control;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.belrozo.nydus.camera.ZMCameraCharacteristic;
import com.belrozo.videobox.confapp.meeting.ConfParams;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfActiveUserModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfCcOptionViewModel;
import com.belrozo.videobox.conference.viewmodel.model.SceneViewModel;
import com.belrozo.videobox.utils.ConfLogUtil;
import com.belrozo.videobox.utils.meeting.CameraUtils;
import com.belrozo.videobox.utils.meeting.MeetingStateUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmConstraintHelperUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.SceneState;
import us.zoom.videomeetings.R;

public class TabletMeetingControlContainer extends ZmBaseMeetingControlContainer {
    /**
     * Stays null until initViews runs, so each update method checks it before use.
     */
    @Nullable
    private View switchCameraBtn;

    @Nullable
    private View switchSceneBtn;

    /**
     * Label shown with switchSceneBtn; updateTitleSpecific sets it to name the view a tap would
     * switch to.
     */
    @Nullable
    private TextView switchViewText;

    // Switches between gallery view and speaker view
    private void toggleToolbarLock() {
        ZMActivity activity = getConfActivity();
        if (activity == null) {
            return;
        }
        SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getViewModel(
                activity, SceneViewModel.class.getName());
        if (sceneViewModel == null) {
            return;
        }
        SceneState curSceneState = sceneViewModel.getSceneState();
        // When gallery view is on, it is turned off through setGalleryView(false); otherwise
        // switchToGalleryView is called, so each tap requests the opposite of the current state.
        if (curSceneState.isGalleryView()) {
            sceneViewModel.setGalleryView(false);
        } else {
            sceneViewModel.switchToGalleryView();
        }
    }

    @Override
    public void updateLayoutSpecific() {
        if (switchCameraBtn == null) {
            return;
        }
        ZMActivity activity = getConfActivity();
        if (activity == null) {
            ConfLogUtil.logError("Please note : Exception happens refreshSwitchCameraButton");
            return;
        }
        ConfCcOptionViewModel ccOptionViewModel = (ConfCcOptionViewModel) ConfViewModelProvider.getInstance().getViewModel(
                activity, ConfCcOptionViewModel.class.getName());
        if (ccOptionViewModel == null) {
            ConfLogUtil.logError("Please note : Exception happens refreshSwitchCameraButton");
            return;
        }
        ConfParams confParams = ccOptionViewModel.getConfParams();

        ConfActiveUserModel model = (ConfActiveUserModel) ConfViewModelProvider.getInstance().getViewModel(activity, ConfActiveUserModel.class.getName());
        // flag stays true only when an active-user model exists, that model reports switching as
        // available, and the conference parameters do not disable the button.
        boolean flag = true;
        if (model == null || !model.isSwitchCameraAvailable() || confParams.isSwitchCameraButtonDisabled()) {
            flag = false;
        }
        boolean isVideoDisabled = MeetingStateUtils.isVideoDisabled();
        // Enabled state and visibility are set separately, and the button is hidden only when flag
        // is false and video is not disabled. For example, with video disabled the button stays
        // visible but disabled even if flag is false; with video on and flag false it is removed
        // from the flow.
        switchCameraBtn.setEnabled(!isVideoDisabled);
        ZmConstraintHelperUtils.setVisibility(centerControlFlow, switchCameraBtn,
                (!flag && !isVideoDisabled) ? View.GONE : View.VISIBLE);

        // The content description is refreshed only while spoken feedback is on, announcing
        // whether the front or back camera is current; otherwise the previous description is kept.
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
            boolean isFrontCamera = CameraUtils.getCameraFacing(true) == ZMCameraCharacteristic.FACING_FRONT;
            switchCameraBtn.setContentDescription(activity.getString(
                    isFrontCamera ? R.string.zm_accessibility_current_front_camera_23059 : R.string.zm_accessibility_current_back_camera_23059));
        }
    }

    @Override
    public void updateTitleSpecific() {
        if (switchViewText == null || switchSceneBtn == null) {
            return;
        }

        ZMActivity activity = getConfActivity();
        if (activity == null) {
            return;
        }
        SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getViewModel(
                activity, SceneViewModel.class.getName());
        if (sceneViewModel == null) {
            return;
        }
        SceneState curSceneState = sceneViewModel.getSceneState();
        // Showing the button needs both shouldShowSwitchScene and a layout mode in which
        // CameraUtils allows switching; the scene state must also report switching as enabled.
        boolean show = shouldShowSwitchScene() && CameraUtils.canSwitchScene(sceneViewModel.getLayoutState().getMode());
        if (show && curSceneState.isSwitchSceneEnabled()) {   // 场景管理中显示切换视图按钮
            ZmConstraintHelperUtils.setVisibility(centerControlFlow, switchSceneBtn, View.VISIBLE);
            // The label names the target view, not the current one: while in gallery view it
            // offers speaker view.
            switchViewText.setText(curSceneState.isGalleryView() ? R.string.zm_switch_to_speaker_view_271773 : R.string.zm_switch_to_gallery_view_271773);
        } else {
            ZmConstraintHelperUtils.setVisibility(centerControlFlow, switchSceneBtn, View.GONE);
        }
    }

    @Override
    public void initViews(@NonNull ViewGroup viewGroup) {
        super.initViews(viewGroup);

        switchCameraBtn = viewGroup.findViewById(R.id.largeBtnSwitchCamera);
        switchSceneBtn = viewGroup.findViewById(R.id.btnSwitchScence);
        switchViewText = viewGroup.findViewById(R.id.switchToText);

        // All three views must exist in the inflated layout; if any is missing, the error helper
        // is called and setup stops before the listeners are attached.
        if (switchCameraBtn == null || switchSceneBtn == null || switchViewText == null) {
            ZmExceptionDumpUtils.throwNullPointException("init");
            return;
        }

        switchCameraBtn.setOnClickListener(this);
        switchSceneBtn.setOnClickListener(this);
        Context context = getConfActivity();
        // A null activity ends setup after the listeners are set, so the tablet margin and
        // backgrounds below are skipped.
        if (null == context) {
            return;
        }

        // set tablet margin style
        View nonDriveMode = viewGroup.findViewById(R.id.nonDriveMode);
        if (nonDriveMode instanceof ConstraintLayout) {
            // Constraints are cloned from the live layout, changed and applied back, so the other
            // constraints on nonDriveMode stay as they were; if the view is not a
            // ConstraintLayout, the panel's margin and height are left unchanged.
            ConstraintSet set = new ConstraintSet();
            ConstraintLayout layout = (ConstraintLayout) nonDriveMode;
            set.clone(layout);
            set.setMargin(R.id.bottomControlPanel, 4, context.getResources().getDimensionPixelSize(R.dimen.zm_margin_small_size));
            set.constrainHeight(R.id.bottomControlPanel, context.getResources().getDimensionPixelSize(R.dimen.zm_btn_small_min_width));
            set.applyTo(layout);
        }

        if (bottomControlLayout != null) {
            bottomControlLayout.setBackground(getConfActivity().getResources().getDrawable(R.drawable.zm_round_rect_gray_r16));
            // Alpha uses the Drawable 0–255 scale, so 150 draws the background at about 59%
            // opacity (150 / 255).
            bottomControlLayout.getBackground().setAlpha(150);
        }

        if (toolbarExpandView != null) {
            toolbarExpandView.setBackground(getConfActivity().getResources().getDrawable(R.drawable.zm_meeting_toolbar_expand_btn_tablet_bg));
            toolbarExpandView.getBackground().setAlpha(150);
        }
    }

    @Override
    public void onClick(View view) {
        // The base class handles its own buttons first; the checks below compare by reference
        // against the views found in initViews.
        super.onClick(view);
        if (view == switchCameraBtn) {
            onCameraSwitched(view);     // 切换摄像头
        } else if (view == switchSceneBtn) {
            toggleToolbarLock();   // 切换场景
        }
    }


    @NonNull
    @Override
    public String getTag() {
        return "ZmTabletMeetingControlContainer";
    }
}
