/*
 * Static helpers that read screen size, density, orientation and layout size from a Context's
 * resources, size dialog windows on tablets, walk a view's context chain to its activity, pick a
 * fragment's lifecycle owner, debounce clicks, open links and hold a proximity wake lock. Most
 * size helpers go through metrics(), so they report the current resources' DisplayMetrics;
 * getDisplayRealHeight asks the window manager for the real display instead. All callers share two
 * pieces of static state: the last click time used by isFastClick, and the single proximity wake
 * lock. Start and stop manage the wake lock under the class lock, and a new lock can be started
 * only after the current one is stopped.
 */
package us.zoom.androidlib.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Outline;
import android.net.Uri;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Screen, window and view helpers of the meeting module.
 */
public class ZmUIUtils {
    /**
     * Default debounce window used by the one-argument isFastClick.
     */
    private static final long FAST_CLICK_INTERVAL_MS = 500;
    /**
     * Width in dp set aside for the tablet navigation strip; getTabletDisplayWidthSpec converts it
     * with dip2px before splitting the rest.
     */
    private static final int TABLET_NAVIGATION_WIDTH_DP = 72;
    @Nullable
    private static PowerManager.WakeLock proximityWakeLock;
    /**
     * Elapsed-realtime of the most recent isFastClick call from any view; starts at 0.
     */
    private static long lastClickTime;

    /**
     * Scales by density and rounds to the nearest pixel, e.g. 72 dp at density 2.625 gives 189.
     */
    public static int dip2px(@NonNull Context context, float dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }

    @NonNull
    private static DisplayMetrics metrics(@NonNull Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Follows the current configuration, so width and height swap when the orientation changes.
     */
    public static int getDisplayWidth(@NonNull Context context) {
        return metrics(context).widthPixels;
    }

    public static int getDisplayHeight(@NonNull Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * Returns the same value as getDisplayWidth; both read the resources' display metrics.
     */
    public static int getMetricWidth(@NonNull Context context) {
        return metrics(context).widthPixels;
    }

    public static int getMetricHeight(@NonNull Context context) {
        return metrics(context).heightPixels;
    }

    // The full display height, with system bars.
    public static int getDisplayRealHeight(@NonNull Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a window manager it falls back to the resources' height, which can be smaller
        // than the real one.
        if (wm == null) {
            return getDisplayHeight(context);
        }
        DisplayMetrics real = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(real);
        return real.heightPixels;
    }

    public static int getDisplayArea(@NonNull Context context) {
        // Product of the two int sides, e.g. 1080 by 2340 gives 2,527,200.
        return getDisplayWidth(context) * getDisplayHeight(context);
    }

    public static int getMinScreenSize(@NonNull Context context) {
        return Math.min(getDisplayWidth(context), getDisplayHeight(context));
    }

    public static int getMaxScreenSize(@NonNull Context context) {
        return Math.max(getDisplayWidth(context), getDisplayHeight(context));
    }

    /**
     * A configuration value in dp, not pixels, and the same in either orientation.
     */
    public static int getDisplayMinWidthInDip(@NonNull Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp;
    }

    public static int getCurrentOrientation(@NonNull Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static boolean isPortraitMode(@NonNull Context context) {
        return getCurrentOrientation(context) == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isLandscapeMode(@NonNull Context context) {
        return getCurrentOrientation(context) == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLargeScreen(@NonNull Context context) {
        // Masks the size bits of screenLayout; LARGE and XLARGE pass, while SMALL, NORMAL and
        // UNDEFINED do not.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    // The widest a tablet dialog may be: the given share of the smaller screen side.
    public static int getTabletMaxScreenWidth(@NonNull Context context, float ratio) {
        // E.g. a 1600 by 2560 screen with ratio 0.6 gives Math.round(1600 * 0.6) = 960.
        return Math.round(getMinScreenSize(context) * ratio);
    }

    // Lays a dialog window out at the given share of the screen on tablets; phones keep the default.
    public static void adjustWindowForTablet(@Nullable Window window, @NonNull Context context, float widthRatio, float heightRatio) {
        // Null windows and devices that ZmDeviceUtils.isTabletNew does not treat as tablets keep
        // their current layout.
        if (window == null || !ZmDeviceUtils.isTabletNew(context)) {
            return;
        }
        // Each side is its own share of the matching display side, e.g. ratios 0.5 and 0.8 on 2560
        // by 1600 give 1280 by 1280.
        window.setLayout(Math.round(getDisplayWidth(context) * widthRatio), Math.round(getDisplayHeight(context) * heightRatio));
    }

    /**
     * Same tablet check as the ratio overload, but width and height go to setLayout as given, so
     * pixel sizes or the WRAP_CONTENT and MATCH_PARENT constants work.
     */
    public static void adjustWindowForTablet(@Nullable Window window, @NonNull Context context, int width, int height) {
        if (window == null || !ZmDeviceUtils.isTabletNew(context)) {
            return;
        }
        window.setLayout(width, height);
    }

    /**
     * Width is a share of the display width and height wraps the content.
     */
    public static void ajustWindowForTablet(@Nullable Window window, @NonNull Context context, float widthRatio) {
        if (window == null || !ZmDeviceUtils.isTabletNew(context)) {
            return;
        }
        window.setLayout(Math.round(getDisplayWidth(context) * widthRatio), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Splits the display width into a navigation strip and two panes: left gets two fifths of the
     * rest in landscape and half in portrait, right gets whatever remains. E.g. 2560 px at density
     * 2 gives a 144 px strip, and in landscape a left pane of 2416 * 2 / 5 = 966 and a right pane
     * of 1450.
     */
    @NonNull
    public static TabletDisplaySpec getTabletDisplayWidthSpec(@NonNull Context context, boolean landscape) {
        int width = getDisplayWidth(context);
        int navigation = dip2px(context, TABLET_NAVIGATION_WIDTH_DP);
        // Integer division rounds the left pane down, and the remainder lands in the right pane,
        // so the three parts always add up to the width.
        int left = landscape ? (width - navigation) * 2 / 5 : (width - navigation) / 2;
        return new TabletDisplaySpec(navigation, left, width - navigation - left);
    }

    // The activity a view is shown in, found through its context chain.
    @Nullable
    public static FragmentActivity getActivityFromView(@Nullable View view) {
        // Follows getBaseContext links until it meets a FragmentActivity; a null view, an
        // application context or an Activity that is not a FragmentActivity gives null.
        Context context = view == null ? null : view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // The fragment's view lifecycle while it has a view, otherwise the fragment itself.
    @NonNull
    public static LifecycleOwner getFragmentViewLifecycleOwner(@NonNull Fragment fragment) {
        // Before the view is created and after it is destroyed, getView is null and
        // getViewLifecycleOwner is unavailable, so the fragment stands in.
        return fragment.getView() != null ? fragment.getViewLifecycleOwner() : fragment;
    }

    /**
     * Null when the fragment has no view, or when its view lifecycle is not a LifecycleRegistry.
     */
    @Nullable
    public static LifecycleRegistry getFragmentViewLifecycleRegistry(@NonNull Fragment fragment) {
        if (fragment.getView() == null) {
            return null;
        }
        Lifecycle lifecycle = fragment.getViewLifecycleOwner().getLifecycle();
        return lifecycle instanceof LifecycleRegistry ? (LifecycleRegistry) lifecycle : null;
    }

    // True when a click comes within half a second of the previous one.
    public static boolean isFastClick(@Nullable View view) {
        return isFastClick(view, FAST_CLICK_INTERVAL_MS);
    }

    /**
     * Each call stores its time, so taps 300 ms apart keep returning true after the first. The
     * view is not consulted, and one timestamp covers every view. While lastClickTime is still 0
     * the comparison is against boot, so the first call is fast only within the interval after
     * boot.
     */
    public static synchronized boolean isFastClick(@Nullable View view, long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < intervalMs;
        lastClickTime = now;
        return fast;
    }

    public static void openURL(@Nullable Context context, @Nullable String url) {
        // Returns without action for a null context or a null or empty URL.
        if (context == null || url == null || url.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A start from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or the platform
        // refuses it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app can handle the link, the error is wrapped and handed to
            // ZmExceptionDumpUtils.throwRuntimeException.
            ZmExceptionDumpUtils.throwRuntimeException(new RuntimeException(e));
        }
    }

    /**
     * The outline reads the view's current width and height each time it is built, so the rounded
     * rectangle follows the view's size.
     */
    public static void setRoundCorner(@NonNull RecyclerView view, final int radiusPx) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radiusPx);
            }
        });
        // Without clipping, the outline would only shape the shadow, and content would still draw
        // into the corners.
        view.setClipToOutline(true);
    }

    // Keeps the screen off while the phone is held to the ear during a call.
    public static synchronized void startProximityScreenOffWakeLock(@Nullable Context context) {
        // A start while a lock is held returns early, so repeated calls never stack wake locks.
        if (context == null || proximityWakeLock != null) {
            return;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Devices without support for this wake lock level get no lock, and a later stop does
        // nothing.
        if (pm == null || !pm.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
            return;
        }
        proximityWakeLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "zm:proximity");
        // Acquired without a timeout, so it stays held until stopProximityScreenOffWakeLock
        // releases it.
        proximityWakeLock.acquire();
    }

    /**
     * Releases the lock only if it is still held, then clears the field so a later start can
     * create a new one; with no lock it does nothing.
     */
    public static synchronized void stopProximityScreenOffWakeLock() {
        if (proximityWakeLock != null) {
            if (proximityWakeLock.isHeld()) {
                proximityWakeLock.release();
            }
            proximityWakeLock = null;
        }
    }

    /**
     * Pixel widths from getTabletDisplayWidthSpec, in constructor order: navigation strip, left
     * pane, right pane.
     */
    public static class TabletDisplaySpec {
        private final int navigationBarWidth;
        private final int leftContainerWidth;
        private final int rightContainerWidth;

        public TabletDisplaySpec(int navigationBarWidth, int leftContainerWidth, int rightContainerWidth) {
            this.navigationBarWidth = navigationBarWidth;
            this.leftContainerWidth = leftContainerWidth;
            this.rightContainerWidth = rightContainerWidth;
        }

        public int getNavigationBarWidth() {
            return navigationBarWidth;
        }

        public int getLeftContainerWidth() {
            return leftContainerWidth;
        }

        public int getRightContainerWidth() {
            return rightContainerWidth;
        }
    }
}
