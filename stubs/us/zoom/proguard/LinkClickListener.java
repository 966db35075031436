// Stand-in for the native meeting engine type LinkClickListener: plain Java, state kept in memory.
package us.zoom.proguard;

public class LinkClickListener {
    public void onMeetingLink(java.lang.String a0) {
    }
    public void onWebLink(java.lang.String a0) {
    }
    public void onJoinLink(java.lang.String a0) {
    }
}
