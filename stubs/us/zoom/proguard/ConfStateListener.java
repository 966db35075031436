// Stand-in for the native meeting engine type ConfStateListener: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public interface ConfStateListener {
    default <T> boolean handleUICommand(us.zoom.proguard.UICommand<T> a0, T a1) {
        return false;
    }
}
