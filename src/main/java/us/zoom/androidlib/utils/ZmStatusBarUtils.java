/*
 * Adjusts an activity window's status bar: it reports the bar's height, sets or clears the
 * translucent flag, and sets the bar colour with light or dark icons. Each method returns early
 * when its context or activity is null.
 */
package us.zoom.androidlib.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

public class ZmStatusBarUtils {

    /** The system status bar height in pixels, 0 when the system does not report it. */
    public static int getStatusBarHeight(@Nullable Context context) {
        if (context == null) {
            return 0;
        }
        // Looks up the framework's own dimension resource; an id of 0 means the system does not
        // define it, which gives a height of 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static void setTranslucentStatus(@Nullable Activity activity, boolean translucent) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (translucent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** Colours the status bar; with lightBar the icons are drawn dark for a light background. */
    public static void renderStatueBar(@Nullable Activity activity, boolean lightBar, @ColorRes int colorRes) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only when the window draws the system bar backgrounds, so
        // the flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        View decor = window.getDecorView();
        // Reading the current flags first keeps the other system UI visibility bits intact.
        int flags = decor.getSystemUiVisibility();
        // OR sets only the light-bar bit, and AND with its complement clears only that bit;
        // starting from 0, lightBar true gives exactly SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
        flags = lightBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
