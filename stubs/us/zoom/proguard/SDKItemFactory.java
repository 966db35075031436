// Stand-in for the obfuscated SDKItemFactory: how the SDK layer builds its renderer units and invite menu items.
package us.zoom.proguard;

public interface SDKItemFactory {
    com.belrozo.videobox.sdk.AbsRendererUnit createRendererUnit(boolean isSharing, long userId, com.belrozo.videobox.confapp.RendererUnitInfo renderUnitInfo);

    us.zoom.proguard.InviteMenuItemInfo createInviteItem(java.lang.String uuid, java.lang.String iconUrl, java.lang.String title, long userId, java.lang.String brandingInfo, java.lang.String userIdString);
}
