/*
 * Holds a nested listener class whose keyboard open and closed callbacks do nothing unless
 * overridden.
 */
package us.zoom.androidlib.widget;

public class ZMKeyboardDetector {
    public static class KeyboardListener {
        public void onKeyboardOpen() {
        }
        public void onKeyboardClosed() {
        }
    }
}
