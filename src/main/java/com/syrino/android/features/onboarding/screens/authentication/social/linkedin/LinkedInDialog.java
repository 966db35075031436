/*
 * Full-screen dialog that runs the LinkedIn OAuth sign-in inside a WebView. onCreateView creates a
 * random state value, builds the authorization URL through LinkedInPresenter and loads it.
 * AuthWebViewClient then watches each navigation for the callback link, checks that the returned
 * state matches, and exchanges the returned code through LinkedInPresenter.authenticate. Failures
 * and cancellations return to the caller as a CommandError under RESULT_FAILURE in the return
 * Intent.
 */
package com.syrino.android.features.onboarding.screens.authentication.social.linkedin;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrino.android.R;
import com.syrino.android.app.managers.AppConfig;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.ui.dialogs.MBDialog;

import java.security.SecureRandom;

import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.StringUtils;

import app.polls.binding.MultiConsumer;

import timber.log.Timber;

import app.bindings.ViewResultConsumer;

public class LinkedInDialog extends MBDialog
{
    public static final String RESULT_SUCCESS = "result_success";
    public static final String RESULT_TOKEN = "result_token";
    public static final String RESULT_EXPIRES = "result_expires";
    public static final String RESULT_FAILURE = "result_failure";

    @BindView(R.id.linkedin_web_view) public WebView mWebView;

    /**
     * Set to 20 random letters and digits from a SecureRandom each time the view is created; the
     * callback's state parameter is compared against it.
     */
    public String state;

    @Override
    public void onBackPressed()
    {
        // Backing out is reported as a cancelled operation, set before super so the result is in
        // place when the dialog closes.
        this.setReturnIntent(new Intent().putExtra(RESULT_FAILURE, CommandError.canceledOperation()));
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A floating window wraps its content, which leaves the weighted web view 0 px high.
        setStyle(STYLE_NORMAL, R.style.TranslucentDialog_FullScreenContainerDialog);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.linkedin_dialog, container, false);
        mUnbinder = ButterKnife.bind(this, root);
        // The dark loader stays up until the first page finishes, when
        // AuthWebViewClient.onPageFinished closes it.
        LoadingDialog.showDark();

        // Generate a random state parameter
        state = RandomStringUtils.random(20, 0, 0, true, true, null, new SecureRandom());

        // Set up the WebView
        mWebView.requestFocus(View.FOCUS_DOWN);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new AuthWebViewClient());

        // Get the authorization Url
        String url = LinkedInPresenter.getAuthorizationUrl(state);
        Timber.i("Authorize: Loading Auth URL: %s", url);
        mWebView.loadUrl(url);

        return root;
    }

    /**
     * Static so the web view client can close the outer dialog; the error is stored under
     * RESULT_FAILURE before dismiss so the caller receives it.
     */
    public static void dismissWithError(LinkedInDialog dialog, CommandError error)
    {
        dialog.setReturnIntent(new Intent().putExtra(RESULT_FAILURE, error));
        dialog.dismiss();
    }

    /**
     * Handles the sign-in page's navigation; the result consumers reach the dialog through it.
     */
    public class AuthWebViewClient extends WebViewClient
    {
        public final LinkedInDialog dialog = LinkedInDialog.this;

        public static final int DEFAULT_STATUS = 0;

        /**
         * Every branch returns true, so the WebView never navigates on its own: ordinary URLs are
         * loaded explicitly, and the callback URL is only parsed, never loaded.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Check if the URL is the callback URL
            if (url.startsWith(AppConfig.getLinkedInCallbackLink()))
            {
                Timber.i("Authorize");

                // A callback without a state parameter gives null, which never equals the
                // generated state, so it is rejected the same way as a mismatch.
                Uri uri = Uri.parse(url);
                // Ensure the state value matches
                if (!StringUtils.equals(uri.getQueryParameter("state"), state))
                {
                    Timber.e("Authorize: State Token does not match!");
                    dismissWithError(LinkedInDialog.this, CommandError.genericError(2));
                    return true;
                }

                // A matching state with no code means sign-in was declined, which is reported as a
                // cancellation rather than an error.
                String oauthCode = uri.getQueryParameter("code");
                if (oauthCode == null)
                {
                    Timber.i("Authorize: The user did not allow authorization.");
                    dismissWithError(LinkedInDialog.this, CommandError.canceledOperation());
                    return true;
                }

                Timber.i("Authorize: Token Received");
                // The callback page is never loaded, so onPageFinished will not close this loader;
                // it stays up while the code is exchanged.
                LoadingDialog.showDark();

                // The dialog itself serves as the SubscriptionHandler for the token request.
                LinkedInPresenter.authenticate(
                        LinkedInDialog.this,
                        oauthCode,
                        new MultiConsumer(this, 2),
                        new ViewResultConsumer(this, 9)
                );
            }
            else
            {
                // Any other URL is loaded in the same WebView, keeping the whole sign-in flow
                // inside the dialog.
                Timber.i("Authorize: Redirecting to: %s", url);
                mWebView.loadUrl(url);
            }

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            // Closes the loader after each finished page, including the first one opened in
            // onCreateView.
            LoadingDialog.close();
        }
    }
}
