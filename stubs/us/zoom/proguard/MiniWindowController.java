// Stand-in for the native meeting engine type MiniWindowController: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public interface MiniWindowController {
    void removeWindow(boolean a0);
    void returnToMeeting();
    boolean onOverlayPermissionResult(int a0, android.app.Activity a1);
    void requestOverlayPermission(android.app.Activity a0);
}
