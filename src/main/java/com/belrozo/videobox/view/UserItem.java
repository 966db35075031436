/*
 * Keeps a user's id and screen name in public fields, and sends link queries to a view info object
 * that is created with the item and held for its lifetime.
 */
package com.belrozo.videobox.view;

public class UserItem {
    public long id;
    public java.lang.String screenName;
    private final us.zoom.proguard.UserViewInfo userViewInfo = new us.zoom.proguard.UserViewInfo();
    public boolean isLinked() {
        return userViewInfo.isLinked();
    }
    public long getLinkId() {
        return userViewInfo.getLinkId();
    }
    public long getHandRaiseTime() {
        return 0;
    }
    public us.zoom.proguard.UserViewInfo getUserViewInfo() {
        return userViewInfo;
    }
}
