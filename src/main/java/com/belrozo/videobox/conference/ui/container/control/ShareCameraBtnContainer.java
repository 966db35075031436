/*
 * Drives the camera-share button that pauses or resumes a shared camera. updateViewType records
 * the current share content type, sets the pause or resume label and icon, and shows the button
 * only for Camera and CameraPic. A click then calls performCameraAction, which throttles taps and
 * either takes a picture or asks ShareConfPipModel to switch back to camera share. bindViews also
 * installs a dim-on-press touch effect and a long-press dialog that starts a repeated click run.
 */
package com.belrozo.videobox.conference.ui.container.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.VideoCapturer;
import com.belrozo.videobox.conference.ui.container.BaseMeetingContainer;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfSilentModeModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;
import com.belrozo.videobox.share.model.ShareContentViewType;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMTextButton;
import us.zoom.videomeetings.R;

/**
 * 摄像头 分享按钮 管理类
 */
public class ShareCameraBtnContainer extends BaseMeetingContainer {

    /**
     * Minimum gap, in milliseconds of elapsedRealtime, between accepted clicks.
     */
    private static final long CLICK_INTERVAL_MS = 1500;

    @Nullable
    private FrameLayout shareCameraButton;

    @Nullable
    private ZMTextButton pauseResumeButton;

    /**
     * Starts as UnKnown, so clicks do nothing until updateViewType sets Camera or CameraPic.
     */
    private ShareContentViewType contentViewType = ShareContentViewType.UnKnown;

    /**
     * Time of the last accepted click; 0 lets the first click pass once the device has been up for
     * at least 1500 ms.
     */
    private long lastClickTime = 0;

    @Override
    public void onStart() {

    }

    /**
     * 摄像头 分享 按钮 点击事件
     *
     * @param container ShareCameraBtnContainer
     */
    public static void onShareCameraButtonClick(ShareCameraBtnContainer container) {
        // Static entry point shared by the click listener and the repeat runnable.
        container.performCameraAction();
    }

    private void performCameraAction() {

        // The check short-circuits: with no button, the throttle is not consulted and
        // lastClickTime stays unchanged.
        if (null == shareCameraButton
                || !isClickAllowed()) {
            ZMLog.d(getLogTag(), "click is too fast");
            return;
        }

        // The action depends on the type stored by updateViewType. Any other type falls through
        // with no effect, though the click has already used up the throttle slot.
        if (contentViewType == ShareContentViewType.Camera) {
            // Take a picture with the camera, which pauses the camera share.
            VideoCapturer.getInstance().takePicture();
            ZmAccessibilityUtils.announceNoInterruptForAccessibilityCompat(shareCameraButton,
                    R.string.zm_description_toolbar_btn_status_camera_already_paused_179638);
        } else if (contentViewType == ShareContentViewType.CameraPic) {//continue share camera
            // The view model is looked up under the ShareConfPipModel name.
            ShareConfPipModel avatarSimple = (ShareConfPipModel) ConfViewModelProvider.getInstance()
                    .getViewModel(getActivity(), ShareConfPipModel.class.getName());
            // Without the view model, nothing is switched or announced.
            if (null != avatarSimple) {
                avatarSimple.switchToCameraShare();
                ZmAccessibilityUtils.announceNoInterruptForAccessibilityCompat(shareCameraButton,
                        R.string.zm_description_toolbar_btn_status_camera_already_resumed_179638);
            }
        }
    }

    //快速点击判断
    public boolean isClickAllowed() {
        // An accepted call also stamps lastClickTime, so just asking uses up the slot. With calls
        // at 0, 1000 and 2000 ms, the first passes, the second fails (1000 < 1500), and the third
        // passes (2000 ≥ 1500).
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < CLICK_INTERVAL_MS) {
            return false;
        }

        lastClickTime = now;
        return true;
    }


    @Override
    public void bindViews(@NonNull ViewGroup containerView) {
        super.bindViews(containerView);

        // The cast assumes btnShareCamera is a FrameLayout. The button starts hidden until
        // updateViewType shows it.
        shareCameraButton = (FrameLayout) containerView.findViewById(R.id.btnShareCamera);
        shareCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareCameraButtonClick(ShareCameraBtnContainer.this);
            }
        });
        shareCameraButton.setVisibility(View.GONE);

        pauseResumeButton = containerView.findViewById(R.id.btnControlCamera);

        // Called after the lookup, because setTouchFeedback returns early when the button is null.
        setTouchFeedback(true);

        ZMActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // 连续点击测试代码
        Runnable clickRunnable = new Runnable() {
            // The runnable reposts itself every 1000 ms until it has run 60 times. Against the
            // 1500 ms throttle, runs at 0, 2000, 4000 ms and so on are accepted, so about 30 of
            // the 60 act.
            public int count = 0;

            @Override
            public void run() {
                //每隔1000ms被调用一次
                if (count < 60) {
                    ZMLog.d(getLogTag(), "click count = " + count);
                    count++;
                    onShareCameraButtonClick(ShareCameraBtnContainer.this);
                    getShareCameraButton(ShareCameraBtnContainer.this).postDelayed(this, 1000);
                }
            }
        };

        shareCameraButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press asks for confirmation; OK starts the run after 1000 ms, and Cancel
                // does nothing. Returning true consumes the long press, so no click follows it.
                new ZMAlertDialog.Builder(activity)
                        .setCancelable(true)
                        .setTitle("Start Test Pause/Resume Test")
                        .setMessage("Continue to click the button 60 maxTimes with an interval of 1000ms")
                        .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                getShareCameraButton(ShareCameraBtnContainer.this).postDelayed(clickRunnable, 1000);
                            }
                        })
                        .setNegativeButton(R.string.zm_btn_cancel, null).show();
                return true;
            }
        });
    }

    public void updateViewType(ShareContentViewType type) {
        Context context = getActivity();
        if (shareCameraButton == null || pauseResumeButton == null || context == null) {
            return;
        }

        // The type is stored before the label update, so performCameraAction acts on the same type
        // the button shows.
        contentViewType = type;
        if (type == ShareContentViewType.Camera) {
            pauseResumeButton.setText(R.string.zm_btn_pause_camera_179638);
            // The icon is set only when host is non-null, while the label is set in any case; the
            // same holds in the CameraPic branch.
            if (host != null) {
                pauseResumeButton.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.zm_ic_pause), null, null, null);
            }

            shareCameraButton.setVisibility(View.VISIBLE);
        } else if (type == ShareContentViewType.CameraPic) {
            pauseResumeButton.setText(R.string.zm_btn_resume_camera_179638);
            if (host != null) {
                pauseResumeButton.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.zm_ic_play), null, null, null);
            }

            shareCameraButton.setVisibility(View.VISIBLE);
        } else {
            // Any other type hides the button, and the stored type makes performCameraAction
            // ignore clicks.
            shareCameraButton.setVisibility(View.GONE);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setTouchFeedback(boolean enable) {
        if (shareCameraButton == null) {
            return;
        }
        if (enable) {
            shareCameraButton.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Dims the button to 40% on press and restores it on release or cancel.
                    // Returning false leaves the event to the normal click and long-click
                    // handling.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            getShareCameraButton(ShareCameraBtnContainer.this).setAlpha(0.4f);
                            break;
                        // ACTION_UP and ACTION_CANCEL restore the alpha.
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            getShareCameraButton(ShareCameraBtnContainer.this).setAlpha(1.0f);
                            break;
                    }
                    return false;
                }
            });
        } else {
            shareCameraButton.setOnTouchListener(null);
        }
    }

    /**
     * Static accessor used by the anonymous listeners and the runnable; it returns null before
     * bindViews has found the button.
     */
    public static FrameLayout getShareCameraButton(ShareCameraBtnContainer container) {
        return container.shareCameraButton;
    }

    @NonNull
    @Override
    public String getLogTag() {
        return "ZmShareCameraBtnContainer";
    }
}
