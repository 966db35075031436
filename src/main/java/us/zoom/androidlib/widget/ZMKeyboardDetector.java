package us.zoom.androidlib.widget;

public class ZMKeyboardDetector {
    public static class KeyboardListener {
    }
}
