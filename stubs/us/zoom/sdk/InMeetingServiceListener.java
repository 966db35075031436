// Stand-in for the native meeting engine type InMeetingServiceListener: plain Java, state kept in memory.
package us.zoom.sdk;

public class InMeetingServiceListener {
}
