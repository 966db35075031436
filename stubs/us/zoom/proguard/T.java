// Stand-in for the native meeting engine type T: plain Java, state kept in memory.
package us.zoom.proguard;

public class T {
}
