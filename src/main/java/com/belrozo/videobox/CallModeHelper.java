/*
 * Six static boolean queries, taking no arguments and holding no state, about call mode, being in
 * a meeting, conference readiness and IdP verification support.
 */
package com.belrozo.videobox;

public class CallModeHelper {
    public static boolean isEnabled() {
        return false;
    }
    public static boolean isInMeetingCallMode() {
        return false;
    }
    public static boolean isCallMode() {
        return false;
    }
    public static boolean isConfReady() {
        return false;
    }
    public static boolean isInMeeting() {
        return false;
    }
    public static boolean isIdpVerifySupported() {
        return false;
    }
}
