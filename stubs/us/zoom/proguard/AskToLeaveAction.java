// Stand-in for the native meeting engine type AskToLeaveAction: plain Java, state kept in memory.
package us.zoom.proguard;

public class AskToLeaveAction {
    public void perform(us.zoom.androidlib.app.ZMActivity a0) {
    }
}
