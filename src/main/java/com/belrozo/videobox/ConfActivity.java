package com.belrozo.videobox;

public class ConfActivity extends us.zoom.androidlib.app.ZMActivity {
    public void refreshToolbar() {
    }
    public void hideToolbarDelayed(int a0) {
    }
    public int getToolbarHeight() {
        return 0;
    }
    public int getTopBarHeight() {
        return 0;
    }
    public int getTopBarVisibleHeight() {
        return 0;
    }
    public int getToolbarVisibleHeight() {
        return 0;
    }
    public java.lang.Object showToolbar(boolean a0, boolean a1) {
        return null;
    }
    public java.lang.Object hideToolbarDefaultDelayed() {
        return null;
    }
}
