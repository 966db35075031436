// Stand-in for the native meeting engine type AskToLeaveInfo: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class AskToLeaveInfo {
    public us.zoom.proguard.AskToLeaveAction getAction() {
        return null;
    }
    public boolean needFinish() {
        return false;
    }
    public com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMConfIntentWrapper getConfIntent() {
        return null;
    }
}
