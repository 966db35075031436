/*
 * Adapts TextWatcher for AddIntroFragment: only afterTextChanged does anything, passing the edited
 * text to the fragment's onTextChanged; the other two callbacks are empty.
 */
package com.syrino.android.features.profile.screens;

import android.text.Editable;
import android.text.TextWatcher;

public final class AddIntroTextWatcher implements TextWatcher {
  public final AddIntroFragment fragment;

  public AddIntroTextWatcher(AddIntroFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override public final void afterTextChanged(Editable p0) {
    fragment.onTextChanged(p0);
  }
}
