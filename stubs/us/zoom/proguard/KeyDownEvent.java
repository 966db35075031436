// Stand-in for the native meeting engine type KeyDownEvent: plain Java, state kept in memory.
package us.zoom.proguard;

public class KeyDownEvent {
    public KeyDownEvent(int a0, android.view.KeyEvent a1) {
    }
    public KeyDownEvent() {
    }
}
