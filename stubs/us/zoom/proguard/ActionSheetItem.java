// Stand-in for the native meeting engine type ActionSheetItem: plain Java, state kept in memory.
package us.zoom.proguard;

public class ActionSheetItem {
}
