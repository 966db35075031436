// Stand-in for the native meeting engine type CustomizedMiniMeetingViewSize: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.sdk;

public class CustomizedMiniMeetingViewSize {
    public int getWidth() {
        return 0;
    }
    public int getHeight() {
        return 0;
    }
    public float getRightMargin() {
        return 0;
    }
    public float getTopMargin() {
        return 0;
    }
}
