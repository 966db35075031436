package com.belrozo.videobox.conference.viewmodel.model.pip;

public class UserEventsInfo {
    public UserEventsInfo(int a0, boolean a1, int a2, java.util.ArrayList<com.belrozo.videobox.conference.viewmodel.model.pip.UserEvent> a3) {
    }
    public UserEventsInfo() {
    }
    public int getEventType() {
        return 0;
    }
    public java.util.List<com.belrozo.videobox.conference.viewmodel.model.pip.UserEvent> getUserEvents() {
        return new java.util.ArrayList<>();
    }
    public int getInstType() {
        return 0;
    }
}
