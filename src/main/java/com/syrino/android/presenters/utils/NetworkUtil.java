package com.syrino.android.presenters.utils;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.syrino.android.BuildConfig;

/**
 * How the app names itself to servers: in REST calls and in its web views.
 */
public final class NetworkUtil
{
    private static final String APP_AGENT = "Syrino/" + BuildConfig.VERSION_NAME + " (" + BuildConfig.APPLICATION_ID + "; build " + BuildConfig.VERSION_CODE + ")";

    public static final String USER_AGENT_REST = APP_AGENT + " Android/" + Build.VERSION.RELEASE;

    private NetworkUtil() { }

    /**
     * Keeps the web view's own agent, so pages render for the real browser engine, and adds the
     * app's name so the server can tell in-app pages apart.
     */
    public static void setWebUIUserAgent(WebView webView)
    {
        if (webView == null) return;
        WebSettings settings = webView.getSettings();
        String agent = settings.getUserAgentString();
        if (agent == null || !agent.contains(APP_AGENT))
        {
            settings.setUserAgentString((agent == null ? "" : agent + " ") + APP_AGENT);
        }
    }
}
