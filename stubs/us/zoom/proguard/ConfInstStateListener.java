// Stand-in for the native meeting engine type ConfInstStateListener: plain Java, state kept in memory.
package us.zoom.proguard;

public interface ConfInstStateListener {
    void initConfInstSession(int a0, int a1);
    void initConfInstSink(int a0, int a1);
    void unInitConfInstSession(int a0, int a1);
    void unInitConfInstSink(int a0, int a1);
}
