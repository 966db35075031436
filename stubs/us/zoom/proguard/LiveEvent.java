// Stand-in for the native meeting engine type LiveEvent: plain Java, state kept in memory.
package us.zoom.proguard;

public class LiveEvent {
}
