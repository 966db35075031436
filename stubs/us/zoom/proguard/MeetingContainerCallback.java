// Stand-in for the native meeting engine type MeetingContainerCallback: plain Java, state kept in memory.
package us.zoom.proguard;

public interface MeetingContainerCallback {
}
