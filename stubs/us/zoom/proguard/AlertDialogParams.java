// Stand-in for the native meeting engine type AlertDialogParams: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class AlertDialogParams {
    public AlertDialogParams(java.lang.Object a0, java.lang.Object a1) {
    }
    public AlertDialogParams() {
    }
    public int getType() {
        return 0;
    }
    public java.lang.Object getBuilder() {
        return null;
    }
}
