/*
 * Seven int constants holding the values 1 through 7, in declaration order.
 */
package com.belrozo.videobox.common;

public class CommonConst {
    public static final int CHAT_DELAY_IN_CONF_MS = 1;
    public static final int DEFAULT_DURATION = 2;
    public static final int DEFAULT_DELAY = 3;
    public static final int CAPTION_HIDE_DELAY = 4;
    public static final int ACCESSIBILITY_FOCUS_DELAY = 5;
    public static final int TIP_SHOW_DURATION = 6;
    public static final int REMIND_RECORDING_ALERT = 7;
}
