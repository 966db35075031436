// Stand-in for the native meeting engine type ZmToggleStyleSpan: plain Java, state kept in memory.
package us.zoom.proguard;

public class ZmToggleStyleSpan {
}
