// Stand-in for the native meeting engine type ConfirmMeetingInfo: plain Java, state kept in memory.
package us.zoom.proguard;

public class ConfirmMeetingInfo {
}
