/*
 * Reports a session count of 0 on every call.
 */
package com.belrozo.videobox.sdk;

public class SdkSessionManager {
    public static int getSessionCount() {
        return 0;
    }
}
