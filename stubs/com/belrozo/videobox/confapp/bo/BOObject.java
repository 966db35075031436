// Stand-in for the native meeting engine's breakout room (BOObject): its id, name and members, by user GUID, in
// memory.
package com.belrozo.videobox.confapp.bo;

public class BOObject {
    private final String bid;
    private final String meetingName;
    private final java.util.Map<String, BOUser> users = new java.util.HashMap<>();

    public BOObject(String bid, String meetingName) {
        this.bid = bid;
        this.meetingName = meetingName;
    }
    public java.lang.String getMeetingName() {
        return meetingName;
    }
    public java.lang.String getBID() {
        return bid;
    }
    public com.belrozo.videobox.confapp.bo.BOUser getUserByUserGUID(java.lang.String a0) {
        return users.get(a0);
    }
    // The member who comes into the room, or leaves it.
    void addUser(String userGuid) {
        BOUser user = new BOUser();
        user.setUserStatus(BOUser.STATUS_IN_ROOM);
        users.put(userGuid, user);
    }
    void removeUser(String userGuid) {
        users.remove(userGuid);
    }
}
