/*
 * Binds LinkedInDialog's web view field to the view found under a root view, and clears it again
 * in unbind.
 */
package com.syrino.android.features.onboarding.screens.authentication.social.linkedin;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrino.android.R;

public class LinkedInDialog_ViewBinding implements Unbinder
{
  public LinkedInDialog target;

  @UiThread
  public LinkedInDialog_ViewBinding(LinkedInDialog target, View source)
  {
    this.target = target;

    // Throws if the layout has no WebView with this id, so a mismatched layout fails at bind time.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.linkedin_web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    LinkedInDialog target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
