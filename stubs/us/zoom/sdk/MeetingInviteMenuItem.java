// Stand-in for the SDK type MeetingInviteMenuItem: the invite menu entries the SDK adds, with the inviting user and branding.
package us.zoom.sdk;

public class MeetingInviteMenuItem {
    public static class MeetingInviteItemInfo extends us.zoom.proguard.InviteMenuItemInfo {
        private final long userId;
        private final java.lang.String brandingInfo;
        private final java.lang.String userIdString;

        public MeetingInviteItemInfo(java.lang.String uuid, java.lang.String iconUrl, java.lang.String title, long userId, java.lang.String brandingInfo, java.lang.String userIdString) {
            super(uuid, iconUrl, title);
            this.userId = userId;
            this.brandingInfo = brandingInfo;
            this.userIdString = userIdString;
        }
        public long getUserId() {
            return userId;
        }
        public java.lang.String getBrandingInfo() {
            return brandingInfo;
        }
        public java.lang.String getUserIdString() {
            return userIdString;
        }
    }
}
