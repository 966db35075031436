/*
 * Callbacks for activities moving between foreground and background, for activity starts that have
 * finished, and for user interaction.
 */
package us.zoom.androidlib.app.model;

public interface IProcessStateImpl {
    void notifyMoveToBackground(android.app.Activity a0);
    void notifyMoveToFrontInStable(android.app.Activity a0);
    void onAfterStartActivity(android.app.Activity a0);
    void onProcessMoveToBackground(android.app.Activity a0);
    void onProcessMoveToFront(android.app.Activity a0);
    void onUserInteraction();
}
