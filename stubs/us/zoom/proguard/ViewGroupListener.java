// Stand-in for the native meeting engine type ViewGroupListener: plain Java, state kept in memory.
package us.zoom.proguard;

public class ViewGroupListener {
    public void onActivityCreate() {
    }
    public void onActivityDestroy() {
    }
    public void onActivityResume() {
    }
}
