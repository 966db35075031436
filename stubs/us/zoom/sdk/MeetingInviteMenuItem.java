// Stand-in for the native meeting engine type MeetingInviteMenuItem: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.sdk;

public class MeetingInviteMenuItem {
    public static class MeetingInviteItemInfo {
        public MeetingInviteItemInfo(java.lang.String a0, java.lang.String a1, java.lang.String a2, long a3, java.lang.String a4, java.lang.String a5) {
        }
        public MeetingInviteItemInfo() {
        }
    }
}
