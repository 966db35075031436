// Stand-in for the native meeting engine type InMeetingNotificationHandle: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.sdk;

public class InMeetingNotificationHandle {
}
