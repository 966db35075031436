// Stand-in for the native meeting engine type ZmRenderViewEventListener: plain Java, state kept in memory.
package us.zoom.proguard;

public interface ZmRenderViewEventListener {
}
