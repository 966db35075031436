// Stand-in for the native meeting engine type Type: plain Java, state kept in memory.
package us.zoom.proguard;

public class Type {
}
