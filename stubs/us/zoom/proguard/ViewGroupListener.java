// Stand-in for the native meeting engine type ViewGroupListener: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ViewGroupListener {
    public void onActivityCreate() {
    }
    public void onActivityDestroy() {
    }
    public void onActivityResume() {
    }
}
