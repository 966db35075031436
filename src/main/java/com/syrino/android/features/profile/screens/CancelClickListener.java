package com.syrino.android.features.profile.screens;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler that forwards to CoverPhotoDialog.cancel.
 */
public final class CancelClickListener extends DebouncingOnClickListener {
  public final CoverPhotoDialog dialog;

  public CancelClickListener(CoverPhotoDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void doClick(View p0) {
    dialog.cancel();
  }
}
