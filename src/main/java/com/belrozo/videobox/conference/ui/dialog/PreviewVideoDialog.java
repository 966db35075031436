/*
 * Shows the join preview video dialog and ties it to conference LiveData streams. On phones, show
 * forces portrait orientation before the dialog appears. onViewCreated registers three observer
 * maps against the fragment's view lifecycle owner: join confirm, UI commands and video rotation.
 * onDestroyView removes the observers from both holders before super runs. onStart resizes the
 * window on tablets, and getLayoutResId uses the same tablet check to choose the layout. One
 * instance is kept under TAG because show first dismisses any existing one.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataObserver;
import com.belrozo.videobox.conference.viewmodel.livedata.JoinConfirmLiveDataObserver;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmJoinConfirmMLiveDataType;
import com.belrozo.videobox.view.video.VideoRenderer;

import java.util.HashMap;
import java.util.Objects;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

/**
 * A new style preview video dialog
 */
public class PreviewVideoDialog extends VideoPreviewDialog {

    /**
     * Serves both as the fragment tag used by show and dismissExisting and as the log tag returned
     * by getLogTag.
     */
    private static final String TAG = "ZmNewPreviewVideoDialog";

    /**
     * Holds the join-confirm observers registered in observeJoinConfirm; onDestroyView clears
     * them.
     */
    @NonNull
    public JoinConfirmLiveDataObserver joinConfirmLiveData = new JoinConfirmLiveDataObserver();

    /**
     * Holds both the conference LiveData observers (rotation) and the UI command observers;
     * onDestroyView clears them.
     */
    @NonNull
    public ConfLiveDataObserver confUiLiveData = new ConfLiveDataObserver();

    public static PreviewVideoDialog show(@NonNull ZMActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        dismissExisting(fm);
        // Tablets keep their current orientation. On API level 26 the sensor-driven portrait mode
        // is requested instead of fixed portrait.
        if (!ZmDeviceUtils.isTabletNew(activity)) {
            // keep the preview in portrait on phones
            if (Build.VERSION.SDK_INT == 26) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        PreviewVideoDialog dialog = new PreviewVideoDialog();
        dialog.show(fm, TAG);
        return dialog;
    }

    private void observeVideoRotation() {
        HashMap<ZmConfLiveDataType, Observer> liveDataHandlers = new HashMap<>();
        // The map uses the raw Observer type so that observers with different generic value types
        // can sit in one map.
        liveDataHandlers.put(ZmConfLiveDataType.MY_VIDEO_ROTATION_CHANGED, new Observer<Integer>() {
            @Override
            public void onChanged(Integer rotation) {
                // A null rotation throws NullPointerException with the event name as its message.
                // The UI command observers below instead report through ZmExceptionDumpUtils and
                // then return.
                Objects.requireNonNull(rotation, "MY_VIDEO_ROTATION_CHANGED");
                onVideoRotationChanged(rotation);
            }
        });
        // Binding to the view lifecycle owner stops updates once the fragment view is destroyed,
        // in addition to the explicit removal in onDestroyView.
        confUiLiveData.observeConfLiveData(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), liveDataHandlers);
    }

    private void observeUiCommands() {
        HashMap<ZmConfUICmdType, Observer> liveDataMap = new HashMap<>();

        liveDataMap.put(ZmConfUICmdType.DOWNLOAD_TEMP_VB_STATUS, new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {
                if (status == null) {
                    ZmExceptionDumpUtils.throwNullPointException("DOWNLOAD_TEMP_VB_STATUS");
                    return;
                }
                onTempVbDownloadStatus(status);
            }
        });

        liveDataMap.put(ZmConfUICmdType.SETTING_STATUS_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean changed) {
                if (changed == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SETTING_STATUS_CHANGED");
                    return;
                }
                // The Boolean is only checked for null; true and false both trigger
                // onSettingStatusChanged2.
                onSettingStatusChanged2();
            }
        });

        confUiLiveData.observeConfUICmd(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), liveDataMap);
    }

    private void observeJoinConfirm() {
        HashMap<ZmJoinConfirmMLiveDataType, Observer> liveDataMap = new HashMap<>();

        liveDataMap.put(ZmJoinConfirmMLiveDataType.START_PREVIEW, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean started) {
                // The value is ignored, so any emission starts the preview, including false or
                // null.
                startPreview();
            }
        });

        joinConfirmLiveData.observeJoinConfirm(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), liveDataMap);
    }

    private void adjustTabletWindow() {
        Context context = getContext();
        // Phones and detached fragments keep the default window size.
        if (context == null || !ZmDeviceUtils.isTabletNew(context)) {
            return;
        }

        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        float ratio = 0.9f;
        int windowWidth = ZmUIUtils.getTabletMaxScreenWidth(context, ratio);
        // Height is 90% of width. If getTabletMaxScreenWidth returns 1000 px, the window becomes
        // 1000 by 900 px.
        int windowHeight = (int) ((windowWidth) * 0.9);

        WindowManager.LayoutParams params = window.getAttributes();
        // Full dim behind the dialog; FLAG_DIM_BEHIND is added so dimAmount takes effect.
        params.dimAmount = 1.f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.height = windowHeight;
        params.width = windowWidth;
        params.gravity = Gravity.CENTER;

        // The changed params only apply once they are written back to the window.
        window.setAttributes(params);
    }

    @Override
    public void prepareRenderView() {
        if (previewView == null) {
            return;
        }

        // Initialises the inherited preview view as a JoinPreview renderer with the application
        // context.
        previewView.init(VideoBoxApplication.getNonNullInstance(), VideoRenderer.Type.JoinPreview, true);
    }

    @Override
    public void onDestroyView() {
        joinConfirmLiveData.removeObservers();
        confUiLiveData.removeObservers();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs after super.onStart, when the dialog and its window exist.
        adjustTabletWindow();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Observers are registered after the base view setup, in the order join confirm, UI
        // commands, rotation.
        super.onViewCreated(view, savedInstanceState);
        observeJoinConfirm();
        observeUiCommands();
        observeVideoRotation();
    }

    public static void dismissExisting(@NonNull FragmentManager fm) {
        // The cast assumes that any fragment stored under TAG is a PreviewVideoDialog.
        PreviewVideoDialog existing = (PreviewVideoDialog) fm.findFragmentByTag(TAG);
        if (existing != null) {
            existing.dismiss();
        }
    }

    @Override
    public @LayoutRes int getLayoutResId() {
        boolean isTablet = ZmDeviceUtils.isTabletNew(getContext());
        return isTablet ? R.layout.zm_preview_video_tablet : R.layout.zm_preview_video;
    }

    @Override
    public @NonNull String getLogTag() {
        return TAG;
    }
}
