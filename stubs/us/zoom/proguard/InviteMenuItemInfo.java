// Stand-in for the native meeting engine type InviteMenuItemInfo: plain Java, state kept in memory.
package us.zoom.proguard;

public class InviteMenuItemInfo {
}
