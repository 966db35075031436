// Stand-in for the native meeting engine type FragmentManager: plain Java, state kept in memory.
package us.zoom.proguard;

public class FragmentManager {
}
