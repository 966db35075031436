// Stand-in for the native meeting engine type ShareEvent: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ShareEvent {
    public int getType() {
        return 0;
    }
    public int getConfInstType() {
        return 0;
    }
}
