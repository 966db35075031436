package com.belrozo.videobox.view;

public class GreenRoomItem {
    public java.lang.Object screenName;
    public long userId;
    public boolean webinarId;
    public java.lang.String title;
    public java.lang.String id;
    public us.zoom.proguard.UserViewInfo getUserViewInfo() {
        return null;
    }
    public boolean isLinked() {
        return false;
    }
    public java.lang.String getLinkId() {
        return "";
    }
    public com.belrozo.videobox.confapp.CmmUser getUser() {
        return null;
    }
    public android.view.View getView(android.content.Context a0, android.view.View a1) {
        return null;
    }
}
