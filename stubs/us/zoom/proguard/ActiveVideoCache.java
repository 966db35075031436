// Stand-in for the native meeting engine type ActiveVideoCache: plain Java, state kept in memory.
package us.zoom.proguard;

public class ActiveVideoCache {
    public void setActiveVideoUser(int a0, java.lang.String a1) {
    }
    public void setDeckActiveVideoUser(int a0, java.lang.String a1) {
    }
    public long getActiveVideoUser(int a0) {
        return 0;
    }
}
