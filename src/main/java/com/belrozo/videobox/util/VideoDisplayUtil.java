/*
 * Static display switches: a watermark flag read from a boolean resource, two feature flags that
 * must both be true, a large-display test, a match against the messenger's own jid, and a
 * phone-layout test that needs the features on and a non-tablet device.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.text.TextUtils;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmResourcesUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class VideoDisplayUtil {

    private static boolean showWaterMark = false;

    private static boolean mainFeatureEnabled = true;
    private static boolean extraFeatureEnabled = true;

    public static void loadWaterMarkConfig(Context context) {
        showWaterMark = ZmResourcesUtils.getBoolean(context, R.bool.zm_config_show_water_mark_on_video,
            showWaterMark);
    }

    public static boolean isLargeDisplay(Context context) {
        // Uses the smallest display width in dip, so orientation does not change the answer.
        return ZmUIUtils.getDisplayMinWidthInDip(context) >= 750;
    }

    public static boolean shouldShowWaterMark() {
        return showWaterMark;
    }

    public static void setExtraFeatureEnabled(boolean enabled) {
        extraFeatureEnabled = enabled;
    }

    public static void setMainFeatureEnabled(boolean enabled) {
        mainFeatureEnabled = enabled;
    }

    /**
     * Both flags start true; turning either off disables the feature and with it isPhoneUi.
     */
    public static boolean isFeatureEnabled() {
        return mainFeatureEnabled && extraFeatureEnabled;
    }

    /**
     * Returns false for an empty id or when the messenger or its own buddy is unavailable;
     * otherwise it is a plain string match against the own jid.
     */
    public static boolean isMyself(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }
        ZoomBuddy myself = zoomMessenger.getMyself();
        if (myself == null) {
            return false;
        }
        return !TextUtils.isEmpty(userId) && TextUtils.equals(userId, myself.getJid());
    }

    /**
     * 是否为小屏手机样式
     */
    public static boolean isPhoneUi() {
        return isFeatureEnabled() &&
                !ZmDeviceUtils.isTabletNew(VideoBoxApplication.getGlobalContext());
    }
}
