/*
 * Listener for a chosen scheduled meeting; the base onMeetingChosen ignores the item it receives.
 */
package com.belrozo.videobox.fragment.tablet.home;

public class MeetingHomeListener {
    public void onMeetingChosen(com.belrozo.videobox.view.ScheduledMeetingItem a0) {
    }
}
