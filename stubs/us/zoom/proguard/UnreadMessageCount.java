// Stand-in for the native meeting engine type UnreadMessageCount: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class UnreadMessageCount {
    public boolean isEmpty() {
        return false;
    }
    public int getCount() {
        return 0;
    }
}
