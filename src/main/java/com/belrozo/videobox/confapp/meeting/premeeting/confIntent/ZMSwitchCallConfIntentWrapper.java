/*
 * Keeps no state: both string getters return an empty string and both boolean getters return
 * false.
 */
package com.belrozo.videobox.confapp.meeting.premeeting.confIntent;

public class ZMSwitchCallConfIntentWrapper {
    public java.lang.String getmScreenName() {
        return "";
    }
    public java.lang.String getmUrlAction() {
        return "";
    }
    public boolean isStart() {
        return false;
    }
    public boolean isConfidence() {
        return false;
    }
}
