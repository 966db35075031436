package us.zoom.androidlib.util;

public class EventTaskManager {
    public java.lang.Object push(java.lang.String a0, us.zoom.androidlib.data.event.EventAction a1) {
        return null;
    }
    public java.lang.Object pushLater(us.zoom.androidlib.data.event.EventAction a0) {
        return null;
    }
    public java.lang.Object pushLater(java.lang.String a0, us.zoom.androidlib.data.event.EventAction a1) {
        return null;
    }
}
