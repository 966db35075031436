package com.syrino.android.features.profile.screens;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener that cancels the dialog; the debouncing base drops rapid repeat taps so cancel is
 * not triggered twice.
 */
public final class CancelClickListener extends DebouncingOnClickListener {
  public final SSOProfileDialog dialog;

  public CancelClickListener(SSOProfileDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void doClick(View p0) {
    dialog.cancel();
  }
}
