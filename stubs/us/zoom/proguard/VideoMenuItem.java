// Stand-in for the meeting engine type VideoMenuItem: an item of a user's video menu, a simple menu item.
package us.zoom.proguard;

public class VideoMenuItem extends us.zoom.androidlib.widget.ZMSimpleMenuItem {
    public VideoMenuItem(int action, String label) {
        super(action, label);
    }
    public VideoMenuItem() {
        super();
    }
}
