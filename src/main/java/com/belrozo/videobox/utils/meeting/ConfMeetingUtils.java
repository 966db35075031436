/*
 * Static hook taking one int code; calling it changes no state and returns nothing.
 */
package com.belrozo.videobox.utils.meeting;

public class ConfMeetingUtils {
    public static void retryEnterLobby(int a0) {
    }
}
