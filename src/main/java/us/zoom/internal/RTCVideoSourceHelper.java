/*
 * Process-wide singleton that routes an app's ZoomSDKVideoSource or ZoomSDKPreProcessor to the
 * conference video helper. Before the SDK conference app exists, setVideoSource and
 * setPreProcessor only store the object, and logActiveSource later applies it, preferring the
 * preprocessor. Afterwards setExternalVideoSource and setInternalPreProcessor call the native
 * helper directly; they share a one-second throttle on lastChangeTime, and starting a preprocessor
 * first clears any external source. An external source is wrapped in a VideoSourceListener whose
 * RTCVideoRawDataDelegate receives native callbacks and hands the source a ConfVideoSender.
 * Conference status 0 or 1 clears both.
 */
package us.zoom.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.sdk.SDKVideoMgr;

import java.util.ArrayList;
import java.util.List;

import app.helpers.BuilderAppender;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.internal.event.RTCVideoRawDataDelegate;
import us.zoom.internal.event.SDKConfUIEventHandler;
import us.zoom.internal.helper.CameraMirrorHelper;
import us.zoom.internal.jni.bean.VideoCapabilityItem;
import us.zoom.internal.jni.helper.ZoomMeetingSDKSettingHelper;
import us.zoom.sdk.MobileRTCSDKError;
import us.zoom.sdk.ZoomSDKPreProcessRawData;
import us.zoom.sdk.ZoomSDKPreProcessor;
import us.zoom.sdk.ZoomSDKVideoCapability;
import us.zoom.sdk.ZoomSDKVideoSource;

public class RTCVideoSourceHelper {
    private static final String TAG = "RTCVideoSourceHelper";
    /**
     * Wall-clock time of the last change attempt through either setter, successful or not; the
     * initial 0 lets the first call pass.
     */
    private long lastChangeTime = 0;
    /**
     * Minimum gap in milliseconds between changes; for example, after a change at 5000 ms a call
     * at 5600 fails and one at 6000 passes.
     */
    private final int intervalMs = 1000;
    private static RTCVideoSourceHelper instance = null;
    /**
     * Stored only while the conference app does not exist; read back by logActiveSource.
     */
    private ZoomSDKVideoSource videoSource;
    /**
     * Holds both the pre-conference stored preprocessor and, after setInternalPreProcessor, the
     * active one; rawDataListener forwards frames only while it is set.
     */
    private ZoomSDKPreProcessor preProcessor;
    /**
     * Wrapper of the external source currently registered with the native helper, or null.
     */
    private VideoSourceListener sourceListener;
    /**
     * Created lazily once and reused, so starting and stopping the preprocessor use the same
     * receive handle.
     */
    private RTCVideoRawDataDelegate preProcessDelegate;
    /**
     * Main-looper handler, so the delayed release in scheduleRelease runs on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private RTCVideoSourceHelper() {
        SDKConfUIEventHandler.getInstance().addListener(confUiListener);
    }

    private SDKConfUIEventHandler.ISDKConfUIListener confUiListener = new SDKConfUIEventHandler.SimpleSDKConfUIListener() {
        @Override
        public boolean onConfStatusChanged2(int reason, long result) {
            // The fields are cleared directly after the two calls, whatever those calls returned.
            if (reason == 1 || reason == 0) {
                setExternalVideoSource(null);
                setInternalPreProcessor(null);
                videoSource = null;
                sourceListener = null;
                preProcessor = null;
            }
            return true;
        }
    };

    private RTCVideoRawDataDelegate.RTCVideoRawDataListener rawDataListener = new RTCVideoRawDataDelegate.SimpleRTCVideoRawDataListener() {
        @Override
        public void onPreProcessRawData(int format, int width, int height, int rotation, int dataLength, int renderWidth, boolean limitedRange, long timestamp) {
            // Preprocess callbacks are wrapped in ZoomSDKPreProcessRawData only while a
            // preprocessor is set; otherwise they are dropped.
            if (preProcessor != null) {
                ZoomSDKPreProcessRawData rawData = new ZoomSDKPreProcessRawData(
                                        limitedRange,
                                        format,
                                        width,
                                        height,
                                        rotation,
                                        dataLength,
                                        renderWidth,
                                        timestamp
                                );
                preProcessor.onPreProcessRawData(rawData);
            }
        }
    };

    /**
     * Releases the replaced source in two stages: the ConfVideoSender is stopped at once so no
     * further frame reaches its session, then after 100 ms the source is removed by its delegate
     * handle.
     */
    private void scheduleRelease() {
        if (sourceListener != null) {
            // Captured locally because the caller sets sourceListener to null, or to a new
            // listener, right after this returns.
            final VideoSourceListener listener = sourceListener;
            if (listener.confSender != null) {
                listener.confSender.releaseSession();
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RTCConference conf = RTCConference.getInstance();
                    // The delegate is released and the listener's references cleared only when
                    // removal returns 0; otherwise the old listener keeps them.
                    if (conf.getVideoHelper().removeVideoSource(listener.rawDelegate.getRecevHandle()) == 0) {
                        if (listener.rawDelegate != null) {
                            listener.rawDelegate.release();
                        }
                        listener.confSender = null;
                        listener.videoSource = null;
                        listener.rawDelegate = null;
                    }
                }
            }, 100);
        }
    }

    public static RTCVideoSourceHelper getInstance() {
        // Created on first use; the private constructor registers confUiListener with the
        // conference event handler once.
        if (instance == null) {
            synchronized (RTCVideoSourceHelper.class) {
                if (instance == null) {
                    instance = new RTCVideoSourceHelper();
                }
            }
        }

        return instance;
    }

    public MobileRTCSDKError setVideoSource(ZoomSDKVideoSource videoSource) {
        // Before the conference app exists the source is only stored and success is returned;
        // logActiveSource applies it later.
        if (Mainboard.getMainboard().isSDKConfAppCreated()) {
            return setExternalVideoSource(videoSource);
        }

        this.videoSource = videoSource;

        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    public MobileRTCSDKError setPreProcessor(ZoomSDKPreProcessor preProcessor) {
        if (Mainboard.getMainboard().isSDKConfAppCreated()) {
            return setInternalPreProcessor(preProcessor);
        }

        this.preProcessor = preProcessor;

        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    public void logActiveSource() {
        if (preProcessor != null) {
            // Cleared before the call because setInternalPreProcessor refuses the object it
            // already holds with SDKERR_INVALID_PARAMETER.
            ZoomSDKPreProcessor pending = preProcessor;
            preProcessor = null;
            ZMLog.d(TAG, "useInternalVideoPreProcessor:" + setInternalPreProcessor(pending));
        } else if (videoSource != null) {
            // Reached only when no preprocessor is stored; the stored source itself stays in the
            // field.
            ZMLog.d(TAG, "useExternalVideoSource:" + setExternalVideoSource(videoSource));
        }
    }

    public MobileRTCSDKError setInternalPreProcessor(ZoomSDKPreProcessor preProcessor) {
        int nResult;

        // Inside the one-second window the call fails with SDKERR_WRONG_USEAGE without touching
        // anything.
        if (System.currentTimeMillis() - lastChangeTime < intervalMs) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        RTCConference conf = RTCConference.getInstance();
        if (conf == null) {
            return MobileRTCSDKError.SDKERR_UNINITIALIZE;
        }

        // Any external source is cleared first and the result is ignored, for example
        // SDKERR_WRONG_USEAGE when none is set; a real clear moves lastChangeTime forward.
        setExternalVideoSource(null);

        if (preProcessDelegate == null) {
            preProcessDelegate = new RTCVideoRawDataDelegate(rawDataListener);
        }

        // Setting the same object, including null when none is set, is refused after the external
        // source has already been cleared.
        if (this.preProcessor == preProcessor) {
            return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }

        // Stored before the native call and reset to null on a non-zero result, so a failed start
        // leaves no preprocessor and rawDataListener drops frames.
        this.preProcessor = preProcessor;

        if (preProcessor == null) {
            nResult = conf.getVideoHelper().stopPreProcessor(preProcessDelegate.getRecevHandle());
        } else {
            nResult = conf.getVideoHelper().startPreProcessor(preProcessDelegate.getRecevHandle());
        }

        // Failures also restart the throttle window.
        lastChangeTime = System.currentTimeMillis();
        if (nResult != 0) {
            this.preProcessor = null;
        }

        ZMLog.d(TAG, "setInternalVideoPreProcessor:" + nResult);

        return toSdkError(nResult);
    }

    public MobileRTCSDKError setExternalVideoSource(ZoomSDKVideoSource videoSource) {
        int nResult;

        RTCConference conf = RTCConference.getInstance();
        if (conf == null) {
            return MobileRTCSDKError.SDKERR_UNINITIALIZE;
        }

        if (System.currentTimeMillis() - lastChangeTime < intervalMs) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        VideoSourceListener existingSource = sourceListener;

        // Refuses no-op requests, such as passing the source already wrapped or clearing when
        // nothing is registered; these returns do not touch lastChangeTime.
        if (existingSource != null && existingSource == videoSource) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        } else if (videoSource == null && existingSource == null) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        } else if (videoSource != null && existingSource != null && videoSource == existingSource.videoSource) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }

        // The old source is released before the new one is registered.
        if (existingSource != null) {
            scheduleRelease();
            sourceListener = null;
        }

        if (videoSource == null) {
            // Clearing passes 0 in place of a delegate handle.
            nResult = conf.getVideoHelper().setExternalVideoSource(0);
        } else {
            // The delegate calls back into the listener, which forwards to the source; the
            // listener is stored before the native result is known.
            sourceListener = new VideoSourceListener(videoSource);
            sourceListener.rawDelegate = new RTCVideoRawDataDelegate(sourceListener);
            nResult = conf.getVideoHelper().setExternalVideoSource(sourceListener.rawDelegate.getRecevHandle());
        }

        // On success the selected capture device decides the rotation and mirror settings, then
        // SDKVideoMgr is told the source changed.
        if (nResult == 0) {
            VideoSessionMgr videoSessionMgr = BuilderAppender.getVideoSessionMgr();
            String selectedDeviceId = videoSessionMgr.getDefaultDevice();
            if (null != selectedDeviceId) {
                // Device ids containing zoom_virtual get rotation 0 and mirroring off.
                if (selectedDeviceId.contains("zoom_virtual")) {
                    // update rotation
                    videoSessionMgr.updateRotation(Surface.ROTATION_0);
                    // update mirror
                    ZoomMeetingSDKSettingHelper.getInstance().setVideoMirrorEffect(false);
                } else {
                    int curCameraId = -1;
                    try {
                        // Numeric ids are camera ids; a non-numeric id skips the mirror update,
                        // but rotation is still applied.
                        curCameraId = Integer.parseInt(selectedDeviceId);
                        boolean isFront = ZMCameraMgr.isFrontCamera(selectedDeviceId);
                        // Mirroring is on only for front cameras that CameraMirrorHelper does not
                        // mark as mirror-disabled.
                        if (isFront && CameraMirrorHelper.isMirrorDisabled(curCameraId)) {
                            isFront = false;
                        }
                        // update mirror
                        ZoomMeetingSDKSettingHelper.getInstance().setVideoMirrorEffect(isFront);
                    } catch (NumberFormatException e) {

                    }
                    // update rotation
                    Context context = VideoBoxApplication.getNonNullInstance();
                    // The current default display rotation is applied to the selected device.
                    if (null != context) {
                        WindowManager windowManager = (WindowManager)context.getSystemService(context.WINDOW_SERVICE);
                        Display display = windowManager.getDefaultDisplay();
                        int curRotation = display.getRotation();
                        ZoomMeetingSDKSettingHelper.getInstance().setCameraRotation(selectedDeviceId, curRotation);
                    }
                }
            }
            SDKVideoMgr.getInstance().onVideoSourceChanged();
        }

        // As in setInternalPreProcessor, every call that reaches the native helper restarts the
        // throttle window.
        lastChangeTime = System.currentTimeMillis();

        ZMLog.d(TAG, "setExternalVideoSource:" + nResult);
        return toSdkError(nResult);
    }

    private MobileRTCSDKError toSdkError(int nResult) {
        if (0 == nResult) {
            return MobileRTCSDKError.SDKERR_SUCCESS;
        }
        // Native codes are offset past SDKERR_OTHER_ERROR, e.g. with that ordinal at 10, code 3
        // maps to ordinal 13; out-of-range codes fall back to SDKERR_OTHER_ERROR.
        int index = nResult + MobileRTCSDKError.SDKERR_OTHER_ERROR.ordinal();
        if (index < MobileRTCSDKError.values().length) {
            return MobileRTCSDKError.values()[index];
        }

        return MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }

    /**
     * Bridges delegate callbacks to one external ZoomSDKVideoSource; scheduleRelease nulls its
     * fields after removal, hence the null checks in each callback.
     */
    public class VideoSourceListener extends RTCVideoRawDataDelegate.SimpleRTCVideoRawDataListener {

        public ConfVideoSender confSender;
        public ZoomSDKVideoSource videoSource;
        public RTCVideoRawDataDelegate rawDelegate;

        public VideoSourceListener(ZoomSDKVideoSource videoSource) {
            this.videoSource = videoSource;
        }

        @Override
        public void onInitialize(long sessionHandle, List<VideoCapabilityItem> videoCapabilityItems, VideoCapabilityItem selectedCapability) {
            if (videoSource != null) {
                // A new ConfVideoSender per initialization carries the native session handle, and
                // each one registers its own conference listener.
                confSender = new ConfVideoSender(sessionHandle);
                List<ZoomSDKVideoCapability> capabilities = null;
                ZoomSDKVideoCapability selected = null;

                // A null item list yields an empty list and a missing selection yields null, so
                // the source never receives a null capability list from this listener.
                if (videoCapabilityItems != null) {
                    capabilities = new ArrayList<>(videoCapabilityItems.size());
                } else {
                    capabilities = new ArrayList<>(1);
                }

                if (videoCapabilityItems != null) {
                    for (VideoCapabilityItem item : videoCapabilityItems) {
                        capabilities.add(new ZoomSDKVideoCapability(item.width, item.height, item.frame));
                    }
                }

                if (selectedCapability != null) {
                    selected = new ZoomSDKVideoCapability(
                            selectedCapability.width,
                            selectedCapability.height,
                            selectedCapability.frame
                    );
                }

                videoSource.onInitialize(
                        confSender,
                        capabilities,
                        selected
                );
            }
        }

        @Override
        public void onPropertyChange(List<VideoCapabilityItem> videoCapabilityItems, VideoCapabilityItem selectedCapability) {
            // Same conversion as onInitialize, without creating a sender.
            if (videoSource != null) {
                List<ZoomSDKVideoCapability> capabilities = null;
                ZoomSDKVideoCapability selected = null;

                if (videoCapabilityItems != null) {
                    capabilities = new ArrayList<>(videoCapabilityItems.size());
                } else {
                    capabilities = new ArrayList<>(1);
                }

                if (videoCapabilityItems != null) {
                    for (VideoCapabilityItem item : videoCapabilityItems) {
                        capabilities.add(new ZoomSDKVideoCapability(item.width, item.height, item.frame));
                    }
                }

                if (selectedCapability != null) {
                    selected = new ZoomSDKVideoCapability(
                            selectedCapability.width,
                            selectedCapability.height,
                            selectedCapability.frame
                    );
                }

                videoSource.onPropertyChange(
                        capabilities,
                        selected
                );
            }
        }

        @Override
        public void onStartSend() {
            if (videoSource != null) {
                videoSource.onStartSend();
            }
        }

        @Override
        public void onStopSend() {
            if (videoSource != null) {
                videoSource.onStopSend();
            }
        }

        @Override
        public void onUninitialize() {
            if (videoSource != null) {
                videoSource.onUninitialized();
            }
        }
    }
}
