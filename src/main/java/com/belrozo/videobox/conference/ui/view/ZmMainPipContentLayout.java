/*
 * Inflates the picture-in-picture content panel into this ConstraintLayout and passes show or hide
 * requests to the pager found in it. The constructor does the setup: it inflates the layout, looks
 * up the pager and binds the immersive container to this view. Detaching from the window unbinds
 * that container.
 */
package com.belrozo.videobox.conference.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belrozo.videobox.conference.ui.container.content.ImmersiveContainer;
import com.belrozo.videobox.conference.ui.view.viewpager.ZmConfContentPipViewPager;

import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.videomeetings.R;

public class ZmMainPipContentLayout extends ConstraintLayout {

    private static final String TAG = "ZmMainPipContentLayout";

    /**
     * Set only by initView outside edit mode, so it stays null in the layout preview; showContent
     * checks for that.
     */
    @Nullable
    private ZmConfContentPipViewPager pipViewPager;

    @NonNull
    private final ImmersiveContainer immersiveContainer = new ImmersiveContainer();

    /**
     * Passes the flag to the pager; when no pager was found, the null case goes to
     * ZmExceptionDumpUtils and nothing is shown.
     */
    public void showContent(boolean b) {
        if (pipViewPager != null) {
            pipViewPager.showContent(b);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("showContent");
        }
    }

    public ZmMainPipContentLayout(@NonNull Context context) {
        this(context, null);
    }

    public ZmMainPipContentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initView runs exactly once per instance, whichever
     * constructor is used.
     */
    public ZmMainPipContentLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(@NonNull Context context) {
        View root = inflate(context, R.layout.zm_conf_content_pip_panel, this);
        // In the layout editor the inflated views stay, but the pager lookup and immersive setup
        // are skipped.
        if (isInEditMode()) {
            return;
        }

        pipViewPager = root.findViewById(R.id.videoView);

        immersiveContainer.init(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        immersiveContainer.uninit();
    }
}
