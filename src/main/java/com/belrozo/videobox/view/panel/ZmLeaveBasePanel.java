package com.belrozo.videobox.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * Base of the leave-meeting panels: builds its buttons in initView and refreshes the backstage
 * button when the meeting state changes.
 */
public abstract class ZmLeaveBasePanel extends LinearLayout {

    public ZmLeaveBasePanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        initView(context);
    }

    public abstract void initView(Context context);

    public abstract void updateBackStageVisibility();
}
