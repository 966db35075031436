// Stand-in for the native meeting engine type FeccClickListener: plain Java, state kept in memory.
package us.zoom.proguard;

public interface FeccClickListener {
}
