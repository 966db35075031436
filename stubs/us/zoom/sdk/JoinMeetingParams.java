// Stand-in for the native meeting engine type JoinMeetingParams: plain Java, state kept in memory.
package us.zoom.sdk;

public class JoinMeetingParams {
}
