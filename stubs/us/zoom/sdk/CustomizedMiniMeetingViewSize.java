// Stand-in for the native meeting engine type CustomizedMiniMeetingViewSize: plain Java, state kept in memory.
package us.zoom.sdk;

public class CustomizedMiniMeetingViewSize {
    public int getWidth() {
        return 0;
    }
    public int getHeight() {
        return 0;
    }
    public java.lang.Object getRightMargin() {
        return null;
    }
    public java.lang.Object getTopMargin() {
        return null;
    }
}
