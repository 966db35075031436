package com.syrino.android.app.callbacks;

import android.content.Intent;

import java.io.Serializable;

/**
 * Called when a dialog goes away, with the result data it produced (may be null).
 */
public interface OnDialogDismissListener extends Serializable
{
    void onDismiss(Intent data);
}
