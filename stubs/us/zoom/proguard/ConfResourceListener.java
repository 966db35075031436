// Stand-in for the native meeting engine type ConfResourceListener: plain Java, state kept in memory.
package us.zoom.proguard;

public interface ConfResourceListener {
    void releaseConfResource();
}
