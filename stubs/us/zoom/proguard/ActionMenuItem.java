// Stand-in for the obfuscated ActionMenuItem: one action of a participant's action sheet (its action code and label).
package us.zoom.proguard;

public class ActionMenuItem extends us.zoom.androidlib.widget.ZMSimpleMenuItem {
    public ActionMenuItem(int action, java.lang.String label) {
        super(action, label);
    }
}
