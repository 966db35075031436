/*
 * Debounced click listener that opens the cover photo dialog's gallery picker; the
 * DebouncingOnClickListener base drops rapid repeat taps.
 */
package com.syrino.android.features.profile.screens;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PhotoLibraryClickListener extends DebouncingOnClickListener {
  public final CoverPhotoDialog dialog;

  public PhotoLibraryClickListener(CoverPhotoDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void doClick(View p0) {
    dialog.gotoPhotoLibrary();
  }
}
