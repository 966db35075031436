package com.belrozo.videobox.conference.ui.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import us.zoom.androidlib.widget.ZMViewPager;

// The pager of the picture-in-picture meeting window; its content hides while another view covers it.
public class ZmConfContentPipViewPager extends ZMViewPager {
    public ZmConfContentPipViewPager(Context context) {
        super(context);
    }

    public ZmConfContentPipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContent(boolean show) {
        setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
