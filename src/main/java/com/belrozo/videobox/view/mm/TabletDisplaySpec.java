package com.belrozo.videobox.view.mm;

public class TabletDisplaySpec {
    public int getRightContainerWidth() {
        return 0;
    }
    public int getNavigationBarWidth() {
        return 0;
    }
    public int getLeftContainerWidth() {
        return 0;
    }
}
