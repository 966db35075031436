package com.syrino.android.app.callbacks;

/**
 * Implemented by a fragment that wants the first chance at a back press; true means it was handled.
 */
public interface OnBackInterceptListener
{
    boolean onBackPressed();
}
