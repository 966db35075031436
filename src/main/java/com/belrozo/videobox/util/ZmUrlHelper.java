package com.belrozo.videobox.util;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.PTApp;

/**
 * Web addresses of the meeting service, as the engine reports them.
 */
public class ZmUrlHelper {
    /** URL types of the privacy policy page in PTApp.getURLByType, for Chinese and other languages. */
    public static final int URL_TYPE_PRIVACY_POLICY_CN = 20;
    public static final int URL_TYPE_PRIVACY_POLICY = 21;

    @NonNull
    public static String getPrivacyPolicyUrl() {
        String url = PTApp.getInstance().getURLByType(us.zoom.androidlib.utils.ZmLanguageUtils.isChineseLanguage()
                ? URL_TYPE_PRIVACY_POLICY_CN : URL_TYPE_PRIVACY_POLICY);
        return url == null ? "" : url;
    }

    /** The host of the service's web site, e.g. for messages that name it. */
    @NonNull
    public static String getDomainName() {
        String host = Uri.parse(getPrivacyPolicyUrl()).getHost();
        return host == null ? "" : host;
    }
}
