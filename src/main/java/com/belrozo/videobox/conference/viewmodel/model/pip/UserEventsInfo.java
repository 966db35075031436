/*
 * Holds one round of user events, fixed in the constructor. getUserEvents returns the very list
 * passed in, so changes to that list show through.
 */
package com.belrozo.videobox.conference.viewmodel.model.pip;

// One round of user events of a conference instance: the event type, whether it concerns me, and the events.
public class UserEventsInfo {
    private final int instType;
    private final boolean self;
    private final int eventType;
    private final java.util.List<com.belrozo.videobox.conference.viewmodel.model.pip.UserEvent> userEvents;

    /**
     * Argument order is instance type, self flag, event type, events; swapping the two ints still
     * compiles.
     */
    public UserEventsInfo(int a0, boolean a1, int a2, java.util.ArrayList<com.belrozo.videobox.conference.viewmodel.model.pip.UserEvent> a3) {
        instType = a0;
        self = a1;
        eventType = a2;
        userEvents = a3;
    }
    /**
     * Default round: instance type 0, not self, event type 0, and a new empty list.
     */
    public UserEventsInfo() {
        this(0, false, 0, new java.util.ArrayList<>());
    }
    public int getEventType() {
        return eventType;
    }
    public java.util.List<com.belrozo.videobox.conference.viewmodel.model.pip.UserEvent> getUserEvents() {
        return userEvents;
    }
    public int getInstType() {
        return instType;
    }
    public boolean isSelf() {
        return self;
    }
}
