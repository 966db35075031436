/*
 * Static format returns an empty string whatever text and flag it receives.
 */
package com.belrozo.videobox.view;

public class ChatMessageFormatter {
    public static java.lang.String format(java.lang.String a0, boolean a1) {
        return "";
    }
}
