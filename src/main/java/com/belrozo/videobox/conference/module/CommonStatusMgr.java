/*
 * Watches device state during a conference and forwards it to the conference status object and to
 * listeners. A self-reposting runnable samples Wi-Fi strength every 10 s. A connectivity broadcast
 * receiver updates the network type and notifies NetworkStateListeners. A display listener and a
 * sensor orientation listener fan out to OrientationListeners. Display and orientation sensing
 * start with startListenOrientationChange and stop only when the last listener is removed. The
 * constructor registers the singleton with ConfStatusManager, and releaseConfResource drops
 * pending handler work.
 */
package com.belrozo.videobox.conference.module;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.view.OrientationEventListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.utils.meeting.MeetingUtil;

import java.util.HashSet;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.proguard.ConfResourceListener;

public class CommonStatusMgr implements ConfResourceListener {
    private static final String TAG = "ZmCommonStatusMgr";

    /**
     * Created at class load, which also creates the Handler and the OrientationEventListener
     * fields. The loading thread therefore needs a Looper, or the Handler constructor throws.
     */
    private static CommonStatusMgr instance = new CommonStatusMgr();

    public interface OrientationListener {
        void onDisplayChanged();

        void onOrientationChanged(int orientation);
    }

    public interface NetworkStateListener {
        void onNetworkStateChanged();
    }

    /**
     * 10 s between Wi-Fi samples; the first sample also waits the full interval after
     * startWifiPolling.
     */
    private static final long POLL_INTERVAL_MS = 10000L;
    @Nullable
    private BroadcastReceiver networkReceiver;
    @NonNull
    private HashSet<NetworkStateListener> networkStateListeners = new HashSet<>();

    @NonNull
    private Handler handler = new Handler();

    @Nullable
    private Runnable wifiPollRunnable = null;

    @NonNull
    private HashSet<OrientationListener> orientationListeners = new HashSet<>();

    @NonNull
    private DisplayManager.DisplayListener displayListener = new DisplayManager.DisplayListener() {
        public void onDisplayAdded(int i) {
        }

        public void onDisplayRemoved(int i) {
        }

        // Every registered listener is notified for a change on any display, whatever the display
        // id.
        public void onDisplayChanged(int i) {
            ZMLog.i(TAG, "onDisplayChanged i=" + i);
            HashSet<OrientationListener> listeners = orientationListeners;

            if (!listeners.isEmpty()) {
                for (OrientationListener listener : listeners) {
                    listener.onDisplayChanged();
                }
            }
        }
    };

    @NonNull
    private OrientationEventListener orientationListener = new OrientationEventListener(
            VideoBoxApplication.getNonNullInstance(),
            SensorManager.SENSOR_DELAY_NORMAL) {
        // Starts as ORIENTATION_UNKNOWN, so the first known converted reading always notifies.
        private int lastOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;
        @Override
        public void onOrientationChanged(int orientation) {
            // Only a converted value that is known and differs from the previous one is forwarded.
            // Repeated sensor readings that convert to the same value are dropped.
            int convertedOrientation = MeetingUtil.convertOrientation(orientation);
            if (convertedOrientation != lastOrientation && convertedOrientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
                lastOrientation = convertedOrientation;
                HashSet<OrientationListener> listeners = orientationListeners;
                if (!listeners.isEmpty()) {
                    for (OrientationListener listener : listeners) {
                        listener.onOrientationChanged(convertedOrientation);
                    }
                }
            }
        }
    };

    private CommonStatusMgr() {
        ConfStatusManager.getInstance().addListener(this);
    }

    /**
     * The runnable reposts itself after each sample, so polling runs until stopWifiPolling removes
     * it or releaseConfResource clears the handler. The null check keeps a second call from
     * starting a parallel chain.
     */
    public void startWifiPolling() {
        if (wifiPollRunnable == null) {
            wifiPollRunnable = new Runnable() {
                @Override
                public void run() {
                    notifyWifiSignal();
                    handler.postDelayed(this, POLL_INTERVAL_MS);
                }
            };
            handler.postDelayed(wifiPollRunnable, POLL_INTERVAL_MS);
        }
    }

    public void stopWifiPolling() {
        if (wifiPollRunnable != null) {
            handler.removeCallbacks(wifiPollRunnable);
            // Nulling the field lets a later startWifiPolling build a new runnable.
            wifiPollRunnable = null;
        }
    }

    public static CommonStatusMgr getInstance() {
        return instance;
    }

    /**
     * Errors are caught and logged here, so the caller's repost still runs and polling survives a
     * failed sample. A missing context or WifiManager also just skips that sample.
     */
    private void notifyWifiSignal() {
        Context ctx = VideoBoxApplication.getInstance();
        if (ctx == null) {
            return;
        }
        try {
            WifiManager wifiManager = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                return;
            }
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                // Splitting RSSI into 101 levels gives a quality from 0 to 100.
                int quality = WifiManager.calculateSignalLevel(info.getRssi(), 101);
                ConfInstMgr.getInstance().getConfStatusObj().setWifiSignalQuality(quality);
            }
        } catch (Throwable e) {
            ZMLog.w(TAG, e, "notifyWifiSignal failure");
        }
    }

    private void notifyNetworkStateChanged() {
        // The network type is updated before listeners run, so a listener that reads the
        // conference status sees the new type.
        updateAndroidNetworkType();
        if (networkStateListeners.isEmpty()) {
            return;
        }
        for(NetworkStateListener listener : networkStateListeners) {
            if (listener != null) {
                listener.onNetworkStateChanged();
            }
        }
    }

    public void stopListenNetworkState(@NonNull Context context) {
        if (networkReceiver != null) {
            // Unregisters from the application context, the same context used for registering. A
            // call with no receiver does nothing.
            context.getApplicationContext().unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    public void startListenNetworkState(@NonNull Context context) {
        ZMLog.i(TAG, "startListenNetworkState");
        // The null check keeps repeated calls from registering a second receiver.
        if (networkReceiver == null) {
            networkReceiver = new BroadcastReceiver() {
                public void onReceive(Context context, @Nullable Intent intent) {

                    if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                        CommonStatusMgr.this.notifyNetworkStateChanged();
                    }

                }
            };
            context.getApplicationContext().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * Maps the utility's type to the conference code: 1 becomes 2, 2 or 3 becomes 3, 4 becomes 1,
     * and any other value stays 0. For example, 3 from getDataNetworkType is passed on as 3, with
     * 0 as the second argument.
     */
    public void updateAndroidNetworkType() {
        int networkType = ZmNetworkUtils.getDataNetworkType(VideoBoxApplication.getInstance());
        int type = 0;
        switch (networkType) {
            case 1:
                type = 2;
                break;
            case 2:
            case 3:
                type = 3;
                break;
            case 4:
                type = 1;
                break;
        }
        ConfInstMgr.getInstance().getConfStatusObj().setAndroidNetworkType(type, 0);
    }

    public void addNetworkStateListener(@NonNull NetworkStateListener networkStateListener) {
        networkStateListeners.add(networkStateListener);
    }

    public void removeNetworkStateListener(@NonNull NetworkStateListener networkStateListener) {
        networkStateListeners.remove(networkStateListener);
    }

    /**
     * Each call registers the display listener and enables the sensor listener again before adding
     * the caller. The HashSet ignores a listener object that is already present.
     */
    public void startListenOrientationChange(@NonNull OrientationListener orientationChangedListener) {
        ZMLog.i(TAG, "startListenerOrientationChange  start orientationChangedListener=" + orientationChangedListener);
        DisplayManager displayService = (DisplayManager) VideoBoxApplication.getNonNullInstance().
                getSystemService(Context.DISPLAY_SERVICE);
        if (displayService != null) {
            displayService.registerDisplayListener(displayListener, null);
        }

        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }

        orientationListeners.add(orientationChangedListener);
        ZMLog.i(TAG, "startListenerOrientationChange  end orientationChangedListener=" + orientationChangedListener);
    }

    public void stopListenOrientationChange(@NonNull OrientationListener orientationChangedListener) {
        ZMLog.i(TAG, "stopListenerOrientationChange  start orientationChangedListener=" + orientationChangedListener);
        orientationListeners.remove(orientationChangedListener);
        // Display and sensor listening are released only when the set becomes empty, so stopping
        // one of several listeners leaves sensing on for the others.
        if (orientationListeners.isEmpty()) {
            ZMLog.i(TAG, "stopListenerOrientationChange  mOrientationChangedListeners is null");
            // there's no listener any more, release the display and orientation listeners
            DisplayManager displayService = (DisplayManager) VideoBoxApplication.getNonNullInstance().
                    getSystemService(Context.DISPLAY_SERVICE);
            if (displayService != null) {
                displayService.unregisterDisplayListener(displayListener);
            }

            if (orientationListener.canDetectOrientation()) {
                orientationListener.disable();
            }
        }
        ZMLog.i(TAG, "stopListenerOrientationChange  end orientationChangedListener=" + orientationChangedListener);
    }

    /**
     * Returns true when the activity's declared orientation is unspecified, and also when the
     * lookup throws, so a failed lookup counts as unspecified.
     */
    public boolean isUnspecifiedOrientation(Activity activity) {
        try {
            ActivityInfo activityInfo = activity.getPackageManager()
                    .getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
            return activityInfo.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } catch (Exception e) {
        }
        return true;
    }

    @Override
    public void releaseConfResource() {
        // Passing null removes every pending callback on this handler, including the Wi-Fi poll.
        // Nulling the runnable lets startWifiPolling begin again. The network receiver and
        // orientation listeners stay registered.
        handler.removeCallbacksAndMessages(null);
        wifiPollRunnable = null;
    }
}
