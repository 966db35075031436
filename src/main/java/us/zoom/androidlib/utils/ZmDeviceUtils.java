/*
 * Answers device questions from the resource configuration, the package manager's feature list,
 * the window manager and Build. A null context gives false instead of an exception. The two tablet
 * tests differ: isTablet uses the screen-size bucket, and isTabletNew uses the smallest width.
 */
package us.zoom.androidlib.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Facts about the device: tablet or phone, touch screen, telephony, rotation, CPU ABI.
 */
public class ZmDeviceUtils {
    // A tablet has a large or extra-large screen.
    public static boolean isTablet(@Nullable Context context) {
        if (context == null) {
            return false;
        }
        // The mask keeps only the size bits; large and extra-large are the two highest buckets, so
        // >= accepts both, while a normal-size phone screen fails.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    // Tablet by the smallest width in dp (600dp and up).
    public static boolean isTabletNew(@Nullable Context context) {
        // The smallest width does not change with rotation, so a 600x960dp screen counts as a
        // tablet in both orientations.
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isTabletOrTV(@Nullable Context context) {
        if (context == null) {
            return false;
        }
        // The mask drops the night-mode bits that share uiMode, and a television passes even when
        // its size bucket is not large.
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
        return uiMode == Configuration.UI_MODE_TYPE_TELEVISION || isTablet(context);
    }

    public static boolean isTouchScreenSupported(@Nullable Context context) {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);
    }

    public static boolean isFeatureTelephonySupported(@Nullable Context context) {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    public static int getDisplayRotation(@NonNull Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager == null ? null : windowManager.getDefaultDisplay();
        // Gives a Surface.ROTATION_* value, and falls back to 0, the natural orientation, when
        // there is no window manager or display.
        return display == null ? 0 : display.getRotation();
    }

    @NonNull
    public static String getPreferredCpuABI() {
        // The first supported ABI is the device's preferred one; an empty list gives an empty
        // string.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }
}
