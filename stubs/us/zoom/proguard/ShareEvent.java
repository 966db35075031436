// Stand-in for the native meeting engine type ShareEvent: plain Java, state kept in memory.
package us.zoom.proguard;

public class ShareEvent {
    public int getType() {
        return 0;
    }
    public int getConfInstType() {
        return 0;
    }
}
