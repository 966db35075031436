package com.belrozo.videobox.conference.ui.dialog;

import androidx.annotation.Nullable;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * Base of the real-name verification dialog: keeps the answers of the verification SMS request and of
 * the meeting-info check, and closes once the check passed.
 */
public abstract class ChatNavigationCallback extends ZMDialogFragment {
    public int smsRequestResult = -1;
    @Nullable
    public Object verifyResult;
    @Nullable
    public Object verifyDetail;

    public abstract String getDialogTag();

    public void onRealNameAuthSmsRequested(int result) {
        smsRequestResult = result;
    }

    // A result of 0 (or true) means verified.
    public void onVerifyMeetingInfoResult(@Nullable Object result, @Nullable Object detail) {
        verifyResult = result;
        verifyDetail = detail;
        if (Boolean.TRUE.equals(result) || Integer.valueOf(0).equals(result)) {
            dismissAllowingStateLoss();
        }
    }
}
