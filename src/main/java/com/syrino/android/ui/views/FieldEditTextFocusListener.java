/*
 * Forwards focus changes of the view it is set on to FieldEditText.onFocusChanged, passing the
 * view and whether focus was gained.
 */
package com.syrino.android.ui.views;

import android.view.View;

public final class FieldEditTextFocusListener implements View.OnFocusChangeListener
{
  public final FieldEditText fieldEditText;

  public FieldEditTextFocusListener(FieldEditText fieldEditText)
  {
    this.fieldEditText = fieldEditText;
  }

  @Override
  public final void onFocusChange(View view, boolean z)
  {
    fieldEditText.onFocusChanged(view, z);
  }
}
