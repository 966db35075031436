// Stand-in for the native meeting engine type ActivityLifecycleHandler: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public interface ActivityLifecycleHandler {
    void onActivityResume();
    void onActivityDestroy();
    void onActivityStateChanged();
}
