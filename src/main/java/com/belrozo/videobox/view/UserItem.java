package com.belrozo.videobox.view;

public class UserItem {
    public long id;
    public java.lang.String screenName;
    public boolean isLinked() {
        return false;
    }
    public long getLinkId() {
        return 0;
    }
    public long getHandRaiseTime() {
        return 0;
    }
    public us.zoom.proguard.UserViewInfo getUserViewInfo() {
        return null;
    }
}
