// Stand-in for the native meeting engine type JoinMeetingOptions: plain Java, state kept in memory.
package us.zoom.sdk;

public class JoinMeetingOptions {
}
