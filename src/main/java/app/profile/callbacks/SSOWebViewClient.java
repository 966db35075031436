/*
 * WebView client for the SSO profile dialog that clears the dialog's header spinner once a page
 * finishes loading, and leaves URL handling to the default WebViewClient behaviour.
 */
package app.profile.callbacks;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syrino.android.features.profile.screens.SSOProfileDialog;
import com.syrino.android.ui.utils.ViewHelper;

public final class SSOWebViewClient extends WebViewClient {
    public final SSOProfileDialog dialog;

    public SSOWebViewClient(SSOProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        // Called for each finished page, including later navigations inside the same WebView.
        ViewHelper.removeViews(this.dialog.mHeaderSpinner);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // The base implementation returns false, so the WebView loads each URL itself.
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
