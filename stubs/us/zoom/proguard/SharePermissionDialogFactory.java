// Stand-in for the native meeting engine type SharePermissionDialogFactory: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class SharePermissionDialogFactory {
    public static java.lang.Object create() {
        return null;
    }
}
