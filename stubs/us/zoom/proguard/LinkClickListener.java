// Stand-in for the native meeting engine type LinkClickListener: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class LinkClickListener {
    public void onMeetingLink(java.lang.String a0) {
    }
    public void onWebLink(java.lang.String a0) {
    }
    public void onJoinLink(java.lang.String a0) {
    }
}
