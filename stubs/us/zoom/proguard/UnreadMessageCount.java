// Stand-in for the native meeting engine type UnreadMessageCount: plain Java, state kept in memory.
package us.zoom.proguard;

public class UnreadMessageCount {
    public boolean isEmpty() {
        return false;
    }
    public int getCount() {
        return 0;
    }
}
