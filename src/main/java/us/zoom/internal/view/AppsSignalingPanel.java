/*
 * Shows the in-meeting apps list on top of a host activity. start() registers a list-result
 * listener, asks the app manager to fetch the app list and shows a cancelable waiting dialog while
 * the request is pending. If that request call returns false, the result is applied at once as a
 * success. When the callback arrives, its result is reposted to a main-looper handler, and
 * applyLoadResult dismisses the dialog and shows either the bottom sheet or a failure alert. The
 * activity is held only weakly, and each UI step first checks whether it is gone. stop()
 * unregisters the listener and closes both the dialog and the sheet.
 */
package us.zoom.internal.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmConfAppMgr;

import java.lang.ref.WeakReference;

import app.ConfAppMgrProvider;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.proguard.ConfAppEvents;
import us.zoom.proguard.WaitingDialogFragment;
import us.zoom.videomeetings.R;

/**
 * Management of the signaling processing for Apps in-meeting SDK API
 */
public class AppsSignalingPanel {
    /**
     * showWaitingDialog shows the dialog under this tag and dismissWaitingDialog finds it by the
     * same tag, so both must use this value.
     */
    public static final String waitingDialogTag = "ZmAppsSignalingPanel_WaitingDialog";
    private static final String logTag = "ZmAppsSignalingPanel";

    /**
     * Entry point for users calling this API to show Apps management entry
     *
     * @param activity the activity used as parent view.
     * @return success or not.
     */
    public static boolean start(FragmentActivity activity) {
        CmmConfAppMgr appMgr = ConfAppMgrProvider.getConfAppMgr();
        if (appMgr == null) {
            return false;
        }
        // A weak reference keeps this static panel from holding a finished activity alive.
        activityRef = new WeakReference<>(activity);
        // Created only on the first start; later calls reuse the same instance, which is the one
        // stop() removes.
        if (listener == null) {
            listener = new ConfAppEvents.ConfAppListenerAdapter() {
                @Override
                public void onConfAppListResult(boolean isSuccess) {
                    onAppsLoaded(isSuccess);
                }
            };
        }
        ConfAppEvents.getInstance().addListener(listener);
        // A false return means no waiting dialog is shown and the load result is applied
        // immediately as a success.
        if (!appMgr.requestConfAppList()) {
            applyLoadResult(true);
            return true;
        }

        showWaitingDialog();
        return true;
    }

    /**
     * A cleared reference, a finishing activity and a destroyed activity all count as gone;
     * callers then drop the reference instead of touching a fragment manager.
     */
    private static boolean isActivityGone() {
        Activity activity = getActivity();
        if (activity == null) {
            return true;
        }
        return activity.isFinishing() || activity.isDestroyed();
    }

    private static FragmentActivity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    private static void showWaitingDialog() {
        if (isActivityGone()) {
            activityRef = null;
            return;
        }
        FragmentManager manager = getActivity().getSupportFragmentManager();
        if (manager == null) {
            return;
        }
        WaitingDialogFragment waitingDialogFragment = WaitingDialogFragment.newInstance(R.string.zm_msg_waiting);
        waitingDialogFragment.setCancelable(true);
        waitingDialogFragment.show(manager, waitingDialogTag);
    }

    private static void dismissWaitingDialog() {
        if (isActivityGone()) {
            activityRef = null;
            return;
        }
        FragmentManager manager = getActivity().getSupportFragmentManager();
        if (manager == null) {
            return;
        }
        ZMDialogFragment dlg = (ZMDialogFragment) manager.findFragmentByTag(waitingDialogTag);
        if (dlg != null) {
            dlg.dismissAllowingStateLoss();
        }
    }

    private static void applyLoadResult(boolean isSuccess) {
        if (isActivityGone()) {
            activityRef = null;
            return;
        }

        if (isSuccess) {
            CmmConfAppMgr appMgr = ConfAppMgrProvider.getConfAppMgr();
            // A successful fetch still turns into a failure if the manager is missing or
            // prepareForAnalysis(false) fails, which sends control to the alert branch.
            isSuccess = appMgr == null ? false : appMgr.prepareForAnalysis(false);
            ZMLog.i(logTag,"Performance, data parse");
        }

        dismissWaitingDialog();
        if (isSuccess) {
            RealTimeAccessBottomSheet.showSheet(getActivity().getSupportFragmentManager());
        } else {
            dismissWaitingDialog();
            new ZMAlertDialog.Builder(getActivity())
                    .setMessage(R.string.zm_third_app_notice_load_failed_133459)
                    .setPositiveButton(R.string.zm_btn_ok, null)
                    .show();
        }
    }

    private static ConfAppEvents.ConfAppListener listener;
    private static WeakReference<FragmentActivity> activityRef;
    /**
     * Bound to the main looper so callback results are applied on the main thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    private static void onAppsLoaded(boolean isSuccess) {
        postLoadResult(isSuccess);
    }

    /**
     * The runnable captures isSuccess and runs applyLoadResult later on the main thread instead of
     * inside the callback.
     */
    private static void postLoadResult(boolean isSuccess) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadApps(isSuccess);
            }
        });
    }

    private static void loadApps(boolean isSuccess) {
        applyLoadResult(isSuccess);
    }

    /**
     * The listener is removed even when the activity is already gone; the weak reference is
     * cleared on every path.
     */
    public static void stop() {
        ConfAppEvents.getInstance().removeListener(listener);
        if (isActivityGone()) {
            activityRef = null;
            return;
        }
        dismissWaitingDialog();
        RealTimeAccessBottomSheet.dismissSheet(getActivity().getSupportFragmentManager());
        activityRef = null;
    }
}
