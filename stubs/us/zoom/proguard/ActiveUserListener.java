// Stand-in for the native meeting engine type ActiveUserListener: plain Java, state kept in memory.
package us.zoom.proguard;

public class ActiveUserListener {
}
