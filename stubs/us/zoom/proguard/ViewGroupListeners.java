// Stand-in for the native meeting engine type ViewGroupListeners: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ViewGroupListeners {
    public java.util.List<us.zoom.proguard.ViewGroupListener> getAll() {
        return new java.util.ArrayList<>();
    }
}
