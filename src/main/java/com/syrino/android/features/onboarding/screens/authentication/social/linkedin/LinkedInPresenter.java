/*
 * Builds the LinkedIn OAuth authorization URL and exchanges the returned code for an access token.
 * getAuthorizationUrl is used before the sign-in page loads, and authenticate after the callback
 * arrives. Both send the same callback link from AppConfig, and the token request goes to the same
 * base address as the authorization page.
 */
package com.syrino.android.features.onboarding.screens.authentication.social.linkedin;

import com.syrino.android.app.callbacks.MNBiConsumer;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.managers.AppConfig;
import com.syrino.android.app.network.Command;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.app.network.CommandExecutor;
import com.syrino.android.presenters.utils.SubscriptionHandler;

import app.actions3.TaggedConsumer;

import timber.log.Timber;

public class LinkedInPresenter
{
    private static final String LINKEDIN_API_URL = "https://www.linkedin.com";
    private static final String LINKEDIN_CLIENT_ID = "YOUR_LINKEDIN_CLIENT_ID";
    private static final String LINKEDIN_CLIENT_SECRET = "YOUR_LINKEDIN_CLIENT_SECRET";

    public static final String RESPONSE_TYPE_VALUE = "code";
    public static final String STATE_PARAM = "state";

    /**
     * Values are appended without encoding; the alphanumeric state from LinkedInDialog needs none.
     * A state of abc yields the base address followed by
     * /oauth/v2/authorization?response_type=code&client_id=<client
     * id>&scope=r_liteprofile%20r_emailaddress&state=abc&redirect_uri= and the callback link.
     */
    public static String getAuthorizationUrl(String state)
    {
        StringBuilder sb = new StringBuilder();
        sb.append(LINKEDIN_API_URL);
        sb.append("/oauth/v2/authorization");

        // Set required web query parameters
        sb.append("?");
        sb.append("response_type");
        sb.append("=");
        sb.append(RESPONSE_TYPE_VALUE);

        // Client ID
        sb.append("&");
        sb.append("client_id");
        sb.append("=");
        sb.append(LINKEDIN_CLIENT_ID);

        // Scope
        sb.append("&");
        sb.append("scope");
        sb.append("=");
        // The two scopes are space-separated, with the space already written in encoded form as
        // %20.
        sb.append("r_liteprofile%20r_emailaddress");

        // State
        sb.append("&");
        sb.append(STATE_PARAM);
        sb.append("=");
        sb.append(state);

        // Callback Url
        sb.append("&");
        sb.append("redirect_uri");
        sb.append("=");
        // This must match the redirect_uri sent in authenticate, since OAuth 2.0 requires the
        // token request to repeat the value exactly.
        sb.append(AppConfig.getLinkedInCallbackLink());

        Timber.i("LinkedIn Authorization URL: %s", sb.toString());
        return sb.toString();
    }

    public static void authenticate(
            SubscriptionHandler handler,
            String oauthCode,
            MNBiConsumer<? super String, ? super Long> onLinkedInAuthSuccess,
            MNConsumer<? super CommandError> onError
    )
    {
        // Sends grant type authorization_code with the code, the client credentials and the same
        // callback link; success reaches onLinkedInAuthSuccess wrapped in a TaggedConsumer, while
        // errors go straight to onError.
        new Command<com.syrino.android.data.json.LinkedInTokenData>()
                .send(
                        handler,
                        CommandExecutor.getDynamicCommandService(LINKEDIN_API_URL, false).getLinkedInAccessToken(
                                "authorization_code",
                                oauthCode,
                                LINKEDIN_CLIENT_ID,
                                LINKEDIN_CLIENT_SECRET,
                                AppConfig.getLinkedInCallbackLink()
                        ),
                        new TaggedConsumer(onLinkedInAuthSuccess, 10),
                        onError
                );
    }
}
