// Stand-in for the native meeting engine type ShareContentHolder: plain Java, state kept in memory.
package us.zoom.proguard;

public class ShareContentHolder<T0> {
    public int getType() {
        return 0;
    }
}
