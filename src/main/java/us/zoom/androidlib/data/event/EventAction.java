package us.zoom.androidlib.data.event;

public class EventAction {
    public EventAction(java.lang.String a0) {
    }
    public EventAction() {
    }
    public void run(us.zoom.androidlib.data.IUIElement a0) {
    }
}
