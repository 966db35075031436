// Stand-in for the native meeting engine type ConfInstStateListener: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public interface ConfInstStateListener {
    void initConfInstSession(int a0, int a1);
    void initConfInstSink(int a0, int a1);
    void unInitConfInstSession(int a0, int a1);
    void unInitConfInstSink(int a0, int a1);
}
