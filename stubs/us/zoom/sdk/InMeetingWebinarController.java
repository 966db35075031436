// Stand-in for the meeting SDK's webinar controller: keeps the registered webinar listeners.
package us.zoom.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class InMeetingWebinarController {
    /**
     * Only stored: this stub never calls them, unlike the SDK, which reports webinar events to
     * registered listeners.
     */
    private final List<InMeetingWebinarListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(InMeetingWebinarListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(InMeetingWebinarListener listener) {
        listeners.remove(listener);
    }

    public static class InMeetingWebinarListener {
        public void onDisallowAttendeeChatResult() {
        }
        public void onAllowAttendeeChatResult() {
        }
        public void onAttendeeAudioStatusNotification(long a0, boolean a1, boolean a2) {
        }
        public void onPromptAttendee2PanelistResult(long a0) {
        }
        public void onDepromptPanelist2AttendeeResult(long a0) {
        }
        public void onAttendeePromoteConfirmResult(boolean a0, long a1) {
        }
        public void onSelfAllowTalkNotification() {
        }
        public void onSelfDisallowTalkNotification() {
        }
        public void onAllowPanelistStartVideoNotification() {
        }
        public void onDisallowPanelistStartVideoNotification() {
        }
    }
}
