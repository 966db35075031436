// Stand-in for the native meeting engine type AlertDialogInfo: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class AlertDialogInfo {
    public AlertDialogInfo(java.lang.Object a0, java.lang.Object a1) {
    }
    public AlertDialogInfo() {
    }
}
