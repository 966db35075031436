// Stand-in for the native meeting engine's breakout room member (BOUser): the member's status in the room
// (2 while in it).
package com.belrozo.videobox.confapp.bo;

public class BOUser {
    public static final int STATUS_IN_ROOM = 2;
    private int userStatus;

    public int getUserStatus() {
        return userStatus;
    }
    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }
}
