// Stand-in for the native meeting engine type DialogDismissEvent: plain Java, state kept in memory.
package us.zoom.proguard;

public class DialogDismissEvent {
    public boolean shouldDismiss() {
        return false;
    }
}
