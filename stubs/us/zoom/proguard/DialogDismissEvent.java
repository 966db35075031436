// Stand-in for the native meeting engine type DialogDismissEvent: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class DialogDismissEvent {
    public boolean shouldDismiss() {
        return false;
    }
}
