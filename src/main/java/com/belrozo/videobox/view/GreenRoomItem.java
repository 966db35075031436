/*
 * UserItem subclass adding public user and webinar ids, a title and an id; getUser and getView
 * return null for any arguments.
 */
package com.belrozo.videobox.view;

public class GreenRoomItem extends UserItem {
    public long userId;
    public long webinarId;
    public java.lang.String title;
    public java.lang.String id;
    public com.belrozo.videobox.confapp.CmmUser getUser() {
        return null;
    }
    public android.view.View getView(android.content.Context a0, android.view.View a1) {
        return null;
    }
}
