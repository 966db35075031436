// Stand-in for the native meeting engine type CustomEventListener: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public interface CustomEventListener {
    void beforeConfCleanedUp();
    void onGPUInfoObtained();
}
