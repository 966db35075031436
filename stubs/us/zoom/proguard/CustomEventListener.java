// Stand-in for the native meeting engine type CustomEventListener: plain Java, state kept in memory.
package us.zoom.proguard;

public interface CustomEventListener {
    void beforeConfCleanedUp();
    void onGPUInfoObtained();
}
