/*
 * Forwards only the after-change callback to FieldEditText.onTextChanged, which swaps between the
 * inline and floating hints; the before and during callbacks are empty, so nothing reacts to those
 * stages of an edit.
 */
package com.syrino.android.ui.views;

import android.text.Editable;
import android.text.TextWatcher;

public final class FieldEditTextTextWatcher implements TextWatcher
{
  public final FieldEditText fieldEditText;

  public FieldEditTextTextWatcher(FieldEditText fieldEditText)
  {
    this.fieldEditText = fieldEditText;
  }

  @Override
  public final void afterTextChanged(Editable editable)
  {
    fieldEditText.onTextChanged(editable);
  }

  @Override
  public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3)
  {
  }

  @Override
  public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3)
  {
  }
}
