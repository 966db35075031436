// Stand-in for the native meeting engine type ZmUIEventObserverHelper: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ZmUIEventObserverHelper {
    public static void addUIObservers(java.lang.Object a0, java.lang.Object a1, us.zoom.proguard.InnerMsgHandler a2, java.util.HashSet<java.lang.Object> a3) {
    }
    public static void addUIObservers(java.lang.Object a0, java.lang.Object a1, java.lang.Object a2, java.util.HashSet<java.lang.Object> a3) {
    }
    public static void updateUIObservers(java.lang.Object a0, java.lang.Object a1, us.zoom.proguard.InnerMsgHandler a2, java.util.HashSet<java.lang.Object> a3, boolean a4) {
    }
    public static void updateUIObservers(java.lang.Object a0, java.lang.Object a1, java.lang.Object a2, java.util.HashSet<java.lang.Object> a3, boolean a4) {
    }
}
