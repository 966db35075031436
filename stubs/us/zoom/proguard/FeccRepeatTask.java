// Stand-in for the native meeting engine type FeccRepeatTask: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class FeccRepeatTask {
    public void prepare(int a0, android.os.Handler a1, java.lang.Object a2) {
    }
    public void setDirection(int a0) {
    }
}
