// Stand-in for the native meeting engine type ActionSheetBuilder: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ActionSheetBuilder {
    public static java.util.ArrayList<us.zoom.proguard.ActionSheetItem> buildActionItems(int a0, long a1, long a2, boolean a3) {
        return new java.util.ArrayList<>();
    }
}
