/*
 * Seven error codes, each carrying a fixed long value from 0 to 6. getChatProtEventType returns
 * that value, and fromNumber maps a long back to its constant or to null.
 */
package com.belrozo.videobox.ptapp;

import androidx.annotation.Nullable;

public enum UrlLaunchErrorCode {
    UrlLaunchError_OK(0),
    UrlLaunchError_InValidProtocol(1),
    UrlLaunchError_InValidNonce(2),
    UrlLaunchError_WebRequestFailed(3),
    UrlLaunchError_UrlParse(4),
    UrlLaunchError_SessionNotFound(5),
    UrlLaunchError_Unknown(6);
    private final long urlLaunchErrorCode;

    private UrlLaunchErrorCode(long value) {
        this.urlLaunchErrorCode = value;
    }

    public long getChatProtEventType() {
        return urlLaunchErrorCode;
    }

    @Nullable
    public static UrlLaunchErrorCode fromNumber(long value) {
        // Linear scan over all constants: 4 returns UrlLaunchError_UrlParse, while 7 or -1 matches
        // none and returns null.
        for (UrlLaunchErrorCode enumi : UrlLaunchErrorCode.values()) {
            if (enumi.getChatProtEventType() == value) return enumi;
        }
        return null;
    }
}
