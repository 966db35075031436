// Stand-in for the native meeting engine type ConfirmMeetingStatus: plain Java, state kept in memory.
package us.zoom.proguard;

public class ConfirmMeetingStatus {
}
