// Stand-in for the native meeting engine type MeetingInviteMenuItem: plain Java, state kept in memory.
package us.zoom.sdk;

public class MeetingInviteMenuItem {
    public static class MeetingInviteItemInfo {
    }
}
