/*
 * Binds SSOAuthDialog's three view fields and its cancel button to views found under a root view,
 * and releases them in unbind. The constructor fills the fields and wires the button to cancel;
 * unbind clears the same fields and the listener, and may run only once per binding.
 */
package com.syrino.android.features.onboarding.screens;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrino.android.R;
import com.syrino.android.ui.views.CustomTextView;

public class SSOAuthDialog_ViewBinding implements Unbinder
{
  public SSOAuthDialog target;

  public View cancelButton;

  @UiThread
  public SSOAuthDialog_ViewBinding(SSOAuthDialog target, View source)
  {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout lacking
    // any of these fails at bind time.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.sso_web_view, "field 'mWebView'", WebView.class);
    target.mHeaderSpinner = Utils.findRequiredViewAsType(source, R.id.header_request_spinner, "field 'mHeaderSpinner'", ProgressBar.class);
    target.mHeaderTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mHeaderTitle'", CustomTextView.class);
    View view = Utils.findRequiredView(source, R.id.cancel_button, "method 'cancel'");
    // Kept so unbind can detach the click listener.
    cancelButton = view;
    // The debouncing listener ignores a further click that arrives before the first one has been
    // handled, so cancel is not run twice in a burst.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind()
  {
    SSOAuthDialog target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mHeaderSpinner = null;
    target.mHeaderTitle = null;

    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
