package com.belrozo.videobox.conference.ui.view.viewpager;

public class ZmConfContentPipViewPager {
    public void showContent(boolean a0) {
    }
}
