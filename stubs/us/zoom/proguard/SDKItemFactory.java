// Stand-in for the native meeting engine type SDKItemFactory: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public interface SDKItemFactory {
    com.belrozo.videobox.sdk.AbsRendererUnit createRendererUnit(boolean a0, long a1, com.belrozo.videobox.confapp.RendererUnitInfo a2);
    us.zoom.proguard.InviteMenuItemInfo createInviteItem(java.lang.String a0, java.lang.String a1, java.lang.String a2, long a3, java.lang.String a4, java.lang.String a5);
}
