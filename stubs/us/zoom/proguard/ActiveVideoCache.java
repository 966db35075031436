// Stand-in for the native meeting engine type ActiveVideoCache: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ActiveVideoCache {
    public void setActiveVideoUser(int a0, long a1) {
    }
    public void setDeckActiveVideoUser(int a0, long a1) {
    }
    public long getActiveVideoUser(int a0) {
        return 0;
    }
    public static us.zoom.proguard.CmdMessage getPendingActiveVideo(int a0, us.zoom.proguard.ActiveVideoCache a1, us.zoom.proguard.ActiveVideoCache a2) {
        return null;
    }
    public static us.zoom.proguard.CmdMessage getPendingDeckActiveVideo(int a0, us.zoom.proguard.ActiveVideoCache a1, us.zoom.proguard.ActiveVideoCache a2) {
        return null;
    }
}
