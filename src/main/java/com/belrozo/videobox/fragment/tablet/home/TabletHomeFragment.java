/*
 * Tablet home fragment whose static find returns null for any fragment manager and whose
 * onMeetingScheduled does nothing.
 */
package com.belrozo.videobox.fragment.tablet.home;

public class TabletHomeFragment extends us.zoom.androidlib.app.ZMFragment {
    public static com.belrozo.videobox.fragment.tablet.home.MeetingHomeListener find(androidx.fragment.app.FragmentManager a0) {
        return null;
    }
    public void onMeetingScheduled(com.belrozo.videobox.view.ScheduledMeetingItem a0) {
    }
}
