// Stand-in for the native meeting engine type IZmLifecycleObserver: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public interface IZmLifecycleObserver {
    void onAny(androidx.lifecycle.LifecycleOwner a0, androidx.lifecycle.Lifecycle.Event a1);
    void onCreate();
    void onDestroy();
    void onPause();
    void onResume();
    void onStart();
    void onStop();
}
