// Stand-in for the native meeting engine type ViewGroupListeners: plain Java, state kept in memory.
package us.zoom.proguard;

public class ViewGroupListeners {
    public java.util.List<us.zoom.proguard.ViewGroupListener> getAll() {
        return new java.util.ArrayList<>();
    }
}
