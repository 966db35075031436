/*
 * Shows the current user's SSO profile page in a full-screen dialog with a JavaScript-enabled web
 * view. create stores a skip_frag flag, which onCreateView reads back and passes to the dismiss
 * listener. dismiss() shows a loading dialog, synchronizes the app session, and only then performs
 * the base dismiss; callSuperDismiss skips that sync. The root starts hidden and slides in from
 * the bottom over 200 ms.
 */
package com.syrino.android.features.profile.screens;

import android.annotation.SuppressLint;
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

import app.profile.callbacks.DismissBackListener;
import app.profile.callbacks.SSOWebViewClient;

import com.syrino.android.R;
import com.syrino.android.app.managers.AppSession;
import com.syrino.android.data.models.User;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.presenters.utils.HackUtil;
import com.syrino.android.presenters.utils.NetworkUtil;
import com.syrino.android.presenters.utils.RxUtil;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.ui.dialogs.MBDialog;
import com.syrino.android.ui.utils.AnimationHelper;
import com.syrino.android.ui.utils.ViewHelper;

@SuppressLint("SetJavaScriptEnabled")
public class SSOProfileDialog extends MBDialog
{
    public static final int DEFAULT_ARG = 0;

    public View rootView;
    @BindView(R.id.sso_web_view) public WebView mWebView;
    @BindView(R.id.header_request_spinner) public ProgressBar mHeaderSpinner;

    //region Lifecycle
    public static SSOProfileDialog create(boolean skipFragment)
    {
        SSOProfileDialog dialog = new SSOProfileDialog();
        // The key "skip_frag" must match the key read in onCreateView.
        HackUtil.attachDialogArg(dialog, "skip_frag", skipFragment);
        return dialog;
    }

    @Override
    public void dismiss()
    {
        // The loading dialog covers the session sync. It is closed inside the callback before the
        // base dismiss, so it is not left on screen.
        LoadingDialog.showDark();
        AppSession.synchronize(this, () ->
        {
            LoadingDialog.close();
            // Calling super.dismiss here goes to the base dismiss, not back into this override, so
            // the sync runs once per dismiss() call.
            super.dismiss();
        });
    }

    /** The base dismiss without the session sync, for callbacks that already synced. */
    public static void callSuperDismiss(SSOProfileDialog dialog)
    {
        // superDismiss is private, so this static method is the way for outside code to dismiss
        // without another session sync.
        dialog.superDismiss();
    }

    private void superDismiss()
    {
        super.dismiss();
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
        // Defaults to false when the argument is missing.
        final boolean skipFragment = getArgumentSafe("skip_frag", false);

        this.rootView = inflater.inflate(R.layout.sso_profile_dialog, container, false);
        this.mUnbinder = ButterKnife.bind(this, this.rootView);
        // The header spinner is painted grey and shown before the page begins to load.
        ColorPainter.paintLoadingProgressBar(this.mHeaderSpinner, R.color.grey_7);
        ViewHelper.showViews(this.mHeaderSpinner);

        this.mWebView.requestFocus();
        this.mWebView.setWebViewClient(new SSOWebViewClient(this));
        this.mWebView.setWebChromeClient(new WebChromeClient());
        this.mWebView.getSettings().setJavaScriptEnabled(true);
        // The user agent is set before loadUrl, so the first request already carries it.
        NetworkUtil.setWebUIUserAgent(this.mWebView);

        String url = User.current().getSsoProfileUrl();
        this.mWebView.loadUrl(url);

        // The dismiss listener receives the skip flag read above.
        addOnDismissListener(new DismissBackListener(skipFragment));

        //Hide Layout
        ViewHelper.hideViews(this.rootView);

        // The root is hidden first, then animated in from the bottom over 200 ms; the empty action
        // runs when the animation finishes.
        AnimationHelper.runAnimation(this.rootView, RxUtil.getEmptyAction(), R.anim.slide_in_bottom, 200);

        return this.rootView;
    }
    //endregion

    //region Actions
    @OnClick(R.id.cancel_imageview)
    public void cancel()
    {
        // Cancel goes through the overridden dismiss, so the session is synchronized before the
        // dialog closes.
        this.dismiss();
    }
    //endregion
}
