// Stand-in for the native meeting engine type MeetingCardCloseEvent: plain Java, state kept in memory.
package us.zoom.proguard;

public class MeetingCardCloseEvent {
    public MeetingCardCloseEvent(com.belrozo.videobox.view.mm.MMMessageItem a0) {
    }
    public MeetingCardCloseEvent() {
    }
}
