package com.belrozo.videobox.listener;

/**
 * Outcome reported to a ResultCallback.
 */
public enum CallbackResult {
    SUCCESS,
    ERROR
}
