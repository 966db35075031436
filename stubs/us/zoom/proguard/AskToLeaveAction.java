// Stand-in for the native meeting engine type AskToLeaveAction: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class AskToLeaveAction {
    public void perform(java.lang.Object a0) {
    }
}
