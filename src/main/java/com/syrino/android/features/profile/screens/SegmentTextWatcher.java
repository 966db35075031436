/*
 * Forwards each after-text-changed event from an edit field to
 * SearchSegmentFragment.onTextChanged, which restarts the segment search; the other two
 * TextWatcher callbacks are empty.
 */
package com.syrino.android.features.profile.screens;

import android.text.Editable;
import android.text.TextWatcher;

public final class SegmentTextWatcher implements TextWatcher {
  public final SearchSegmentFragment fragment;

  public SegmentTextWatcher(SearchSegmentFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void afterTextChanged(Editable p0) {
    fragment.onTextChanged(p0);
  }

  @Override public void beforeTextChanged(java.lang.CharSequence p0, int p1, int p2, int p3) {
  }

  @Override public void onTextChanged(java.lang.CharSequence p0, int p1, int p2, int p3) {
  }
}
