// Stand-in for the native meeting engine type SDKItemFactory: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public interface SDKItemFactory {
    default java.lang.Object createRendererUnit(boolean a0, long a1, java.lang.Object a2) {
        return null;
    }
    us.zoom.proguard.InviteMenuItemInfo createInviteItem(java.lang.String a0, java.lang.String a1, java.lang.String a2, long a3, java.lang.String a4, java.lang.String a5);
}
