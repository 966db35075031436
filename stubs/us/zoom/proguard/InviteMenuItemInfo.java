// Stand-in for the obfuscated InviteMenuItemInfo: one entry of the meeting's invite menu.
package us.zoom.proguard;

public class InviteMenuItemInfo {
    private final java.lang.String uuid;
    private final java.lang.String iconUrl;
    private final java.lang.String title;

    public InviteMenuItemInfo(java.lang.String uuid, java.lang.String iconUrl, java.lang.String title) {
        this.uuid = uuid;
        this.iconUrl = iconUrl;
        this.title = title;
    }
    public java.lang.String getUuid() {
        return uuid;
    }
    public java.lang.String getIconUrl() {
        return iconUrl;
    }
    public java.lang.String getTitle() {
        return title;
    }
}
