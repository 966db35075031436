// Stand-in for the native meeting engine type MiniWindowController: plain Java, state kept in memory.
package us.zoom.proguard;

public interface MiniWindowController {
    void removeWindow(boolean a0);
    void returnToMeeting();
    boolean onOverlayPermissionResult(int a0, android.app.Activity a1);
    void requestOverlayPermission(android.app.Activity a0);
}
