/*
 * Caches a single Configuration in a static field. It is filled lazily from the context's
 * resources or replaced through setConfiguration, and isDeskUIMode uses it to decide whether the
 * UI is in desk mode. Once cached, later resource configuration changes are not seen until
 * setConfiguration is called again.
 */
package us.zoom.androidlib.utils;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.util.ZMLog;

public class ZmResConfigurationUtils {

    private static final String TAG = "ZmResConfigurationUtils";

    @Nullable
    private static Configuration mConfiguration;

    @Nullable
    public static Configuration getConfiguration(@NonNull Context context) {
        // Off the main thread, the violation is passed to throwRuntimeException. isDeskUIMode and
        // setConfiguration make no such check, although they share the same field.
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwRuntimeException(
                    new IllegalThreadStateException(
                            "getConfiguration not main thread"));
        }
        ZMLog.d(TAG, "getConfiguration configuration="
                + (mConfiguration == null ? "" : mConfiguration.toString()));
        if (mConfiguration == null) {
            mConfiguration = context.getResources().getConfiguration();
        }
        return mConfiguration;
    }

    public static boolean isDeskUIMode(@NonNull Context context) {
        if (mConfiguration == null) {
            mConfiguration = context.getResources().getConfiguration();
        }

        // The whole uiMode is compared with the undefined type value, which is zero, so the system
        // service fallback runs only when neither the type bits nor the night bits are set.
        if (mConfiguration == null || mConfiguration.uiMode == Configuration.UI_MODE_TYPE_UNDEFINED) {
            ZMLog.d(TAG, "isDeskUIMode uiMode can not read from Configuration");
            UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
            if (uiModeManager == null) {
                return false;
            }

            return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_DESK;
        }

        ZMLog.d(TAG, "isDeskUIMode uiMode=" + mConfiguration.uiMode);
        // Masks uiMode with the type mask, so night mode bits in uiMode do not affect the result.
        return (mConfiguration.uiMode & Configuration.UI_MODE_TYPE_MASK)
                == Configuration.UI_MODE_TYPE_DESK;
    }

    /**
     * Replaces the cached value, so every later call to getConfiguration or isDeskUIMode uses this
     * configuration.
     */
    public static void setConfiguration(@NonNull Configuration configuration) {
        mConfiguration = configuration;
        ZMLog.d(TAG, "setConfiguration configuration=" + configuration.toString());
    }
}
