package us.zoom.internal;

public class MeetingInviteItemInfo {
    public MeetingInviteItemInfo(java.lang.String a0, java.lang.String a1, java.lang.String a2, long a3, java.lang.String a4, java.lang.String a5) {
    }
    public MeetingInviteItemInfo() {
    }
}
