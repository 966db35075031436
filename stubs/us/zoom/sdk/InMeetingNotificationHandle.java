// Stand-in for the native meeting engine type InMeetingNotificationHandle: plain Java, state kept in memory.
package us.zoom.sdk;

public class InMeetingNotificationHandle {
}
