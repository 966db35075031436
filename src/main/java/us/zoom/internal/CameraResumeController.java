/*
 * Restarts a camera capture that was stopped when the app left the foreground. suspendCapture
 * stops the capture, keeps a reference to it and sets resumePending. It then arranges for
 * resumeTask to run on the main thread by one of two routes. With the custom meeting UI enabled, a
 * worker HandlerThread polls every second until the app is in the foreground; otherwise an
 * app-activation listener posts the task 100 ms after activation. resumeTask restarts capture only
 * if the conference app exists and video is started, then clears the shared state, and release
 * tears down the worker thread, callbacks and listener.
 */
package us.zoom.internal;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.belrozo.nydus.camera.AbsCameraCapture;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.util.AppActivationMonitor;
import com.belrozo.videobox.util.AppActivationMonitor.AppActivationListener;

import us.zoom.internal.jni.helper.ZoomMeetingSDKVideoHelper;

public class CameraResumeController {
    public static CameraResumeController instance;

    public AbsCameraCapture cameraCapture;
    /**
     * Set by suspendCapture and cleared by resumeTask or release; resumeTask and the activation
     * listener both check it, so a callback that arrives after the state is cleared does nothing.
     */
    private boolean resumePending = false;

    // main handler
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    // worker handler
    private HandlerThread resumeThread = null;
    private Handler resumeHandler;

    public Runnable resumeTask = new Runnable() {
        @Override
        public void run() {
            // When the conference app is not created yet, the custom UI route restarts the
            // one-second poll so the resume is retried. The listener route reschedules nothing,
            // and the listener stays registered until the next activation.
            if (!Mainboard.getMainboard().isSDKConfAppCreated()) {
                if (resumePending && ConfProcessHelper.isCustomMeetingUiEnabled()) {
                    scheduleResumeCheck();
                }
                return;
            }

            if (resumePending && cameraCapture!=null && ZoomMeetingSDKVideoHelper.getInstance().isVideoStarted()) {
                AbsCameraCapture cc = cameraCapture;

                if (cc != null) {
                    cc.startCapture();
                }
            }

            // Reached whether or not capture was restarted, so one completed run ends the
            // suspension.
            AppActivationMonitor.getInstance().removeListener(appStateListener);

            resumePending = false;
            cameraCapture = null;
        }
    };

    public AppActivationListener appStateListener = new AppActivationListener() {
        @Override
        public void onAppInactivated() {
        }

        @Override
        public void onAppActivated() {
            // Removing an already queued task first means activations in quick succession lead to
            // a single run, 100 ms after the last one.
            mainHandler.removeCallbacks(resumeTask);
            if (resumePending) {
                mainHandler.postDelayed(resumeTask, 100);
            }
        }
    };

    private void scheduleResumeCheck() {
        // After release the worker handler is null, so no new poll is started.
        if (resumeHandler == null || mainHandler == null) {
            return;
        }
        resumeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ConfProcessHelper.isAppInForeground()) {
                    mainHandler.post(resumeTask);
                } else {
                    Handler handler = resumeHandler;
                    if (handler != null) {
                        // While the app is still in the background the same runnable re-posts
                        // itself, so the check repeats every 1000 ms until the app is in the
                        // foreground or release clears the handler.
                        handler.postDelayed(this, 1000);
                    }
                }
            }
        }, 1000);
    }

    public void release() {
        cameraCapture = null;
        resumePending = false;

        if (resumeThread != null) {
            // quitSafely still delivers messages already due but discards delayed polls not yet
            // due, which ends the polling loop.
            resumeThread.quitSafely();
            resumeThread = null;
            resumeHandler = null;
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacks(resumeTask);
        }
        AppActivationMonitor.getInstance().removeListener(appStateListener);
    }

    public static CameraResumeController getInstance() {
        if (instance == null) {
            synchronized (CameraResumeController.class) {
                if (instance == null) {
                    instance = new CameraResumeController();
                }
            }
        }
        return instance;
    }

    public void suspendCapture(AbsCameraCapture cameraCapture) {
        if (cameraCapture == null) {
            return;
        }
        this.cameraCapture = cameraCapture;
        cameraCapture.stopCapture(false);
        resumePending = true;
        if (ConfProcessHelper.isCustomMeetingUiEnabled()) {
            // The worker thread is created once and reused by later suspensions until release.
            if (resumeThread == null) {
                resumeThread = new HandlerThread("CameraResumeHandlerThread");
                resumeThread.start();
                resumeHandler = new Handler(resumeThread.getLooper());
            }
            scheduleResumeCheck();
        } else {
            AppActivationMonitor.getInstance().addListener(appStateListener);
        }
    }
}
