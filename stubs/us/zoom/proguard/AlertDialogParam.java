// Stand-in for the native meeting engine type AlertDialogParam: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class AlertDialogParam {
    public AlertDialogParam(java.lang.Object a0, java.lang.Object a1) {
    }
    public AlertDialogParam() {
    }
    public java.lang.Object getType() {
        return null;
    }
    public java.lang.Object getBuilder() {
        return null;
    }
}
