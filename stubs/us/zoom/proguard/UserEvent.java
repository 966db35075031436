// Stand-in for the native meeting engine type UserEvent: plain Java, state kept in memory.
package us.zoom.proguard;

public class UserEvent {
}
