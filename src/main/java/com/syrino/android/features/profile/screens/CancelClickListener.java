package com.syrino.android.features.profile.screens;

import android.view.View;

import com.syrino.android.ui.dialogs.MBDialog;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler that forwards to CoverPhotoDialog.cancel or SSOProfileDialog.cancel; the
 * debouncing base drops rapid repeat taps so cancel is not triggered twice.
 */
public final class CancelClickListener extends DebouncingOnClickListener {
  public final MBDialog dialog;

  public CancelClickListener(CoverPhotoDialog dialog) {
    this.dialog = dialog;
  }

  public CancelClickListener(SSOProfileDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void doClick(View p0) {
    if (dialog instanceof CoverPhotoDialog) {
      ((CoverPhotoDialog) dialog).cancel();
    } else {
      ((SSOProfileDialog) dialog).cancel();
    }
  }
}
