/*
 * Full-screen dialog that loads a single-sign-on page in a WebView and reports the outcome to its
 * caller through a return Intent. create stores the title and URL as dialog arguments, which
 * onCreateView reads back to set the header and load the page with JavaScript and DOM storage
 * enabled. The result Intent carries an int code under RESULT and a link under LINK; the static
 * helpers read these back. Closing first runs a slide-out animation, and the real dismissal goes
 * through dismissSuper.
 */
package com.syrino.android.features.onboarding.screens;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.models.utils.StringUtil;
import com.syrino.android.models.utils.UrlUtil;
import com.syrino.android.presenters.utils.HackUtil;
import com.syrino.android.presenters.utils.NetworkUtil;
import com.syrino.android.ui.dialogs.MBDialog;
import com.syrino.android.ui.utils.AnimationHelper;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.CustomTextView;

import app.callbacks3.AnimationTypes;

import java.io.Serializable;

import app.actions3.ActionRunnable;

import app.onboarding.callbacks.SSOWebViewClient;

@SuppressLint("SetJavaScriptEnabled")
public class SSOAuthDialog extends MBDialog
{
    public static final String RESULT = "result";

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_CANCEL = 1;
    /**
     * Also the value isSuccessfulResult assumes when the RESULT extra is absent.
     */
    public static final int RESULT_ERROR = 2;

    public static final String LINK = "link";

    @BindView(R.id.sso_web_view) public WebView mWebView;
    @BindView(R.id.header_request_spinner) public ProgressBar mHeaderSpinner;
    @BindView(R.id.header_title) public CustomTextView mHeaderTitle;

    public View rootView;

    public static SSOAuthDialog create(MNString title, String url)
    {
        SSOAuthDialog SSOAuthDialog = new SSOAuthDialog();

        HackUtil.attachDialogArgs(SSOAuthDialog,
                HackUtil.createMap(
                        new String[]{"title", "url"},
                        new Serializable[]{title, url})
        );

        return SSOAuthDialog;
    }

    public static String parseMuatToken(Intent returnIntent)
    {
        // Returns an empty string, never the link, unless isSuccessfulResult accepts the intent,
        // so a cancelled, failed or null result yields "".
        return isSuccessfulResult(returnIntent)
                ? UrlUtil.extractMuatQueryValue(StringUtil.getNonNullString(returnIntent.getStringExtra(LINK)))
                : "";
    }

    @OnClick(R.id.cancel_button)
    public void cancel()
    {
        Intent returnIntent = new Intent();
        // The result is attached before dismiss so it is already in place when the close animation
        // starts.
        returnIntent.putExtra(RESULT, RESULT_CANCEL);
        this.setReturnIntent(returnIntent);
        this.dismiss();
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
        this.rootView = inflater.inflate(R.layout.sso_dialog, container, false);
        // Views must be bound before any field below is used; the Unbinder is kept in mUnbinder so
        // the bindings can be released later.
        this.mUnbinder = ButterKnife.bind(this, rootView);

        // Falls back to MNString.EMPTY when no title argument was supplied through create.
        this.mHeaderTitle.setText(getArgumentSafe("title", MNString.EMPTY));
        ColorPainter.paintLoadingProgressBar(this.mHeaderSpinner, R.color.grey_7);
        ViewHelper.showViews(this.mHeaderSpinner);

        this.mWebView.requestFocus();
        // Client, JavaScript and DOM storage are configured before loadUrl so they apply to the
        // very first page.
        this.mWebView.setWebViewClient(new SSOWebViewClient(this));
        this.mWebView.setWebChromeClient(new WebChromeClient());
        this.mWebView.getSettings().setJavaScriptEnabled(true);
        this.mWebView.getSettings().setDomStorageEnabled(true);
        NetworkUtil.setWebUIUserAgent(this.mWebView);

        // An empty URL is loaded when the argument is missing.
        String url = this.getArgumentSafe("url", "");
        this.mWebView.loadUrl(url);

        // The root starts hidden and is then animated in from the bottom.
        ViewHelper.hideViews(this.rootView);
        AnimationHelper.runAnimation(this.rootView, AnimationTypes.SSO_RESULT_ACTION, R.anim.slide_in_bottom, 200);
        return rootView;
    }

    public static void callSuperDismiss(SSOAuthDialog dialog)
    {
        dialog.dismissSuper();
    }

    public static boolean isSuccessfulResult(Intent returnIntent)
    {
        // A null intent, or one without RESULT, counts as failure because the default is
        // RESULT_ERROR; only RESULT_SUCCESS returns true.
        return returnIntent != null && returnIntent.getIntExtra(RESULT, RESULT_ERROR) == RESULT_SUCCESS;
    }

    @Override
    public void dismiss()
    {
        // Closing is deferred: this only starts the slide-out animation and does not call
        // super.dismiss itself.
        AnimationHelper.runAnimation(
                this.rootView,
                new ActionRunnable(this, 7),
                R.anim.slide_out_bottom,
                200
        );
    }

    public void setTitle(String newTitle)
    {
        this.mHeaderTitle.setText(newTitle);
    }

    private void dismissSuper()
    {
        // Because dismiss is overridden to animate, the superclass dismissal is reachable only
        // here; callSuperDismiss exposes it to static callers.
        super.dismiss();
    }
}
