/*
 * Holds one int constant, 1, for leaving a normal meeting.
 */
package com.belrozo.videobox.view.panel;

public class LeaveMeetingType {
    public static final int NORMAL_MEETING_LEAVE = 1;
}
