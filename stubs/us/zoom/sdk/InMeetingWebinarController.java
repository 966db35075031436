// Stand-in for the native meeting engine type InMeetingWebinarController: plain Java, state kept in memory.
package us.zoom.sdk;

public class InMeetingWebinarController {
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
