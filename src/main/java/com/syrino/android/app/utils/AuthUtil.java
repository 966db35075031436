/*
 * Builds Authorization header values: Bearer strings from the app token or a per-network user
 * token, and a Basic string from a configured token. When a token is missing, it is logged, and a
 * missing user token is also sent to a server log, but a header is still built. The fallback
 * methods use the app token instead when a network has no user token.
 */
package com.syrino.android.app.utils;

import com.syrino.android.app.analytics.Analytics;
import com.syrino.android.app.managers.AppConfig;
import com.syrino.android.app.managers.AppSession;
import com.syrino.android.features.debug.DebugHelper;

import app.actions2.Networks;

import timber.log.Timber;

public class AuthUtil
{
    /**
     * Uses the app token whenever the session has an intermediate network, and otherwise the
     * current network's user token. Neither branch checks here whether a token is present.
     */
    public static String getActiveAuthWithFallback()
    {
        String authorization;

        if (AppSession.hasIntermediateNetwork())
        {
            authorization = getAppAuth();
        }
        else
        {
            authorization = getUserAuth();
        }

        return authorization;
    }

    public static String getAppAuth()
    {
        if (!AppConfig.hasAppToken())
        {
            Timber.e("App Token is Missing!\nStack Trace:\n%s", DebugHelper.getStackTrace());
        }

        return formatBearer(AppConfig.getAppToken());
    }

    public static String getUserAuth()
    {
        return getUserAuth(Networks.current().getId());
    }

    public static String getUserAuthWithFallback()
    {
        return getUserAuthWithFallback(Networks.current().getId());
    }

    public static String getUserAuth(long networkId)
    {
        if (!AppSession.hasUserToken(networkId))
        {
            String error = String.format(
                    "User Token missing or blank for network: %s\nStack Trace:\n%s",
                    networkId,
                    DebugHelper.getStackTrace());
            Timber.e(error);
            Analytics.sendServerLog("user_token", error);
        }

        return formatBearer(AppSession.getUserToken(networkId));
    }

    /**
     * Checks first, so a missing user token falls back to app auth silently, without the error and
     * server log that getUserAuth would write.
     */
    public static String getUserAuthWithFallback(long networkId)
    {
        if (AppSession.hasUserToken(networkId))
        {
            return getUserAuth(networkId);
        }

        return getAppAuth();
    }

    public static String formatBasic(String token)
    {
        return String.format("Basic %s", token);
    }

    public static String formatBearer(String token)
    {
        // Example: token "abc" gives "Bearer abc".
        return String.format("Bearer %s", token);
    }

    public static String getInitialAuth()
    {
        return formatBasic(AppConfig.getBasicToken());
    }
}
