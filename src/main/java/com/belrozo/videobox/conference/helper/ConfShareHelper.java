/*
 * One static stop-share call taking a Context; its body is empty.
 */
package com.belrozo.videobox.conference.helper;

public class ConfShareHelper {
    public static void stopShare(android.content.Context a0) {
    }
}
