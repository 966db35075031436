// Stand-in for the native meeting engine type ConfStateListener: plain Java, state kept in memory.
package us.zoom.proguard;

public interface ConfStateListener {
}
