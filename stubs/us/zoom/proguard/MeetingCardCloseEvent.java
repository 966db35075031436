// Stand-in for the native meeting engine type MeetingCardCloseEvent: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class MeetingCardCloseEvent {
    public MeetingCardCloseEvent(java.lang.Object a0) {
    }
    public MeetingCardCloseEvent() {
    }
}
