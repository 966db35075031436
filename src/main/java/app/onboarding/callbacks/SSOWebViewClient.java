package app.onboarding.callbacks;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syrino.android.features.onboarding.screens.SSOAuthDialog;
import com.syrino.android.models.utils.UrlUtil;
import com.syrino.android.ui.utils.ViewHelper;

/**
 * Web client of the SSO sign-in dialog: the spinner goes away once a page has loaded, and the
 * redirect that carries a MUAT ends the dialog with a success result holding that link.
 */
public final class SSOWebViewClient extends WebViewClient {
    public final SSOAuthDialog dialog;

    public SSOWebViewClient(SSOAuthDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        ViewHelper.removeViews(dialog.mHeaderSpinner);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        String muat = UrlUtil.extractMuatQueryValue(url);
        if (muat == null || muat.isEmpty()) {
            return false;
        }
        Intent result = new Intent();
        result.putExtra(SSOAuthDialog.RESULT, SSOAuthDialog.RESULT_SUCCESS);
        result.putExtra(SSOAuthDialog.LINK, url);
        dialog.setReturnIntent(result);
        dialog.dismiss();
        return true;
    }
}
