package us.zoom.androidlib.utils;

public class KeyboardListener {
    public void onKeyboardOpen() {
    }
    public void onKeyboardClosed() {
    }
}
