// Stand-in for the native meeting engine type ActivityLifecycleHandler: plain Java, state kept in memory.
package us.zoom.proguard;

public interface ActivityLifecycleHandler {
    void onActivityResume();
    void onActivityDestroy();
    void onActivityStateChanged();
}
