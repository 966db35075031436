// Stand-in for the native meeting engine type KeyDownEvent: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class KeyDownEvent {
    public KeyDownEvent(int a0, android.view.KeyEvent a1) {
    }
    public KeyDownEvent() {
    }
}
